/*
 * Modal dialog that creates a new town inside a given region or edits an existing town, then saves
 * it through Holder's town service. The Region constructor builds the form in jbInit, preselects
 * the region and runs in mode 4. The Town constructor chains to it with the town's own region,
 * then switches to mode 3 and fills the fields. Confirm validates first. In mode 4 it builds a
 * fresh Town from the form and adds it; in mode 3 it writes the form back into the held town and
 * edits it. getResultValue hands that town to the caller afterwards.
 */
package com.dalvedex.prblaster.gui.dialogs;

import com.dalvedex.prblaster.gui.ComponentNest;
import com.dalvedex.prblaster.gui.components.BaseObjectListCellRenderer;
import com.dalvedex.prblaster.gui.components.ModalEditorDlg;
import com.dalvedex.prblaster.main.Holder;
import com.dalvedex.prblaster.value.BaseObject;
import com.dalvedex.prblaster.value.Region;
import com.dalvedex.prblaster.value.Town;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.TitledBorder;

public class TownEditorDlg extends ModalEditorDlg {

	/**
	 * Null in mode 4 until Confirm builds it; in mode 3 it is the town passed in, which Confirm
	 * updates in place.
	 */
	private Town town;
	/**
	 * Region the dialog was opened for; its country decides which regions the combo lists.
	 */
	private Region region;

	JPanel panelSouth = new JPanel();
	FlowLayout flowLayout1 = new FlowLayout();
	JPanel innerPanel = new JPanel();
	TitledBorder titledBorder1;
	TitledBorder titledBorder2;
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	JComboBox comboRegions;
	JTextField txtTownName = new JTextField();
	JTextField txtZipCode = new JTextField();
	JTextField txtPhoneCode = new JTextField();
	JLabel lblRegion = new JLabel();
	JLabel lblTownName = new JLabel();
	JLabel lblZipCode = new JLabel();
	JLabel lblPhoneCode = new JLabel();
	JButton btnOk = new JButton();
	JButton btnCancel = new JButton();
	BorderLayout borderLayout1 = new BorderLayout();

	private static final ResourceBundle res = 
			ResourceBundle.getBundle("com/dalvedex/prblaster/gui/dialogs/Res");

	public TownEditorDlg(Region region) {

		super(Holder.getParentFrame());
		setEditMode(4);
		// Must be assigned before jbInit, which reads region.getCountryId() to load the combo.
		this.region = region;

		// Do not change order of the following statements!
		try {
			jbInit();
			pack();
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}

		setTitle(MessageFormat.format(res.getString("Create_new_town_in_"), 
																	region.getName()));

		// comboRegions only exists after jbInit, so this selection has to follow it.
		comboRegions.setSelectedItem(region);

		initEditor();

		txtTownName.requestFocus();

	}

	public TownEditorDlg(Town town) {

		// Runs the whole mode-4 setup with the town's own region, so the combo lists the regions
		// of that region's country; the lines below then switch to mode 3 and overwrite the create
		// title.
		this(Holder.getInstance().regionService.get(town.getRegionId()));

		setEditMode(3);
		this.town = town;

		// Needs this.town set just above, since fillFormFields leaves the fields empty while town
		// is null.
		fillFormFields();

		setTitle(MessageFormat.format(res.getString("Edit_town_"), 
																	town.getName()));

		txtTownName.requestFocus();

	}

	private void fillFormFields() {

		if (town == null) {
			return;
		}

		txtTownName.setText(town.getName());
		txtZipCode.setText(town.getZipCode());
		txtPhoneCode.setText(town.getPhoneCode());

	}

	private Town getTownFromForm() {

		// The combo must have a selection, because a null item makes region.getId() throw
		// NullPointerException; the country id comes from the chosen region, not from a form
		// field.
		Region region = (Region)comboRegions.getSelectedItem();
		int region_id = region.getId();
		int country_id = region.getCountryId();
		String townName = txtTownName.getText();
		String zip_code = txtZipCode.getText();
		String phone_code = txtPhoneCode.getText();

		// Replaces the town field, so getResultValue returns this new object after a create.
		town = new Town(country_id, region_id, townName, zip_code, phone_code);

		return town;

	} // end getTownFromForm

	private void setResultValuesFromForm() throws NullPointerException {

		// Only the edit constructor sets town beforehand; reaching this method in mode 4 before
		// getTownFromForm ends here.
		if (null == town) {
			throw new NullPointerException("town is null");
		}

		Region region = (Region)comboRegions.getSelectedItem();

		town.setName(txtTownName.getText());
		town.setZipCode(txtZipCode.getText());
		town.setPhoneCode(txtPhoneCode.getText());
		// Region and country both come from the combo item, so a town moved to another region
		// carries that region's country id.
		town.setRegionId(region.getId());
		town.setCountryId(region.getCountryId());

	}

	/**Component initialization*/
	private void jbInit() throws Exception{

		// Fills the combo from the region service with the regions of the dialog's country and
		// draws the items with BaseObjectListCellRenderer.
		comboRegions = new JComboBox(Holder.getInstance().
																regionService.getRegionsForCountry(region.getCountryId(), true));
		comboRegions.setRenderer(new BaseObjectListCellRenderer());
		comboRegions.addActionListener(new 
				TownEditorDlg_comboRegions_actionAdapter(this));

		KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke
																	(KeyEvent.VK_ESCAPE, 0, false);
    Action escapeAction = new AbstractAction() {
       public void actionPerformed(ActionEvent e) {
       	Cancel();
       }
    };
		KeyStroke enterKeyStroke = KeyStroke.getKeyStroke
																	(KeyEvent.VK_ENTER, 0, false);
    Action enterAction = new AbstractAction() {
       public void actionPerformed(ActionEvent e) {
        Confirm();
      }
    };

    // Bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so Escape cancels and Enter confirms
    // whichever field has focus; Enter still goes through Confirm's validation.
    this.getRootPane().getInputMap
		  (JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
    this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
    this.getRootPane().getInputMap
		  (JComponent.WHEN_IN_FOCUSED_WINDOW).put(enterKeyStroke, "ENTER");
    this.getRootPane().getActionMap().put("ENTER", enterAction);

		decorateCloseButton(btnCancel);
		decorateSaveButton(btnOk);

		titledBorder1 = new TitledBorder("");
		titledBorder2 = new TitledBorder("");
		this.setModal(true);
		this.setResizable(false);
		// The centering code at the end of jbInit reads this size, because pack runs only after
		// jbInit returns.
		this.setSize(new Dimension(490, 200));
		this.getContentPane().setLayout(borderLayout1);
		panelSouth.setLayout(flowLayout1);
		innerPanel.setBorder(null);
		innerPanel.setDebugGraphicsOptions(0);
		innerPanel.setMinimumSize(new Dimension(380, 190));
		innerPanel.setPreferredSize(new Dimension(480, 190));
		innerPanel.setLayout(gridBagLayout1);
		txtZipCode.setMinimumSize(new Dimension(230, 21));
		txtZipCode.setPreferredSize(new Dimension(230, 21));
		txtZipCode.setText("");
		txtPhoneCode.setMinimumSize(new Dimension(230, 21));
		txtPhoneCode.setPreferredSize(new Dimension(230, 21));
		txtPhoneCode.setText("");
		comboRegions.setMinimumSize(new Dimension(230, 23));
		comboRegions.setPreferredSize(new Dimension(230, 23));
		lblRegion.setText(res.getString("Region"));
		lblTownName.setText(res.getString("Town_name"));
		lblZipCode.setText(res.getString("Zip_Code"));
		lblPhoneCode.setText(res.getString("Phone_Code"));
		btnOk.setText(res.getString("Save"));
		btnCancel.setText(res.getString("Cancel"));
		panelSouth.setBorder(BorderFactory.createEtchedBorder());
		this.getContentPane().add(innerPanel, BorderLayout.CENTER);
		this.getContentPane().add(panelSouth, BorderLayout.SOUTH);
		panelSouth.add(btnOk);
		panelSouth.add(btnCancel);
		// Rows 0 to 3 hold region, town name, zip code and phone code. Labels sit right-aligned in
		// column 0, and the fields in column 1 have weightx 1.0, so they take any extra width.
		innerPanel.add(lblPhoneCode,   new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 10, 0, 5), 0, 0));
		innerPanel.add(txtPhoneCode,   new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 10), 0, 0));
		innerPanel.add(lblRegion,   new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 10, 3, 5), 0, 0));
		innerPanel.add(comboRegions,     new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 3, 10), 0, 0));
		innerPanel.add(lblTownName,   new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 10, 3, 5), 0, 0));
		innerPanel.add(txtTownName,   new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 3, 10), 0, 0));
		innerPanel.add(lblZipCode,    new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
		,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 10, 3, 5), 0, 0));
		innerPanel.add(txtZipCode,       new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
		,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 3, 10), 0, 0));

		//Center the window
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = this.getSize();
		// Clamping changes only the copy returned by getSize, so an oversized dialog is placed at
		// 0 on that axis rather than shrunk.
		if (frameSize.height > screenSize.height) {
			frameSize.height = screenSize.height;
		}
		if (frameSize.width > screenSize.width) {
			frameSize.width = screenSize.width;
		}
		// Example: a 1920x1080 screen and the 490x200 size give the location (715, 440).
		this.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);

	}

	// returns modified town object
	public BaseObject getResultValue() {
		// Null after a cancelled create; the newly added Town after Confirm in mode 4; in mode 3
		// the town passed in, changed only if Confirm ran.
		return town;
	}

	public boolean Confirm() {

		boolean confirmed = false;
		// If validation fails, nothing is saved, the dialog stays open and false is returned.
		if (isEditorValid(true)) {
			// Mode 4 adds a brand-new town, while mode 3 edits the held one in place.
			if (getEditMode() == 4) {
				town = getTownFromForm();
				Holder.getInstance().townService.add(town);
			}
			if (getEditMode() == 3) {
				setResultValuesFromForm();
				Holder.getInstance().townService.edit(town);
			}
			dispose();
			// Modal result 1 is set only on this path; Cancel disposes without setting it.
			setModalResult(1);
			confirmed = true;
		}
		return confirmed;

	}

	public void Cancel() {
		dispose();
	}

	public boolean invokeConfirmSaveMessage() {
		return false;
	}

	public Enumeration getComponentNests() {

		Vector result = new Vector();

		// Hands the base class the form components in display order (combo, name, zip, phone),
		// then Save and Cancel; only the name field is passed true.
		result.add(new ComponentNest(comboRegions));
		result.add(new ComponentNest(txtTownName, 40, 
																res.getString("Town_name"), "", true));
		result.add(new ComponentNest(txtZipCode, 10, 
																res.getString("Zip_code"), "", false));
		result.add(new ComponentNest(txtPhoneCode, 10, 
																res.getString("Phone_code"), "", false));
		result.add(new ComponentNest(btnOk, 1));
		result.add(new ComponentNest(btnCancel, 2));
		return result.elements();

	}

	public void comboRegions_actionPerformed(ActionEvent e) {

		// keep the title in sync with the selected region
		if (getEditMode() == 4) {
			setTitle(MessageFormat.format(res.getString("Create_new_town_in_"), 
																		comboRegions.getSelectedItem()));
		}

	}

}
