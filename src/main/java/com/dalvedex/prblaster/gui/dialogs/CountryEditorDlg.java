/*
 * Edits or creates a country, consisting of a name and a phone code, in a modal dialog. The
 * constructor stores the mode and country, builds the layout and key bindings in jbInit, and packs
 * the window. It then sets the title and, in mode 3, copies the country into the two fields.
 * Confirm, also bound to Enter, validates through the base class. It then either adds a new
 * country through Holder's countryService and stores the returned id, or copies the form values
 * into the existing object and saves it with edit. Cancel sets modal result 2.
 */
package com.dalvedex.prblaster.gui.dialogs;

import com.dalvedex.prblaster.gui.ComponentNest;
import com.dalvedex.prblaster.gui.components.ModalEditorDlg;
import com.dalvedex.prblaster.main.Holder;
import com.dalvedex.prblaster.value.BaseObject;
import com.dalvedex.prblaster.value.Country;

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
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.TitledBorder;

public class CountryEditorDlg extends ModalEditorDlg {
  private int current_modal_result;
  private Country country;
  private boolean isChanged = false;
  private boolean isValid = true;
  /**
   * Set by the constructor; Confirm branches on this field, with 4 adding and 3 editing.
   */
  private int edit_mode = 5;

  private Vector componentNests = new Vector();

  JPanel mainPanel = new JPanel();
  JPanel jPanel1 = new JPanel();
  TitledBorder titledBorder1;
  TitledBorder titledBorder2;
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JTextField txtCountryName = new JTextField();
  JButton btnOk = new JButton();
  JButton btnCancel = new JButton();
  JTextField txtPhoneCode = new JTextField();
  JLabel lblName = new JLabel();
  JLabel lblPhoneCode = new JLabel();
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel2 = new JPanel();

  private static final ResourceBundle res =
    ResourceBundle.getBundle("com/dalvedex/prblaster/gui/dialogs/Res");

  public CountryEditorDlg(int edit_mode, Country country) {
    super(Holder.getParentFrame(), "", true);

    this.edit_mode = edit_mode;
    this.country = country;

    try {
      jbInit();
      // pack runs after jbInit has centred the window using the 460 by 185 size. The packed size
      // therefore follows the panels' preferred sizes, while the position comes from that earlier
      // computation.
      pack();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }

    // Mode 3 needs a non-null country, since its name is formatted into the title before
    // fillFormFields runs; other modes use the new-country title.
    if (edit_mode == 3) {
      this.setTitle(MessageFormat.format(res.getString("Edit_country_"),
                                         new Object[] {
                                         country.getName()}));
      fillFormFields();
    }
    else {
      this.setTitle(res.getString("Create_new_country"));
    }
    initEditor();
    txtCountryName.requestFocus();
  }

  /**
   * Builds a new Country from the two text fields without setting an id. Callers either assign the
   * id (mode 4) or copy the values into an existing object (mode 3).
   */
  private Country getCountryFromForm() {
    txtCountryName.getText();
    String phone_code = txtPhoneCode.getText();
    Country new_country = new Country(txtCountryName.getText(),
                                      phone_code);

    return new_country;
  }

  private void fillFormFields() {
    if (country == null)
      return;

    txtCountryName.setText(country.getName());
    txtPhoneCode.setText(country.getPhoneCode());
  }

  private void jbInit() throws Exception {
    // ----- escape key to cancel, return key to accept
    KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
    Action escapeAction = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
          Cancel();
        }
    };

    KeyStroke enterKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false);
    Action enterAction = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
          Confirm();
        }
    };

    // Bound WHEN_IN_FOCUSED_WINDOW, so Escape cancels and Enter confirms from any focused field;
    // each input-map name must match its action-map key.
    this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
        escapeKeyStroke, "ESCAPE");
    this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

    this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
        enterKeyStroke, "ENTER");
    this.getRootPane().getActionMap().put("ENTER", enterAction);

    decorateSaveButton(btnOk);
    decorateCloseButton(btnCancel);
    titledBorder1 = new TitledBorder("");
    titledBorder2 = new TitledBorder("");
    // Centring below uses this size: on a 1920 by 1080 screen the window is placed at (730, 447).
    this.setSize(new Dimension(460, 185));
    this.setModal(true);
    this.setResizable(false);
    jPanel1.setBorder(null);
    jPanel1.setPreferredSize(new Dimension(450, 100));
    jPanel1.setLayout(gridBagLayout1);
    txtCountryName.setMinimumSize(new Dimension(230, 21));
    txtCountryName.setPreferredSize(new Dimension(230, 21));
    btnOk.setText(res.getString("Save"));
    btnCancel.setText(res.getString("Cancel"));
    txtPhoneCode.setMinimumSize(new Dimension(230, 21));
    txtPhoneCode.setPreferredSize(new Dimension(230, 21));
    txtPhoneCode.setText("");
    lblName.setText(res.getString("Country_name"));
    lblPhoneCode.setVerifyInputWhenFocusTarget(true);
    lblPhoneCode.setText(res.getString("Phone_Code"));
    mainPanel.setLayout(borderLayout1);
    jPanel2.setBorder(BorderFactory.createEtchedBorder());
    mainPanel.setPreferredSize(new Dimension(450, 130));
    this.getContentPane().add(mainPanel);
    mainPanel.add(jPanel1, BorderLayout.CENTER);
    mainPanel.add(jPanel2, BorderLayout.SOUTH);
    jPanel2.add(btnOk);
    jPanel2.add(btnCancel);
    // Column 0 holds right-aligned labels and column 1 the fields. The name field's weight of 5.0
    // gives column 1 all spare width, and both fields fill it horizontally.
    jPanel1.add(txtPhoneCode,
                new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                                       , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                       new Insets(0, 0, 5, 10), 0, 0));
    jPanel1.add(txtCountryName,
                new GridBagConstraints(1, 0, 1, 1, 5.0, 0.0
                                       , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                       new Insets(0, 0, 3, 10), 0, 0));
    jPanel1.add(lblName,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                       , GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 10, 3, 5), 0,
                                       0));
    jPanel1.add(lblPhoneCode,
                new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                       , GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 10, 0, 5), 0,
                                       0));
    // Clamps a copy of the size to the screen so that the centred position never goes negative.
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension frameSize = this.getSize();
    if (frameSize.height > screenSize.height) {
      frameSize.height = screenSize.height;
    }
    if (frameSize.width > screenSize.width) {
      frameSize.width = screenSize.width;
    }
    this.setLocation( (screenSize.width - frameSize.width) / 2,
                     (screenSize.height - frameSize.height) / 2);
  }

  /**
   * Returns false and leaves the dialog open when isEditorValid(true) fails. Mode 4 replaces
   * country with a new object and sets the id returned by countryService.add. Mode 3 copies the
   * form values into the existing object with replaceValues, so the caller's reference is updated,
   * then calls edit. The dialog is disposed before the modal result is set to 1.
   */
  public boolean Confirm() {
    if (isEditorValid(true)) {
      if (edit_mode == 4) {
        country = getCountryFromForm();
        int id = Holder.getInstance().countryService.add(country);
        country.setId(id);
      }
      if (edit_mode == 3) {
        Country new_country = getCountryFromForm();
        country.replaceValues(new_country);
        Holder.getInstance().countryService.edit(country);
      }

      dispose();
      setModalResult(1);
      return true;
    }

    return false;
  }

  /**
   * Sets modal result 2 before disposing; country is left as it was passed in.
   */
  public void Cancel() {
    setModalResult(2);
    dispose();
  }

  public boolean invokeConfirmSaveMessage() {
    return false;
  }

  /**
   * Each call builds a new Vector holding the name field with 40, its label text, an empty string
   * and true, then the phone field with 10 and false, then the buttons tagged 1 and 2.
   */
  public Enumeration getComponentNests() {
    Vector result = new Vector();

    result.add(new ComponentNest(txtCountryName, 40,
                                 res.getString("Country_Name"), "", true));
    result.add(new ComponentNest(txtPhoneCode, 10,
                                 res.getString("Phone_Code"), "", false));

    result.add(new ComponentNest(btnOk, 1));
    result.add(new ComponentNest(btnCancel, 2));

    return result.elements();
  }

  /**
   * Returns the object passed to the constructor or, after a confirmed save in mode 4, the newly
   * added country with its id.
   */
  public BaseObject getResultValue() {
    return country;
  }
}
