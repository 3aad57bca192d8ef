/*
 * Forwards the Cancel button's action to PRObjViewDlg.btnCancel_actionPerformed on the dialog
 * passed in at construction.
 */
package com.dalvedex.prmanager.gui.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PRObjViewDlg_btnCancel_actionAdapter implements ActionListener {
    PRObjViewDlg adaptee;

    PRObjViewDlg_btnCancel_actionAdapter(PRObjViewDlg adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.btnCancel_actionPerformed(e);
    }
}
