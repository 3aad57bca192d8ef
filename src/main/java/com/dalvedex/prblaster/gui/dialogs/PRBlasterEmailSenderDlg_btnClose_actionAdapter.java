/*
 * Passes the Close button's action events to PRBlasterEmailSenderDlg.btnClose_actionPerformed on
 * the dialog given to the constructor.
 */
package com.dalvedex.prblaster.gui.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PRBlasterEmailSenderDlg_btnClose_actionAdapter implements ActionListener {
	PRBlasterEmailSenderDlg adaptee;

	PRBlasterEmailSenderDlg_btnClose_actionAdapter(PRBlasterEmailSenderDlg adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.btnClose_actionPerformed(e);
	}
}
