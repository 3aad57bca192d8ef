/*
 * Routes the File menu's Close item to MainAppFrame, which posts WINDOW_CLOSING so window size and
 * location get saved.
 */
package com.dalvedex.prblaster.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainAppFrame_jMenuFileExit_ActionAdapter implements ActionListener {
  MainAppFrame adaptee;

  MainAppFrame_jMenuFileExit_ActionAdapter(MainAppFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuFileExit_actionPerformed(e);
  }
}
