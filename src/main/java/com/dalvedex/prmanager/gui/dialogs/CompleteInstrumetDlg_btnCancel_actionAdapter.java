/*
 * Forwards Cancel clicks from CompleteInstrumentDlg to its btnCancel_actionPerformed, which closes
 * the dialog without saving.
 */
package com.dalvedex.prmanager.gui.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CompleteInstrumetDlg_btnCancel_actionAdapter implements ActionListener {
  private CompleteInstrumentDlg adaptee;
  CompleteInstrumetDlg_btnCancel_actionAdapter(CompleteInstrumentDlg adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.btnCancel_actionPerformed(e);
  }
}
