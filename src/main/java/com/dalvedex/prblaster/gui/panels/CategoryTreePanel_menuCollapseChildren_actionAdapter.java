/*
 * Forwards each action event unchanged to menuCollapseChildren_actionPerformed on the
 * CategoryTreePanel supplied at construction, holding no other state.
 */
package com.dalvedex.prblaster.gui.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CategoryTreePanel_menuCollapseChildren_actionAdapter implements ActionListener
{
	CategoryTreePanel adaptee;

	CategoryTreePanel_menuCollapseChildren_actionAdapter(CategoryTreePanel adaptee)
	{
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e)
	{
		adaptee.menuCollapseChildren_actionPerformed(e);
	}
}
