/*
 * Forwards the geography toolbar button's action to MainAppFrame, which moves the geography tree
 * into the split pane's left side.
 */
package com.dalvedex.prblaster.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainAppFrame_btnGeography_actionAdapter implements ActionListener {
  MainAppFrame adaptee;

  MainAppFrame_btnGeography_actionAdapter(MainAppFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.btnGeography_actionPerformed(e);
  }
}
