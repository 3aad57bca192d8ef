/*
 * Shows regions in an editable table: one column for the row number, then country, region name and
 * short name. The model reads the shared regions vector, which setCountry or an "update"/"insert"
 * event from the region service replaces before the table is rebuilt. When the vector is empty,
 * the model shows a single cell with a prompt, and the column renderers are reapplied whenever the
 * columns change. Edits to the short name are shortened to 20 characters, saved through the region
 * service and followed by a refresh of the tree editor, as is the add button.
 */
package com.dalvedex.prblaster.gui.panels;

import com.dalvedex.prblaster.gui.components.BaseObjectTableCellRenderer;
import com.dalvedex.prblaster.gui.components.RolloverButtonDecorator;
import com.dalvedex.prblaster.gui.components.TreeToolPanel;
import com.dalvedex.prblaster.main.Holder;
import com.dalvedex.prblaster.value.Country;
import com.dalvedex.prblaster.value.Region;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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

public class RegionTablePanel extends JPanel
{

    /**
     * This must stay declared above regionTable, because field initializers run in textual order
     * and the JTable constructor reads the model's column count, which calls regions.size().
     */
    private Vector regions = Holder.getInstance().regionService.getServiceElements(true,false);
    private TreeEditor treeEditor;

    /**
     * The tree editor is kept so that edits and the add button can refresh the tree. The listener
     * is registered after jbInit, so the table and model it uses already exist.
     */
    public RegionTablePanel (TreeEditor treeEditor)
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

        Holder.getInstance().regionService.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Other action commands are ignored. The vector is swapped on whichever thread
                // fires the event, and only the table work is deferred.
                if(e.getActionCommand().equalsIgnoreCase("update")||e.getActionCommand().equalsIgnoreCase("insert"))
                {
                    regions = Holder.getInstance().regionService.getServiceElements(true,false);
                    // Columns are rebuilt when the column count changes; a hidden panel still gets
                    // the new data but is not repainted until shown. The work is queued on the
                    // event dispatch thread, as Swing requires, whichever thread fires the event.
                    Runnable r = new Runnable()
                    {
                        public void run()
                        {
                            // For example, if the list was empty (1 column) and the first region
                            // arrives, the model reports 4 columns. The structure event then
                            // rebuilds the TableColumn objects, and their renderers must be set
                            // again.
                            if(regionTable.getColumnCount()!=tableModel.getColumnCount())
                            {
                                tableModel.fireTableStructureChanged();
                                setColumnRenderers();
                            }
                            if(isVisible())
                            {
                                repaint();
                                updateUI();
                            }
                        }
                    };
                    SwingUtilities.invokeLater(r);
                }
            }
        });
    }

    BorderLayout borderLayout1 = new BorderLayout ();
    JScrollPane scrollTable = new JScrollPane ();
    RegionTableModel tableModel = new RegionTableModel();
    JTable regionTable = new JTable (tableModel);
    JPanel jPanel1 = new JPanel ();
    JButton btnAdd = new JButton ();
    GridBagLayout gridBagLayout1 = new GridBagLayout ();

    /**
     * The Country, Region_Name and Short_Name keys serve as header text and as lookup keys in
     * getColumn, so the two uses must resolve to the same strings.
     */
    private static final ResourceBundle res = ResourceBundle.getBundle ("com/dalvedex/prblaster/gui/panels/Res");

    /**
     * Builds the layout: the add button in a north strip and the table in a scroll pane filling
     * the centre, with a fixed 470x442 size.
     */
    void jbInit () throws Exception
    {
        regionTable.setRowHeight(24);
        this.setSize (new Dimension(470, 442));
        this.setPreferredSize (new Dimension(470, 442));
        this.setMinimumSize (new Dimension(470, 442));
        this.setLayout (borderLayout1);
        jPanel1.setLayout (gridBagLayout1);



        RolloverButtonDecorator decorator = RolloverButtonDecorator.getInstance ();
        try
        {
          decorator.decorate (btnAdd, TreeToolPanel.addRegionOff, TreeToolPanel.addRegionOn, 26, 26);
        }
        catch (Exception ex1)
        {
            // button stays undecorated if the icons cannot be applied
        }
        btnAdd.setToolTipText (res.getString ("Add_Region"));
        btnAdd.addActionListener (new RegionTablePanel_btnAdd_actionAdapter (this));
        this.add (scrollTable, java.awt.BorderLayout.CENTER);
        this.add (jPanel1, java.awt.BorderLayout.NORTH);
        scrollTable.getViewport ().add (regionTable, null);
        // With weightx 1.0 the strip gets the spare width, and with anchor WEST and fill NONE the
        // 26x26 button stays at the left edge.
        jPanel1.add (btnAdd, new GridBagConstraints (0, 0, 1, 1, 1.0, 0.0
                                                    ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets (5, 0, 5, 0), 0, 0));
        // JTable.getColumn throws IllegalArgumentException for an unknown identifier. With an
        // empty list the only column has the header "", so the first lookup throws and the rest of
        // this block is skipped.
        try
        {
            regionTable.getColumn ("No").setPreferredWidth (15);

            regionTable.getColumn (res.getString ("Country")).setCellRenderer (new BaseObjectTableCellRenderer ());
            regionTable.getColumn (res.getString ("Country")).setCellEditor (new DefaultCellEditor (new JTextField ()));


            regionTable.getColumn (res.getString ("Short_Name")).setCellRenderer (new BaseObjectTableCellRenderer ());

            regionTable.getColumn (res.getString ("Region_Name")).setCellRenderer (new BaseObjectTableCellRenderer ());
            regionTable.getColumn (res.getString ("Region_Name")).setCellEditor (new DefaultCellEditor (new JTextField ()));

        }
        catch(Exception ex){}

        // Headers cannot be dragged, so the view columns stay in model order 0..3.
        regionTable.getTableHeader().setReorderingAllowed(false);
    }

    /**
     * Replaces the shown list with the selected country's regions and rebuilds the columns, since
     * the count may switch between 1 and 4.
     */
    public void setCountry(Country country)
    {
        regions = Holder.getInstance().regionService.getRegionsByCountry (country.getId(),true);
        // New default columns drop any renderers and editors set earlier, so setColumnRenderers
        // has to run after this call.
        regionTable.createDefaultColumnsFromModel ();
        regionTable.doLayout ();
        regionTable.validate ();
        setColumnRenderers();
        regionTable.updateUI ();
    }

    /**
     * Attaches renderers and editors by header name. Exceptions are swallowed for the same
     * empty-list reason as in jbInit.
     */
    private void setColumnRenderers()
    {
        try
        {
            regionTable.getColumn (res.getString ("Country")).setCellRenderer (new BaseObjectTableCellRenderer ());
            regionTable.getColumn (res.getString ("Country")).setCellEditor (new DefaultCellEditor (new JTextField ()));

            regionTable.getColumn (res.getString ("Short_Name")).setCellRenderer (new BaseObjectTableCellRenderer ());

            regionTable.getColumn (res.getString ("Region_Name")).setCellRenderer (new BaseObjectTableCellRenderer ());
            regionTable.getColumn (res.getString ("Region_Name")).setCellEditor (new DefaultCellEditor (new JTextField ()));

        }
        catch(Exception ex){}
    }


    /**
     * Shows a message dialog over the parent frame. It is queued with invokeLater, so the dialog
     * opens after the current edit call has returned.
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
     * Reads the outer regions field on every call, so replacing that field and firing or forcing a
     * repaint is enough to show new data.
     */
    class RegionTableModel extends AbstractTableModel
{

    public Object getValueAt(int row, int column)
    {
        // An empty list is shown as one row and one column holding a hint to use the add button.
        if(regions.size()==0)
        {
            return res.getString("Click_add_button_to_create_new_region");
        }
        if(column==0)
        {
            // The number is 1-based: row 0 shows 1 and row 4 shows 5.
            return new Integer(row+1);
        }
        else
        if(column==1)
        {
            return ((Region)regions.get(row)).getCountry();
        }
        else
        if(column==2)
        {
            // The Region object itself is returned and rendered by BaseObjectTableCellRenderer.
            return ((Region)regions.get(row));
        }
        else
        if(column==3)
        {
            return ((Region)regions.get(row)).getAbrv();
        }



        return "error";
    }

    /**
     * Reports one row for the empty-list hint, otherwise the region count.
     */
    public int getRowCount()
    {
        if(regions.size()==0)
        {
            return 1;

        }
        return regions==null?0:regions.size();
    }

    /**
     * The class comes from row 0's value. With an empty list every column reports String, because
     * the hint is a String.
     */
    public Class getColumnClass(int c)
    {
        return getValueAt(0, c).getClass();
    }

    /**
     * Only column 3 is editable, so column 3 is the branch the table's editor reaches. Column 1
     * returns early, and every other column reaches regionService.edit at the end.
     */
    public void setValueAt(Object aValue, int rowIndex, int columnIndex)
    {

        if(columnIndex==1)
    {
        String value = (String)aValue;
        if (value.length()>40)
            {
                value = value.substring(0,40);
                SwingUtilities.invokeLater(new Messageer(res.getString("Value_was_longer_than_required_and_was_substringed")));
            }

        Country country = ((Region)regions.get(rowIndex)).getCountry();
        Holder.getInstance().countryService.edit(country);
        treeEditor.updateTreeUI();
        return;
    }
    else
    if(columnIndex==2)
    {
        String value = (String)aValue;
        if (value.length()>40)
            {
                value = value.substring(0,40);
                SwingUtilities.invokeLater(new Messageer(res.getString("Value_was_longer_than_required_and_was_substringed")));
            }

        treeEditor.updateTreeUI();
    }
    if(columnIndex==3)
    {
        String value = (String)aValue;
        // Values longer than 20 characters are cut, so a 25-character entry keeps its first 20 and
        // a notice is queued.
        if (value.length()>20)
            {
                value = value.substring(0,20);
                SwingUtilities.invokeLater(new Messageer(res.getString("Value_was_longer_than_required_and_was_substringed")));
            }

        ((Region)regions.get(rowIndex)).setAbrv(value);
        treeEditor.updateTreeUI();
    }
    // Saves the region at this row through the region service after the branches above.
    Holder.getInstance().regionService.edit((Region)regions.get(rowIndex));
    }

    /**
     * Reports 1 column while the list is empty, otherwise 4: number, country, region name and
     * short name.
     */
    public int getColumnCount()
    {
        if(regions.size()==0)
        {
            return 1;
        }
        else
        return 4;
    }


    /**
     * These names become the default column identifiers that the getColumn lookups match. Changing
     * one here without changing the lookups leaves that column without its renderer.
     */
    public String getColumnName(int column)
    {
        if(regions.size()==0)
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
                name = res.getString("Short_Name");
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
     * Only the short name column accepts edits. With an empty list only column 0 exists, so
     * nothing is editable.
     */
    public boolean isCellEditable(int row, int col)
    {
        if(col==0||col==1||col==2)
            return false;
        return true;
    }
}

    /**
     * Asks the tree editor to add a node to the geographic tree, then refreshes the tree. The
     * table itself is not touched here.
     */
    void btnAdd_actionPerformed (ActionEvent e)
    {
        treeEditor.add(TreeEditor.GEO_TREE);
        treeEditor.updateTreeUI();
    }
}
