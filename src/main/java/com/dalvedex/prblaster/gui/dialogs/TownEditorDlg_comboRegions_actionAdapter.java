/*
 * Passes each action event from the region combo straight to
 * TownEditorDlg.comboRegions_actionPerformed, keeping the dialog it was built with.
 */
package com.dalvedex.prblaster.gui.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TownEditorDlg_comboRegions_actionAdapter implements ActionListener {

	private TownEditorDlg adaptee;

	TownEditorDlg_comboRegions_actionAdapter(TownEditorDlg adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.comboRegions_actionPerformed(e);
	}

}
