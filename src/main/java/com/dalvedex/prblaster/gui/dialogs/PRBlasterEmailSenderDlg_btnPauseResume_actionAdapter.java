/*
 * Passes the Pause/Resume button's action events to
 * PRBlasterEmailSenderDlg.btnPauseResume_actionPerformed, which toggles between pausing and
 * resuming sending.
 */
package com.dalvedex.prblaster.gui.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PRBlasterEmailSenderDlg_btnPauseResume_actionAdapter implements ActionListener {
	PRBlasterEmailSenderDlg adaptee;

	PRBlasterEmailSenderDlg_btnPauseResume_actionAdapter(PRBlasterEmailSenderDlg adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.btnPauseResume_actionPerformed(e);
	}
}
