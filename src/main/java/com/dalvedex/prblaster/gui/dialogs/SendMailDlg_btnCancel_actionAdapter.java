/*
 * Forwards action events from the mail dialog's Cancel button to its btnCancel_actionPerformed
 * handler, which closes the dialog.
 */
package com.dalvedex.prblaster.gui.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SendMailDlg_btnCancel_actionAdapter implements ActionListener {
    SendMailDlg adaptee;

    SendMailDlg_btnCancel_actionAdapter(SendMailDlg adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.btnCancel_actionPerformed(e);
    }
}
