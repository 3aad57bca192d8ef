/*
 * Forwards the Tools menu's Preferences item to MainAppFrame, which opens a new PreferencesDlg
 * just as the preferences toolbar button does.
 */
package com.dalvedex.prblaster.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainAppFrame_menuPreferences_actionAdapter implements ActionListener {
  MainAppFrame adaptee;

  MainAppFrame_menuPreferences_actionAdapter(MainAppFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.menuPreferences_actionPerformed(e);
  }
}
