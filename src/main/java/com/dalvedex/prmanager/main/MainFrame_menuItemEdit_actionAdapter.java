/*
 * Passes each action event it receives, unchanged, to menuItemEdit_actionPerformed on the
 * MainFrame stored at construction.
 */
package com.dalvedex.prmanager.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainFrame_menuItemEdit_actionAdapter implements ActionListener {
  MainFrame adaptee;

  MainFrame_menuItemEdit_actionAdapter(MainFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.menuItemEdit_actionPerformed(e);
  }
}
