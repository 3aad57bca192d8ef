/*
 * Forwards every action event it receives, unchanged, to btnCollapseAll_actionPerformed on the
 * TreeToolPanel passed to the constructor.
 */
package com.dalvedex.prblaster.gui.components;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TreeToolPanel_btnCollapseAll_actionAdapter implements ActionListener {
	TreeToolPanel adaptee;

	TreeToolPanel_btnCollapseAll_actionAdapter(TreeToolPanel adaptee) {
		this.adaptee=adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.btnCollapseAll_actionPerformed(e);
	}
}
