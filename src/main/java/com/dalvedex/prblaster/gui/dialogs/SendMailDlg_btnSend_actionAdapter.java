/*
 * Forwards action events from the mail dialog's Send button to the dialog's
 * btnSend_actionPerformed handler.
 */
package com.dalvedex.prblaster.gui.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SendMailDlg_btnSend_actionAdapter implements ActionListener {
    SendMailDlg adaptee;

    SendMailDlg_btnSend_actionAdapter(SendMailDlg adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.btnSend_actionPerformed(e);
    }
}
