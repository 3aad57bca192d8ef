/*
 * Routes the Help menu's About item to MainAppFrame, which creates and shows a new AboutBoxDlg
 * owned by the main frame.
 */
package com.dalvedex.prblaster.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainAppFrame_jMenuHelpAbout_ActionAdapter implements ActionListener {
  MainAppFrame adaptee;

  MainAppFrame_jMenuHelpAbout_ActionAdapter(MainAppFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuHelpAbout_actionPerformed(e);
  }
}
