package com.dalvedex.prblaster.configwizard;

import com.dalvedex.prblaster.gui.ModalEditorValidator;
import com.dalvedex.prblaster.gui.Observer;
import com.dalvedex.prblaster.mail.SingleMailSender;
import com.dalvedex.prblaster.main.Holder;
import com.dalvedex.utilities.components.HelpButton;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

/**
 * Modal five-step setup wizard. Steps 0 and 1 are validated before Next moves on, and the values
 * are written to Holder's properties only from the last step. isConfirmed is true only after that
 * save; Cancel or a confirmed window close leaves it false. Because the dialog is modal, a caller
 * can read isConfirmed once it has closed.
 */
public class ConfigWizardDialog extends JDialog implements Observer {
    /**
     * Every key looked up below must exist in this bundle, or getString throws
     * MissingResourceException while the dialog is being built or used.
     */
    static ResourceBundle res = ResourceBundle.getBundle("com.dalvedex.prblaster.configwizard.Res");
    private boolean confirmed;
    /**
     * Index of the visible card, counted by hand because CardLayout does not report it. It must
     * move in step with every next/previous call: 0 sender contact, 1 mail server, 2 company, 3
     * disclaimer, 4 finish. It reaches 5 only on the click that saves.
     */
    private int currentPanel = 0;

    /**
     * Each entry is a comma-separated list of families. The whole selected string is stored as one
     * property value.
     */
    String[] fontNames = {
        "Arial, Helvetica, sans-serif", "Times New Roman, Times, serif",
        "Courier New, Courier, mono", "Georgia, Times New Roman, Times, serif",
        "Verdana, Arial, Helvetica, sans-serif",
        "Geneva, Arial, Helvetica, sans-serif"};
    /**
     * These strings are stored as shown, so a saved size such as "3" selects the same item when
     * the wizard is reopened.
     */
    String[] fontSizes = {"1", "2", "3", "4", "5", "6", "7"};

    BorderLayout borderLayout1 = new BorderLayout();
    JPanel panelWizard = new JPanel();
    JPanel jPanel1 = new JPanel();
    FlowLayout flowLayout1 = new FlowLayout();
    JButton btnNext = new JButton();
    JButton btnBack = new JButton();
    JButton btnCancel = new JButton();
    JPanel panelCenter = new JPanel();
    JLabel jLabel3 = new JLabel();
    JTextField txtEmail = new JTextField();
    JLabel jLabel2 = new JLabel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JTextField txtTestEmail = new JTextField();
    JTextField txtReplyAddress = new JTextField();
    JLabel lblEmail = new JLabel();
    JPanel panelUserPreferences = new JPanel();
    JLabel lblName = new JLabel();
    BorderLayout borderLayout2 = new BorderLayout();
    JTextField txtName = new JTextField();
    JPanel panelLocalInfo = new JPanel();
    CardLayout cardLayout1 = new CardLayout();
    JTextField txtAddress = new JTextField();
    JLabel lblCity = new JLabel();
    JTextField txtCityName = new JTextField();
    JPanel panelApplicationSettings = new JPanel();
    JTextField txtWebsite = new JTextField();
    JTextField txtCompanyName = new JTextField();
    GridBagLayout gridBagLayout4 = new GridBagLayout();
    JTextField txtCountry = new JTextField();
    JLabel lblWebsite = new JLabel();
    JLabel lblCountry = new JLabel();
    JLabel lblCompany = new JLabel();
    JLabel lblFax = new JLabel();
    JTextField txtState = new JTextField();
    JLabel lblZip = new JLabel();
    JLabel lblPhone = new JLabel();
    JTextField txtPhone = new JTextField();
    JTextField txtZip = new JTextField();
    JLabel lblState = new JLabel();
    JLabel lblAddress = new JLabel();
    JTextField txtFax = new JTextField();
    BorderLayout borderLayout3 = new BorderLayout();
    JLabel jLabel4 = new JLabel();
    JLabel lblUserName = new JLabel();
    GridBagLayout gridBagLayout3 = new GridBagLayout();
    JTextField txtMailServer = new JTextField();
    JLabel jLabel1 = new JLabel();
    JPanel emailSettingsPanel = new JPanel();
    BorderLayout borderLayout4 = new BorderLayout();
    JPanel panelServerName = new JPanel();
    JLabel lblPassword = new JLabel();
    JPanel panelServerInformation = new JPanel();
    BorderLayout borderLayout7 = new BorderLayout();
    JTextField txtMailUserName = new JTextField();
    JTextField txtMailServerPort = new JTextField();
    JPasswordField txtMailPassword = new JPasswordField();
    JCheckBox chkSPA = new JCheckBox();
    JPanel panelSendingSettings = new JPanel();
    JComboBox comboFontNames = new JComboBox<String>(fontNames);
    JScrollPane jScrollPane1 = new JScrollPane();
    JComboBox comboFontSize = new JComboBox<String>(fontSizes);
    JLabel lblFontSize = new JLabel();
    JPanel jPanel3 = new JPanel();
    JTextArea txtDisclaimerText = new JTextArea();
    BorderLayout borderLayout8 = new BorderLayout();
    BorderLayout borderLayout9 = new BorderLayout();
    JPanel panelDisclaimer = new JPanel();
    FlowLayout flowLayout2 = new FlowLayout();
    JPanel jPanel4 = new JPanel();
    JLabel lblDisclaimerFont = new JLabel();
    JCheckBox chkShortContactNames = new JCheckBox();
    JLabel lblStep1Info = new JLabel();
    /**
     * Each image must be on the classpath. A missing one makes getResource return null, and the
     * ImageIcon constructor then throws while the dialog is being constructed.
     */
    ImageIcon next_over = new ImageIcon(getClass().getResource("/images/new_buttons/next_on.png"));
    ImageIcon next = new ImageIcon(getClass().getResource("/images/new_buttons/next_off.png"));
    ImageIcon back_over = new ImageIcon(getClass().getResource("/images/new_buttons/previous_on.png"));
    ImageIcon back = new ImageIcon(getClass().getResource("/images/new_buttons/previous_off.png"));
    ImageIcon back_disabled = new ImageIcon(getClass().getResource("/images/new_buttons/previous_dis.png"));
    ImageIcon help_over = new ImageIcon(getClass().getResource("/images/new_buttons/help_over.png"));
    ImageIcon help = new ImageIcon(getClass().getResource("/images/new_buttons/help.png"));
    ImageIcon navigator_over = new ImageIcon(getClass().getResource("/images/wizard/navigator.gif"));
    ImageIcon navigator = new ImageIcon(getClass().getResource("/images/wizard/navigator_dis.gif"));
    ImageIcon cancel_over = new ImageIcon(getClass().getResource("/images/new_buttons/close_over.png"));
    ImageIcon cancel = new ImageIcon(getClass().getResource("/images/new_buttons/close.png"));
    ImageIcon save = new ImageIcon(getClass().getResource("/images/new_buttons/save.png"));

    HelpButton btnHelp = new HelpButton("");
    TitledBorder titledBorder1;
    TitledBorder titledBorder2;
    JPanel panelFinish = new JPanel();
    GridBagLayout gridBagLayout5 = new GridBagLayout();
    JLabel jLabel5 = new JLabel();
    JLabel jLabel6 = new JLabel();
    JLabel jLabel7 = new JLabel();
    JButton btnSendTestEmail = new JButton();

    /**
     * Compiled once per dialog and applied with matches(), so the whole field text must fit the
     * pattern, not just part of it.
     */
    Pattern _pattern;

    /**
     * Order matters here. jbInit sets the size that centerWindow reads, and it blanks the fields.
     * fillFormFileds must run last so stored values replace those blanks.
     */
    public ConfigWizardDialog(JFrame parent) {
        super(parent, res.getString("Configuration_wizard"), true);
        _pattern = Pattern.compile(ModalEditorValidator.getEmailPattern());
        // An exception from jbInit is only printed, so the dialog may still be shown with a partly
        // built layout.
        try {
            jbInit();
        } catch(Exception e) {
            e.printStackTrace();
        }
        centerWindow();
        fillFormFileds();
    }

    public ConfigWizardDialog(JDialog parent) {
        super(parent, res.getString("Configuration_wizard"), true);
        _pattern = Pattern.compile(ModalEditorValidator.getEmailPattern());
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        centerWindow();
        fillFormFileds();
    }

    /**
     * Must run after setSize. With a 0x0 size the dialog's corner, not its middle, would land on
     * the screen centre. Example: a 1280x800 screen and a 710x420 dialog give location (285, 190).
     */
    private void centerWindow() throws HeadlessException {
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = this.getSize();
        // Clamping to the screen keeps the computed location from going negative when the dialog
        // is larger than the screen.
        if (frameSize.height > screenSize.height)
            frameSize.height = screenSize.height;
        if (frameSize.width > screenSize.width)
            frameSize.width = screenSize.width;
        setLocation((screenSize.width - frameSize.width) / 2,
                    (screenSize.height - frameSize.height) / 2);
    }

    private void jbInit() throws Exception {
        titledBorder1 = new TitledBorder(res.getString("Disclaimer_information"));
        titledBorder2 = new TitledBorder("");
        // Fixed size, not resizable. The preferred sizes of the fields below are set to fit it.
        this.setSize(710, 420);
        this.setResizable(false);
        this.getContentPane().setLayout(borderLayout1);
        panelWizard.setLayout(cardLayout1);
        panelWizard.setBorder(BorderFactory.createEtchedBorder());
        jPanel1.setBorder(BorderFactory.createEtchedBorder());
        jPanel1.setLayout(flowLayout1);
        flowLayout1.setAlignment(FlowLayout.RIGHT);
        btnNext.setText(res.getString("Next"));
        btnNext.addActionListener(new
                                  ConfigWizardDialog_btnNext_actionAdapter(this));
        btnNext.setIcon(next);
        btnNext.setRolloverEnabled(true);
        btnNext.setRolloverIcon(next_over);
        btnBack.setToolTipText(res.getString("Next_step"));
        btnBack.setText(res.getString("Back"));
        btnBack.addActionListener(new
                                  ConfigWizardDialog_btnBack_actionAdapter(this));
        btnBack.setIcon(back);
        btnBack.setDisabledIcon(back_disabled);
        btnBack.setRolloverEnabled(true);
        btnBack.setRolloverIcon(back_over);
        // Back starts disabled because the wizard opens on card 0. btnNext and btnBack then keep
        // its state as "counter > 0".
        btnBack.setEnabled(false);
        btnBack.setToolTipText(res.getString("Previous_step"));
        btnCancel.setText(res.getString("Cancel"));
        btnCancel.addActionListener(new
                                    ConfigWizardDialog_btnCancel_actionAdapter(this));
        btnCancel.setIcon(cancel);
        btnCancel.setRolloverEnabled(true);
        btnCancel.setRolloverIcon(cancel_over);
        btnCancel.setToolTipText(res.getString("Cancel_wizard"));
        jLabel3.setText(res.getString("Test_email"));
        txtEmail.setText("");
        txtEmail.setPreferredSize(new Dimension(230, 21));
        jLabel2.setText(res.getString("Reply_address"));
        txtTestEmail.setMinimumSize(new Dimension(200, 21));
        txtTestEmail.setPreferredSize(new Dimension(230, 21));
        txtTestEmail.setSelectionEnd(0);
        txtTestEmail.setText("");
        txtReplyAddress.setPreferredSize(new Dimension(230, 21));
        txtReplyAddress.setText("");
        lblEmail.setText(res.getString("Email_address"));
        panelUserPreferences.setPreferredSize(new Dimension(200, 140));
        panelUserPreferences.setLayout(gridBagLayout1);
        lblName.setText(res.getString("Name"));
        txtName.setMinimumSize(new Dimension(200, 21));
        txtName.setPreferredSize(new Dimension(230, 21));
        txtName.setText("");
        panelLocalInfo.setLayout(borderLayout2);
        txtAddress.setText("");
        txtAddress.setPreferredSize(new Dimension(200, 21));
        lblCity.setText(res.getString("City"));
        txtCityName.setText("");
        txtCityName.setPreferredSize(new Dimension(200, 21));
        panelApplicationSettings.setLayout(gridBagLayout4);
        txtWebsite.setPreferredSize(new Dimension(200, 21));
        txtWebsite.setText("");
        txtCompanyName.setPreferredSize(new Dimension(200, 21));
        txtCompanyName.setText("");
        txtCountry.setPreferredSize(new Dimension(200, 21));
        txtCountry.setText("");
        lblWebsite.setMaximumSize(new Dimension(40, 15));
        lblWebsite.setText(res.getString("Web_site"));
        lblCountry.setToolTipText("");
        lblCountry.setText(res.getString("Country"));
        lblCompany.setText(res.getString("Company"));
        lblFax.setText(res.getString("Fax"));
        txtState.setPreferredSize(new Dimension(200, 21));
        txtState.setText("");
        lblZip.setText(res.getString("Zip"));
        lblPhone.setText(res.getString("Phone"));
        txtPhone.setPreferredSize(new Dimension(200, 21));
        txtPhone.setText("");
        txtZip.setPreferredSize(new Dimension(50, 21));
        txtZip.setText("");
        lblState.setText(res.getString("State/Prov"));
        lblAddress.setText(res.getString("Address"));
        txtFax.setPreferredSize(new Dimension(200, 21));
        txtFax.setText("");
        panelCenter.setLayout(borderLayout3);
        jLabel4.setText(res.getString("Server_port"));
        lblUserName.setText(res.getString("Account_username"));
        txtMailServer.setMaximumSize(new Dimension(200, 21));
        txtMailServer.setMinimumSize(new Dimension(200, 21));
        txtMailServer.setPreferredSize(new Dimension(200, 21));
        txtMailServer.setMargin(new Insets(1, 1, 1, 1));
        txtMailServer.setText("");
        jLabel1.setText(res.getString("Outgoint_SMTP_server"));
        emailSettingsPanel.setLayout(borderLayout7);
        panelServerName.setLayout(gridBagLayout3);
        panelServerName.setMinimumSize(new Dimension(321, 100));
        panelServerName.setPreferredSize(new Dimension(321, 80));
        lblPassword.setText(res.getString("Account_password"));
        panelServerInformation.setPreferredSize(new Dimension(22, 70));
        panelServerInformation.setLayout(borderLayout4);
        txtMailUserName.setPreferredSize(new Dimension(200, 21));
        txtMailUserName.setText("");
        txtMailServerPort.setMaximumSize(new Dimension(60, 21));
        txtMailServerPort.setMinimumSize(new Dimension(60, 21));
        txtMailServerPort.setPreferredSize(new Dimension(60, 21));
        txtMailServerPort.setText("");
        txtMailPassword.setPreferredSize(new Dimension(200, 21));
        txtMailPassword.setText("");
        chkSPA.setText(res.getString("Server_Requires_SPA"));
        chkSPA.addActionListener(new
                                 ConfigWizardDialog_chkSPA_actionAdapter(this));
        panelSendingSettings.setLayout(borderLayout9);
        comboFontNames.setPreferredSize(new Dimension(170, 21));
        comboFontNames.setSelectedIndex(0);
        comboFontSize.setSelectedIndex(0);
        lblFontSize.setOpaque(false);
        lblFontSize.setText(res.getString("Font_size"));
        jPanel3.setBorder(titledBorder1);
        jPanel3.setMaximumSize(new Dimension(32767, 32767));
        jPanel3.setMinimumSize(new Dimension(152, 30));
        jPanel3.setPreferredSize(new Dimension(266, 70));
        jPanel3.setLayout(flowLayout2);
        txtDisclaimerText.setText("");
        panelDisclaimer.setPreferredSize(new Dimension(10, 230));
        panelDisclaimer.setLayout(borderLayout8);
        flowLayout2.setAlignment(FlowLayout.LEFT);
        lblDisclaimerFont.setText(res.getString("Font_name"));
        chkShortContactNames.setText(res.getString("Display_short_media_contact_names"));
        lblStep1Info.setText(res.getString("Please,_enter_email_sender_contact_information"));
        btnHelp.setText(res.getString("Help"));
        btnHelp.addActionListener(new
                                  ConfigWizardDialog_btnHelp_actionAdapter(this));
        btnHelp.setIcon(help);
        btnHelp.setRolloverEnabled(true);
        btnHelp.setRolloverIcon(help_over);
        btnHelp.setToolTipText(res.getString("Help_topics"));
        panelFinish.setLayout(gridBagLayout5);
        jLabel5.setText(res.getString("Click_here_to_test_your_mail_configuration"));
        jLabel6.setText(res.getString("Please,_enter_mail_server_settings"));
        jLabel7.setText(res.getString("Please,_enter_company_information._This_information_can_be_included_") +
                        res.getString("in_each_Press_release_blast"));
        jLabel7.setHorizontalAlignment(SwingConstants.CENTER);
        btnSendTestEmail.setText(res.getString("Send_test_email"));
        btnSendTestEmail.addActionListener(new
                ConfigWizardDialog_btnSendTestEmail_actionAdapter(this));
        this.getContentPane().add(panelWizard, BorderLayout.CENTER);
        panelCenter.add(panelLocalInfo, BorderLayout.CENTER);
        panelLocalInfo.add(panelUserPreferences, BorderLayout.CENTER);
        this.getContentPane().add(jPanel1, BorderLayout.SOUTH);
        jPanel1.add(btnHelp, null);
        jPanel1.add(btnCancel, null);
        jPanel1.add(btnBack, null);
        jPanel1.add(btnNext, null);
        panelUserPreferences.add(lblName,
                                 new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));
        panelUserPreferences.add(txtName,
                                 new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0), 0, 0));
        panelUserPreferences.add(lblEmail,
                                 new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 5), 0, 0));
        panelUserPreferences.add(txtEmail,
                                 new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0), 0, 0));
        panelUserPreferences.add(jLabel2,
                                 new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 10), 0, 0));
        panelUserPreferences.add(txtReplyAddress,
                                 new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0), 0, 0));
        panelUserPreferences.add(txtTestEmail,
                                 new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(10, 0, 0, 0), 0, 0));
        panelUserPreferences.add(jLabel3,
                                 new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(10, 0, 0, 0), 0, 0));
        panelUserPreferences.add(lblStep1Info,
                                 new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 30, 0), 0, 0));
        panelApplicationSettings.add(txtCompanyName,
                                     new GridBagConstraints(1, 1, 3, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 30), 0, 0));
        panelApplicationSettings.add(txtAddress,
                                     new GridBagConstraints(1, 2, 3, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 30), 0, 0));
        panelApplicationSettings.add(txtCityName,
                                     new GridBagConstraints(1, 3, 3, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 30), 0, 0));
        panelApplicationSettings.add(txtState,
                                     new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0), 0, 0));
        panelApplicationSettings.add(lblZip,
                                     new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 3, 0, 3), 0, 0));
        panelApplicationSettings.add(txtZip,
                                     new GridBagConstraints(3, 4, 1, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 30), 0, 0));
        panelApplicationSettings.add(txtCountry,
                                     new GridBagConstraints(1, 5, 3, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 30), 0, 0));
        panelApplicationSettings.add(txtWebsite,
                                     new GridBagConstraints(1, 6, 3, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 30), 0, 0));
        panelApplicationSettings.add(txtPhone,
                                     new GridBagConstraints(1, 7, 3, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 30), 0, 0));
        panelApplicationSettings.add(txtFax,
                                     new GridBagConstraints(1, 8, 3, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 30), 0, 0));
        panelApplicationSettings.add(lblCompany,
                                     new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 30, 0, 0), 0, 0));
        panelApplicationSettings.add(lblAddress,
                                     new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 30, 0, 0), 0, 0));
        panelApplicationSettings.add(lblCity,
                                     new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 30, 0, 0), 0, 0));
        panelApplicationSettings.add(lblState,
                                     new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 30, 0, 3), 0, 0));
        panelApplicationSettings.add(lblCountry,
                                     new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 30, 0, 0), 0, 0));
        panelApplicationSettings.add(lblWebsite,
                                     new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 30, 0, 0), 0, 0));
        panelApplicationSettings.add(lblPhone,
                                     new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 30, 0, 0), 0, 0));
        panelApplicationSettings.add(lblFax,
                                     new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 30, 0, 0), 0, 0));
        panelApplicationSettings.add(jLabel7,
                                     new GridBagConstraints(0, 0, 4, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 5, 30, 0), 0, 0));
        // The order of these adds is the card order. The indices in btnNext, btnBack and notify
        // depend on it, because navigation uses only next/previous and never these names.
        panelWizard.add(panelCenter, "panelCenter");
        panelWizard.add(emailSettingsPanel, "emailSettingsPanel");
        panelWizard.add(panelApplicationSettings, "panelApplicationSettings");
        panelWizard.add(panelSendingSettings, "panelSendingSettings");
        panelWizard.add(panelFinish, "jPanel5");
        emailSettingsPanel.add(panelServerInformation, BorderLayout.CENTER);
        panelServerName.add(jLabel1,
                            new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 5), 0, 0));
        panelServerName.add(txtMailServer,
                            new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0), 0, 0));
        panelServerName.add(txtMailServerPort,
                            new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));
        panelServerName.add(jLabel4,
                            new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));
        panelServerName.add(chkSPA,
                            new GridBagConstraints(1, 3, 2, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));
        panelServerName.add(lblUserName,
                            new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));
        panelServerName.add(txtMailUserName,
                            new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));
        panelServerName.add(lblPassword,
                            new GridBagConstraints(0, 5, 2, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 5), 0, 0));
        panelServerName.add(txtMailPassword,
                            new GridBagConstraints(2, 5, 1, 2, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));
        panelServerName.add(jLabel6,
                            new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 20, 0), 0, 0));
        panelDisclaimer.add(jScrollPane1, BorderLayout.CENTER);
        panelDisclaimer.add(jPanel3, BorderLayout.NORTH);
        jScrollPane1.getViewport().add(txtDisclaimerText, null);
        jPanel3.add(lblDisclaimerFont, null);
        jPanel3.add(comboFontNames, null);
        jPanel3.add(lblFontSize, null);
        jPanel3.add(comboFontSize, null);
        panelSendingSettings.add(jPanel4, BorderLayout.NORTH);
        jPanel4.add(chkShortContactNames, null);
        panelSendingSettings.add(panelDisclaimer, BorderLayout.CENTER);
        panelServerInformation.add(panelServerName, BorderLayout.CENTER);
        panelFinish.add(jLabel5,
                        new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(0, 0, 30, 0), 0, 0));
        panelFinish.add(btnSendTestEmail,
                        new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));
    }

    /**
     * Validates the current card and stays on it after the first failing check. Otherwise it
     * advances one card. On the finish card the button reads Save, and the next click saves and
     * closes the dialog.
     */
    void btnNext_actionPerformed(ActionEvent e) {
        switch(getCurrentPanel()) {
            case 0:
                // Every emptiness check comes before its pattern check, so an empty field gets a
                // "fill" message, not an "invalid" one.
                if(!isFilled(txtName)) {
                    JOptionPane.showMessageDialog(this, res.getString("Please,_fill_name"),
                            res.getString("Error"), JOptionPane.ERROR_MESSAGE);
                    return;
                }
                if(!isFilled(txtEmail)) {
                    JOptionPane.showMessageDialog(this, res.getString("Please,_fill_email"),
                            res.getString("Error"), JOptionPane.ERROR_MESSAGE);
                    return;
                }
                Matcher m = _pattern.matcher(txtEmail.getText());
                if(!m.matches()) {
                    JOptionPane.showMessageDialog(this, res.getString("Invalid_value_for_email"),
                            res.getString("Error"), JOptionPane.ERROR_MESSAGE);
                    // Focus and selection go to the rejected field so the user can retype it at
                    // once.
                    txtEmail.requestFocus();
                    txtEmail.selectAll();
                    return;
                }
                if(!isFilled(txtReplyAddress)) {
                    JOptionPane.showMessageDialog(this, res.getString("Please,_fill_reply_address"),
                            res.getString("Error"), JOptionPane.ERROR_MESSAGE);
                    return;
                }
                Matcher m1 = _pattern.matcher(txtReplyAddress.getText());
                if(!m1.matches()) {
                    JOptionPane.showMessageDialog(this, res.getString("Invalid_value_for_reply_email"),
                            res.getString("Error"), JOptionPane.ERROR_MESSAGE);
                    txtReplyAddress.requestFocus();
                    txtReplyAddress.selectAll();
                    return;
                }

                if(!isFilled(txtTestEmail)) {
                    JOptionPane.showMessageDialog(this, res.getString("Please,_fill_test_email"),
                            res.getString("Error"), JOptionPane.ERROR_MESSAGE);
                    return;
                }
                Matcher m2 = _pattern.matcher(txtTestEmail.getText());
                if(!m2.matches()) {
                    JOptionPane.showMessageDialog(this, res.getString("Invalid_value_for_test_email"),
                            res.getString("Error"), JOptionPane.ERROR_MESSAGE);
                    txtTestEmail.requestFocus();
                    txtTestEmail.selectAll();
                    return;
                }
                break;
            case 1:
                if(!isFilled(txtMailServer)) {
                    JOptionPane.showMessageDialog(this, res.getString("Please,_fill_mail_server_name_or_IP_address"),
                            res.getString("Error"), JOptionPane.ERROR_MESSAGE);
                    return;
                }
                if(!isFilled(txtMailServerPort)) {
                    JOptionPane.showMessageDialog(this, res.getString("Please,_enter_mail_server_port_(default_25)"),
                            res.getString("Error"), JOptionPane.ERROR_MESSAGE);
                    return;
                }
                // Only int syntax is checked. Values such as "0" or "70000" pass, and the text is
                // saved as typed. Leading or trailing spaces make parseInt fail even though
                // isFilled trims.
                try {
                    Integer.parseInt(txtMailServerPort.getText());
                } catch (NumberFormatException ex) {
                    JOptionPane.showMessageDialog(this, res.getString("Invalid_value_for_mail_server_port"),
                            res.getString("Error"), JOptionPane.ERROR_MESSAGE);
                    return;
                }
                // Username and password are required only when authentication is ticked. Otherwise
                // they may stay empty and are still saved as they are.
                boolean spa = chkSPA.isSelected();
                if(spa && !isFilled(txtMailUserName)) {
                    JOptionPane.showMessageDialog(this, res.getString("Please,_enter_mail_server_acount_user_name"),
                            res.getString("Error"), JOptionPane.ERROR_MESSAGE);
                    return;
                }
                if(spa && !isFilled(txtMailPassword)) {
                    JOptionPane.showMessageDialog(this, res.getString("Please,_enter_mail_server_acount_password"),
                            res.getString("Error"), JOptionPane.ERROR_MESSAGE);
                    return;
                }
                break;
            default:
        }
        // The counter peaks at 5, and only on the click that saves.
        if(getCurrentPanel() < 6)
            setCurrentPanel(getCurrentPanel() + 1);
        ((CardLayout)panelWizard.getLayout()).next(panelWizard);
        btnBack.setEnabled(getCurrentPanel() > 0);
        System.out.println("CURRENT PANEL " + getCurrentPanel());
        // Index 4 is the finish card, so the button switches to Save there. btnBack restores it
        // when stepping back to 3.
        if(getCurrentPanel() == 4) {
            btnNext.setIcon(save);
            btnNext.setRolloverEnabled(false);
            btnNext.setText(res.getString("Save"));
        }
        // Properties are written before dispose, so confirmed is already true by the time the
        // modal dialog returns.
        if(getCurrentPanel() == 5) {
            saveProperties();
            this.dispose();
        }
    }

    /**
     * Whitespace-only text counts as empty. JPasswordField is a JTextField, so the password field
     * is checked the same way.
     */
    private boolean isFilled(JTextField field) {
        if(field.getText() == null)
            return false;
        if(field.getText().trim().length() == 0)
            return false;
        return true;
    }

    /**
     * When the window is closing and the user answers No, the event is swallowed without reaching
     * super, so the dialog stays open. Closing the confirm box returns CLOSED_OPTION, not
     * NO_OPTION, so that counts as agreeing to close.
     */
    protected void processWindowEvent(final WindowEvent e) {
        if(e.getID() == WindowEvent.WINDOW_CLOSING) {
            int result = JOptionPane.showConfirmDialog(this, res.getString("Are_you_sure_you_want_to_cancel_configuration_wizard?"),
                                                       res.getString("Confirm"), JOptionPane.YES_NO_OPTION);
            if (result == JOptionPane.NO_OPTION)
                return;
            setConfirmed(false);
        }
        // Every window event, not only closing, reaches the default handling later on the event
        // thread rather than within this call.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                ConfigWizardDialog.super.processWindowEvent(e);
            }
        });
    }

    /**
     * Back is disabled while the counter is 0, so in practice this steps from 1..4 down one card.
     */
    void btnBack_actionPerformed(ActionEvent e) {
        if(getCurrentPanel() >= 0) {
            setCurrentPanel(getCurrentPanel() -1);
            ((CardLayout)panelWizard.getLayout()).previous(panelWizard);
        }
        btnBack.setEnabled(getCurrentPanel() > 0);
        System.out.println("getCurrentPanel " + getCurrentPanel());
        // Leaving the finish card for card 3 undoes the Save label set in btnNext.
        if(getCurrentPanel() == 3) {
            btnNext.setIcon(next);
            btnNext.setRolloverEnabled(true);
            btnNext.setText(res.getString("Next"));
        }
    }

    /**
     * Only an explicit No keeps the wizard open. Closing the confirm box also cancels it.
     */
    void btnCancel_actionPerformed(ActionEvent e) {
        int result = JOptionPane.showConfirmDialog(this, res.getString("Are_you_sure_you_want_to_cancel_configuration_wizard?"),
                                                   res.getString("Confirm"), JOptionPane.YES_NO_OPTION);
        if (result == JOptionPane.NO_OPTION)
            return;
        setConfirmed(false);
        // Disposal is deferred until this action handler has returned.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                dispose();
            }
        });
    }

    /**
     * Help pages are numbered from 1, so card 2 (company information) maps to "step3.html".
     */
    void btnHelp_actionPerformed(ActionEvent e) {
        btnHelp.setFileName("step" + (getCurrentPanel() + 1) + ".html");
    }

    /**
     * Writes every field to Holder's shared properties, then calls Holder.saveProperies, then sets
     * confirmed. Mail settings are taken as entered on card 1, whether or not a test email was
     * sent.
     */
    private void saveProperties() {
        Holder.getProperties().setProperty("user.name", txtName.getText());
        Holder.getProperties().setProperty("user.email.address", txtEmail.getText());
        Holder.getProperties().setProperty("user.reply.address", txtReplyAddress.getText());
        Holder.getProperties().setProperty("mailer.test.email", txtTestEmail.getText());
        Holder.getProperties().setProperty("user.information.company", txtCompanyName.getText());
        Holder.getProperties().setProperty("user.information.address", txtAddress.getText());
        Holder.getProperties().setProperty("user.information.city", txtCityName.getText());
        Holder.getProperties().setProperty("user.information.state", txtState.getText());
        Holder.getProperties().setProperty("user.information.zip", txtZip.getText());
        Holder.getProperties().setProperty("user.information.country", txtCountry.getText());
        Holder.getProperties().setProperty("user.information.website", txtWebsite.getText());
        Holder.getProperties().setProperty("user.information.phone", txtPhone.getText());
        Holder.getProperties().setProperty("user.information.fax", txtFax.getText());

        Holder.getProperties().setProperty("mail.smtp.host", txtMailServer.getText());
        Holder.getProperties().setProperty("mail.smtp.port", txtMailServerPort.getText());
        // Stored as the literal "true" or "false". fillFormFileds compares against "true" when
        // reading it back.
        Holder.getProperties().setProperty("mail.smtp.auth", chkSPA.isSelected() ? "true" : "false");

        Holder.getProperties().setProperty("smtp.username", txtMailUserName.getText());
        // The password is read from its char array and stored as text in the same properties.
        Holder.getProperties().setProperty("smtp.password", new String(txtMailPassword.getPassword()));

        Holder.getProperties().setProperty("disclaimer.font.name", (String)comboFontNames.getSelectedItem());
        Holder.getProperties().setProperty("disclaimer.font.size", (String)comboFontSize.getSelectedItem());
        Holder.getProperties().setProperty("prblaster.disclaimer.text", txtDisclaimerText.getText());
        // Set on every completed run of the wizard.
        Holder.getProperties().setProperty("mailer.properties.saved", "true");
        // Inverted on purpose. Ticking "short names" stores "no" for full names, and
        // fillFormFileds ticks the box only when it reads "no".
        Holder.getProperties().setProperty("full_media_contact_name", chkShortContactNames.isSelected() ? "no" : "yes");
        Holder.saveProperies();
        setConfirmed(true);
    }

    /**
     * Loads the stored settings into the form. A key that is absent gives null, which clears the
     * text field.
     */
    private void fillFormFileds() {
        Properties properties = Holder.getProperties();
        txtName.setText(properties.getProperty("user.name"));
        txtEmail.setText(properties.getProperty("user.email.address"));
        txtReplyAddress.setText(properties.getProperty("user.reply.address"));
        txtTestEmail.setText(properties.getProperty("mailer.test.email"));
        txtCompanyName.setText(properties.getProperty("user.information.company"));
        txtAddress.setText(properties.getProperty("user.information.address"));
        txtCityName.setText(properties.getProperty("user.information.city"));
        txtState.setText(properties.getProperty("user.information.state"));
        txtZip.setText(properties.getProperty("user.information.zip"));
        txtCountry.setText(properties.getProperty("user.information.country"));
        txtWebsite.setText(properties.getProperty("user.information.website"));
        txtPhone.setText(properties.getProperty("user.information.phone"));
        txtFax.setText(properties.getProperty("user.information.fax"));
        txtDisclaimerText.setText(properties.getProperty("prblaster.disclaimer.text"));
        // Moves the view to the start of the disclaimer instead of leaving the caret at the end of
        // the loaded text.
        txtDisclaimerText.setCaretPosition(0);
        comboFontNames.setSelectedItem(properties.getProperty("disclaimer.font.name"));
        comboFontSize.setSelectedItem(properties.getProperty("disclaimer.font.size"));
        txtMailServer.setText(properties.getProperty("mail.smtp.host"));
        txtMailServerPort.setText(properties.getProperty("mail.smtp.port"));
        // mail.smtp.auth must be present in the properties, or this equals call throws
        // NullPointerException. The same holds for full_media_contact_name below.
        boolean spa = properties.getProperty("mail.smtp.auth").equals("true");
        chkSPA.setSelected(spa);
        // The enabled state of the credential fields must follow the loaded checkbox value,
        // because setSelected does not fire the action listener.
        setSPAFieldsEnabeled(spa);
        txtMailUserName.setText(properties.getProperty("smtp.username"));
        txtMailPassword.setText(properties.getProperty("smtp.password"));
        chkShortContactNames.setSelected(properties.getProperty("full_media_contact_name").equals("no"));
    }

    /**
     * Greys out the credential labels and fields together whenever authentication is off.
     */
    private void setSPAFieldsEnabeled(boolean enabled) {
        txtMailUserName.setEnabled(enabled);
        txtMailPassword.setEnabled(enabled);
        lblUserName.setEnabled(enabled);
        lblPassword.setEnabled(enabled);
    }

    void chkSPA_actionPerformed(ActionEvent e) {
        setSPAFieldsEnabeled(chkSPA.isSelected());
    }

    public boolean isConfirmed() {
        return confirmed;
    }

    public void setConfirmed(boolean confirmed) {
        this.confirmed = confirmed;
    }

    public int getCurrentPanel() {
        return currentPanel;
    }

    public void setCurrentPanel(int currentPanel) {
        this.currentPanel = currentPanel;
    }

    /**
     * Sends using the values currently in the form, not the saved properties. The sender is given
     * this dialog as its Observer. Success is reported here only when sendEmail returns true;
     * failures are reported through notify.
     */
    void btnSendTestEmail_actionPerformed(ActionEvent e) {
        SingleMailSender sms = new SingleMailSender(txtMailServer.getText(),
            txtMailServerPort.getText(), chkSPA.isSelected(),
            txtMailUserName.getText(),
            new String(txtMailPassword.getPassword()), txtName.getText(),
            txtEmail.getText(), this);
        if(sms.sendEmail(txtTestEmail.getText(), res.getString("Test_email_from_PR_Blaster"),
                res.getString("This_is_just_a_test_email_message"))) {
            JOptionPane.showMessageDialog(this, MessageFormat.format(res.getString("Test_email_is_sent_to_address_"),
                    txtTestEmail.getText()));
        }
    }

    /**
     * Reacts to the message strings compared below; any other message is ignored. Each error path
     * leads the user back to the mail server card so the setting can be corrected there.
     */
    public void notify(String message) {
        if(message.equals("error_wrong_authentification")) {
            JOptionPane.showMessageDialog(this, res.getString("Cannot_authentificate_mail_server_with_current_username_and_password"),
                    res.getString("Error"), JOptionPane.ERROR_MESSAGE);
            // Three Back clicks move from the finish card (4), where the test button sits, to card
            // 1 with the server and credential fields. They also restore the Next label when
            // passing card 3.
            btnBack.doClick();
            btnBack.doClick();
            btnBack.doClick();
            txtMailPassword.selectAll();
        }
        if(message.equals("error_unknown_host")) {
            JOptionPane.showMessageDialog(this, res.getString("Cannot_connect_to_the_specified_mail_server"),
                    res.getString("Error"), JOptionPane.ERROR_MESSAGE);
            btnBack.doClick();
            btnBack.doClick();
            btnBack.doClick();
            txtMailServer.selectAll();
        }
        if(message.equals("error_connection_error")) {
            JOptionPane.showMessageDialog(this, res.getString("Cannot_connect_to_the_specified_mail_server"),
                    res.getString("Error"), JOptionPane.ERROR_MESSAGE);
            btnBack.doClick();
            btnBack.doClick();
            btnBack.doClick();
            txtMailServer.selectAll();
        }
    }
}
