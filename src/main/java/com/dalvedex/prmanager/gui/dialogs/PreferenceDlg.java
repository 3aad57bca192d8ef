/*
 * Builds and runs the license and preferences window: a tabbed panel for entering a license key,
 * for choosing the interface language when more than one is enabled, and, outside demo mode, for
 * LiveUpdate settings. The constructor lays out the components through jbInit. It then wraps the
 * panel either in a new standalone JFrame (when no parent is given) or in a modal JDialog owned by
 * the parent, and shows it. The OK handler reads the serial panel and the radio buttons and stores
 * the key through the shared Holder preferences. Depending on the outcome, it asks about a
 * restart, shows legal information or reports an invalid key. Only the buttons close the window,
 * because the title-bar close does nothing.
 */
package com.dalvedex.prmanager.gui.dialogs;

import com.bluevizia.util.autoupdate.AutoupdaterPreferences;
import com.bluevizia.util.autoupdate.NetworkSettingsConfuguratorDlg;
import com.bluevizia.util.autoupdate.main.InfoDialog;
import com.bluevizia.util.pref.IPreferences;
import com.bluevizia.util.preference.SerialNumberPnl;
import com.bluevizia.util.runtime.RuntimeOS;
import com.dalvedex.prmanager.main.Holder;
import com.dalvedex.prmanager.main.Preference;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

public class PreferenceDlg extends JPanel {
    static ResourceBundle res = ResourceBundle.getBundle("com.dalvedex.prmanager.gui.dialogs.Res");
    Holder holder = Holder.getInstance();

    JPanel invalidSerialPnl = new JPanel();
    JPanel restartPnl = new JPanel();

    JPanel pnlMain = new JPanel();
    JPanel pnlLicenseMain = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    SerialNumberPnl pnlLicenseKeyBorder = null;

    JButton btnOK = new JButton();
    JButton btnCancel = new JButton();
    JPanel pnlButtons = new JPanel();

    JPanel pnlLicenseKeyFlow = new JPanel(); 
    JLabel lblLicenseTitle = new JLabel();
    JPanel pnlLangMain = new JPanel();
    JLabel lblLangTitle = new JLabel();
    JPanel pnlLangCentral = new JPanel();
    ButtonGroup grpLang = new ButtonGroup();
    
    JTabbedPane pnlTab = new JTabbedPane();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JLabel jLabel1 = new JLabel();
    JLabel jLabel2 = new JLabel();
    JLabel jLabel3 = new JLabel();
    JLabel jLabel4 = new JLabel();
    JLabel jLabel5 = new JLabel();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    JLabel jLabel6 = new JLabel();
    JLabel jLabel7 = new JLabel();
    /**
     * Set to true by dispose, so a caller can tell whether the window was closed through OK or
     * Cancel after the modal dialog returns.
     */
    public boolean bExit = false;
    /**
     * The JFrame or JDialog that hosts this panel; it is the owner of every child dialog, and
     * dispose closes it.
     */
    Object parentWindow;

    /**
     * True when no parent was passed; in that mode the panel lives in its own JFrame, and Cancel
     * ends the process instead of closing the window.
     */
    boolean bParentIsFrame = true;
    JCheckBox  chkStartup = new JCheckBox(res.getString("Autocheck_for_updates"));
    AutoupdaterPreferences prefs = AutoupdaterPreferences.getInstance();
    /**
     * Taken once at construction and set to true after the legal information has been shown; this
     * decides whether OK saves and finishes or first sends the user to the LiveUpdate tab.
     */
    boolean autoupdateConfigured = prefs.isAutoCheckConfigured();
    /**
     * Position of the LiveUpdate tab in pnlTab; it is assigned only outside demo mode.
     */
    private int autoUpdatePanelIndex;

    public PreferenceDlg(Frame parent) {
        bParentIsFrame = parent == null;
        try {
            // The components must exist before pack, which sizes the window from them.
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (parent == null) {
            JFrame f = new JFrame();
            parentWindow = f;
            // Only the standalone frame gets an icon; a dialog uses its owner's.
            f.setIconImage((new ImageIcon(getClass().getResource(
                    "/com/dalvedex/prmanager/icons/pr_desktop_icon_16.png"))).getImage());
            f.setDefaultCloseOperation(javax.swing.JFrame.DO_NOTHING_ON_CLOSE);
            f.setTitle(res.getString("License_and"));
            f.getContentPane().add(this);
            f.pack();
            f.setResizable(false);
            // Centers the window from the panel size, e.g. a 1920x1080 screen and a 400x300 panel
            // give the location (760, 390).
            Dimension ps = getSize();
            Dimension ss = Toolkit.getDefaultToolkit().getScreenSize();
            f.setLocation((ss.width - ps.width) / 2, (ss.height - ps.height) / 2);
            // For a JFrame this returns at once, so the constructor finishes while the window is
            // still open.
            f.setVisible(true);
        }

        else {
            // A modal dialog: setVisible below blocks until dispose, so the constructor returns
            // only after the user has closed it.
            JDialog f = new JDialog(parent, true);
            parentWindow = f;
            f.setDefaultCloseOperation(javax.swing.JFrame.DO_NOTHING_ON_CLOSE);
            f.setTitle(res.getString("License_and"));
            f.getContentPane().add(this);
            f.pack();
            f.setResizable(false);
            Dimension ps = getSize();
            Dimension ss = Toolkit.getDefaultToolkit().getScreenSize();
            f.setLocation((ss.width - ps.width) / 2, (ss.height - ps.height) / 2);
            f.setVisible(true);
        }

    }

    private void jbInit() throws Exception {
        pnlMain.setLayout(borderLayout1);
        pnlLicenseMain.setLayout(new BorderLayout());
        invalidSerialPnl.setLayout(gridBagLayout1);
        jLabel1.setText(res.getString("Serial_number_is_not"));
        jLabel2.setText(res.getString("If_you_continue_the"));
        jLabel3.setText(res.getString("If_in_doubt_contact"));
        jLabel4.setText(res.getString("Continue_"));
        jLabel5.setText("<html><body><u><i>support@vendor.example</i></u></body></html>");
        jLabel5.setForeground(Color.blue);
        // Makes the support label act like a link: it is highlighted on hover and opens a mail
        // message when pressed.
        jLabel5.addMouseListener(new PreferenceDlg_invalidSerialPnl_mouseAdapter(this));
        
        restartPnl.setLayout(gridBagLayout2);
        jLabel6.setText(res.getString("Changes_will_take"));
        jLabel7.setText(res.getString("Restart_now_"));
        // The key field starts out filled with the currently stored key, which lets OK detect
        // whether it was changed.
        pnlLicenseKeyBorder = new SerialNumberPnl(Holder.getInstance().getPreference().getCipher()); 
                
        pnlLicenseKeyFlow.add(pnlLicenseKeyBorder);
        pnlLicenseMain.add(pnlLicenseKeyFlow, BorderLayout.CENTER);
        
        lblLicenseTitle.setFont(new java.awt.Font("Dialog", 1, 15));
        lblLicenseTitle.setText(res.getString("Enter_license_key"));
        // Keeps the label's natural width but fixes its height at 50 pixels, which gives the title
        // some space above the content.
        lblLicenseTitle.setPreferredSize(new Dimension(lblLicenseTitle.getPreferredSize().width, 50));
        lblLicenseTitle.setHorizontalAlignment(SwingConstants.CENTER);
        pnlLicenseMain.add(lblLicenseTitle, BorderLayout.NORTH);
        pnlTab.add(res.getString("License"), pnlLicenseMain);
        
        pnlLangMain.setLayout(new BorderLayout());
        lblLangTitle.setFont(new java.awt.Font("Dialog", 1, 15));
        lblLangTitle.setText(res.getString("Choose_language"));
        lblLangTitle.setPreferredSize(new Dimension(lblLangTitle.getPreferredSize().width, 50));
        lblLangTitle.setHorizontalAlignment(SwingConstants.CENTER);
        pnlLangMain.add(lblLangTitle, BorderLayout.NORTH);
        pnlLangCentral.setLayout(new GridBagLayout());
        String[] langs = Preference.getAvailableLanguagesStrings();
        // Buttons go in one column in array order, so component i of pnlLangCentral is the button
        // for langs[i]; btnOK_actionPerformed relies on this order.
        for ( int i = 0; i < langs.length; i++) {
            JRadioButton cb = new JRadioButton(langs[i]);
            grpLang.add(cb);
            pnlLangCentral.add(cb, new GridBagConstraints(0, i, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        }
        int iLang = holder.getPreference().getLanguage();
        try {
            // Maps the stored language to its position among the enabled languages; if no button
            // exists at that index, the exception is ignored and no button starts selected.
            JRadioButton c = (JRadioButton)pnlLangCentral.getComponent(Preference.getAvailableLangIndex(iLang));
            c.setSelected(true); 
        }
        catch( Exception ex) {}
        // keeps the language list at the top of the tab instead of stretched over it
        JPanel parasite = new JPanel(new BorderLayout());
        parasite.add(pnlLangCentral, BorderLayout.NORTH);
        pnlLangMain.add(parasite, BorderLayout.CENTER);
        // Counts the enabled language flags, e.g. {true, false, true} gives 2; the Language tab is
        // added only when the count is above 1.
        int langsn = 0;
        for( int i = 0; i < Preference.getAvailableLanguages().length; i++) {
            if( Preference.getAvailableLanguages()[i]) {
                langsn++;
            }
        }
        if( langsn > 1) {
            pnlTab.add(res.getString("Language"), pnlLangMain);
        }
        
        pnlMain.add(pnlTab, BorderLayout.CENTER);        
        btnOK.setText(res.getString("OK"));
        btnOK.addActionListener(new btnOK_actionAdapter(this));
        pnlButtons.add(btnOK, null);
        // In standalone mode Cancel quits the application, so it is labeled Exit.
        btnCancel.setText((bParentIsFrame) ? res.getString("Exit") : res.getString("Cancel"));
        btnCancel.addActionListener(new btnCancel_actionAdapter(this));
        pnlButtons.add(btnCancel, null);
        pnlMain.add(pnlButtons, BorderLayout.SOUTH);
        add(pnlMain);     
        // Content for the invalid-key confirmation: the message lines are in rows 0, 1 and 3, and
        // row 2 puts the contact text beside the clickable support label.
        invalidSerialPnl.add(jLabel1,
            new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        invalidSerialPnl.add(jLabel2,
            new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        invalidSerialPnl.add(jLabel3,
            new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
            GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        invalidSerialPnl.add(jLabel4,
            new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        invalidSerialPnl.add(jLabel5,
            new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        restartPnl.add(jLabel6,
            new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
            GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        restartPnl.add(jLabel7,
            new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
            GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));        
        // The LiveUpdate tab exists only outside demo mode; its index is read before adding it, so
        // it equals the new tab's position.
        if (!IPreferences.getInstance().isDemo()) {
            autoUpdatePanelIndex = pnlTab.getTabCount();         
            pnlTab.add(autoupdatePanel(), res.getString("LiveUpdate"));
            if (bParentIsFrame && !autoupdateConfigured) {
                // In standalone mode, before LiveUpdate has been configured, the tab stays
                // disabled until the OK handler enables and selects it.
                pnlTab.setEnabledAt(autoUpdatePanelIndex, false);
            }   
           
            chkStartup.setSelected(prefs.autoCheckForUpdateAtStartup());                     
        }        
    }

    /**
     * An unchanged key and language in a modal dialog just close it. Otherwise a key that
     * addNewCipher accepts is either saved together with the LiveUpdate choice or, the first time
     * outside demo mode, leads to the legal notice and the LiveUpdate tab. A rejected key opens
     * the invalid-key question.
     */
    void btnOK_actionPerformed(ActionEvent e) {
        String oldSerNumber = holder.getPreference().getCipher();
        String newSerNumber = pnlLicenseKeyBorder.getSerialNumber();       
        // Stays 0 when no radio button is selected, for example when the language tab was not
        // shown and nothing was preselected.
        int langIndex = 0;
        String[] langs = Preference.getAvailableLanguagesStrings();
        for( int i = 0; i < langs.length; i++) {
            if( ((JRadioButton)pnlLangCentral.getComponent(i)).isSelected()) {
                langIndex = Preference.getLangIndex(langs[i]);
                break;
            }
        }        
        // In standalone mode this shortcut is never taken, so OK there always goes through the key
        // check.
        if (oldSerNumber.equals(newSerNumber) && holder.getPreference().getLanguage() == langIndex && !bParentIsFrame) {
            dispose();
        } else if (holder.getPreference().addNewCipher(newSerNumber)) {
            if (IPreferences.getInstance().isDemo() || autoupdateConfigured) {                
                prefs.setAutoCheckForUpdateAtStartup(chkStartup.isSelected());
                prefs.saveProperties();            
                // 1 equals JOptionPane.NO_OPTION, so in standalone mode the restart question is
                // skipped and the code takes the branch that saves the language and closes the
                // window.
                int iOk = 1;
                if( !bParentIsFrame)
                    iOk = JOptionPane.showConfirmDialog(this, restartPnl, res.getString("Restart_now_"), JOptionPane.YES_NO_CANCEL_OPTION);
                // Yes saves the language and ends the process, so the change applies at the next
                // start.
                if (iOk == JOptionPane.YES_OPTION) {
                    holder.getPreference().setLanguage(langIndex);
                    System.exit(0);
                }
                if( iOk == JOptionPane.NO_OPTION) {
                    holder.getPreference().setLanguage(langIndex);
                    dispose();
                }  
                // Cancel puts the old key back and leaves the window open with the language
                // unsaved; closing the question box returns CLOSED_OPTION, which matches no branch
                // and keeps the new key.
                if( iOk == JOptionPane.CANCEL_OPTION) {
                    holder.getPreference().addNewCipher(oldSerNumber);
                }     
            } else {
                // First confirmation outside demo mode: the user sees the legal information and is
                // then moved to the LiveUpdate tab before the next OK press saves.
                InfoDialog infoDialog = null;
                if (parentWindow instanceof JDialog) {
                    infoDialog = new InfoDialog((JDialog) parentWindow, true);
                } else {
                    infoDialog = new InfoDialog((JFrame) parentWindow, true);
                }
                infoDialog.setDisplayLegalInformationText();
                infoDialog.setVisible(true);

                // Disables the tab from which OK was pressed, which leaves the LiveUpdate tab as
                // the place to continue.
                pnlTab.setEnabledAt(pnlTab.getSelectedIndex(), false);
                pnlTab.setEnabledAt(autoUpdatePanelIndex, true);
                pnlTab.setSelectedIndex(autoUpdatePanelIndex);
                // The next OK press takes the saving branch above.
                autoupdateConfigured = true;
            }
        } else {
            // Yes ends the application; No restores the previously stored key and keeps the window
            // open.
            int iOk = JOptionPane.showConfirmDialog(this, invalidSerialPnl, res.getString("Continue_"), JOptionPane.YES_NO_OPTION);
            if (iOk == JOptionPane.YES_OPTION) {
                System.exit(0);
            }
            if (iOk == JOptionPane.NO_OPTION) {
                holder.getPreference().addNewCipher(oldSerNumber);
            }
        }
    }

    /**
     * Builds the LiveUpdate tab: the startup-check box across the top row, and
     * network-configuration and help buttons below. Each button uses a separate icon for rollover.
     */
    private JPanel autoupdatePanel() {
        JButton btnConfigure = new JButton(res.getString("Configure_network"));
        JButton btnHelp = new JButton(res.getString("What_is_liveUpdate"));
        ImageIcon helpIcon = new ImageIcon(getClass().getResource("/com/bluevizia/util/autoupdate/images/help.png"));
        ImageIcon helpIconOver = new ImageIcon(getClass().getResource("/com/bluevizia/util/autoupdate/images/help_over.png"));

        ImageIcon networkConfigIcon = new ImageIcon(getClass().getResource("/com/bluevizia/util/autoupdate/images/network.png"));
        ImageIcon networkConfigIconOver = new ImageIcon(getClass().getResource("/com/bluevizia/util/autoupdate/images/network_over.png"));

        btnConfigure.setIcon(networkConfigIcon);
        btnConfigure.setRolloverEnabled(true);
        btnConfigure.setRolloverIcon(networkConfigIconOver);
        btnConfigure.setRolloverSelectedIcon(networkConfigIconOver);

        btnHelp.setIcon(helpIcon);
        btnHelp.setRolloverEnabled(true);
        btnHelp.setRolloverIcon(helpIconOver);
        btnHelp.setRolloverSelectedIcon(helpIconOver);       
        JPanel autoupdatePanel = new JPanel();
        autoupdatePanel.setLayout(new GridBagLayout());
        autoupdatePanel.add(chkStartup, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, 10, 0,
                new Insets(5, 5, 5, 5), 0, 0));
        autoupdatePanel.add(btnConfigure, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, 10, 0,
                new Insets(5, 5, 5, 5), 0, 0));
        autoupdatePanel.add(btnHelp, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, 10, 0,
                new Insets(5, 5, 5, 5), 0, 0));



        // Changes to the checkbox are saved at once, independently of OK.
        chkStartup.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                                                           
                // Turning on the check without network settings first requires configuring the
                // network; if the configuration is confirmed, OK is clicked programmatically and
                // runs the full OK handler, and otherwise the box is unchecked again.
                if (chkStartup.isSelected() && !prefs.isNetworkSettingsConfigured()) {
                    JOptionPane.showMessageDialog((Window)parentWindow, res.getString("Please_configure_msg"));
                    NetworkSettingsConfuguratorDlg dlgConfig = null;
                    if (parentWindow instanceof JDialog) {
                        dlgConfig = new NetworkSettingsConfuguratorDlg((JDialog) parentWindow, false);
                    } else {
                        dlgConfig = new NetworkSettingsConfuguratorDlg((JFrame) parentWindow, false);
                    }                                        

                    dlgConfig.setVisible(true);

                    if (dlgConfig.isConfirmed()) {
                        btnOK.setEnabled(true);
                        btnOK.doClick();                                                    
                    } else {
                        chkStartup.setSelected(false);
                    }
                }
                prefs.setAutoCheckForUpdateAtStartup(chkStartup.isSelected());
                prefs.saveProperties();               
            }
        });

        btnConfigure.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                NetworkSettingsConfuguratorDlg dlgConfig = null;

                // The owner is whichever window type hosts this panel, so the child dialog stacks
                // above it.
                if (parentWindow instanceof JDialog) {
                    dlgConfig = new NetworkSettingsConfuguratorDlg((JDialog) parentWindow, false);
                } else {
                    dlgConfig = new NetworkSettingsConfuguratorDlg((JFrame) parentWindow, false);
                }
                dlgConfig.setVisible(true);
            }
        });

        btnHelp.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                InfoDialog dlgConfig = null;
                if (parentWindow instanceof JDialog) {
                    dlgConfig = new InfoDialog((JDialog) parentWindow);
                } else {
                    dlgConfig = new InfoDialog((JFrame) parentWindow);
                }
                dlgConfig.setVisible(true);
            }
        });        
        autoupdatePanel.setEnabled(false);
        return autoupdatePanel;
    }

    /**
     * Closes the hosting window, whose type follows bParentIsFrame, writes that mode and the
     * window class to standard error, and records the exit in bExit.
     */
    private void dispose() {
        System.err.println(bParentIsFrame + " " + parentWindow.getClass());
        if (bParentIsFrame) {
            ((JFrame) parentWindow).dispose();
        } else {
            ((JDialog) parentWindow).dispose();
        }
        bExit = true;
    }

    /**
     * A modal dialog closes without changing anything; a standalone window ends the process.
     */
    void btnCancel_actionPerformed(ActionEvent e) {
        if( !bParentIsFrame)
            dispose();
        else
            System.exit(0);
    }

    /**
     * Hover feedback for the support label: it turns red and shows a hand cursor, and exiting
     * restores blue and the default cursor.
     */
    void invalidSerialPnl_mouseEntered(MouseEvent e) {
        jLabel5.setForeground(Color.red);
        jLabel5.setCursor(new Cursor(Cursor.HAND_CURSOR));
    }

    void invalidSerialPnl_mouseExited(MouseEvent e) {
        jLabel5.setForeground(Color.blue);
        jLabel5.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Opens the system mail client addressed to support; any failure is only printed.
     */
    void invalidSerialPnl_mousePressed(MouseEvent e) {
        try {
            RuntimeOS.getInstance().mailTo("support@vendor.example");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
}
