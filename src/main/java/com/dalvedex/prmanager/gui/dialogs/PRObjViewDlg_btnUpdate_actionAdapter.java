/*
 * Forwards the Update button's action to PRObjViewDlg.btnUpdate_actionPerformed on the dialog
 * passed in at construction.
 */
package com.dalvedex.prmanager.gui.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PRObjViewDlg_btnUpdate_actionAdapter implements ActionListener {
    PRObjViewDlg adaptee;

    PRObjViewDlg_btnUpdate_actionAdapter(PRObjViewDlg adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.btnUpdate_actionPerformed(e);
    }
}
