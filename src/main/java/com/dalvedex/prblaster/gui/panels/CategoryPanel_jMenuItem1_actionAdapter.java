/*
 * Forwards each action event it receives to the held CategoryTreePanel's
 * menuAddNewCategory_actionPerformed handler; the panel is fixed at construction.
 */
package com.dalvedex.prblaster.gui.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CategoryPanel_jMenuItem1_actionAdapter implements ActionListener{
	CategoryTreePanel adaptee;

	CategoryPanel_jMenuItem1_actionAdapter(CategoryTreePanel adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.menuAddNewCategory_actionPerformed(e);
	}
}
