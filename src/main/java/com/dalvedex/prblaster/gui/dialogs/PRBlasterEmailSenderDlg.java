/*
 * Shows a modal dialog that lists media contacts and drives a MailSender through play,
 * pause/resume, stop and restart. The constructor hands the list, the progress bar and this
 * dialog, as Observer, to MailSender. The Play button starts the sender on its own thread, and the
 * sender reports back through notify with "stop" or one of three error strings. The button
 * handlers and notify keep Play, Pause/Resume and Stop enabled in step with the sender's paused
 * and playing state. The cell renderer reads the sender's current index and queue to pick each
 * row's text and icon. error_index and restartAfterStop carry state between a handler and a later
 * notify call.
 */
package com.dalvedex.prblaster.gui.dialogs;

import com.dalvedex.prblaster.gui.Observer;
import com.dalvedex.prblaster.gui.components.MailSenderListModel;
import com.dalvedex.prblaster.gui.components.RolloverButtonDecorator;
import com.dalvedex.prblaster.mail.MailSender;
import com.dalvedex.prblaster.main.Holder;
import com.dalvedex.prblaster.value.MediaContact;
import com.dalvedex.utilities.ekit.component.ExtendedHTMLDocument;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * <p> This is the mail sender dialod for PR-Blaster application. 
 * <p/>
 *
 */

public class PRBlasterEmailSenderDlg extends JDialog implements Observer {

    /**
     * Shared decorator instance; decorate() uses it to give the four transport buttons their off
     * and on icons.
     */
    private RolloverButtonDecorator decorator = RolloverButtonDecorator.getInstance();
    private MailSender mailSender;
    /**
     * Row index of the contact whose send ended in a connection or authentication error. -1 means
     * no row is marked, because list indexes start at 0 and the renderer then never matches it.
     */
    private int error_index = -1;
    private String subject;
    /**
     * Set by Restart when it stops a running send. notify("stop") checks and clears it, so the
     * queue is reset only after the sender reports that it has stopped.
     */
    private boolean restartAfterStop = false;

    BorderLayout borderLayout1 = new BorderLayout();
    JPanel mainPanel = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    JButton btnPauseResume = new JButton();
    JPanel panelNorth = new JPanel();
    JButton btnPlay = new JButton();
    BorderLayout borderLayout3 = new BorderLayout();
    JScrollPane scrollList = new JScrollPane();
    JPanel panelSouth = new JPanel();
    JProgressBar progressBar = new JProgressBar();
    JList listMediaContacts = new JList();
    JPanel btnPanel = new JPanel();
    JButton btnClose = new JButton();
    JButton btnStop = new JButton();

    /**
     * Row icons chosen by the renderer: ok for sent entries, now for the row being sent while
     * playing, error for error_index, and send_icon for every other row.
     */
    ImageIcon icon_send_ok = new ImageIcon(getClass().getResource("/images/send_ok.gif"));
    ImageIcon icon_send_now = new ImageIcon(getClass().getResource("/images/send_now.gif"));
    ImageIcon icon_send_error = new ImageIcon(getClass().getResource("/images/send_error.gif"));
    ImageIcon icon_send_icon = new ImageIcon(getClass().getResource("/images/send_icon.gif"));
    
    ImageIcon icon_btn_play_off = new ImageIcon(getClass().getResource("/images/buttons/start_off.gif"));
    ImageIcon icon_btn_play_on = new ImageIcon(getClass().getResource("/images/buttons/start_on.gif"));
    ImageIcon icon_btn_stop_off = new ImageIcon(getClass().getResource("/images/buttons/stop_off.gif"));
    ImageIcon icon_btn_stop_on = new ImageIcon(getClass().getResource("/images/buttons/stop_on.gif"));
    ImageIcon icon_btn_pause_off = new ImageIcon(getClass().getResource("/images/buttons/pause_off.gif"));
    ImageIcon icon_btn_pause_on = new ImageIcon(getClass().getResource("/images/buttons/pause_on.gif"));
    ImageIcon icon_btn_reset_off = new ImageIcon(getClass().getResource("/images/buttons/restart_off.gif"));
    ImageIcon icon_btn_reset_on = new ImageIcon(getClass().getResource("/images/buttons/restart_on.gif"));

    ImageIcon icon_btn_close_off = new ImageIcon(getClass().getResource("/images/buttons/tool_discard_off.gif"));
    ImageIcon icon_btn_close_on = new ImageIcon(getClass().getResource("/images/buttons/tool_discard_on.gif"));
    
    /**
     * Disabled-state icons, attached to the matching buttons in decorate() so that greyed-out
     * buttons still show an image.
     */
    ImageIcon playDisabled = new ImageIcon(getClass().getResource("/images/buttons/play_disabled.gif"));
    ImageIcon pauseDisabled = new ImageIcon(getClass().getResource("/images/buttons/pause_disabled.gif"));
    ImageIcon stopDisabled = new ImageIcon(getClass().getResource("/images/buttons/stop_disabled.gif"));
    ImageIcon restartDisabled = new ImageIcon(getClass().getResource("/images/buttons/restart_disabled.gif"));

    /**
     * Called from the constructor after jbInit. Passes each transport button's off and on icons
     * with 25, 25 to the decorator, and gives the close button a plain icon and rollover icon
     * pair.
     */
    private void decorate() {

        decorator.decorate(btnPlay, icon_btn_play_off, icon_btn_play_on, 25, 25);
        decorator.decorate(btnPauseResume, icon_btn_pause_off, icon_btn_pause_on, 25, 25);
        decorator.decorate(btnStop, icon_btn_stop_off, icon_btn_stop_on, 25, 25);
        decorator.decorate(btnRestart, icon_btn_reset_off, icon_btn_reset_on, 25, 25);
        
        btnPlay.setDisabledIcon(playDisabled);
        btnPauseResume.setDisabledIcon(pauseDisabled);
        btnStop.setDisabledIcon(stopDisabled);
        btnRestart.setDisabledIcon(restartDisabled);

        btnClose.setIcon(icon_btn_close_off);
        btnClose.setRolloverEnabled(true);
        btnClose.setRolloverIcon(icon_btn_close_on);
        btnClose.setRolloverSelectedIcon(icon_btn_close_on);

    }
    /**
     * Declared below decorate(), but field initializers run before the constructor body, so the
     * button already exists when decorate() uses it.
     */
    JButton btnRestart = new JButton();


    /**
     * Supplies every title, tooltip, label and message text used by the dialog.
     */
    private static final ResourceBundle res = ResourceBundle.getBundle("com/dalvedex/prblaster/gui/dialogs/Res");





    /**
     *
     * Constructor
     */
    public PRBlasterEmailSenderDlg(JFrame parent, ExtendedHTMLDocument document, String subject, Vector mediaContacts) {

        // The owner frame comes from Holder.getParentFrame(), not from the parent argument, and
        // true makes the dialog modal.
        super(Holder.getParentFrame(), "", true);
        this.subject = subject;
        // MailSender gets the same JList and progress bar that the dialog shows, plus this dialog
        // as Observer, so it can update them and call notify.
        mailSender = new MailSender(document, listMediaContacts, progressBar, mediaContacts, subject, this);
        MailSenderListModel mailSenderListModel = new MailSenderListModel();
        // The model gets the same contact Vector as MailSender. The renderer relies on list row i
        // and the sender's queue index i naming the same contact.
        mailSenderListModel.setDataVector(mediaContacts);
        listMediaContacts.setModel(mailSenderListModel);
        listMediaContacts.setCellRenderer(new MailSenderListCellRenderer());
        setTitle(res.getString("Sending_email") + " " + this.subject);

        // Any exception from building the layout is printed, and construction still goes on to
        // decorate().
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }

        decorate();
    }

    /**
     * A close request is refused with a message while sending is paused or playing; otherwise the
     * user must confirm it. Other window events, and closes that are not refused, go to JDialog's
     * handling through invokeLater, so they run after the current event has finished.
     */
    protected void processWindowEvent(WindowEvent e) {
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            if (mailSender.isPaused()) {
                JOptionPane.showMessageDialog(PRBlasterEmailSenderDlg.this, res.getString("Mail_sending_is_paused._Stop_or_cancel_mail_sending_process_first"));
                return;
            } else if (mailSender.isPlaying()) {
                JOptionPane.showMessageDialog(PRBlasterEmailSenderDlg.this, res.getString("Please_stop_mail_sending_before_closing_this_window"));
                return;
            } else {
                int result = JOptionPane.showConfirmDialog(PRBlasterEmailSenderDlg.this,
                        res.getString("Are_you_sure_you_want_to_close_mail_sending_window?"),
                        res.getString("Close"),
                        JOptionPane.YES_NO_OPTION);
                // Only an explicit No cancels the close. Dismissing the confirm box returns
                // CLOSED_OPTION, so the close still goes ahead.
                if (result == JOptionPane.NO_OPTION) {
                    return;
                }
            }
        }
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                PRBlasterEmailSenderDlg.super.processWindowEvent(e);
            }
        });
    }

    /**
     * GUI initialisation.
     *
     * @throws Exception
     */
    private void jbInit() throws Exception {

        // The size is set first because the centering code below reads it back through getSize().
        setSize(350, 430);
        btnClose.setToolTipText(res.getString("Close"));
        btnClose.setText(res.getString("Close"));
        btnClose.addActionListener(new PRBlasterEmailSenderDlg_btnClose_actionAdapter(this));
        panelSouth.setLayout(borderLayout3);

        
        
        btnPlay.setRolloverEnabled(true);
        btnPlay.setSelected(false);
        btnPlay.setSelectedIcon(null);
        btnPlay.setToolTipText(res.getString("Play"));

        btnPlay.addActionListener(new PRBlasterEmailSenderDlg_btnPlay_actionAdapter(this));
        // Pause/Resume and Stop start disabled and are enabled only once Play has started sending.
        btnPauseResume.setEnabled(false);
        btnPauseResume.setToolTipText(res.getString("Pause"));
        btnPauseResume.addActionListener(new PRBlasterEmailSenderDlg_btnPauseResume_actionAdapter(this));
        mainPanel.setLayout(borderLayout2);
        getContentPane().setLayout(borderLayout1);
        btnStop.setEnabled(false);
        btnStop.setToolTipText(res.getString("Stop"));
        btnStop.addActionListener(new PRBlasterEmailSenderDlg_btnStop_actionAdapter(this));
        btnRestart.setToolTipText(res.getString("Restart"));
        btnRestart.addActionListener(new PRBlasterEmailSenderDlg_btnRestart_actionAdapter(this));
        getContentPane().add(mainPanel, BorderLayout.CENTER);
        
        panelNorth.add(btnPlay, null);
        panelNorth.add(btnPauseResume, null);
        mainPanel.add(scrollList, BorderLayout.CENTER);
        mainPanel.add(panelSouth, BorderLayout.SOUTH);
        panelSouth.add(progressBar, BorderLayout.CENTER);
        getContentPane().add(btnPanel, BorderLayout.SOUTH);
        btnPanel.add(btnClose, null);
        scrollList.getViewport().add(listMediaContacts, null);
        mainPanel.add(panelNorth, BorderLayout.NORTH);
        panelNorth.add(btnStop, null);
        panelNorth.add(btnRestart, null);
        // formatierung des Fensters 
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = this.getSize();
        if (frameSize.height > screenSize.height) {
            frameSize.height = screenSize.height;
        }
        if (frameSize.width > screenSize.width) {
            frameSize.width = screenSize.width;
        }
        this.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
    }

    /**
     * Each press starts a new thread running the same MailSender. Play is then disabled, so a
     * second thread cannot start while one is sending, and stopSending enables it again.
     */
    void btnPlay_actionPerformed(ActionEvent e) {
        new Thread(mailSender).start();
        // Clearing error_index below makes the row marked by an earlier error drop its error icon
        // the next time it is painted.
        setTitle(res.getString("Sending_email") + subject + "\"");
        btnPlay.setEnabled(false);
        btnStop.setEnabled(true);
        btnPauseResume.setEnabled(true);
        // remove error index field
        error_index = -1;
    }

    /**
     * Renders each media contact with its current sending state.
     */
    class MailSenderListCellRenderer extends DefaultListCellRenderer {

        /**
         * Builds each row's text and icon in order of precedence. The error icon for error_index
         * wins and returns at once. Otherwise the icon shows whether the queue entry was sent, and
         * the sending row gets the now icon while playing. For example, with error_index 2 and
         * sending index 2, row 2 shows the error icon, never the now icon.
         */
        public Component getListCellRendererComponent(javax.swing.JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

            // The super call sets selection colours and the default label state before the text
            // and icon are replaced below.
            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            MediaContact mediaContact = (MediaContact) value;

            // ustawia transparentnosc, bez tego nie rysuje w background
            setOpaque(true);        

            // Rows other than the sending one get an empty suffix, so their text is the name
            // followed by a space.
            String message = "";
            
            if (mailSender.getSendingIndex() == index) {
                message = res.getString("(sending)");
                if (mailSender.isPaused()) {
                    message = res.getString("(paused)");
                }
            }
            setText(mediaContact.getName() + " " + message);

            if (index == error_index) {
                setIcon(icon_send_error);
                return this;
            } else {
                // A NullPointerException from the queue lookup or from isSend leaves the row with
                // the not-yet-sent icon.
                try {
                    setIcon(mailSender.getMailQueueEntity(index).isSend() ? icon_send_ok : icon_send_icon);
                } catch (NullPointerException ex) {
                    setIcon(icon_send_icon);
                }
            }
            if (mailSender.getSendingIndex() == index && mailSender.isPlaying()) {
                setIcon(icon_send_now);
            }
            return this;
        }
    };

    void btnPauseResume_actionPerformed(ActionEvent e) {
        pauseResume();
    }

    /**
     * Toggles on the sender's current paused flag; the tooltip and title are updated to name the
     * next action and the new state.
     */
    private void pauseResume() {
        if (mailSender.isPaused()) {
            // RESUME SENDING
            mailSender.resume();
            btnPauseResume.setToolTipText(res.getString("Pause"));
            setTitle(res.getString("Sending_email") + subject + "\"");
        } else {
            // PAUSE SENDING
            mailSender.pause();
            btnPauseResume.setToolTipText(res.getString("Resume"));
            setTitle(res.getString("Sending_email") + subject + res.getString("Paused"));
        }
    }

    /**
     * Pauses the sender while the confirm box is open, so no more mail goes out during the
     * question. If the user answers No, sending resumes only if it was running before. For
     * example, if the user had already paused, wasPaused is true and the send stays paused.
     */
    void btnStop_actionPerformed(ActionEvent e) {
        boolean wasPaused = false;
        if (!mailSender.isPaused()) {
            pauseResume();
        } else {
            wasPaused = true;
        }
        int result = JOptionPane.showConfirmDialog(PRBlasterEmailSenderDlg.this,
                res.getString("Are_you_sure_you_want_to_stop_email_sending."),
                res.getString("Stop_sending"),
                JOptionPane.YES_NO_OPTION,
                JOptionPane.WARNING_MESSAGE);
        if (result == JOptionPane.YES_OPTION) {
            stopSending(false);
        } else if (!wasPaused && mailSender.isPaused()) {
            pauseResume();
        }
    }

    /**
     * Shared by Stop, Restart and notify. It asks the sender to stop, disables Stop and Pause,
     * fills the progress bar to its maximum and enables Play again.
     */
    private void stopSending(boolean closeWindow) {
        setTitle(res.getString("Sending_email") + subject + res.getString("Stopping"));

        mailSender.stopSending();
        btnStop.setEnabled(false);
        btnPauseResume.setEnabled(false);
        // fill the progress bar
        progressBar.setString(res.getString("Finishing_mail"));
        progressBar.setValue(progressBar.getMaximum());
        btnPlay.setEnabled(true);



    }

    /**
     * Handles the sender's reports by comparing the message text. Any unmatched message is only
     * printed to standard error. "stop" sets the final buttons, title and progress text. Each
     * error message stops sending, marks the failing row, shows the SMTP host (and for connection
     * errors the port) from Holder, and opens PreferencesDlg.
     */
    public void notify(String message) {
        System.err.println("MESSAGE _______ " + message);
        if (message.equals("stop")) {
            stopSending(false);
            btnPlay.setEnabled(true);
            btnPauseResume.setEnabled(false);
            setTitle(res.getString("Sending_email") + subject + res.getString("Stopped"));
            progressBar.setString(res.getString("mail_sending_finished"));

            // This is where a Restart requested during sending takes effect: the per-contact sent
            // status is cleared and the list is redrawn.
            if (restartAfterStop) {
                restartAfterStop = false;
                mailSender.resetMailQueueStatus();
                listMediaContacts.repaint();
                JOptionPane.showMessageDialog(PRBlasterEmailSenderDlg.this, res.getString("Mail_sending_restarted"));

            }
            return;
        } else if (message.equals("error_wrong_authentification")) {
            stopSending(false);
            // The failing row is taken from the sender's current index and redrawn through the
            // model, so the renderer shows the error icon on it.
            error_index = mailSender.getSendingIndex();
            ((MailSenderListModel) listMediaContacts.getModel()).updateListRow(error_index);
            JOptionPane.showMessageDialog(PRBlasterEmailSenderDlg.this,
                    res.getString("Can_not_connect_to_your_mail_server_") + Holder.getProperty("mail.smtp.host") + res.getString("_using_current_authentification_paremeters.\nWrong_username_or_password!"),
                    res.getString("Error"),
                    JOptionPane.ERROR_MESSAGE);
            // Opens the preferences dialog with this dialog as its parent after the error message.
            PreferencesDlg dlg = new PreferencesDlg(PRBlasterEmailSenderDlg.this);
            dlg.setVisible(true);

            return;
        } else if (message.equals("error_unknown_host")) {
            stopSending(false);
            error_index = mailSender.getSendingIndex();
            ((MailSenderListModel) listMediaContacts.getModel()).updateListRow(error_index);
            JOptionPane.showMessageDialog(PRBlasterEmailSenderDlg.this,
                    res.getString("Can_not_resolve_your_mail_server_") + " " + Holder.getProperty("mail.smtp.host") + "\n" + res.getString("Check_your_server_configuration_and_network_settings_or_contact_") + " " + res.getString("system_admisnitrator."),
                    res.getString("Error"),
                    JOptionPane.ERROR_MESSAGE);
            PreferencesDlg dlg = new PreferencesDlg(PRBlasterEmailSenderDlg.this);
            dlg.setVisible(true);
            return;
        } else if (message.equals("error_connection_error")) {
            stopSending(false);
            error_index = mailSender.getSendingIndex();
            ((MailSenderListModel) listMediaContacts.getModel()).updateListRow(error_index);
            JOptionPane.showMessageDialog(PRBlasterEmailSenderDlg.this,
                    res.getString("Can_not_connect_to_your_mail_server_") + " " + Holder.getProperty("mail.smtp.host") + " " + res.getString("_using_port_number_") + " " + Holder.getProperty("mail.smtp.port") + "\n" + res.getString("Check_your_server_configuration_and_network_settings_or_contact_") + " " + res.getString("system_admisnitrator."),
                    res.getString("Error"),
                    JOptionPane.ERROR_MESSAGE);
            PreferencesDlg dlg = new PreferencesDlg(PRBlasterEmailSenderDlg.this);
            dlg.setVisible(true);
            return;
        }
    }

    /**
     * Sends a synthetic WINDOW_CLOSING event, so the Close button goes through the same paused,
     * playing and confirm checks as the window's own close control.
     */
    void btnClose_actionPerformed(ActionEvent e) {
        processWindowEvent(new WindowEvent(PRBlasterEmailSenderDlg.this, WindowEvent.WINDOW_CLOSING));

    }

    /**
     * While playing, Restart can only offer to stop. On Yes it stops and sets restartAfterStop,
     * and the queue reset then waits for notify("stop"). When not playing, it asks for
     * confirmation and resets at once.
     */
    void btnRestart_actionPerformed(ActionEvent e) {
        if (mailSender.isPlaying()) {
            int result = JOptionPane.showConfirmDialog(PRBlasterEmailSenderDlg.this,
                    res.getString("Mail_sending_process_must_be_stoped_before_reseting")+ res.getString("to_stop_and_restart_mail_sending"),
                    res.getString("Stop_sending"),
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.WARNING_MESSAGE);
            if (result == JOptionPane.YES_OPTION) {
                stopSending(false);
                restartAfterStop = true;
                return;
            }
            return;
        }
        int result = JOptionPane.showConfirmDialog(PRBlasterEmailSenderDlg.this,
                res.getString("Are_you_sure_you_want_to_reset_mail_sendig?"),
                res.getString("Reset_mail_sending"),
                JOptionPane.YES_NO_OPTION);
        if (result == JOptionPane.YES_OPTION) {
            // Clears the sent status in the sender's queue, repaints so the renderer picks new
            // icons, and empties the progress bar text and value.
            mailSender.resetMailQueueStatus();
            listMediaContacts.repaint();
            progressBar.setString("");
            progressBar.setValue(progressBar.getMinimum());

        }


    }
}
