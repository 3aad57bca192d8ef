/*
 * Forwards every action event it receives, unchanged, to
 * GeographyTreePanel.menuAddCountry_actionPerformed on the panel supplied when the adapter was
 * built.
 */
package com.dalvedex.prblaster.gui.panels;

import java.awt.event.ActionEvent;

class GeographyTreePanel_menuAddCountry_actionAdapter implements java.awt.event.ActionListener {
  GeographyTreePanel adaptee;

  GeographyTreePanel_menuAddCountry_actionAdapter(GeographyTreePanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.menuAddCountry_actionPerformed(e);
  }
}
