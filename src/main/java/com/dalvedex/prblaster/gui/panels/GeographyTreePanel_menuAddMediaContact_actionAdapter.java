/*
 * Forwards every action event it receives, unchanged, to
 * GeographyTreePanel.menuAddMediaContact_actionPerformed on the panel supplied when this adapter
 * was built.
 */
package com.dalvedex.prblaster.gui.panels;

import java.awt.event.ActionEvent;

class GeographyTreePanel_menuAddMediaContact_actionAdapter implements java.awt.event.ActionListener {
  GeographyTreePanel adaptee;

  GeographyTreePanel_menuAddMediaContact_actionAdapter(GeographyTreePanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.menuAddMediaContact_actionPerformed(e);
  }
}
