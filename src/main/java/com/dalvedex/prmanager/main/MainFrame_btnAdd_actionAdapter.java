/*
 * Forwards every action event it receives, unchanged, to btnAdd_actionPerformed on the MainFrame
 * given to its constructor.
 */
package com.dalvedex.prmanager.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainFrame_btnAdd_actionAdapter implements ActionListener {
  MainFrame adaptee;

  MainFrame_btnAdd_actionAdapter(MainFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.btnAdd_actionPerformed(e);
  }
}
