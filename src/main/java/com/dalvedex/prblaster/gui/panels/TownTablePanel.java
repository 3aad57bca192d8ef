/*
 * Shows towns in an editable table with six columns: row number, country, region, town name, zip
 * code and phone code. The model reads the shared towns vector, which setRegion replaces with one
 * region's towns before rebuilding the columns and reapplying renderers. An empty vector is shown
 * as a single hint cell. Zip and phone code edits are cut to 10 characters, stored on the Town,
 * saved through the town service and followed by a tree refresh. The add button asks the tree
 * editor to create a node in the geographic tree.
 */
package com.dalvedex.prblaster.gui.panels;

import com.dalvedex.prblaster.gui.components.BaseObjectTableCellRenderer;
import com.dalvedex.prblaster.gui.components.RolloverButtonDecorator;
import com.dalvedex.prblaster.gui.components.TreeToolPanel;
import com.dalvedex.prblaster.main.Holder;
import com.dalvedex.prblaster.value.Country;
import com.dalvedex.prblaster.value.Region;
import com.dalvedex.prblaster.value.Town;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

public class TownTablePanel extends JPanel
{

    private TreeEditor treeEditor;
    /**
     * Declared above tableTowns because field initializers run in textual order, and the JTable
     * constructor queries the model, which calls towns.size().
     */
    private Vector towns = Holder.getInstance().townService.getServiceElements(true, false);

    public TownTablePanel (TreeEditor treeEditor)
    {
        this.treeEditor = treeEditor;
        try
        {
            jbInit ();
        }
        catch (Exception ex)
        {
            ex.printStackTrace ();
        }
    }

    BorderLayout borderLayout1 = new BorderLayout ();
    JScrollPane scrollTable = new JScrollPane ();
    /**
     * The model is created inline, so the panel reaches it only through tableTowns.
     */
    JTable tableTowns = new JTable (new TownsTableModel ());
    /**
     * A single shared Runnable queued after country or region edits to redraw the table on the
     * event dispatch thread.
     */
    Runnable guiUpdate = new Runnable ()
    {
        public void run ()
        {
            tableTowns.updateUI ();
        }

    };
    JPanel jPanel1 = new JPanel ();
    JButton btnAdd = new JButton ();
    GridBagLayout gridBagLayout1 = new GridBagLayout ();

    /**
     * The Region_Name, Country, Zip_Code, Phone_Code and Town_Name keys give both the header text
     * and the getColumn lookup keys, so the two must resolve to the same strings.
     */
    private static final ResourceBundle res = ResourceBundle.getBundle ("com/dalvedex/prblaster/gui/panels/Res");

    /**
     * Builds the layout: the add button at the left of a north strip and the table in a scroll
     * pane in the centre, with a fixed 470x442 size.
     */
    void jbInit () throws Exception
    {
        tableTowns.setRowHeight(24);
        this.setSize (new Dimension(470, 442));
        this.setPreferredSize (new Dimension(470, 442));
        this.setMinimumSize (new Dimension(470, 442));
        this.setLayout (borderLayout1);
        jPanel1.setLayout (gridBagLayout1);
        btnAdd.addActionListener (new TownTablePanel_btnAdd_actionAdapter (this));
        this.add (scrollTable, java.awt.BorderLayout.CENTER);
        this.add (jPanel1, java.awt.BorderLayout.NORTH);
        scrollTable.getViewport ().add (tableTowns, null);
        jPanel1.add (btnAdd, new GridBagConstraints (0, 0, 1, 1, 1.0, 0.0
                                                    ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets (5, 0, 5, 0), 0, 0));

        try
        {
          RolloverButtonDecorator decorator = RolloverButtonDecorator.getInstance ();
          decorator.decorate (btnAdd, TreeToolPanel.addTownOff, TreeToolPanel.addTownOn, 26, 26);
        }
        catch (Exception ex1)
        {
            // button stays undecorated if the icons cannot be applied
        }

        // getColumn throws IllegalArgumentException when no column has the identifier. With no
        // towns the only header is "", so the first lookup throws and the remaining renderer setup
        // is skipped.
        try
        {
            tableTowns.getColumn ("No").setPreferredWidth (15);

            tableTowns.getColumn (res.getString ("Region_Name")).setCellRenderer (new BaseObjectTableCellRenderer ());
            tableTowns.getColumn (res.getString ("Region_Name")).setCellEditor (new DefaultCellEditor (new JTextField ()));

            tableTowns.getColumn (res.getString ("Country")).setCellRenderer (new BaseObjectTableCellRenderer ());
            tableTowns.getColumn (res.getString ("Country")).setCellEditor (new DefaultCellEditor (new JTextField ()));

            tableTowns.getColumn (res.getString ("Zip_Code")).setCellRenderer (new BaseObjectTableCellRenderer ());
            tableTowns.getColumn (res.getString ("Phone_Code")).setCellRenderer (new BaseObjectTableCellRenderer ());
            tableTowns.getColumn (res.getString ("Town_Name")).setCellRenderer (new BaseObjectTableCellRenderer ());
            tableTowns.getColumn (res.getString ("Town_Name")).setCellEditor (new DefaultCellEditor (new JTextField ()));

        }
        catch(Exception ex){}

        // Headers cannot be dragged, so the view columns stay in model order 0..5.
        tableTowns.getTableHeader().setReorderingAllowed(false);
    }

    /**
     * Shows a message dialog over the parent frame. It is queued from setValueAt so the dialog
     * opens after the edit completes.
     */
    class Messageer implements Runnable
    {
        String message;
        Messageer(String message)
        {
            this.message = message;
        }

        public void run()
        {
            JOptionPane.showMessageDialog(Holder.getParentFrame(),message);
        }
    }

    /**
     * Loads the given region's towns and rebuilds the columns, since the count changes between 1
     * and 6 as the list goes empty or not.
     */
    public void setRegion(Region region)
    {
        towns = Holder.getInstance().townService.getTownsForRegion (region
                                                          ,true);
        // New default columns lose earlier renderers, editors and widths, so the block below sets
        // them again after this call.
        tableTowns.createDefaultColumnsFromModel();
        tableTowns.doLayout();
        tableTowns.validate();
        try
        {
            tableTowns.getColumn ("No").setPreferredWidth (15);

            tableTowns.getColumn (res.getString ("Region_Name")).setCellRenderer (new BaseObjectTableCellRenderer ());
            tableTowns.getColumn (res.getString ("Region_Name")).setCellEditor (new DefaultCellEditor (new JTextField ()));

            tableTowns.getColumn (res.getString ("Country")).setCellRenderer (new BaseObjectTableCellRenderer ());
            tableTowns.getColumn (res.getString ("Country")).setCellEditor (new DefaultCellEditor (new JTextField ()));

            tableTowns.getColumn (res.getString ("Zip_Code")).setCellRenderer (new BaseObjectTableCellRenderer ());
            tableTowns.getColumn (res.getString ("Phone_Code")).setCellRenderer (new BaseObjectTableCellRenderer ());
            tableTowns.getColumn (res.getString ("Town_Name")).setCellRenderer (new BaseObjectTableCellRenderer ());
            tableTowns.getColumn (res.getString ("Town_Name")).setCellEditor (new DefaultCellEditor (new JTextField ()));

        }
        catch(Exception ex){}
        tableTowns.updateUI();
    }



    /**
     * Reads the outer towns field on every call, so replacing that field and updating the UI is
     * enough to show new data.
     */
    class TownsTableModel extends AbstractTableModel
{

    public Object getValueAt(int row, int column)
    {
        // An empty list is shown as one row and one column with a hint to use the add button.
        if(towns.size()==0)
        {
            return res.getString("Click_add_button_to_create_new_town");
        }
        if(column==0)
        {
            // The number is 1-based: row 0 shows 1.
            return new Integer(row+1);
        }
        else
        if(column==1)
        {
            return ((Town)towns.get(row)).getCountry();
        }
        else
        if(column==2)
        {
            return ((Town)towns.get(row)).getRegion();
        }
        else
        if(column==3)
        {
            // The Town object itself is returned and drawn by BaseObjectTableCellRenderer.
            return ((Town)towns.get(row));
        }
        else
        if(column==4)
        {
            return ((Town)towns.get(row)).getZipCode();
        }
        else
        if(column==5)
        {
            return ((Town)towns.get(row)).getPhoneCode();
        }
        return "error";
    }

    /**
     * Reports one row for the empty-list hint, otherwise the town count.
     */
    public int getRowCount()
    {
        if(towns.size()==0)
        {
            return 1;
        }
        return towns==null?0:towns.size();
    }

    /**
     * The class comes from row 0's value. With an empty list this is the hint's String class.
     */
    public Class getColumnClass(int c)
    {
        return getValueAt(0, c).getClass();
    }

    /**
     * Only columns 4 and 5 are editable, so these are the branches the table's editor reaches.
     * Columns 1 and 2 return after saving the country or region. Columns 3 to 5 fall through to
     * townService.edit at the end.
     */
    public void setValueAt(Object aValue, int rowIndex, int columnIndex)
    {

        if (columnIndex == 1)
        {
            String value = (String) aValue;
            if (value.length()>40)
            {
                value = value.substring(0,40);
                SwingUtilities.invokeLater(new Messageer(res.getString("Value_was_longer_than_required_and_was_substringed")));
            }

            Country country = ( (Town) towns.get(rowIndex)).getCountry();
            Holder.getInstance().countryService.edit(country);
            treeEditor.updateTreeUI();
            SwingUtilities.invokeLater(guiUpdate);
            return;
        }
        else
        if (columnIndex == 2)
        {
            String value = (String) aValue;
            if (value.length()>40)
            {
                value = value.substring(0,40);
                SwingUtilities.invokeLater(new Messageer(res.getString("Value_was_longer_than_required_and_was_substringed")));
            }

            Region region = ( (Town) towns.get(rowIndex)).getRegion();
            Holder.getInstance().regionService.edit(region);
            treeEditor.updateTreeUI();
            SwingUtilities.invokeLater(guiUpdate);
            return;
        }
        if (columnIndex == 3)
        {
            String value = (String) aValue;
            if (value.length()>40)
            {
                value = value.substring(0,40);
                SwingUtilities.invokeLater(new Messageer(res.getString("Value_was_longer_than_required_and_was_substringed")));
            }

            treeEditor.updateTreeUI();
        }

        if (columnIndex == 4)
        {
            String value = (String) aValue;
            // Zip codes are cut to 10 characters: "123456789012" becomes "1234567890" and a notice
            // is queued.
            if (value.length()>10)
            {
                value = value.substring(0,10);
                SwingUtilities.invokeLater(new Messageer(res.getString("Value_was_longer_than_required_and_was_substringed")));
            }

            ( (Town) towns.get(rowIndex)).setZipCode(value);
            treeEditor.updateTreeUI();
        }
        if (columnIndex == 5)
        {
            String value = (String) aValue;
            if (value.length()>10)
            {
                // Phone codes use the same 10-character limit as zip codes.
                value = value.substring(0,10);
                SwingUtilities.invokeLater(new Messageer(res.getString("Value_was_longer_than_required_and_was_substringed")));
            }

            ( (Town) towns.get(rowIndex)).setPhoneCode(value);
            treeEditor.updateTreeUI();
        }
        // Saves the town at this row through the town service after any change above.
        Holder.getInstance().townService.edit( (Town) towns.get(rowIndex));
    }

    /**
     * Reports 1 column while the list is empty, otherwise 6.
     */
    public int getColumnCount()
    {
        if(towns.size()==0)
        {
            return 1;
        }
        return 6;
    }


    /**
     * These names become the default column identifiers that jbInit and setRegion look up.
     * Changing one here without the lookups leaves that column unstyled.
     */
    public String getColumnName(int column)
    {
        if(towns.size()==0)
        {
            return "";
        }

        String name = null;
        switch(column)
        {
            case 0:
            {
                name = "No";
                break;
            }
            case 1:
            {
                name = res.getString("Country");
                break;
            }
            case 2:
            {
                name = res.getString("Region_Name");
                break;
            }
            case 3:
            {
                name = res.getString("Town_Name");
                break;

            }
            case 4:
            {
                name = res.getString("Zip_Code");
                break;
            }
            case 5:
            {
                name = res.getString("Phone_Code");
                break;
            }
            default:
            {
                name = "error";
                break;
            }
        }
        return name;
    }

    /**
     * Only zip code and phone code accept edits. With an empty list only column 0 exists, so
     * nothing is editable.
     */
    public boolean isCellEditable(int row, int col)
    {
        if(col==0||col==1||col==2||col==3)
            return false;
        return true;
    }
}

    /**
     * Asks the tree editor to add a node to the geographic tree and refreshes the tree. The table
     * is not changed here.
     */
    void btnAdd_actionPerformed (ActionEvent e)
    {
        treeEditor.add(TreeEditor.GEO_TREE);
        treeEditor.updateTreeUI();
    }
}
