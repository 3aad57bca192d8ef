/*
 * A Swing front end that takes an Excel workbook and writes its rows to database tables as UPDATE
 * statements. Pressing Go opens a file chooser for .xls files and hands the chosen workbook to
 * convert, which runs fill on the first three sheets in turn and then exits the JVM. fill reads
 * the sheet name and header row into Prime's static table and column names, and turns the data
 * rows into Prime records. It then executes one UPDATE per record on a connection from
 * FBConnectionManager, copying each statement to updateFile. Any SQL failure ends the program.
 */
package com.dalvedex.prmanager.tools.xls;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.filechooser.FileFilter;

import jxl.Sheet;
import jxl.Workbook;

public class XLStoVanity extends JFrame
{
  JPanel contentPane;
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  JButton btnGo = new JButton();
  /**
   * Statement log in the working directory. Each fill call reopens it without append, so after a
   * run it holds only the statements of the last sheet processed.
   */
  static File updateFile = new File(System.getProperty("user.dir")+File.separator+"updateDE.sql");

  static{
        // Creates the log file at class load if it is missing. An I/O failure here is only
        // printed.
        try{
            if( !updateFile.exists() ) updateFile.createNewFile();
            }
        catch( IOException ex)
        {
            ex.printStackTrace();
        }
  }

  public static void main(String[] args)
  {
    // Builds and shows the frame on the event dispatch thread. If the system look and feel cannot
    // be set, the default one stays in use.
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        try {
          UIManager.setLookAndFeel(
              UIManager.getSystemLookAndFeelClassName());
        }
        catch (Exception exc){
          exc.printStackTrace();
        }

        XLStoVanity frame = new XLStoVanity();
        frame.pack();
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);
      }
    });
  }

  public XLStoVanity()
  {
    try
    {
      setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      jbInit();
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
  }
  /**
   * Component initialization
   *
   * @throws java.lang.Exception
   */
  private void jbInit() throws Exception
  {
    contentPane = (JPanel) this.getContentPane();
    contentPane.setLayout(borderLayout1);
    this.setSize(new Dimension(400, 300));
    this.setTitle("Frame Title");
    btnGo.setText("Go");
    btnGo.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        importXLS();
        }
    });
    contentPane.add(jPanel1, BorderLayout.SOUTH);
    jPanel1.add(btnGo);
  }

  void importXLS()
  {

     JFileChooser fc = new JFileChooser(System.getProperty("user.dir"));
     FileFilter filter = new FileFilter(){
                                   public boolean accept(File f){ return f.isDirectory() || f.getName().toLowerCase().endsWith(".xls");}
                                   public String getDescription(){ return "MS Excel files"; }};
     fc.setFileFilter( filter );
     // Only an approved selection proceeds; cancelling the chooser does nothing.
     int returnVal = fc.showOpenDialog(XLStoVanity.this);
     if (returnVal == JFileChooser.APPROVE_OPTION)
     try
     {

        // Any exception from reading or converting, including a bad ID raised by fill, lands in
        // the catch below and is shown as a read error.
        Workbook book = Workbook.getWorkbook(fc.getSelectedFile());
        try{
           convert(book);
        }
        finally{
           // Reached only when convert throws, because a successful convert calls System.exit.
           book.close();
        }
     }
     catch (Exception ex)
     {
       JOptionPane.showMessageDialog(XLStoVanity.this,"Can't read '"+fc.getSelectedFile().getAbsolutePath()+"'!\n"+ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
     }
  }
  void convert(Workbook book)
  {
     // Sheets 0 and 2 get full updates (COL2 and COL4); sheet 1 gets COL4 only.
     fill( book.getSheet(0), true);
     fill( book.getSheet(1), false);
     fill( book.getSheet(2), true);
     System.out.println("DONE");
     System.exit(0);
  }

   /**
    * Expected sheet layout: the sheet name is the table, cells 1 to 4 of row 0 are column names,
    * and column 0 of each later row holds the numeric ID. Data starts at row 1. The returned
    * records are ignored by convert.
    */
   Vector fill(Sheet sheet, boolean full)
   {
      System.out.println("Processing "+sheet.getName());
      Prime.TABLE = sheet.getName();
      Prime.COL1 = sheet.getCell(1, 0).getContents();
      Prime.COL2 = sheet.getCell(2, 0).getContents();
      Prime.COL3 = sheet.getCell(3, 0).getContents();
      Prime.COL4 = sheet.getCell(4, 0).getContents();
      Vector primes = new Vector();
      int numRows = sheet.getRows();
      for( int row=1; row < numRows; row++)
      {
        try{
           // A non-numeric ID cell makes parseInt throw. The catch then treats an empty ID as a
           // continuation row, and any other text as an error that aborts the whole import. An
           // empty ID on the first data row has no previous record, so lastElement throws as well.
           primes.add( new Prime(Integer.parseInt(sheet.getCell(0, row).getContents()),
                                 sheet.getCell(1, row).getContents(),
                                 sheet.getCell(2, row).getContents(),
                                 sheet.getCell(3, row).getContents(),
                                 sheet.getCell(4, row).getContents()));
        }
        catch( Exception ex)
        {
          // a row without ID continues the previous record
          if(sheet.getCell(0, row).getContents().length() > 0)
                throw new NumberFormatException("Incorrect ID at sheet '"+sheet.getName()+"', row "+row);
          ((Prime)primes.lastElement()).merge( sheet.getCell(1, row).getContents(),
                                               sheet.getCell(2, row).getContents(),
                                               sheet.getCell(3, row).getContents(),
                                               sheet.getCell(4, row).getContents());
        }
      }
      // All updates of this sheet run on one connection with auto-commit off and serializable
      // isolation. Each statement is committed right after it runs, so rows before a failing one
      // stay written when the program exits.
      try{
          Connection conn = FBConnectionManager.getInstance().getConnection();
          Statement stmt = null;
          try{
          conn.setAutoCommit(false);
          conn.setTransactionIsolation(Connection.TRANSACTION_SERIALIZABLE);
          stmt = conn.createStatement();
          PrintStream out = System.out;
          PrintStream fileOut = null;
          try{
             // System.out is redirected into the log so that the println below lands in the file.
             // If opening the file fails, output stays on the console.
             fileOut = new PrintStream(new FileOutputStream(updateFile));
             System.setOut(fileOut);
             }
          catch( FileNotFoundException ex1)
          {
            ex1.printStackTrace();
          }
          for( int i=0; i<primes.size();i++)
          {
              try{
                 // The statement is built twice, once for the log and once for execution. Each
                 // build embeds its own current timestamp, so the two texts can differ in the LOG
                 // value.
                 System.out.println(((Prime)primes.elementAt(i)).createUpdate(full));
                 stmt.execute(((Prime)primes.elementAt(i)).createUpdate(full));
                 conn.commit();
                 }
              catch( SQLException ex)
              {
                // Standard error is not redirected, so the failing statement reaches the console
                // before the JVM exits.
                System.err.println(((Prime)primes.elementAt(i)).createUpdate(full)+"\n");
                ex.printStackTrace();
                System.exit(0);
              }
          }
          // The console stream is restored only on the normal path; the exits above leave the
          // redirect in place.
          System.setOut(out);
          if( fileOut != null) fileOut.close();
          }
          finally{
            // Closes the statement and connection even when createUpdate throws, for example on an
            // invalid table or column name.
            if( stmt != null) stmt.close();
            conn.close();
          }
      }
      catch( SQLException ex)
      {
         // SQL errors while setting up the transaction or closing end the program.
         ex.printStackTrace();
         System.exit(0);
      }
      return primes;
   }

}
