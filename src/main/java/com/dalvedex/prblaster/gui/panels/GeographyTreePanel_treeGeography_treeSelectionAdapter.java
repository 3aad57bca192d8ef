/*
 * Forwards each tree selection change, with its event unchanged, to
 * GeographyTreePanel.treeGeography_valueChanged on the panel supplied when this adapter was built.
 */
package com.dalvedex.prblaster.gui.panels;

import javax.swing.event.TreeSelectionEvent;

class GeographyTreePanel_treeGeography_treeSelectionAdapter implements javax.swing.event.TreeSelectionListener {
  GeographyTreePanel adaptee;

  GeographyTreePanel_treeGeography_treeSelectionAdapter(GeographyTreePanel adaptee) {
    this.adaptee = adaptee;
  }
  public void valueChanged(TreeSelectionEvent e) {
    adaptee.treeGeography_valueChanged(e);
  }
}
