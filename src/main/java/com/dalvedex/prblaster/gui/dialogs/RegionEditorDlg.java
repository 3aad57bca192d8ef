/*
 * Modal dialog that creates a new region for a country or edits an existing one, saving through
 * the shared region service. The country constructor builds and packs the form, selects the
 * country, sets creation mode and focuses the name field. The region constructor chains to it with
 * the region's country, then switches mode, stores the region and copies its name and abbreviation
 * into the fields. Confirm, bound to the Enter key, validates the form and then either updates the
 * stored region in place or builds a new one, saves it and closes. The edit mode (4 for new, 3 for
 * update) picks the save path and decides whether country changes retitle the window.
 */
package com.dalvedex.prblaster.gui.dialogs;

import com.dalvedex.prblaster.gui.ComponentNest;
import com.dalvedex.prblaster.gui.ModalEditorValidator;
import com.dalvedex.prblaster.gui.components.BaseObjectListCellRenderer;
import com.dalvedex.prblaster.gui.components.ModalEditorDlg;
import com.dalvedex.prblaster.main.Holder;
import com.dalvedex.prblaster.value.BaseObject;
import com.dalvedex.prblaster.value.Country;
import com.dalvedex.prblaster.value.Region;

import java.awt.BorderLayout;
import java.awt.Dimension;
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

public class RegionEditorDlg extends ModalEditorDlg {
    private Country country;
    /**
     * Region being edited. In new mode it stays null until Confirm creates one, and getResultValue
     * returns it afterwards.
     */
    private Region region;

    JPanel mainPanel = new JPanel();
    JPanel jPanel1 = new JPanel();
    TitledBorder titledBorder1;
    TitledBorder titledBorder2;
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    /**
     * The country list is loaded from the country service once, when the dialog object is
     * constructed.
     */
    JComboBox comboCountries = new JComboBox<>(Holder.getInstance().countryService.getCountries(true));
    JTextField txtRegionAbrv = new JTextField();
    JLabel lblCountryName = new JLabel();
    JLabel lblRegionAbrv = new JLabel();
    JButton btnOk = new JButton();
    JButton btnCancel = new JButton();
    JTextField txtRegionName = new JTextField();
    JLabel jLabel1 = new JLabel();
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel panelSouth = new JPanel();
    /**
     * Localized labels, titles and the null-region message all come from this bundle.
     */
    private static final ResourceBundle res = ResourceBundle.getBundle("com/dalvedex/prblaster/gui/dialogs/Res");


    /** Constructor for creating a new region in the given country
     * @param p_country Country
     */
    public RegionEditorDlg(Country p_country) {
        // Runs in creation mode. Any exception while building or packing the form is only printed,
        // so construction still continues.
        super(Holder.getParentFrame());
        setEditMode(4);
        country = p_country;
        try {
            jbInit();
            pack();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Selecting the country fires the combo's action listener. A non-editable combo only
        // selects an item that equals one already in its list.
        comboCountries.setSelectedItem(p_country);
        this.setTitle(MessageFormat.format(res.getString("Create_new_region_in_"), p_country.getName()));
        initEditor();
        txtRegionName.requestFocus();
    }

    /** Constructor for Editing Mode
     *
     * @param p_region Region
     */
    public RegionEditorDlg(Region p_region) {
        // Chains to the creation constructor with the region's country, so layout, country
        // selection and the creation title happen first and are overridden below.
        this(Holder.getInstance().countryService.get(p_region.getCountryId()));
        // Switched after the chained constructor has left mode 4. From here on, changing the
        // country no longer retitles the dialog.
        setEditMode(3);
        region = p_region;
        this.setTitle(MessageFormat.format(res.getString("Edit_region_"), p_region.getName()));
        // Must follow the assignment above, because fillFormFields does nothing while region is
        // null.
        fillFormFields();
        txtRegionName.requestFocus();
    }

    /**
     * Copies the values of the edited region into the form fields.
     */
    private void fillFormFields() {
        if (region == null) {
            return;
        }
        txtRegionName.setText(region.getName());
        txtRegionAbrv.setText(region.getAbrv());
    }

//Component initialization
    private void jbInit() throws Exception {
        this.setModal(true);
        this.setResizable(false);

        // Escape and Enter are bound on the root pane for the whole focused window, so they run
        // Cancel and Confirm whichever field holds focus.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0, false);
        Action escapeAction = new AbstractAction()
                {
                        public void actionPerformed(ActionEvent e)
                        {
                              Cancel();
                        }
                };

        KeyStroke enterKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false);
        Action enterAction = new AbstractAction()
             {
                      public void actionPerformed(ActionEvent e)
                      {
                            Confirm();
                      }
             };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(enterKeyStroke, "ENTER");
        getRootPane().getActionMap().put("ENTER", enterAction);

        decorateCloseButton(btnCancel);
        decorateSaveButton(btnOk);
        comboCountries.setRenderer(new BaseObjectListCellRenderer());
        titledBorder1 = new TitledBorder("");
        titledBorder2 = new TitledBorder("");
        jPanel1.setBorder(null);
        jPanel1.setDebugGraphicsOptions(0);
        jPanel1.setMinimumSize(new Dimension(330, 130));
        jPanel1.setPreferredSize(new Dimension(470, 130));
        jPanel1.setLayout(gridBagLayout1);
        txtRegionAbrv.setMinimumSize(new Dimension(230, 21));
        txtRegionAbrv.setPreferredSize(new Dimension(230, 21));


        lblCountryName.setText(res.getString("Country"));
        lblRegionAbrv.setText(res.getString("Region_abrv"));



        comboCountries.setMinimumSize(new Dimension(230, 23));
        comboCountries.setPreferredSize(new Dimension(230, 23));
        comboCountries.setRequestFocusEnabled(true);
        comboCountries.addActionListener(new RegionEditorDlg_comboCountries_actionAdapter(this));
        btnOk.setMaximumSize(new Dimension(90, 25));
        btnOk.setToolTipText("");
        btnOk.setText(res.getString("Save"));
        btnCancel.setText(res.getString("Cancel"));
        txtRegionName.setSelectionStart(11);
        txtRegionName.setText("");
        jLabel1.setDebugGraphicsOptions(0);
        jLabel1.setText(res.getString("Region_name"));
        mainPanel.setLayout(borderLayout1);
        panelSouth.setBorder(BorderFactory.createEtchedBorder());
        this.getContentPane().add(mainPanel);
        mainPanel.add(jPanel1, BorderLayout.CENTER);
        this.getContentPane().add(panelSouth, BorderLayout.SOUTH);
        panelSouth.add(btnOk, null);
        panelSouth.add(btnCancel, null);
        // Grid: row 0 holds the country, row 1 the region name and row 2 the abbreviation. Labels
        // sit right-aligned in column 0, and the inputs in column 1 take the spare width (weightx
        // 2.0) and stretch horizontally.
        jPanel1.add(lblCountryName, new GridBagConstraints(0, 0, 1, 1, 0.0,
                0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(0, 10, 0, 5), 0, 0));
        jPanel1.add(lblRegionAbrv, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(0, 10, 0, 5), 0, 0));
        jPanel1.add(txtRegionAbrv, new GridBagConstraints(1, 2, 1, 1, 2.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 10), 0, 0));
        jPanel1.add(comboCountries, new GridBagConstraints(1, 0, 1, 1, 2.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 3, 10), 0, 0));
        jPanel1.add(jLabel1, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(0, 10, 3, 5), 0, 0));
        jPanel1.add(txtRegionName, new GridBagConstraints(1, 1, 1, 1, 2.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 3, 10), 0, 0));
        // Centers the dialog, first clamping its size to the screen so the offsets never go
        // negative. For example, on a 1920x1080 screen the 480x200 dialog is placed at (720, 440).
        this.setSize(new Dimension(480, 200));
        Dimension screen_size = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frame_size = this.getSize();
        if (frame_size.height > screen_size.height) {
            frame_size.height = screen_size.height;
        }
        if (frame_size.width > screen_size.width) {
            frame_size.width = screen_size.width;
        }
        this.setLocation((screen_size.width - frame_size.width) / 2,
                         (screen_size.height - frame_size.height) / 2);
    }


    /**
     * Builds a fresh Region for new mode from the selected country's id, the abbreviation and the
     * name, in the order the Region constructor takes them.
     */
    private Region getRegionFromFormFields() {

        String region_name = this.txtRegionName.getText();
        String region_abrv = this.txtRegionAbrv.getText();
        int country_id = ((Country)comboCountries.getSelectedItem()).getId();
        Region result = new Region(country_id, region_abrv, region_name);
        return result;
    }

    /**
     * Should be called only in update mode.
     */
    private void setResultValuesFromForm() throws NullPointerException{
        // Fails fast with a localized message when there is no region to update, as happens in new
        // mode.
        if (region == null) {
            throw new NullPointerException(res.getString("Region_is_null"));
        }
        Country current_selected_country = (Country) comboCountries.getSelectedItem();

        // Writes into the existing object, so holders of that region see the new values and
        // getResultValue returns the same instance.
        region.setAbrv(txtRegionAbrv.getText());
        region.setCountryId(current_selected_country.getId());
        region.setName(txtRegionName.getText());
    }


    /**
     * Initializes the editor's components through the validator.
     */
    public void initEditor() {
        // Hands the dialog to the shared validator for setup. The constructor calls this only
        // after the form and country selection are in place.
        ModalEditorValidator.initializeContainer(this);

    }

    /**
     * Returns null after a cancelled creation, the newly saved region after a confirmed one, and
     * the passed-in region in edit mode.
     */
    public BaseObject getResultValue() {
        return this.region;
    }

    /**
     * Validates first and, on failure, returns false and leaves the dialog open. On success it
     * saves the region through the region service, disposes the dialog, sets modal result 1 and
     * returns true.
     */
    public boolean Confirm()  {
        if (isEditorValid(true)) {
            // 3 = update mode
            if (this.getEditMode() == 3){
                this.setResultValuesFromForm();
                Holder.getInstance().regionService.edit(region);
            }
            // 4 = new mode
            if (this.getEditMode() == 4){
                this.region = getRegionFromFormFields();
                Holder.getInstance().regionService.add(region);
            }
            this.dispose();
            setModalResult(1);

            return true;
        }
        return false;
    }

    /**
     * Closes without saving or setting a modal result, and the region is left as it was.
     */
    public void Cancel() {
        this.dispose();
    }

    public boolean invokeConfirmSaveMessage() {
        return false;
    }

    /**
     * Lists the components the editor framework works with: the country combo, both text fields
     * with their numbers, localized labels and flags, and the Save and Cancel buttons tagged 1 and
     * 2.
     */
    public Enumeration getComponentNests() {
        Vector result = new Vector<>();

        result.add(new ComponentNest(comboCountries));

        result.add(new ComponentNest(txtRegionAbrv, 20, res.getString("Region_Abrv"), "", false));
        result.add(new ComponentNest(txtRegionName, 40, res.getString("Region_Name"), "", true));

        result.add(new ComponentNest(btnOk, 1));
        result.add(new ComponentNest(btnCancel, 2));
        return result.elements();
    }

    /**
     * Only in creation mode does this retitle the dialog with the newly chosen country. A null
     * selection leaves the title unchanged.
     */
    void comboCountries_actionPerformed(ActionEvent e) {
        if (this.getEditMode() == 4){
            Country c = (Country)comboCountries.getSelectedItem();
            if (c != null){
                this.setTitle(MessageFormat.format(res.getString("Create_new_region_in_"),
                    c.getName()));
            }
        }
    }
}
