/*
 * Forwards Close button clicks to the Close handler of LanguageFrame, so the handling logic stays
 * in the frame class.
 */
package com.dalvedex.prmanager.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LanguageFrame_btnClose_actionAdapter implements ActionListener {

  LanguageFrame adaptee;

  LanguageFrame_btnClose_actionAdapter(LanguageFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.btnClose_actionPerformed(e);
  }
}
