/*
 * Forwards Send button clicks to btnSend_actionPerformed, which runs save() to check the mail
 * settings and open the sending dialog.
 */
package com.dalvedex.prblaster.gui.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PRBlasterCampaignWizard_btnSend_actionAdapter implements ActionListener {
  PRBlasterCampaignWizard adaptee;

  PRBlasterCampaignWizard_btnSend_actionAdapter(PRBlasterCampaignWizard adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.btnSend_actionPerformed(e);
  }
}
