package com.dalvedex.prblaster.gui.panels;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse presses and releases on the geography tree: the popup trigger comes with the
 * press on some systems (X11) and with the release on others.
 */
class GeographyTreePanel_treeGeography_mouseAdapter extends MouseAdapter {
  GeographyTreePanel adaptee;

  GeographyTreePanel_treeGeography_mouseAdapter(GeographyTreePanel adaptee) {
    this.adaptee = adaptee;
  }
  public void mousePressed(MouseEvent e) {
    adaptee.treeGeography_mouseReleased(e);
  }
  public void mouseReleased(MouseEvent e) {
    adaptee.treeGeography_mouseReleased(e);
  }
}
