/*
 * Forwards each action event unchanged to menuExpandChildren_actionPerformed on the
 * CategoryTreePanel supplied at construction, holding no other state.
 */
package com.dalvedex.prblaster.gui.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CategoryTreePanel_menuExpandChildren_actionAdapter implements ActionListener
{
	CategoryTreePanel adaptee;

	CategoryTreePanel_menuExpandChildren_actionAdapter(CategoryTreePanel adaptee)
	{
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e)
	{
		adaptee.menuExpandChildren_actionPerformed(e);
	}
}
