/*
 * Forwards every action event it receives, unchanged, to
 * GeographyTreePanel.menuAddTown_actionPerformed on the panel supplied when the adapter was built.
 */
package com.dalvedex.prblaster.gui.panels;

import java.awt.event.ActionEvent;

class GeographyTreePanel_menuAddTown_actionAdapter implements java.awt.event.ActionListener {
  GeographyTreePanel adaptee;

  GeographyTreePanel_menuAddTown_actionAdapter(GeographyTreePanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.menuAddTown_actionPerformed(e);
  }
}
