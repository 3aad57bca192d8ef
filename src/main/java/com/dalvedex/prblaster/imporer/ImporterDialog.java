/*
 * Shows every town in a modal table of row number, town and region, and lets the user change a
 * town's region through a combo box of all regions. Each region choice is written back to the town
 * and saved at once through the town service, so the dialog has no separate commit step. The table
 * model reads its rows straight from the town vector loaded when the dialog is created, and the
 * renderer and editor combos share one vector of regions. A "Save Point" button copies the
 * database file in the working directory to a copy named after the current hour and minute.
 */
package com.dalvedex.prblaster.imporer;

import com.dalvedex.prblaster.gui.components.BaseObjectTableCellRenderer;
import com.dalvedex.prblaster.main.Holder;
import com.dalvedex.prblaster.value.Region;
import com.dalvedex.prblaster.value.Town;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

public class ImporterDialog extends JDialog
{
    BorderLayout borderLayout1 = new BorderLayout();
    JScrollPane scrollTable = new JScrollPane();
    JTable tableCities = new JTable();
    /**
     * Loaded once when the dialog is built; the table model indexes this vector directly, so row i
     * is always town i.
     */
    Vector cities = Holder.getInstance().townService.getServiceElements(true, true);
    JPanel jPanel1 = new JPanel();
    JButton btnSavePoint = new JButton();
    FlowLayout flowLayout1 = new FlowLayout();

    public ImporterDialog(JFrame owner)
    {
        super(owner, true);
        try
        {
            // A failure while building the UI is only printed, so the dialog may still be
            // constructed and shown incomplete.
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * DefaultCellEditor hands the combo's selected item, a Region, to the model's setValueAt when
     * editing ends.
     */
    class TableComboEditor extends DefaultCellEditor {

  public TableComboEditor(JComboBox combo) {
      super(combo);
  }

    }


    /**
     * One combo instance paints every region cell; each call only recolours it for the selection
     * state and points it at that row's region.
     */
    public class MyComboBoxRenderer extends JComboBox implements
                    TableCellRenderer {

            public MyComboBoxRenderer(Vector items) {
                    super(items);
            }

            public Component getTableCellRendererComponent(JTable table,
                            Object value, boolean isSelected, boolean hasFocus, int row,
                            int column) {
                    if (isSelected) {
                            setForeground(table.getSelectionForeground());
                            super.setBackground(table.getSelectionBackground());
                    } else {
                            setForeground(table.getForeground());
                            setBackground(table.getBackground());
                    }

                    // Select the current value
                    setSelectedItem(value);
                    return this;
            }
    }

    /**
     * Overrides DefaultTableModel's own storage: every value, count and column name is computed
     * from the cities vector.
     */
    class CitiesTableModel extends DefaultTableModel
    {

        public CitiesTableModel()
        {
            super();
        }

        public Object getValueAt(int row, int col)
        {
            if (col == 0)
                return new Integer(row + 1);
            if (col == 1)
              return (Town) cities.get(row);
            if (col == 2)
              {
                  return ((Town) cities.get(row)).getRegion();
              }
            // Not reached by the table, since getColumnCount reports only columns 0 to 2.
            return "error";
        }

        public int getColumnCount()
        {
            return 3;
        }


        public int getRowCount()
        {
            return cities.size();
        }

        /**
         * Only column 2 is editable, so value is the Region picked in the combo; the town is
         * updated and persisted immediately.
         */
        public void setValueAt(Object value, int row, int col)
        {
            Region region = (Region) value;
            Town town = (Town) cities.get(row);
            town.setRegionId(region.getId());
            Holder.getInstance().townService.edit(town);
            System.out.println("town saved");
        }

        public boolean isCellEditable(int row, int col)
        {
            if (col == 2)
                return true;
            return false;
        }

        public String getColumnName(int col)
        {
          if (col == 1)
              return "Towns";
          if (col == 0)
                return "No";
            // Any column other than 0 and 1 is labelled "Regions".
            return "Regions";
        }
    }



    /**
     * The model must be set before columns are configured: setModel creates the three table
     * columns, so getColumn(1) and getColumn(2) would fail before it.
     */
    private void jbInit() throws Exception
    {
        this.setSize(600, 500);
        this.getContentPane().setLayout(borderLayout1);
        btnSavePoint.setText("Save Point");
        btnSavePoint.addActionListener(new
                ImporterDialog_btnSavePoint_actionAdapter(this));
        jPanel1.setLayout(flowLayout1);
        flowLayout1.setAlignment(FlowLayout.LEFT);
        this.getContentPane().add(scrollTable, BorderLayout.CENTER);
        this.getContentPane().add(jPanel1, BorderLayout.NORTH);
        jPanel1.add(btnSavePoint, null);

        this.scrollTable.getViewport().add(tableCities, null);
        tableCities.setModel(new CitiesTableModel());
        tableCities.getColumnModel().getColumn(1).setCellRenderer(new BaseObjectTableCellRenderer());
        // Regions are fetched once and shared by the renderer combo and the editor combo, so both
        // list the same items in the same order.
        Vector items = Holder.getInstance().regionService.getServiceElements(true, false);
        tableCities.getColumnModel().getColumn(2).setCellRenderer
							(new MyComboBoxRenderer(items));
        tableCities.getColumnModel().getColumn(0).setWidth(30);
        JComboBox box = new JComboBox(items);
        tableCities.getColumnModel().getColumn(2).setCellEditor
					(new TableComboEditor(box));
        tableCities.setRowHeight(25);

        // Clamps the dialog size to the screen, then centres it: on a 1024x768 screen a 600x500
        // dialog is placed at (212, 134).
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = this.getSize();
        if (frameSize.height > screenSize.height)
        {
            frameSize.height = screenSize.height;
        }
        if (frameSize.width > screenSize.width)
        {
            frameSize.width = screenSize.width;
        }
        this.setLocation((screenSize.width - frameSize.width) / 2,
                         (screenSize.height - frameSize.height) / 2);

    }

    void btnSavePoint_actionPerformed(ActionEvent e)
    {
        // Both the source and the target directory are relative, so they resolve against the
        // process working directory.
        File file = new File("PRBLASTER.FDB");
        File dir = new File("");

        // "k-m" gives the hour 1-24 and the minute without padding, e.g. 9:05 yields
        // "PRBLASTER-9-5.fdb"; two saves in the same minute use the same name and the later one
        // replaces the earlier.
        SimpleDateFormat sdf = new SimpleDateFormat("k-m");
        String fileName = "PRBLASTER-" + sdf.format(new Date() ) + ".fdb";

        System.out.println(file.getAbsolutePath());
        System.err.println(dir.getAbsolutePath());
        try
        {
            copyFile(file, dir, fileName);
        }
        catch (Exception ex)
        {
          ex.printStackTrace();
          JOptionPane.showMessageDialog(this, "Save point could not be created: " + ex.getMessage(),
                  "Save Point", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Reads the whole file into memory in one buffer sized from available(), then writes it to dir
     * plus the platform separator plus new_name and returns that path.
     */
    public static String copyFile(File file,File dir,String new_name) throws Exception{
    if(!file.exists()) throw new FileNotFoundException(file.getAbsolutePath() + "do not exists");
        FileInputStream in=new FileInputStream(file);
        byte[] bytes=new byte[in.available()];
        new java.io.DataInputStream(in).readFully(bytes);
        in.close();
        String file_path=dir.getAbsolutePath()+System.getProperties().get("file.separator")+new_name;
        System.out.println("FilePath "+file_path);
        FileOutputStream out=new FileOutputStream(file_path);
        out.write(bytes);
        out.flush();
        out.close();
        return file_path;
    }
}
