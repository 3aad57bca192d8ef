/*
 * Passes the Stop button's action events to PRBlasterEmailSenderDlg.btnStop_actionPerformed, which
 * asks for confirmation before stopping.
 */
package com.dalvedex.prblaster.gui.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PRBlasterEmailSenderDlg_btnStop_actionAdapter implements ActionListener {
	PRBlasterEmailSenderDlg adaptee;

	PRBlasterEmailSenderDlg_btnStop_actionAdapter(PRBlasterEmailSenderDlg adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.btnStop_actionPerformed(e);
	}
}
