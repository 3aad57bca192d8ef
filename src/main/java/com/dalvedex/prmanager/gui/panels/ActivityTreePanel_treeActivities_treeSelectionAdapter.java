/*
 * Passes every tree selection change to treeActivities_valueChanged; selectAndExpandTree and
 * reloadParent detach it while they move the selection.
 */
package com.dalvedex.prmanager.gui.panels;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

class ActivityTreePanel_treeActivities_treeSelectionAdapter implements TreeSelectionListener{
	ActivityTreePanel adaptee;

    ActivityTreePanel_treeActivities_treeSelectionAdapter(ActivityTreePanel adaptee ) {
        this.adaptee = adaptee;
    }

    public void valueChanged(TreeSelectionEvent e) {
        adaptee.treeActivities_valueChanged( e);
    }

}
