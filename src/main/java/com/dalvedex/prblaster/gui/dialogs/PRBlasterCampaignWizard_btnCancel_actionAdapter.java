/*
 * Forwards Cancel button clicks to the wizard's btnCancel_actionPerformed, which asks for
 * confirmation through cancel() before the wizard closes.
 */
package com.dalvedex.prblaster.gui.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PRBlasterCampaignWizard_btnCancel_actionAdapter implements ActionListener {
  PRBlasterCampaignWizard adaptee;

  PRBlasterCampaignWizard_btnCancel_actionAdapter(PRBlasterCampaignWizard
      adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.btnCancel_actionPerformed(e);
  }
}
