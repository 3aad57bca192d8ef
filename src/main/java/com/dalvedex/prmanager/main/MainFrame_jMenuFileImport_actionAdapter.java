/*
 * Routes each action event it receives to importPlan on the MainFrame given to its constructor.
 */
package com.dalvedex.prmanager.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainFrame_jMenuFileImport_actionAdapter implements ActionListener {
  MainFrame adaptee;

  MainFrame_jMenuFileImport_actionAdapter(MainFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.importPlan(e);
  }
}
