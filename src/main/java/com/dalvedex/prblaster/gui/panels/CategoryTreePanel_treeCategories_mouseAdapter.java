package com.dalvedex.prblaster.gui.panels;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards only mouse releases on the tree; other mouse events are ignored.
 */
class CategoryTreePanel_treeCategories_mouseAdapter extends MouseAdapter
{
	CategoryTreePanel adaptee;

	CategoryTreePanel_treeCategories_mouseAdapter(CategoryTreePanel adaptee)
	{
		this.adaptee = adaptee;
	}

	public void mouseReleased(MouseEvent e)
	{
		adaptee.treeCategories_mouseReleased(e);
	}
}
