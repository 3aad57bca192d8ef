/*
 * Passes the Restart button's action events to PRBlasterEmailSenderDlg.btnRestart_actionPerformed
 * on the dialog given to the constructor.
 */
package com.dalvedex.prblaster.gui.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PRBlasterEmailSenderDlg_btnRestart_actionAdapter implements ActionListener {
	PRBlasterEmailSenderDlg adaptee;

	PRBlasterEmailSenderDlg_btnRestart_actionAdapter(PRBlasterEmailSenderDlg adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.btnRestart_actionPerformed(e);
	}
}
