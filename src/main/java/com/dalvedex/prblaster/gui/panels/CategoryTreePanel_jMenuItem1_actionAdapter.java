/*
 * Relays every action event to menuAddNewCategory_actionPerformed on the CategoryTreePanel given
 * to its constructor, adding no logic of its own.
 */
package com.dalvedex.prblaster.gui.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CategoryTreePanel_jMenuItem1_actionAdapter implements ActionListener{
	CategoryTreePanel adaptee;

	CategoryTreePanel_jMenuItem1_actionAdapter(CategoryTreePanel adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.menuAddNewCategory_actionPerformed(e);
	}
}
