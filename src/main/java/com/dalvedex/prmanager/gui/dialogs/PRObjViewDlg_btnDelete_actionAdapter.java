/*
 * Forwards the Delete button's action to PRObjViewDlg.btnDelete_actionPerformed on the dialog
 * passed in at construction.
 */
package com.dalvedex.prmanager.gui.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PRObjViewDlg_btnDelete_actionAdapter implements ActionListener {
    PRObjViewDlg adaptee;

    PRObjViewDlg_btnDelete_actionAdapter(PRObjViewDlg adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.btnDelete_actionPerformed(e);
    }
}
