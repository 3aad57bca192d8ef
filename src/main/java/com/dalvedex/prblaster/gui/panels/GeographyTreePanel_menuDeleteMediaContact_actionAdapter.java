/*
 * Forwards every action event it receives, unchanged, to
 * GeographyTreePanel.menuDeleteMediaContact_actionPerformed on the panel supplied when this
 * adapter was built.
 */
package com.dalvedex.prblaster.gui.panels;

import java.awt.event.ActionEvent;

class GeographyTreePanel_menuDeleteMediaContact_actionAdapter implements java.awt.event.ActionListener {
  GeographyTreePanel adaptee;

  GeographyTreePanel_menuDeleteMediaContact_actionAdapter(GeographyTreePanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.menuDeleteMediaContact_actionPerformed(e);
  }
}
