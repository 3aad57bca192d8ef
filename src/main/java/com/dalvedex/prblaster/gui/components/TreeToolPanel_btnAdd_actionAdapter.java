/*
 * Forwards every action event it receives, unchanged, to btnAdd_actionPerformed on the
 * TreeToolPanel passed to the constructor.
 */
package com.dalvedex.prblaster.gui.components;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TreeToolPanel_btnAdd_actionAdapter implements ActionListener {
	TreeToolPanel adaptee;

	TreeToolPanel_btnAdd_actionAdapter(TreeToolPanel adaptee) {
		this.adaptee=adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.btnAdd_actionPerformed(e);
	}
}
