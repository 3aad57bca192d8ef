/*
 * Routes each action event it receives to exportPlan on the MainFrame given to its constructor.
 */
package com.dalvedex.prmanager.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainFrame_jMenuFileExport_actionAdapter implements ActionListener {
  MainFrame adaptee;

  MainFrame_jMenuFileExport_actionAdapter(MainFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.exportPlan(e);
  }
}
