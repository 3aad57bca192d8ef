/*
 * Forwards each selection change in the finished-activities tree, unchanged, to
 * FinishedTreePanel.treeActivities_valueChanged, which then reads the new lead path from the
 * event.
 */
package com.dalvedex.prmanager.gui.panels;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

class FinishedTreePanel_treeActivities_treeSelectionAdapter implements TreeSelectionListener
{
  FinishedTreePanel adaptee;

  FinishedTreePanel_treeActivities_treeSelectionAdapter(FinishedTreePanel adaptee)
  {
    this.adaptee = adaptee;
  }
  public void valueChanged(TreeSelectionEvent e)
  {
    adaptee.treeActivities_valueChanged(e);
  }
}
