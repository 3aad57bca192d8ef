/*
 * Passes action events to btnClose_actionPerformed on an HTMLTextPreviewDlg, which is the adaptee
 * type despite the class's name.
 */
package com.dalvedex.prblaster.gui.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PersonalInformationPreviewDlg_btnClose_actionAdapter implements ActionListener {
	HTMLTextPreviewDlg adaptee;

	PersonalInformationPreviewDlg_btnClose_actionAdapter(HTMLTextPreviewDlg adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.btnClose_actionPerformed(e);
	}
}
