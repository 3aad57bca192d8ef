/*
 * Forwards OK button clicks to the OK handler of LanguageFrame, so the handling logic stays in the
 * frame class.
 */
package com.dalvedex.prmanager.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LanguageFrame_btnOK_actionAdapter implements ActionListener {

  LanguageFrame adaptee;

  LanguageFrame_btnOK_actionAdapter(LanguageFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.btnOK_actionPerformed(e);
  }
}
