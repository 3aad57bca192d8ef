/*
 * Forwards OK clicks from CompleteInstrumentDlg to its btnOK_actionPerformed, which saves the
 * dates and sets the finish flag.
 */
package com.dalvedex.prmanager.gui.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CompleteInstrumetDlg_btnOK_actionAdapter implements ActionListener {
  private CompleteInstrumentDlg adaptee;
  CompleteInstrumetDlg_btnOK_actionAdapter(CompleteInstrumentDlg adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.btnOK_actionPerformed(e);
  }
}
