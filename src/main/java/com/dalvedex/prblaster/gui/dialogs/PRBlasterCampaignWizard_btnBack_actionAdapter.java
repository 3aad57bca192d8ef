/*
 * Forwards Back button clicks to the wizard's btnBack_actionPerformed, which calls back() to
 * return one step.
 */
package com.dalvedex.prblaster.gui.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PRBlasterCampaignWizard_btnBack_actionAdapter implements ActionListener {
  PRBlasterCampaignWizard adaptee;

  PRBlasterCampaignWizard_btnBack_actionAdapter(PRBlasterCampaignWizard adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.btnBack_actionPerformed(e);
  }
}
