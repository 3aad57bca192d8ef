/*
 * Passes only the first resize of the tree to treeActivities_componentResized; after that the
 * visible flag ignores later resizes.
 */
package com.dalvedex.prmanager.gui.panels;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ActivityTreePanel_treeActivities_componentAdapter extends ComponentAdapter{
	ActivityTreePanel adaptee;

	ActivityTreePanel_treeActivities_componentAdapter(ActivityTreePanel adaptee) {
		this.adaptee = adaptee;
	}
	boolean visible = false;
	public void componentResized(ComponentEvent e) {
		if(!visible){
        	adaptee.treeActivities_componentResized(e);
        	visible = true;
        }
	}
}
