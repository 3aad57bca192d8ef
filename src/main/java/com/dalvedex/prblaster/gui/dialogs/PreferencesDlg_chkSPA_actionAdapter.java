/*
 * Passes action events from the chkSPA control to PreferencesDlg.chkSPA_actionPerformed on the
 * dialog given to the constructor.
 */
package com.dalvedex.prblaster.gui.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PreferencesDlg_chkSPA_actionAdapter implements ActionListener {
	PreferencesDlg adaptee;

	PreferencesDlg_chkSPA_actionAdapter(PreferencesDlg adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.chkSPA_actionPerformed(e);
	}
}
