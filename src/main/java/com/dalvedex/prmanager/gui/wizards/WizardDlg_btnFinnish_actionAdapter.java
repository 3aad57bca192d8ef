/*
 * Passes clicks on the wizard's Finish button to the dialog, which then runs its subclass finnish
 * hook.
 */
package com.dalvedex.prmanager.gui.wizards;

import java.awt.event.ActionEvent;

class WizardDlg_btnFinnish_actionAdapter implements java.awt.event.ActionListener {
  WizardDlg adaptee;

  WizardDlg_btnFinnish_actionAdapter(WizardDlg adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.btnFinnish_actionPerformed(e);
  }
}
