package com.dalvedex.prblaster.gui.panels;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards only mouse releases on the geography tree; other mouse events are ignored.
 */
class GeographyTreePanel_treeGeography_mouseAdapter extends MouseAdapter {
  GeographyTreePanel adaptee;

  GeographyTreePanel_treeGeography_mouseAdapter(GeographyTreePanel adaptee) {
    this.adaptee = adaptee;
  }
  public void mouseReleased(MouseEvent e) {
    adaptee.treeGeography_mouseReleased(e);
  }
}
