/*
 * Forwards the Editors menu's category item to MainAppFrame, which shows the category tree unless
 * the current editor fails to save.
 */
package com.dalvedex.prblaster.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainAppFrame_menuCategoryEditor_actionAdapter implements ActionListener {
  MainAppFrame adaptee;

  MainAppFrame_menuCategoryEditor_actionAdapter(MainAppFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.menuCategoryEditor_actionPerformed(e);
  }
}
