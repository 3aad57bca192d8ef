/*
 * Forwards the colour button's action to PRObjViewDlg.btnColor_actionPerformed on the dialog
 * passed in at construction.
 */
package com.dalvedex.prmanager.gui.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PRObjViewDlg_btnColor_actionAdapter implements ActionListener {
    PRObjViewDlg adaptee;

    PRObjViewDlg_btnColor_actionAdapter(PRObjViewDlg adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.btnColor_actionPerformed(e);
    }
}
