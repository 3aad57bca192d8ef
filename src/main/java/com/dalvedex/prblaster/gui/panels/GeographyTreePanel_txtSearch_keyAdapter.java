/*
 * Forwards only typed-key events to GeographyTreePanel.txtSearch_keyTyped; key presses and
 * releases fall to KeyAdapter's empty defaults.
 */
package com.dalvedex.prblaster.gui.panels;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class GeographyTreePanel_txtSearch_keyAdapter extends KeyAdapter {
  GeographyTreePanel adaptee;

  GeographyTreePanel_txtSearch_keyAdapter(GeographyTreePanel adaptee) {
    this.adaptee = adaptee;
  }
  public void keyTyped(KeyEvent e) {
    adaptee.txtSearch_keyTyped(e);
  }
}
