/*
 * Passes the wizard toolbar button's action to MainAppFrame, which opens a new campaign wizard
 * dialog owned by the frame.
 */
package com.dalvedex.prblaster.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainAppFrame_btnWizard_actionAdapter implements ActionListener {
  MainAppFrame adaptee;

  MainAppFrame_btnWizard_actionAdapter(MainAppFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.btnWizard_actionPerformed(e);
  }
}
