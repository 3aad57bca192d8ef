/*
 * Passes the preferences toolbar button's action to MainAppFrame, which opens a new PreferencesDlg
 * each time the button fires.
 */
package com.dalvedex.prblaster.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainAppFrame_btnPreferences_actionAdapter implements ActionListener {
  MainAppFrame adaptee;

  MainAppFrame_btnPreferences_actionAdapter(MainAppFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.btnPreferences_actionPerformed(e);
  }
}
