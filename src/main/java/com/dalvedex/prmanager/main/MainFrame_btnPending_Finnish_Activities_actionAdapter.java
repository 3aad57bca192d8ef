/*
 * Passes each action event it receives, unchanged, to
 * btnPending_Finnish_Activities_actionPerformed on the MainFrame given to its constructor, and
 * adds no logic of its own.
 */
package com.dalvedex.prmanager.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainFrame_btnPending_Finnish_Activities_actionAdapter implements ActionListener {
  MainFrame adaptee;

  MainFrame_btnPending_Finnish_Activities_actionAdapter(MainFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.btnPending_Finnish_Activities_actionPerformed(e);
  }
}
