/*
 * Displays media contacts in an editable four-column table (running number, contact, company,
 * email) under an add button, all read from the mediaContacts vector. The vector starts as the
 * list getServiceElements(true, false) returns. setTown replaces it with one town's contacts, then
 * rebuilds the columns and reattaches the renderers and the contact editor. The inner table model
 * reads that vector on every call, and with no contacts it shrinks to one cell with an empty
 * header that holds a hint. Accepted edits are cut to length or checked, written into the contact
 * and saved through the service, and any notice about them is queued onto the event thread.
 */
package com.dalvedex.prblaster.gui.panels;

import com.dalvedex.prblaster.gui.ModalEditorValidator;
import com.dalvedex.prblaster.gui.components.BaseObjectTableCellRenderer;
import com.dalvedex.prblaster.gui.components.RolloverButtonDecorator;
import com.dalvedex.prblaster.gui.components.TreeToolPanel;
import com.dalvedex.prblaster.main.Holder;
import com.dalvedex.prblaster.value.MediaContact;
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

public class MediaContactTablePanel extends JPanel {	
	/**
	 * Shared with the table model and replaced whole in setTown. It must stay declared before
	 * tableMediaContacts: field initializers run in textual order, and the JTable constructor
	 * already asks the model for its columns, which calls size() on this vector.
	 */
	private Vector mediaContacts = Holder.getInstance().mediaContactService.getServiceElements(true, false);
	
	BorderLayout borderLayout1 = new BorderLayout();
	JScrollPane scrollPane = new JScrollPane();
	JTable tableMediaContacts = new JTable(new CompaniesTableModel());
	JPanel jPanel1 = new JPanel();
	JButton btnAdd = new JButton();

    TreeEditor treeEditor;
	GridBagLayout gridBagLayout1 = new GridBagLayout();
    private static final ResourceBundle res = ResourceBundle.getBundle("com/dalvedex/prblaster/gui/panels/Res");  

	/**
	 * Builds the layout through jbInit; an exception there is only printed, leaving the panel
	 * partly assembled.
	 */
	public MediaContactTablePanel(TreeEditor treeEditor) {
        this.treeEditor = treeEditor;
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Swaps in the given town's contacts. The column count can switch between 1 and 4 with the new
	 * list, so the columns are recreated from the model. That drops the earlier renderers and
	 * editor, which is why they are set again below.
	 */
	public void setTown(Town town) {
	    mediaContacts = Holder.getInstance().mediaContactService.getMediaContactsByTown(town, true);
	    tableMediaContacts.createDefaultColumnsFromModel();
	    tableMediaContacts.doLayout();
	    tableMediaContacts.validate();
	    // getColumn throws IllegalArgumentException when no column has the given identifier, as
	    // with an empty list whose only column is named ""; the empty catch then leaves the hint
	    // column with default rendering. These identifiers must equal the names getColumnName
	    // returns.
	    try {
			tableMediaContacts.getColumn("No").setPreferredWidth(10);
			// Contact also gets a plain text-field editor below, so an edited contact arrives in
			// setValueAt as the String that column 1 casts to.
			tableMediaContacts.getColumn(res.getString("Contact")).setCellRenderer(new BaseObjectTableCellRenderer());
			tableMediaContacts.getColumn(res.getString("Company")).setCellRenderer(new BaseObjectTableCellRenderer());
			tableMediaContacts.getColumn(res.getString("Email")).setCellRenderer(new BaseObjectTableCellRenderer());
			//Name
			tableMediaContacts.getColumn(res.getString("Contact")).setCellEditor(
			        new DefaultCellEditor(new JTextField()));
	    } catch(Exception e) {
	    }
	    tableMediaContacts.updateUI();
	}
	
	/**
	 * Puts the add button in a top strip and the table in a scroll pane filling the rest, at a
	 * fixed 470 by 442 size.
	 */
	private void jbInit() throws Exception {
        tableMediaContacts.setRowHeight(24);

        this.setSize(new Dimension(470, 442));
		this.setPreferredSize(new Dimension(470, 442));
		this.setMinimumSize(new Dimension(470, 442));
		
		RolloverButtonDecorator decorator = RolloverButtonDecorator.getInstance();
		try {
			// If decoration throws, the error is ignored and the button stays plain.
			decorator.decorate(btnAdd, 
	                TreeToolPanel.addMediaContactOff, TreeToolPanel.addMediaContactOn, 25, 25);
		} catch(Exception e) {}
		
		// columns only exist when there are media contacts
		try {
		    // Same setup as in setTown, applied here to the columns built from the initial list.
		    tableMediaContacts.getColumn("No").setPreferredWidth(10);
		    tableMediaContacts.getColumn(res.getString("Contact")).setCellRenderer(new BaseObjectTableCellRenderer());
		    tableMediaContacts.getColumn(res.getString("Company")).setCellRenderer(new BaseObjectTableCellRenderer());
		    tableMediaContacts.getColumn(res.getString("Email")).setCellRenderer(new BaseObjectTableCellRenderer());
		    //Name
		    tableMediaContacts.getColumn(res.getString("Contact")).setCellEditor(
		            new DefaultCellEditor(new JTextField()));
		} catch(Exception e) {
		}
		
		tableMediaContacts.getTableHeader().setReorderingAllowed(false);
        this.setLayout(borderLayout1);
		jPanel1.setLayout(gridBagLayout1);
        btnAdd.addActionListener(new MediaContactTablePanel_btnAdd_actionAdapter(this));
		add(scrollPane, BorderLayout.CENTER);
		add(jPanel1, BorderLayout.NORTH);
		scrollPane.getViewport().add(tableMediaContacts, null);
		// Weight 1.0 with a WEST anchor keeps the button at the left of the full-width strip, with
		// 5 pixels above and below.
		jPanel1.add(btnAdd, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0));
	}
	
	/**
	 * Shows one information dialog on the frame from Holder; it is queued with invokeLater, so it
	 * opens after the current setValueAt call returns.
	 */
	class Messageer implements Runnable {
		String message;
		Messageer(String message) {
			this.message = message;
		}
		public void run() {
			JOptionPane.showMessageDialog(Holder.getParentFrame(), message);
		}
	}
	
	class CompaniesTableModel extends AbstractTableModel {
		public Object getValueAt(int row, int column) {
			// With no contacts the model is a single cell (see getRowCount and getColumnCount), so
			// this hint is the only value shown.
			if (mediaContacts.size() == 0) return res.getString("Click_add_button_to_create_new_media_contact");
			if (column == 0) {
				// Running number from one: row 0 shows 1, row 4 shows 5.
				return new Integer(row + 1);
			} else if (column == 1) {
			    // The contact object itself; its text comes from the renderer set on this column.
			    return (MediaContact)mediaContacts.get(row);
			} else if (column == 2) {
				return ((MediaContact)mediaContacts.get(row)).getCompanyName();
			} else if (column == 3) {
				return ((MediaContact)mediaContacts.get(row)).getEmail();
			} else {
				return "error";
			}
		}
		public int getRowCount() {
		    // Keeps one row for the hint when the list is empty.
		    if (mediaContacts.size() == 0) return 1;
			return mediaContacts == null ? 0 : mediaContacts.size();
		}
		public Class getColumnClass(int c) {
		    // Taken from row 0's value: Integer for the number column, the value's own class
		    // elsewhere, String for the hint cell.
		    return getValueAt(0, c).getClass();
		}
		public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		    MediaContact mediaContact = (MediaContact)mediaContacts.get(rowIndex);
		    if(columnIndex == 1) {
		        String value = (String)aValue;
		        // Contact names are cut to 100 characters: a 120-character entry is stored as its
		        // first 100, and a notice is queued.
		        if (value.length() > 100) {
					value = value.substring(0, 100);
					SwingUtilities.invokeLater(new Messageer(
								res.getString("Value_was_longer_than_required_and_was_substringed")));
				}
		        mediaContact.setContactName(value);
		    }
		    if(columnIndex == 2) {
		        String value = (String)aValue;
		        // Company names are limited to 50 characters in the same way.
		        if (value.length() > 50) {
					value = value.substring(0, 50);
					SwingUtilities.invokeLater(new Messageer(
								res.getString("Value_was_longer_than_required_and_was_substringed")));
				}
		        mediaContact.setCompanyName(value);
		    }
		    if (columnIndex == 3) {
		        String email = (String)aValue;
				// String.matches needs the whole address to fit the pattern. On failure an error
				// dialog is queued, and the method returns before any setter, save or update
				// event, so the contact keeps its old email.
				if(!email.matches(ModalEditorValidator.getEmailPattern())) {
					// Only run() is used: invokeLater runs it on the event thread, and the thread
					// is never started.
					Thread message =  new Thread() {
						public void run() {
							JOptionPane.showMessageDialog(Holder.getParentFrame(),
									res.getString("Invalid_value_for_email"),
									res.getString("Invalid_value"),
									JOptionPane.ERROR_MESSAGE);
						}
					};
					SwingUtilities.invokeLater(message);
					return;
				}
		        String value = (String)aValue;
		        // An email that passed the check is then cut to 60 characters.
		        if (value.length() > 60) {
					value = value.substring(0, 60);
					SwingUtilities.invokeLater(new Messageer(
								res.getString("Value_was_longer_than_required_and_was_substringed")));
				}
		        mediaContact.setEmail(value);
		    }
		    // Every accepted edit is saved at once, then only the changed cell is repainted.
		    Holder.getInstance().mediaContactService.edit(mediaContact);
			fireTableCellUpdated(rowIndex, columnIndex);
		}
		public int getColumnCount() {
		    // One column for the hint when empty, otherwise four.
		    if (mediaContacts.size() == 0) return 1;
			return 4;
		}
		public String getColumnName(int column) {
		    if (mediaContacts.size() == 0) return "";
			String name = null;
			switch (column) {
				case 0 : name = "No"; break;
				case 1 : name = res.getString("Contact"); break;
				case 2 : name = res.getString("Company"); break;
				case 3 : name = res.getString("Email"); break;
				default : name = "error";
			}
			return name;
		}
		public boolean isCellEditable(int row, int col) {
		    // The running number is read-only; every other cell can be edited.
		    if(col == 0) return false;
			return true;
		}
	}
    /**
     * Hands adding over to the tree editor from the constructor; nothing here changes
     * mediaContacts.
     */
    void btnAdd_actionPerformed(ActionEvent e) {
        treeEditor.add(1);
    }
}
