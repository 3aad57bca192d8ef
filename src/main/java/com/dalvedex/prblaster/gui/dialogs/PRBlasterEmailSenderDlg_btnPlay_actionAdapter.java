/*
 * Passes the Play button's action events to PRBlasterEmailSenderDlg.btnPlay_actionPerformed, which
 * starts sending on a new thread.
 */
package com.dalvedex.prblaster.gui.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PRBlasterEmailSenderDlg_btnPlay_actionAdapter implements ActionListener {
	PRBlasterEmailSenderDlg adaptee;

	PRBlasterEmailSenderDlg_btnPlay_actionAdapter(PRBlasterEmailSenderDlg adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.btnPlay_actionPerformed(e);
	}
}
