/*
 * Passes every tree selection change to treeCategories_valueChanged on the CategoryTreePanel given
 * at construction, so that panel's handler reacts to each new selection.
 */
package com.dalvedex.prblaster.gui.panels;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

class CategoryTreePanel_treeCategories_treeSelectionAdapter
			implements TreeSelectionListener
{
	CategoryTreePanel adaptee;

	CategoryTreePanel_treeCategories_treeSelectionAdapter(CategoryTreePanel adaptee)
	{
		this.adaptee = adaptee;
	}

	public void valueChanged(TreeSelectionEvent e)
	{
		adaptee.treeCategories_valueChanged(e);
	}

}
