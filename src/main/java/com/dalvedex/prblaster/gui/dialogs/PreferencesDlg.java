/*
 * Builds and runs a tabbed preferences dialog that edits the application's shared Properties
 * object, which is reached through Holder.getProperties(). Each constructor lays out the three
 * tabs in jbInit, then calls the inherited initEditor, then fillFormFileds copies stored values
 * into the widgets and clears the changed flag. Confirm checks the fields with the inherited
 * isEditorValid, writes every widget back through saveProperties and closes the dialog. Cancel
 * asks first when there are edits. Several text fields override requestFocus to switch to their
 * own tab, so focus never lands on a field that is hidden behind another tab.
 */
package com.dalvedex.prblaster.gui.dialogs;

import com.dalvedex.prblaster.configwizard.ConfigWizardDialog;
import com.dalvedex.prblaster.gui.ComponentNest;
import com.dalvedex.prblaster.gui.ModalEditorValidator;
import com.dalvedex.prblaster.gui.components.ModalEditorDlg;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

public class PreferencesDlg extends ModalEditorDlg {
    /**
     * Each entry is a full comma-separated font-family list rather than a single font. It is shown
     * as a combo item and stored verbatim under disclaimer.font.name. Instance initializers run in
     * textual order, so this array has to be declared above comboFontNames, which is built from
     * it.
     */
    String[] fontNames = {
                            "Arial, Helvetica, sans-serif",
                            "Times New Roman, Times, serif",
                            "Courier New, Courier, mono",
                            "Georgia, Times New Roman, Times, serif",
                            "Verdana, Arial, Helvetica, sans-serif",
                            "Geneva, Arial, Helvetica, sans-serif"};

    /**
     * Sizes are kept as strings from "1" to "7", so a value read from Properties can be matched
     * directly by the combo's setSelectedItem and written back without any conversion.
     */
    String[] fontSizes = {"1", "2", "3", "4", "5", "6", "7"};
    BorderLayout borderLayout1 = new BorderLayout();
    JTabbedPane tabPane = new JTabbedPane();
    JPanel panelLocalInfo = new JPanel();
    JPanel panelUserPreferences = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    TitledBorder titledBorder1;
    TitledBorder titledBorder2;
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JLabel lblName = new JLabel();
    /**
     * Choosing the tab before focusing matters because txtName sits on the first tab, which is
     * index 0 as added in jbInit. Without the switch, a focus request made while another tab is
     * showing would go to a field the user cannot see. If no JTabbedPane ancestor exists yet, for
     * example before jbInit has added the panel, only the normal focus request happens.
     */
    JTextField txtName = new JTextField() {
        public void requestFocus() {
            JTabbedPane pane = (JTabbedPane)SwingUtilities.getAncestorOfClass(javax.swing.JTabbedPane.class, PreferencesDlg.this.txtName);

            if (pane != null) {
                pane.setSelectedIndex(0);
                System.out.println("pane.setSelectedIndex(0);");
            }
            super.requestFocus();
        }
    };
    JLabel lblEmail = new JLabel();
    /**
     * Does the same tab switch as txtName, selecting tab 0, because the e-mail field is also
     * placed in panelUserPreferences on the first tab.
     */
    JTextField txtEmail = new JTextField() {
        public void requestFocus() {
            JTabbedPane pane = (JTabbedPane)SwingUtilities.getAncestorOfClass(javax.swing.JTabbedPane.class, PreferencesDlg.this.txtEmail);

            if (pane != null) {
                pane.setSelectedIndex(0);
                System.out.println("pane.setSelectedIndex(0);");
            }
            super.requestFocus();
        }
    };
    JPanel panelApplicationSettings = new JPanel();
    JPanel emailSettingsPanel = new JPanel();
    BorderLayout borderLayout3 = new BorderLayout();
    JPanel panelServerInformation = new JPanel();
    TitledBorder titledBorder3;
    TitledBorder titledBorder4;
    BorderLayout borderLayout4 = new BorderLayout();
    JPanel panelServerName = new JPanel();
    /**
     * Selects tab 1 because the SMTP host field is nested through panelServerName and
     * panelServerInformation inside emailSettingsPanel, which is the second tab added. If the tab
     * order in jbInit changes, this index must change with it.
     */
    JTextField txtMailServer = new JTextField() {
        public void requestFocus() {
            JTabbedPane pane = (JTabbedPane)SwingUtilities.getAncestorOfClass(javax.swing.JTabbedPane.class, PreferencesDlg.this.txtMailServer);

            if (pane != null) {
                pane.setSelectedIndex(1);
                System.out.println("pane.setSelectedIndex(1);");
            }
            super.requestFocus();
        }
    };
    JLabel jLabel1 = new JLabel();
    JPanel panel = new JPanel();
    BorderLayout borderLayout5 = new BorderLayout();
    JPanel jPanel2 = new JPanel();
    /**
     * Selects tab 1 because the username field sits in panelSecurityInfo inside the server
     * settings tab.
     */
    JTextField txtMailUserName = new JTextField() {
        public void requestFocus() {
            JTabbedPane pane = (JTabbedPane)SwingUtilities.getAncestorOfClass(javax.swing.JTabbedPane.class, PreferencesDlg.this.txtMailUserName);

            if (pane != null) {
                pane.setSelectedIndex(1);
                System.out.println("pane.setSelectedIndex(1);");
            }
            super.requestFocus();
        }
    };
    /**
     * Unlike the text fields around it, the password field has no requestFocus override, so
     * focusing it does not switch tabs.
     */
    JPasswordField txtMailPassword = new JPasswordField();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    JPanel panelSecurityInfo = new JPanel();
    BorderLayout borderLayout6 = new BorderLayout();
    JLabel lblUserName = new JLabel();
    JLabel lblPassword = new JLabel();
    GridBagLayout gridBagLayout3 = new GridBagLayout();
    /**
     * Selects tab 1 because the port field is placed in panelServerName on the server settings
     * tab.
     */
    JTextField txtMailServerPort = new JTextField() {
        public void requestFocus() {
            JTabbedPane pane = (JTabbedPane)SwingUtilities.getAncestorOfClass(javax.swing.JTabbedPane.class, PreferencesDlg.this.txtMailServerPort);

            if (pane != null) {
                pane.setSelectedIndex(1);
                System.out.println("pane.setSelectedIndex(1);");
            }
            super.requestFocus();
        }
    };
    JLabel jLabel4 = new JLabel();
    JPanel btnPanel = new JPanel();
    JButton btnSave = new JButton();
    JButton btnCancel = new JButton();
    JPanel jPanel4 = new JPanel();
    JCheckBox chkSPA = new JCheckBox();
    JLabel jLabel2 = new JLabel();
    /**
     * Selects tab 0 because the reply-address field is in row 3 of panelUserPreferences on the
     * first tab.
     */
    JTextField txtReplyAddress = new JTextField() {
        public void requestFocus() {
            JTabbedPane pane = (JTabbedPane)SwingUtilities.getAncestorOfClass(javax.swing.JTabbedPane.class, PreferencesDlg.this.txtReplyAddress);

            if (pane != null) {
                pane.setSelectedIndex(0);
                System.out.println("pane.setSelectedIndex(0);");
            }
            super.requestFocus();
        }
    };
    TitledBorder titledBorder5;
    TitledBorder titledBorder6;
    GridBagLayout gridBagLayout4 = new GridBagLayout();
    TitledBorder titledBorder7;
    TitledBorder titledBorder8;
    /**
     * Selects tab 0 because the test-address field is in row 4 of panelUserPreferences on the
     * first tab.
     */
    JTextField txtTestEmail = new JTextField() {
        public void requestFocus() {
            JTabbedPane pane = (JTabbedPane)SwingUtilities.getAncestorOfClass(javax.swing.JTabbedPane.class, PreferencesDlg.this.txtTestEmail);

            if (pane != null) {
                pane.setSelectedIndex(0);
                System.out.println("pane.setSelectedIndex(0);");
            }
            super.requestFocus();
        }
    };
    JLabel jLabel3 = new JLabel();
    JTextField txtCompanyName = new JTextField();
    JTextField txtAddress = new JTextField();
    JTextField txtCityName = new JTextField();
    JTextField txtState = new JTextField();
    JLabel lblZip = new JLabel();
    JTextField txtZip = new JTextField();
    JTextField txtCountry = new JTextField();
    JTextField txtWebsite = new JTextField();
    JTextField txtPhone = new JTextField();
    JTextField txtFax = new JTextField();
    JLabel lblCompany = new JLabel();
    JLabel lblAddress = new JLabel();
    JLabel lblCity = new JLabel();
    JLabel lblState = new JLabel();
    JLabel lblCountry = new JLabel();
    JLabel lblWebsite = new JLabel();
    JLabel lblPhone = new JLabel();
    JLabel lblFax = new JLabel();
    JPanel panelSendingSettings = new JPanel();
    BorderLayout borderLayout7 = new BorderLayout();
    JPanel panelDisclaimer = new JPanel();
    TitledBorder titledBorder9;
    TitledBorder titledBorder10;
    BorderLayout borderLayout8 = new BorderLayout();
    JScrollPane jScrollPane1 = new JScrollPane();
    JTextArea txtDisclaimerText = new JTextArea();
    JPanel jPanel3 = new JPanel();
    /**
     * The combo lists exactly the fontNames strings, so a stored font name can only be selected if
     * it matches one of these entries character for character.
     */
    JComboBox comboFontNames = new JComboBox(fontNames);
    JLabel lblDisclaimerFont = new JLabel();
    JLabel lblFontSize = new JLabel();
    JComboBox comboFontSize = new JComboBox(fontSizes);
    JPanel jPanel1 = new JPanel();
    JCheckBox jCheckBox1 = new JCheckBox();
    JButton btnWizard = new JButton();

    /**
     * A single class-wide bundle supplies every label, title and prompt text in this dialog,
     * looked up by key.
     */
    private static final ResourceBundle res =
            ResourceBundle.getBundle("com/dalvedex/prblaster/gui/dialogs/Res");

    /**
     * The normal icon and the rollover icon for the wizard button are loaded from the classpath.
     * jbInit assigns them to btnWizard.
     */
    private ImageIcon wizardIcon = new ImageIcon(getClass().getResource("/com/dalvedex/prblaster/images/settings.png"));
    private ImageIcon wizardIconOn = new ImageIcon(getClass().getResource("/com/dalvedex/prblaster/images/settings_sel.png"));

    GridBagLayout gridBagLayout5 = new GridBagLayout();

    /**
     * The owner frame comes from Holder.getParentFrame(). The order of the steps matters:
     * components must exist before initEditor runs, and fillFormFileds runs last so that its final
     * setChanged(false) is what the dialog opens with. An exception from jbInit is printed and
     * construction still goes on.
     */
    public PreferencesDlg() {
        super(com.dalvedex.prblaster.main.Holder.getParentFrame(),
              res.getString("Preferences_Dialog"),
              true);
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        initEditor();
        fillFormFileds();
    }


    /**
     * Does the same as the no-argument constructor, but uses the given dialog as owner, so this
     * dialog can be opened from inside another dialog.
     */
    public PreferencesDlg(JDialog parent) {
        super(parent, res.getString("Preferences_Dialog"), true);
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        initEditor();
        fillFormFileds();
    }


    /**
     * Tabs are indexed in the order jbInit adds them: 0 is user preferences, 1 is server settings
     * and 2 is the settings tab with the disclaimer. Index 2 also puts focus in the disclaimer
     * text area.
     */
    public void setSelectedTabPane(int index) {
        try {
            // JTabbedPane.setSelectedIndex throws IndexOutOfBoundsException for an index below -1
            // or at or above the tab count. That exception is swallowed here, so
            // setSelectedTabPane(5) leaves the current tab as it is.
            tabPane.setSelectedIndex(index);
            if (index == 2) {
                txtDisclaimerText.requestFocus();
            }
        } catch (IndexOutOfBoundsException ex) {
        }

    }


    /**
     * Returns true and closes the dialog only when the inherited validation passes. On false the
     * dialog stays open with the user's edits intact. Cancel relies on this return value to decide
     * whether to stay open.
     */
    public boolean Confirm() {

        // The true argument is handed to the inherited isEditorValid, and the properties are saved
        // only when that check passes. Because saving happens before dispose, the values are
        // written while the widgets still hold them.
        if (isEditorValid(true)) {
            saveProperties();
            dispose();
            return true;
        }
        return false;
    }


    /**
     * Closes the dialog right away when nothing has changed since fillFormFileds last reset the
     * flag. Otherwise it offers Yes, No or Cancel before deciding whether to close.
     */
    public void Cancel() {

        if (isChanged()) {
            int result = JOptionPane.showConfirmDialog(PreferencesDlg.this,
                                                       res.getString("Do_you_want_to_save_changes?"),
                                                       res.getString("Confirm"),
                                                       JOptionPane.YES_NO_CANCEL_OPTION);
            // Yes tries to save. If validation fails, the method returns so the dialog stays open
            // and the user can correct the fields.
            if (result == JOptionPane.YES_OPTION) {
                if (!Confirm()) {
                    return;
                }
            }
            else if (result == JOptionPane.CANCEL_OPTION) {
                return;
            }

        }
        dispose();
    }

    /**
     * Always answers true, whatever the inherited editor uses it for.
     */
    public boolean invokeConfirmSaveMessage() {
        return true;
    }

    /**
     * Wraps each editable widget with a text label from the bundle and flags for the inherited
     * editor. The required flag is true for name, e-mail, reply address, SMTP host and port, and
     * false for the test address and all contact details. The result is a fresh enumeration in
     * this fixed order, built on each call.
     */
    public Enumeration getComponentNests() {
        Vector result = new Vector();

        result.add(new ComponentNest(txtName,
                                     300,
                                     res.getString("Your_name"),
                                     "",
                                     true));

        // The e-mail, reply-address and test-address entries add the shared e-mail pattern from
        // ModalEditorValidator. The test address is optional, while the other two are required.
        result.add(new ComponentNest(txtEmail,
                                     300,
                                     res.getString("Your_e-mail_address"),
                                     "",
                                     true,
                                     ModalEditorValidator.getEmailPattern()));
        result.add(new ComponentNest(txtReplyAddress,
                                     300,
                                     res.getString("Reply_e-mail_address"),
                                     "",
                                     true,
                                     ModalEditorValidator.getEmailPattern()));
        result.add(new ComponentNest(txtTestEmail,
                                     300,
                                     res.getString("Test_e-mail_address"),
                                     "",
                                     false,
                                     ModalEditorValidator.getEmailPattern()));

        result.add(new ComponentNest(txtCompanyName,
                                     300,
                                     res.getString("Company_name"),
                                     "",
                                     false));

        result.add(new ComponentNest(txtAddress,
                                     300,
                                     res.getString("Contact_address"),
                                     "",
                                     false));
        result.add(new ComponentNest(txtCityName,
                                     300,
                                     res.getString("City_name"),
                                     "",
                                     false));
        result.add(new ComponentNest(txtState,
                                     300,
                                     res.getString("State"),
                                     "",
                                     false));
        result.add(new ComponentNest(txtZip,
                                     300,
                                     res.getString("Zip_code"),
                                     "",
                                     false));

        result.add(new ComponentNest(txtCountry,
                                     300,
                                     res.getString("Country_name"),
                                     "",
                                     false));
        result.add(new ComponentNest(txtWebsite,
                                     300,
                                     res.getString("Website_URL"),
                                     "",
                                     false));
        result.add(new ComponentNest(txtPhone,
                                     300,
                                     res.getString("Phone"),
                                     "",
                                     false));
        result.add(new ComponentNest(txtFax,
                                     300,
                                     res.getString("Fax"),
                                     "",
                                     false));


        result.add(new ComponentNest(txtMailServer,
                                     300,
                                     res.getString("Mail_server_name"),
                                     "",
                                     true));
        // The port entry uses 6 where the other text fields use 300 or 50.
        result.add(new ComponentNest(txtMailServerPort,
                                     6,
                                     res.getString("Mail_server_port"),
                                     "",
                                     true));
        // chkSPA is wrapped with no label or flags.
        result.add(new ComponentNest(chkSPA));
        // The flag for the username and the password is chkSPA.isSelected() read at the moment
        // this method runs. Its value is fixed into the nest when it is built, so it reflects the
        // checkbox only as of that call and does not follow later clicks.
        result.add(new ComponentNest(txtMailUserName,
                                     50,
                                     res.getString("SMTP_username"),
                                     "",
                                     chkSPA.isSelected()));
        result.add(new ComponentNest(txtMailPassword,
                                     50,
                                     res.getString("SMTP_password"),
                                     "",
                                     chkSPA.isSelected()));

        // The save and cancel buttons are wrapped with the numbers 1 and 2 instead of label text.
        result.add(new ComponentNest(btnSave, 1));
        result.add(new ComponentNest(btnCancel, 2));

        return result.elements();
    }

    /**
     * Always returns null. This dialog records its results in the shared Properties through
     * saveProperties instead of returning a value object.
     */
    public com.dalvedex.prblaster.value.BaseObject getResultValue() {
        return null;
    }

    /**
     * Copies each stored property into its widget using the same keys that saveProperties writes,
     * so a save followed by a fill gives the same form back. It is called from both constructors
     * and again after a confirmed wizard run, which overwrites any edits that have not been saved.
     */
    private void fillFormFileds() {
        Properties properties = com.dalvedex.prblaster.main.Holder.getProperties();

        txtName.setText(properties.getProperty("user.name"));
        txtEmail.setText(properties.getProperty("user.email.address"));
        txtReplyAddress.setText(properties.getProperty(
                                        "user.reply.address"));
        txtTestEmail.setText(properties.getProperty(
                                     "mailer.test.email"));
        txtCompanyName.setText(properties.getProperty(
                                       "user.information.company"));
        txtAddress.setText(properties.getProperty("user.information.address"));
        txtCityName.setText(properties.getProperty("user.information.city"));
        txtState.setText(properties.getProperty("user.information.state"));
        txtZip.setText(properties.getProperty("user.information.zip"));
        txtCountry.setText(properties.getProperty("user.information.country"));
        txtWebsite.setText(properties.getProperty("user.information.website"));
        txtPhone.setText(properties.getProperty("user.information.phone"));
        txtFax.setText(properties.getProperty("user.information.fax"));

        txtDisclaimerText.setText(properties.getProperty(
                "prblaster.disclaimer.text"));

        // setText leaves the caret at the end of the inserted text, so a long disclaimer would
        // scroll to its last line. Setting the caret to 0 shows the start of the disclaimer
        // instead.
        txtDisclaimerText.setCaretPosition(0);

        // The combos are not editable, so a non-null stored value that is not in the list leaves
        // the current selection alone. For example, a stored "Tahoma" keeps index 0, which jbInit
        // selected, "Arial, Helvetica, sans-serif", and saving then writes that entry back.
        comboFontNames.setSelectedItem(properties.getProperty("disclaimer.font.name"));
        comboFontSize.setSelectedItem(properties.getProperty("disclaimer.font.size"));

        txtMailServer.setText(properties.getProperty(
                "mail.smtp.host"));
        txtMailServerPort.setText(properties.getProperty("mail.smtp.port"));

        // Only the exact, case-sensitive string "true" turns authentication on. Values such as
        // "TRUE" or "yes" give false, which matches the "true" or "false" that saveProperties
        // writes.
        boolean spa = properties.getProperty("mail.smtp.auth").equals("true");

        chkSPA.setSelected(spa);
        // setSelected does not fire an ActionEvent, so the checkbox listener will not run here.
        // The enabled state of the username and password fields has to be synced by this explicit
        // call.
        setSPAFieldsEnabeled(spa);

        txtMailUserName.setText(properties.getProperty("smtp.username"));
        txtMailPassword.setText(properties.getProperty("smtp.password"));

        // The mapping is inverted. A ticked box is stored as full_media_contact_name "no", and any
        // other stored value loads as unticked and is saved back as "yes".
        jCheckBox1.setSelected(properties.getProperty("full_media_contact_name").equals("no"));

        // Runs last, after every widget has been loaded, so that the loaded values count as the
        // unchanged baseline that Cancel's isChanged check compares against.
        this.setChanged(false);
    }

    /**
     * Writes every widget back into the shared Properties with the keys read in fillFormFileds,
     * then asks Holder to save them. Username and password are written even when SPA is unticked,
     * because disabling those fields does not clear them.
     */
    private void saveProperties() {
        com.dalvedex.prblaster.main.Holder.getProperties().setProperty("user.name", txtName.getText());
        com.dalvedex.prblaster.main.Holder.getProperties().setProperty("user.email.address",
                txtEmail.getText());
        com.dalvedex.prblaster.main.Holder.getProperties().setProperty("user.reply.address",
                txtReplyAddress.getText());

        com.dalvedex.prblaster.main.Holder.getProperties().setProperty("mailer.test.email",
                txtTestEmail.getText());
        com.dalvedex.prblaster.main.Holder.getProperties().setProperty("user.information.company",
                txtCompanyName.getText());
        com.dalvedex.prblaster.main.Holder.getProperties().setProperty("user.information.address",
                txtAddress.getText());
        com.dalvedex.prblaster.main.Holder.getProperties().setProperty("user.information.city",
                txtCityName.getText());
        com.dalvedex.prblaster.main.Holder.getProperties().setProperty("user.information.state", txtState.getText());
        com.dalvedex.prblaster.main.Holder.getProperties().setProperty("user.information.zip", txtZip.getText());
        com.dalvedex.prblaster.main.Holder.getProperties().setProperty("user.information.country",
                txtCountry.getText());
        com.dalvedex.prblaster.main.Holder.getProperties().setProperty("user.information.website",
                txtWebsite.getText());
        com.dalvedex.prblaster.main.Holder.getProperties().setProperty("user.information.phone", txtPhone.getText());
        com.dalvedex.prblaster.main.Holder.getProperties().setProperty("user.information.fax", txtFax.getText());
        com.dalvedex.prblaster.main.Holder.getProperties().setProperty("mail.smtp.host",
                txtMailServer.getText());
        com.dalvedex.prblaster.main.Holder.getProperties().setProperty("mail.smtp.port",
                txtMailServerPort.getText());
        // The checkbox is stored as the literal strings "true" or "false", which are the only
        // forms fillFormFileds recognises when it reads the value back.
        com.dalvedex.prblaster.main.Holder.getProperties().setProperty("mail.smtp.auth",
                chkSPA.isSelected() ?
                "true" : "false");
        com.dalvedex.prblaster.main.Holder.getProperties().setProperty("smtp.username",
                txtMailUserName.getText());

        // getPassword returns a char array, so it is turned into a String here before it is stored
        // as a property value.
        com.dalvedex.prblaster.main.Holder.getProperties().setProperty("smtp.password",
                new String(txtMailPassword.
                           getPassword()));
        // The cast holds because both combos were built from String arrays and are not editable.
        com.dalvedex.prblaster.main.Holder.getProperties().setProperty("disclaimer.font.name",
                (String) comboFontNames.getSelectedItem());
        com.dalvedex.prblaster.main.Holder.getProperties().setProperty("disclaimer.font.size",
                (String) comboFontSize.getSelectedItem());

        com.dalvedex.prblaster.main.Holder.getProperties().setProperty("prblaster.disclaimer.text",
                txtDisclaimerText.getText());
        // This marker is set to "true" on every save, whatever the user changed.
        com.dalvedex.prblaster.main.Holder.getProperties().setProperty("mailer.properties.saved", "true");
        com.dalvedex.prblaster.main.Holder.getProperties().setProperty("full_media_contact_name",
                            jCheckBox1.isSelected() ? "no" : "yes");

        // Called only after all keys are set, so the stored set of properties holds either all of
        // this dialog's values or none of them.
        com.dalvedex.prblaster.main.Holder.saveProperies();

    }

    /**
     * Only toggles whether the username and password fields and their labels are enabled. The text
     * in them is kept, so ticking the box again brings the earlier values back.
     */
    private void setSPAFieldsEnabeled(boolean enabled) {
        txtMailUserName.setEnabled(enabled);
        txtMailPassword.setEnabled(enabled);
        lblUserName.setEnabled(enabled);
        lblPassword.setEnabled(enabled);

    }

    /**
     * Builds the widget tree for the three tabs and the button row, gives the dialog a fixed size
     * and centres it on the screen. Tab indices come from the tabPane.add order near the end: 0 is
     * panelLocalInfo, 1 is emailSettingsPanel and 2 is panelSendingSettings. The requestFocus
     * overrides and setSelectedTabPane depend on this order.
     */
    private void jbInit() throws Exception {
        this.decorateCloseButton(btnCancel);
        this.decorateSaveButton(btnSave);
        btnWizard.setIcon(wizardIcon);
        btnWizard.setRolloverIcon(wizardIconOn);

        titledBorder1 = new TitledBorder("");
        titledBorder2 = new TitledBorder(res.getString(
                "User_and_email_settings"));
        titledBorder3 = new TitledBorder("");
        titledBorder4 = new TitledBorder(res.getString(
                "Server_information"));
        titledBorder5 = new TitledBorder("");
        titledBorder6 = new TitledBorder(res.getString(
                "Contact_information"));
        titledBorder9 = new TitledBorder("");
        titledBorder10 = new TitledBorder(res.getString(
                "Disclaimer_settings"));

        // The size is fixed at 500 by 520 and resizing is turned off, so the preferred sizes set
        // on the inner panels only shape the layout inside this frame.
        this.setSize(new Dimension(500, 520));
        this.setResizable(false);
        this.getContentPane().setLayout(borderLayout1);
        panelLocalInfo.setLayout(borderLayout2);
        panelUserPreferences.setBorder(titledBorder2);
        panelUserPreferences.setPreferredSize(new Dimension(200, 140));
        panelUserPreferences.setLayout(gridBagLayout1);
        lblName.setText(res.getString("Name"));
        txtName.setMinimumSize(new Dimension(200, 21));
        txtName.setPreferredSize(new Dimension(230, 21));
        txtName.setText("");
        lblEmail.setText(res.getString("E-mail_address"));
        txtEmail.setPreferredSize(new Dimension(230, 21));
        txtEmail.setText("");
        emailSettingsPanel.setLayout(borderLayout3);
        panelServerInformation.setBorder(titledBorder4);
        panelServerInformation.setPreferredSize(new Dimension(22, 70));
        panelServerInformation.setLayout(borderLayout4);
        txtMailServer.setMaximumSize(new Dimension(200, 21));
        txtMailServer.setMinimumSize(new Dimension(200, 21));
        txtMailServer.setPreferredSize(new Dimension(200, 21));
        txtMailServer.setMargin(new Insets(1, 1, 1, 1));
        txtMailServer.setText("");
        jLabel1.setText(res.getString("Outgoing_server_(SMTP)"));
        panel.setLayout(borderLayout5);
        txtMailUserName.setPreferredSize(new Dimension(200, 21));
        txtMailUserName.setText("");
        txtMailPassword.setPreferredSize(new Dimension(200, 21));
        txtMailPassword.setText("");
        panelSecurityInfo.setLayout(gridBagLayout2);
        jPanel2.setMinimumSize(new Dimension(340, 100));
        jPanel2.setPreferredSize(new Dimension(391, 100));
        jPanel2.setLayout(borderLayout6);
        lblUserName.setText(res.getString("Acount_Username"));
        lblPassword.setText(res.getString("Account_password"));
        panelServerName.setLayout(gridBagLayout3);
        panelServerName.setMinimumSize(new Dimension(321, 100));
        panelServerName.setPreferredSize(new Dimension(321, 80));
        jLabel4.setText(res.getString("Server_port"));
        txtMailServerPort.setMaximumSize(new Dimension(60, 21));
        txtMailServerPort.setMinimumSize(new Dimension(60, 21));
        txtMailServerPort.setPreferredSize(new Dimension(60, 21));
        txtMailServerPort.setText("");
        btnSave.setText(res.getString("Save"));
        btnCancel.setText(res.getString("Cancel"));
        chkSPA.setText(res.getString("My_server_requires_Secure_Password_Authentification_(SPA)"));
        // The adapter object, built with this dialog, is registered as the checkbox's action
        // listener. Only user clicks fire it, which is why fillFormFileds syncs the fields itself.
        chkSPA.addActionListener(new
                                 PreferencesDlg_chkSPA_actionAdapter(this));
        jLabel2.setText(res.getString("Reply_address"));
        txtReplyAddress.setPreferredSize(new Dimension(230, 21));
        txtReplyAddress.setText("");
        panelApplicationSettings.setBorder(titledBorder6);
        panelApplicationSettings.setLayout(gridBagLayout4);
        txtTestEmail.setMinimumSize(new Dimension(200, 21));
        txtTestEmail.setPreferredSize(new Dimension(230, 21));
        txtTestEmail.setSelectionEnd(0);
        txtTestEmail.setText("");
        jLabel3.setText(res.getString("Test_email"));
        tabPane.setMinimumSize(new Dimension(385, 430));
        tabPane.setPreferredSize(new Dimension(385, 430));
        txtCompanyName.setPreferredSize(new Dimension(200, 21));
        txtCompanyName.setText("");
        txtAddress.setPreferredSize(new Dimension(200, 21));
        txtAddress.setText("");
        txtCityName.setPreferredSize(new Dimension(200, 21));
        txtCityName.setText("");
        txtState.setPreferredSize(new Dimension(200, 21));
        txtState.setText("");
        lblZip.setText(res.getString("Zip:"));
        txtCountry.setPreferredSize(new Dimension(200, 21));
        txtCountry.setText("");
        txtWebsite.setPreferredSize(new Dimension(200, 21));
        txtWebsite.setText("");
        txtPhone.setPreferredSize(new Dimension(200, 21));
        txtPhone.setText("");
        txtFax.setPreferredSize(new Dimension(200, 21));
        txtFax.setText("");
        lblCompany.setText(res.getString("Company:"));
        lblAddress.setText(res.getString("Address:"));
        lblCity.setText(res.getString("City:"));
        lblState.setText(res.getString("State/Prov:"));
        lblCountry.setToolTipText("");
        lblCountry.setText(res.getString("Country:"));
        lblWebsite.setMaximumSize(new Dimension(40, 15));
        lblWebsite.setText(res.getString("Web_Site:"));
        lblPhone.setText(res.getString("Phone:"));
        lblFax.setText(res.getString("Fax:"));
        txtZip.setPreferredSize(new Dimension(50, 21));
        txtZip.setText("");
        panelSendingSettings.setLayout(borderLayout7);
        panelDisclaimer.setBorder(titledBorder10);
        panelDisclaimer.setPreferredSize(new Dimension(10, 230));
        panelDisclaimer.setLayout(borderLayout8);
        lblDisclaimerFont.setText(res.getString("Font_name:"));
        lblFontSize.setOpaque(false);
        lblFontSize.setText(res.getString("Font_size:"));
        txtDisclaimerText.setText("");
        jPanel3.setMaximumSize(new Dimension(32767, 32767));
        jPanel3.setMinimumSize(new Dimension(152, 30));
        jPanel3.setPreferredSize(new Dimension(266, 70));
        jPanel3.setLayout(gridBagLayout5);
        comboFontNames.setPreferredSize(new Dimension(170, 21));
        jCheckBox1.setText(res.getString("Display_short_media_contact_names"));
        jCheckBox1.addActionListener(new PreferencesDlg_jCheckBox1_actionAdapter(this));
        btnWizard.setText(res.getString("Wizard"));
        btnWizard.addActionListener(new PreferencesDlg_btnWizard_actionAdapter(this));
        this.getContentPane().add(tabPane, BorderLayout.CENTER);
        // Index 0 is selected before any stored value is applied, so each combo has a defined
        // default when fillFormFileds finds no matching entry.
        comboFontNames.setSelectedIndex(0);
        comboFontSize.setSelectedIndex(0);
        panelLocalInfo.add(panelUserPreferences, BorderLayout.NORTH);
        panelUserPreferences.add(lblName, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        panelUserPreferences.add(txtName, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        panelUserPreferences.add(lblEmail, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
        panelUserPreferences.add(txtEmail, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        panelLocalInfo.add(panelApplicationSettings, BorderLayout.CENTER);
        // In the contact grid, labels go in column 0. Most text fields span columns 1 to 3 with
        // gridwidth 3, but row 3 splits into State in column 1, the Zip label in column 2 and Zip
        // in column 3. State and Zip both have weightx 1.0, so extra width is shared between them.
        panelApplicationSettings.add(txtCompanyName, new GridBagConstraints(1, 0, 3, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        panelApplicationSettings.add(txtAddress, new GridBagConstraints(1, 1, 3, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        panelApplicationSettings.add(txtCityName, new GridBagConstraints(1, 2, 3, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        panelApplicationSettings.add(txtState, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        panelApplicationSettings.add(lblZip, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 3, 0, 3), 0, 0));
        panelApplicationSettings.add(txtZip, new GridBagConstraints(3, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        panelApplicationSettings.add(txtCountry, new GridBagConstraints(1, 4, 3, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        panelApplicationSettings.add(txtWebsite, new GridBagConstraints(1, 5, 3, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        panelApplicationSettings.add(txtPhone, new GridBagConstraints(1, 6, 3, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        panelApplicationSettings.add(txtFax, new GridBagConstraints(1, 7, 3, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        panelApplicationSettings.add(lblCompany, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        panelApplicationSettings.add(lblAddress, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        panelApplicationSettings.add(lblCity, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        panelApplicationSettings.add(lblState, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 3), 0, 0));
        panelApplicationSettings.add(lblCountry, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        panelApplicationSettings.add(lblWebsite, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        panelApplicationSettings.add(lblPhone, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        panelApplicationSettings.add(lblFax, new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        emailSettingsPanel.add(panelServerInformation, BorderLayout.CENTER);
        panelServerInformation.add(panelServerName, BorderLayout.NORTH);
        panelServerName.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
        panelServerName.add(txtMailServer, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        panelServerInformation.add(panel, BorderLayout.CENTER);
        panel.add(jPanel2, BorderLayout.NORTH);
        panelSecurityInfo.add(txtMailUserName, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
        panelSecurityInfo.add(txtMailPassword, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
        jPanel2.add(panelSecurityInfo, BorderLayout.CENTER);
        panelSecurityInfo.add(lblUserName, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        panelSecurityInfo.add(lblPassword, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
        jPanel2.add(jPanel4, BorderLayout.NORTH);
        jPanel4.add(chkSPA, null);
        panelServerName.add(txtMailServerPort, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        panelServerName.add(jLabel4, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        this.getContentPane().add(btnPanel, BorderLayout.SOUTH);
        btnPanel.add(btnWizard, null);
        btnPanel.add(btnSave, null);
        btnPanel.add(btnCancel, null);
        // The rows used in panelUserPreferences are 0, 2, 3 and 4. GridBagLayout gives an empty
        // row no height, so the missing row 1 adds no gap. The top inset of 10 on row 4 sets the
        // test address apart from the other three rows.
        panelUserPreferences.add(jLabel2, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 10), 0, 0));
        panelUserPreferences.add(txtReplyAddress, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        panelUserPreferences.add(txtTestEmail, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 0), 0, 0));
        panelUserPreferences.add(jLabel3, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
        panelSendingSettings.add(panelDisclaimer, BorderLayout.CENTER);
        panelDisclaimer.add(jScrollPane1, BorderLayout.CENTER);
        panelDisclaimer.add(jPanel3, BorderLayout.NORTH);
        jScrollPane1.getViewport().add(txtDisclaimerText, null);
        panelSendingSettings.add(jPanel1, BorderLayout.NORTH);
        jPanel1.add(jCheckBox1, null);
        // The order of these three add calls fixes tab indices 0, 1 and 2, which the requestFocus
        // overrides and setSelectedTabPane use.
        tabPane.add(panelLocalInfo, res.getString("User_Preferences"));
        tabPane.add(emailSettingsPanel, res.getString("Server_Settings"));
        tabPane.add(panelSendingSettings, res.getString("Settings"));
        jPanel3.add(comboFontNames, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
        jPanel3.add(lblDisclaimerFont, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        jPanel3.add(lblFontSize, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        jPanel3.add(comboFontSize, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        //Center the dialog
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = getSize();

        // Clamping the frame size to the screen keeps the computed position from going negative.
        // For example, a 500 by 520 frame on a 1024 by 768 screen goes to (262, 124). On an 800 by
        // 480 screen the height is clamped to 480, giving (150, 0).
        if (frameSize.height > screenSize.height) {
            frameSize.height = screenSize.height;
        }
        if (frameSize.width > screenSize.width) {
            frameSize.width = screenSize.width;
        }
        setLocation((screenSize.width - frameSize.width) / 2,
                    (screenSize.height - frameSize.height) / 2);

    }

    /**
     * Keeps the username and password fields enabled only while SPA is ticked, each time the user
     * toggles the checkbox.
     */
    void chkSPA_actionPerformed(ActionEvent e) {
        setSPAFieldsEnabeled(chkSPA.isSelected());
    }

    void jCheckBox1_actionPerformed(ActionEvent e) {

    }

    /**
     * Opens the configuration wizard with this dialog as its owner. If it reports a confirmed run,
     * the form is reloaded from the shared properties, which replaces any edits made here that
     * were not saved and resets the changed flag.
     */
    void btnWizard_actionPerformed(ActionEvent e) {
        ConfigWizardDialog dlg = new ConfigWizardDialog(this);
        dlg.setVisible(true);

        if (dlg.isConfirmed()) {
            fillFormFileds();
        }

    }
}
