/*
 * Forwards the Finish button's action to PRObjViewDlg.btnFinnish_actionPerformed on the dialog
 * passed in at construction.
 */
package com.dalvedex.prmanager.gui.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PRObjViewDlg_btnFinnish_actionAdapter implements ActionListener {
    PRObjViewDlg adaptee;

    PRObjViewDlg_btnFinnish_actionAdapter(PRObjViewDlg adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.btnFinnish_actionPerformed(e);
    }
}
