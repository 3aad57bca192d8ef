/*
 * Forwards Next button clicks to btnNext_actionPerformed on the given wizard, which moves forward
 * one step through next().
 */
package com.dalvedex.prblaster.gui.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PRBlasterCampaignWizard_btnNext_actionAdapter implements ActionListener {
  PRBlasterCampaignWizard adaptee;

  PRBlasterCampaignWizard_btnNext_actionAdapter(PRBlasterCampaignWizard adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.btnNext_actionPerformed(e);
  }
}
