/*
 * Passes each action event it receives, unchanged, to menuItemExit_actionPerformed on the
 * MainFrame stored at construction.
 */
package com.dalvedex.prmanager.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainFrame_menuItemExit_actionAdapter implements ActionListener {
  MainFrame adaptee;

  MainFrame_menuItemExit_actionAdapter(MainFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.menuItemExit_actionPerformed(e);
  }
}
