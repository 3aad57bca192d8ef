/*
 * Passes action events from jCheckBox1 to PreferencesDlg.jCheckBox1_actionPerformed on the dialog
 * given to the constructor.
 */
package com.dalvedex.prblaster.gui.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PreferencesDlg_jCheckBox1_actionAdapter implements ActionListener {
	PreferencesDlg adaptee;

	PreferencesDlg_jCheckBox1_actionAdapter(PreferencesDlg adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.jCheckBox1_actionPerformed(e);
	}
}
