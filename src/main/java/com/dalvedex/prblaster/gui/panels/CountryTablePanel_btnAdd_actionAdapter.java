/*
 * Passes each action event it receives straight to CountryTablePanel.btnAdd_actionPerformed on the
 * panel given at construction, with no other state.
 */
package com.dalvedex.prblaster.gui.panels;

import java.awt.event.ActionEvent;

class CountryTablePanel_btnAdd_actionAdapter implements java.awt.event.ActionListener {
	CountryTablePanel adaptee;

	CountryTablePanel_btnAdd_actionAdapter(CountryTablePanel adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.btnAdd_actionPerformed(e);
	}
}
