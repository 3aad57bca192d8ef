/*
 * Shows the country service's countries in a four-column Swing table (row number, country, phone
 * code, region count), with an add button above it. The panel and its inner table model share the
 * countries vector. It is loaded when the panel is built, loaded again when the service reports an
 * insert or delete, and loaded again by update(). When the vector is empty, the model shrinks to a
 * single cell holding a prompt to add a country. Phone-code edits are cut to length, saved through
 * the country service and passed on to the tree editor.
 */
package com.dalvedex.prblaster.gui.panels;

import com.dalvedex.prblaster.gui.components.BaseObjectTableCellRenderer;
import com.dalvedex.prblaster.gui.components.RolloverButtonDecorator;
import com.dalvedex.prblaster.gui.components.TreeToolPanel;
import com.dalvedex.prblaster.main.Holder;
import com.dalvedex.prblaster.value.Country;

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
import javax.swing.event.TableColumnModelEvent;
import javax.swing.table.AbstractTableModel;

public class CountryTablePanel extends JPanel {
	/**
	 * Shared by the panel, its service listener and the table model, and replaced as a whole on
	 * each reload rather than edited in place, so the model reads whichever vector was assigned
	 * last.
	 */
	private Vector countries = Holder.getInstance().countryService.getServiceElements(true, false);
	private TreeEditor treeEditor;
	BorderLayout borderLayout1 = new BorderLayout();
	JScrollPane scrollPane = new JScrollPane();
	/**
	 * The JTable constructor builds its columns from the model, which reads countries.size(), so
	 * this works only because countries is declared and initialized above.
	 */
	JTable tableCountries = new JTable(new CountryTableModel());
	JPanel jPanel1 = new JPanel();
	JButton btnAdd = new JButton();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	private static final ResourceBundle res = ResourceBundle.getBundle("com/dalvedex/prblaster/gui/panels/Res");

	public CountryTablePanel(TreeEditor treeEditor) {
		this.treeEditor = treeEditor;
		
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Swaps in a freshly fetched vector on insert and delete events from the service; any
		// other action command leaves the current vector in place.
		Holder.getInstance().countryService.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Country c = (Country)e.getSource();

				if (e.getActionCommand().equals("insert")) {
					countries = Holder.getInstance().countryService.getServiceElements(true, false);
				} else if (e.getActionCommand().equals("delete")) {
					countries = Holder.getInstance().countryService.getServiceElements(true, false);
				}
			}
		});
	}

	public void update() {
		System.err.println("UPDATE CALLED");
		try {
			countries = Holder.getInstance().countryService.getServiceElements(true, false);
			// Columns must be rebuilt because the model switches between one and four columns as
			// the list empties or fills; rebuilding drops earlier widths, renderers and editors,
			// which is why they are set again below.
			tableCountries.createDefaultColumnsFromModel();
	        tableCountries.doLayout();
	        tableCountries.columnAdded(new TableColumnModelEvent(tableCountries.getColumnModel(), 0, 4));
			tableCountries.validate();
			tableCountries.updateUI();
			
			// With no countries, the single column's header is an empty string, so getColumn
			// throws IllegalArgumentException for these names and the empty catch skips the setup.
			try {
				System.err.println("countries.size() " + countries.size());
				tableCountries.getColumn("No").setPreferredWidth(15);
				tableCountries.getColumn(res.getString("Region_Count")).setPreferredWidth(60);
				tableCountries.getColumn(res.getString("Country_Name")).setCellRenderer(new BaseObjectTableCellRenderer());
				tableCountries.getColumn(res.getString("Phone_Code")).setCellRenderer(new BaseObjectTableCellRenderer());
				tableCountries.getColumn(res.getString("Country_Name")).setCellEditor(new DefaultCellEditor(new JTextField()));
			} catch(Exception ex1) {
			}
			
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		tableCountries.setRowHeight(24);
		
		// Same column setup as in update(); if the list is empty at construction, the named
		// headers are absent and the exception is swallowed.
		try {
			tableCountries.getColumn("No").setPreferredWidth(15);
			tableCountries.getColumn(res.getString("Region_Count")).setPreferredWidth(60);
			tableCountries.getColumn(res.getString("Phone_Code")).setCellRenderer(new BaseObjectTableCellRenderer());
			tableCountries.getColumn(res.getString("Country_Name")).setCellRenderer(new BaseObjectTableCellRenderer());
			tableCountries.getColumn(res.getString("Country_Name")).setCellEditor(new DefaultCellEditor(new JTextField()));
		} catch(Exception ex) {
		}
		
		this.setSize(new Dimension(470, 442));
		this.setPreferredSize(new Dimension(470, 442));
		this.setMinimumSize(new Dimension(470, 442));
		this.setLayout(borderLayout1);
		btnAdd.setToolTipText(res.getString("Add_Country"));
		RolloverButtonDecorator decorator = RolloverButtonDecorator.getInstance();
		decorator.decorate(btnAdd, TreeToolPanel.addCountryOff, TreeToolPanel.addCountryOn, 25, 25);
		btnAdd.addActionListener(new CountryTablePanel_btnAdd_actionAdapter(this));
		jPanel1.setLayout(gridBagLayout1);
		this.add(scrollPane, BorderLayout.CENTER);
		this.add(jPanel1, BorderLayout.NORTH);
		scrollPane.getViewport().add(tableCountries, null);
		jPanel1.add(btnAdd,  new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0));
		// Header dragging is off, so each column stays at the view position that matches its model
		// index.
		tableCountries.getTableHeader().setReorderingAllowed(false);
	}

	/**
	 * Shows a message dialog over the application frame; callers queue it with invokeLater so the
	 * dialog opens after the current cell edit has finished.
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

	class CountryTableModel extends AbstractTableModel {

		public Object getValueAt(int row, int column) {
			// The empty-list placeholder returns the prompt for every row and column, though the
			// model reports only one cell in that state.
			if (countries.size() == 0) {
				return res.getString("Click_add_to_create_new_country");
			}

			if (column == 0) {
				return new Integer(row + 1);
			} else if (column == 1) {
				return (Country)countries.get(row);
			} else if (column == 2) {
				return ((Country)countries.get(row)).getPhoneCode();
			} else if (column == 3) {
				// Counted anew from the region service on each call, so every repaint of this
				// column queries the service once per row.
				return new Integer(Holder.getInstance().regionService.getRegionsByCountry((Country)countries.get(row), false).size());
			}

			return "error";
		}

		public int getRowCount() {
			if (countries.size() == 0) {
				return 1;
			}

			return (countries == null ? 0 : countries.size());
		}

		/**
		 * Taken from row 0, so with countries present, column 1 reports Country and columns 0 and
		 * 3 Integer; with none, it is the prompt's String class.
		 */
		public Class getColumnClass(int c) {
			return getValueAt(0, c).getClass();
		}

		/**
		 * The row index goes straight into the vector; the table only calls this for editable
		 * cells, and the placeholder cell (column 0) is never editable.
		 */
		public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
			Country country = (Country)countries.get(rowIndex);

			if (columnIndex == 1) {
				String value = (String)aValue;

				if (value.length() > 40) {
					value = value.substring(0, 40);
					SwingUtilities.invokeLater(new Messageer(res.getString("Value_was_longer_than_required_and_was_substringed")));
				}

				treeEditor.updateTreeUI();
			}

			if (columnIndex == 2) {
				String value = (String)aValue;

				// Phone codes keep at most 10 characters: a 12-character entry keeps its first 10,
				// and a notice is queued for the user.
				if (value.length() > 10) {
					value = value.substring(0, 10);
					SwingUtilities.invokeLater(new Messageer(res.getString("Value_was_longer_than_required_and_was_substringed")));
				}

				country.setPhoneCode(value);
				treeEditor.updateTreeUI();
			}

			// Save the edited country
			Holder.getInstance().countryService.edit(country);
			fireTableCellUpdated(rowIndex, columnIndex);
		}

		public int getColumnCount() {
			if (countries.size() == 0) {
				return 1;
			}

			return 4;
		}

		public String getColumnName(int column) {
			if (countries.size() == 0) {
				return "";
			}

			String name = null;

			switch (column) {
				case 0:
					name = "No";
					break;

				case 1:
					name = res.getString("Country_Name");
					break;

				case 2:
					name = res.getString("Phone_Code");
					break;

				case 3:
					name = res.getString("Region_Count");
					break;

				default:
					name = "error";
			}

			return name;
		}

		/**
		 * Only column 2, the phone code, accepts edits; the row number, name and region count are
		 * read only.
		 */
		public boolean isCellEditable(int row, int col) {
			if ((col == 0) || col == 3) {
				return false;
			} else if (col == 1) {
				return false;
			}

			return true;
		}
	}

	/**
	 * Delegates creation to the tree editor, then refreshes the tree's display.
	 */
	void btnAdd_actionPerformed(ActionEvent e) {
		treeEditor.add(1);
		treeEditor.updateTreeUI();
	}
}
