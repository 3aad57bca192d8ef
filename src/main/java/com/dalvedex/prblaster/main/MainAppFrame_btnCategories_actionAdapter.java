/*
 * Forwards the categories toolbar button's action to MainAppFrame, which shows the category tree
 * if the current editor saves.
 */
package com.dalvedex.prblaster.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainAppFrame_btnCategories_actionAdapter implements ActionListener {
  MainAppFrame adaptee;

  MainAppFrame_btnCategories_actionAdapter(MainAppFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.btnCategories_actionPerformed(e);
  }
}
