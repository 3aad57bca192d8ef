/*
 * Supplies JDBC connections for either an embedded Derby database under the user's home directory
 * or an embedded Firebird file in the working directory, chosen on each call by Holder's database
 * setting. A single shared instance comes from getInstance. The first getConnection call loads the
 * Derby driver and runs checkDerbyForDatabase. That method removes a stale lock file and, when the
 * database directory is absent, builds the database from the bundled prblaster.sql script while a
 * modal progress dialog is shown. Firebird settings are applied once by openConnection, and a
 * failed Firebird connection ends the program.
 */
package com.dalvedex.prblaster.db;

import com.dalvedex.prblaster.main.Holder;

import java.awt.BorderLayout;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.border.EmptyBorder;

import org.apache.derby.jdbc.EmbeddedConnectionPoolDataSource;
import org.firebirdsql.gds.GDSException;
import org.firebirdsql.jdbc.FBSQLException;
import org.firebirdsql.pool.FBWrappingDataSource;

public class FBConnectionManager {

   /**
    * Derby pooled data source, built lazily on the first Derby connection and reused for every
    * later one.
    */
   private EmbeddedConnectionPoolDataSource emds = null;
   /**
    * Firebird database file name, resolved against the working directory in openConnection.
    */
   private static final String dbFileName = "PRBLASTER.FDB";

   Connection c;
   /**
    * Set once openConnection has configured dataSource, and reset to false on failure so the next
    * getConnection tries again.
    */
   boolean FBDriverLoaded = false;
   FBWrappingDataSource dataSource = null;
   private static FBConnectionManager fbConnectionManager;

   /**
    * Root of the Derby database directory; checkDerbyForDatabase builds the same path again in a
    * local variable.
    */
   private static final String blueViziaDir = System.getProperty("user.home") + File.separator + ".bluevizia" + File.separator + "prblaster";

   /**
    * Creates the shared instance on the first call; every later call returns that same object.
    */
   public static FBConnectionManager getInstance() {
      if (fbConnectionManager == null) {
         fbConnectionManager = new FBConnectionManager();
      }
      return fbConnectionManager;
   }

   public void shutDownDataBase() {
      System.out.println("Dummy shutDownDataBase() called ...");
   }

   /**
    * Configures the Firebird data source with the file path, embedded type, role, character set
    * and pooling. It opens no connection itself; getConnection does that.
    */
   public void openConnection() {
      try {
         if (!FBDriverLoaded) {

            dataSource = new FBWrappingDataSource();
            String dbFile = System.getProperty("user.dir") + System.getProperty("file.separator") + dbFileName;
            File fData = new File(dbFile);
            // A missing file only triggers an error dialog. Configuration continues, and the
            // failure surfaces when getConnection tries to connect.
            if (!fData.exists()) {

               JOptionPane.showMessageDialog(null, "Can not find database file\n" + dbFile, "Error", JOptionPane.ERROR_MESSAGE);
            }
            dataSource.setDatabase(dbFile);
            dataSource.setDescription("PRBlaster data file");
            dataSource.setType("embedded");
            dataSource.setRoleName("USER");

            dataSource.setEncoding("UNICODE_FSS");

            // These two settings are handed to the data source as raw Firebird parameters, by
            // name.
            dataSource.setNonStandardProperty("isc_dpb_sweep", null);
            dataSource.setNonStandardProperty("isc_dpb_num_buffers", "75");
            dataSource.setPooling(true);

            FBDriverLoaded = true;
         }
      } catch (Exception ex) {
         FBDriverLoaded = false;
         ex.printStackTrace();
      }
   }

   /**
    * Guards the one-time driver load and database check done by the first getConnection call.
    */
   private boolean derbyDriverLoaded = false;

   /**
    * Returns a new connection from the database that Holder selects, or null when the Derby
    * connection fails. A Firebird failure instead shows a dialog, disposes the parent frame and
    * exits the process.
    */
   public Connection getConnection() {
      if (!derbyDriverLoaded) {
         try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
         } catch (Exception ex1) {

         }
         // Set even when loading the driver fails, so the driver load and checkDerbyForDatabase
         // run only on the first call, whichever database is selected.
         derbyDriverLoaded = true;
         checkDerbyForDatabase();        
      }

      // 2 selects the embedded Derby database
      if (Holder.getInstance().getUsingDatabase() == 2) {
         if (emds == null) {
            emds = new EmbeddedConnectionPoolDataSource();
            emds.setConnectionAttributes("user=prblaster;pasword=YOUR_DB_PASSWORD");
            emds.setDatabaseName(blueViziaDir + File.separator + "database_pr");
         }
         try {
            return emds.getConnection();
         } catch (Exception ex) {
            ex.printStackTrace();
         }
      } else {
         // Firebird is configured lazily, the first time a Firebird connection is requested.
         if (!FBDriverLoaded) {
            openConnection();
         }
         try {
            return dataSource.getConnection("sysdba", "masterkey");
         } catch (Exception ex) {

            // The message depends on the integer parameter of the underlying GDS exception:
            // 335544344 gets the two-instances message, and every other value gets the generic
            // one.
            if (ex instanceof FBSQLException) {
               FBSQLException fbsqle = (FBSQLException) ex;               

               int z = ((GDSException) fbsqle.getInternalException()).getIntParam();
               if (z == 335544344) {
                  JOptionPane.showMessageDialog(null, "Cannot have two PRBlaster applications running at once");
               } else {
                  JOptionPane.showMessageDialog(null, "Database server failure");
               }
            }

            ex.printStackTrace();
            // Any exception here ends the process with status 0, whether or not a dialog was
            // shown.
            if (Holder.getParentFrame().isVisible()) {
               Holder.getParentFrame().dispose();
            }
            System.exit(0);
         }
         return null;
      }
      return null;
   }

   /**
    * Prepares the Derby database: it removes a leftover lock file, then, only if the database
    * directory does not exist, creates it by running every statement of prblaster.sql in one
    * batch. Returns the base directory, which getConnection ignores.
    */
   private String checkDerbyForDatabase() {

      String blueViziaDir = System.getProperty("user.home") + File.separator + ".bluevizia" + File.separator + "prblaster";
      System.out.println("--> " + blueViziaDir);
      String dataBaseDir = blueViziaDir + File.separator + "database_pr";

      {
         // delete lock file
         File f = new File(dataBaseDir + File.separator + "db.lck");
         // Runs before Derby boots the database, so a lock file left by an earlier process does
         // not block it.
         if (f.exists()) {
            f.delete();
         }
      }


      boolean createDataBase = false;
      {
         File derbyDatabaseDir = new File(dataBaseDir);
         // Only the directory's existence is tested; an existing directory is never rebuilt here.
         if (!derbyDatabaseDir.exists()) {
            createDataBase = true;
         }
      }

      if (createDataBase) {
         {
            // The empty processWindowEvent drops every window event, including close requests, so
            // the user cannot dismiss the dialog while the database is built.
            final JDialog dlg = new JDialog(Holder.getParentFrame(), true) {

               public void processWindowEvent(WindowEvent e) {
               }
            };
            dlg.getContentPane().setLayout(new BorderLayout());

            JLabel label = new JLabel();
            label.setBorder(new EmptyBorder(20, 20, 20, 20));
            label.setHorizontalAlignment(JLabel.CENTER);
            label.setText(res.getString("Creating_database"));
            dlg.getContentPane().add(label, BorderLayout.CENTER);
            dlg.pack();
            dlg.setResizable(false);
            dlg.setLocationRelativeTo(Holder.getParentFrame());

            // the modal dialog blocks, so it is shown from its own thread
            Runnable runnable = new Runnable() {

               public void run() {
                  dlg.setVisible(true);
               }
            };
            Thread showThread = new Thread(runnable);
            showThread.start();

            try {


               // prblaster.sql is read from the classpath beside this class and copied fully into
               // memory in 4096-byte chunks.
               InputStream is = getClass().getResource("prblaster.sql").openStream();
               ByteArrayOutputStream bos = new ByteArrayOutputStream();
               try {
                  byte[] buf = new byte[4096];
                  int n;
                  while ((n = is.read(buf)) != -1) {
                     bos.write(buf, 0, n);
                  }
               } finally {
                  is.close();
               }
               byte[] ddl = bos.toByteArray();

               // Decoded with the platform default charset.
               String text = new String(ddl);

               System.out.println(text);
               // Each fragment between semicolons becomes one batch statement, so semicolons may
               // appear only as statement separators.
               String[] jobs = text.split(";");

               Class.forName("org.apache.derby.jdbc.EmbeddedDriver");

               // create=true makes Derby create the database directory during this first
               // connection.
               Connection conn = DriverManager.getConnection("jdbc:derby:" + blueViziaDir + File.separator + "database_pr;user=prblaster;pasword=YOUR_DB_PASSWORD;create=true");

               try {
                  Statement stmt = conn.createStatement();
                  try {
                     for (int i = 0; i < jobs.length; i++) {
                        stmt.addBatch(jobs[i]);
                     }
                     stmt.executeBatch();
                  } finally {
                     stmt.close();
                  }
               } finally {
                  conn.close();
               }


            } catch (SQLException ex) {
               ex.printStackTrace();
               // remove the partly built database so creation is attempted again on the next start
               try {
                  // Derby reports a completed shutdown by throwing SQLException, so that exception
                  // is ignored. Shutting down releases the files so deleteTree can remove them.
                  DriverManager.getConnection("jdbc:derby:" + dataBaseDir + ";shutdown=true");
               } catch (SQLException sx) {
               }
               deleteTree(new File(dataBaseDir));
            } catch (ClassNotFoundException ex) {
               ex.printStackTrace();
            } catch (FileNotFoundException ex) {
               ex.printStackTrace();
            } catch (IOException ex) {
               ex.printStackTrace();
            } finally {
               // Waits until the show thread has made the dialog visible, or has ended, before
               // hiding it. Hiding first would leave the modal dialog open once it appeared.
               while (showThread.isAlive() && !dlg.isVisible()) {
                  Thread.yield();
               }
               dlg.setVisible(false);
            }
         }


      }
      return blueViziaDir;
   }

   /**
    * Deletes a file or directory tree depth first, children before parents, because a directory
    * must be empty to be deleted. listFiles returns null for plain files, which ends the
    * recursion.
    */
   private static void deleteTree(File f) {
      File[] children = f.listFiles();
      if (children != null) {
         for (int i = 0; i < children.length; i++) {
            deleteTree(children[i]);
         }
      }
      f.delete();
   }

   /**
    * Supplies the localized text of the creating-database dialog.
    */
   static ResourceBundle res = ResourceBundle.getBundle("com.dalvedex.prblaster.configwizard.Res");
}
