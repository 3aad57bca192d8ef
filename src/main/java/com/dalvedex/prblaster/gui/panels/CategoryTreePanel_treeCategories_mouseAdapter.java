package com.dalvedex.prblaster.gui.panels;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse presses and releases on the tree: the popup trigger comes with the press on
 * some systems (X11) and with the release on others.
 */
class CategoryTreePanel_treeCategories_mouseAdapter extends MouseAdapter
{
	CategoryTreePanel adaptee;

	CategoryTreePanel_treeCategories_mouseAdapter(CategoryTreePanel adaptee)
	{
		this.adaptee = adaptee;
	}

	public void mousePressed(MouseEvent e)
	{
		adaptee.treeCategories_mouseReleased(e);
	}

	public void mouseReleased(MouseEvent e)
	{
		adaptee.treeCategories_mouseReleased(e);
	}
}
