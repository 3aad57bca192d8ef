/*
 * Forwards the Editors menu's geography item to MainAppFrame, which shows the geography tree
 * unless the current editor fails to save.
 */
package com.dalvedex.prblaster.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainAppFrame_menuGeoEditor_actionAdapter implements ActionListener {
  MainAppFrame adaptee;

  MainAppFrame_menuGeoEditor_actionAdapter(MainAppFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.menuGeoEditor_actionPerformed(e);
  }
}
