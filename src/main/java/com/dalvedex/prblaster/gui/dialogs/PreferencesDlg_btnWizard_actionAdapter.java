/*
 * Passes the wizard button's action events to PreferencesDlg.btnWizard_actionPerformed on the
 * dialog given to the constructor.
 */
package com.dalvedex.prblaster.gui.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PreferencesDlg_btnWizard_actionAdapter implements ActionListener {
	PreferencesDlg adaptee;

	PreferencesDlg_btnWizard_actionAdapter(PreferencesDlg adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.btnWizard_actionPerformed(e);
	}
}
