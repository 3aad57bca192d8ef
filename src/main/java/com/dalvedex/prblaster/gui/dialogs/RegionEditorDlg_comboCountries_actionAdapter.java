/*
 * Forwards action events from the region dialog's country combo to the dialog's
 * comboCountries_actionPerformed handler.
 */
package com.dalvedex.prblaster.gui.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RegionEditorDlg_comboCountries_actionAdapter implements ActionListener {
    RegionEditorDlg adaptee;

    RegionEditorDlg_comboCountries_actionAdapter(RegionEditorDlg adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.comboCountries_actionPerformed(e);
    }
}
