/*
 * Passes clicks on the wizard's Back button to btnBack_actionPerformed of the dialog given at
 * construction.
 */
package com.dalvedex.prmanager.gui.wizards;

import java.awt.event.ActionEvent;

class WizardDlg_btnBack_actionAdapter implements java.awt.event.ActionListener {
  WizardDlg adaptee;

  WizardDlg_btnBack_actionAdapter(WizardDlg adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.btnBack_actionPerformed(e);
  }
}
