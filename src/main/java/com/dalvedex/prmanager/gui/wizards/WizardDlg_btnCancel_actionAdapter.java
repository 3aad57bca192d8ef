/*
 * Passes clicks on the wizard's Cancel button to the dialog, which then runs its subclass cancel
 * hook.
 */
package com.dalvedex.prmanager.gui.wizards;

import java.awt.event.ActionEvent;

class WizardDlg_btnCancel_actionAdapter implements java.awt.event.ActionListener {
  WizardDlg adaptee;

  WizardDlg_btnCancel_actionAdapter(WizardDlg adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.btnCancel_actionPerformed(e);
  }
}
