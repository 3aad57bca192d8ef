/*
 * Passes clicks on the wizard's Next button to btnNext_actionPerformed of the dialog given at
 * construction.
 */
package com.dalvedex.prmanager.gui.wizards;

import java.awt.event.ActionEvent;

class WizardDlg_btnNext_actionAdapter implements java.awt.event.ActionListener {
  WizardDlg adaptee;

  WizardDlg_btnNext_actionAdapter(WizardDlg adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.btnNext_actionPerformed(e);
  }
}
