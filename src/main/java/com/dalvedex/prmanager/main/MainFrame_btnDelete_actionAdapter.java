/*
 * Passes each action event it receives straight to btnDelete_actionPerformed on the MainFrame
 * stored at construction.
 */
package com.dalvedex.prmanager.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainFrame_btnDelete_actionAdapter implements ActionListener {
  MainFrame adaptee;

  MainFrame_btnDelete_actionAdapter(MainFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.btnDelete_actionPerformed(e);
  }
}
