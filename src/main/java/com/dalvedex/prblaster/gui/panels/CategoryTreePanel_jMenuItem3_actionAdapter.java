/*
 * Relays every action event to menuCollapseAll_actionPerformed on the CategoryTreePanel given to
 * its constructor, adding no logic of its own.
 */
package com.dalvedex.prblaster.gui.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CategoryTreePanel_jMenuItem3_actionAdapter implements ActionListener{
	CategoryTreePanel adaptee;

	CategoryTreePanel_jMenuItem3_actionAdapter(CategoryTreePanel adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.menuCollapseAll_actionPerformed(e);
	}
}
