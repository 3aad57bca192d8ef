/*
 * Forwards each click on the disclaimer edit button, where jbInit registers this listener, to the
 * panel's btnViewDisclaimerText_actionPerformed handler.
 */
package com.dalvedex.prblaster.gui.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PRWizardEmailCreatorPanel_btnViewDisclaimerText_actionAdapter
    implements ActionListener {
    PRWizardEmailCreatorPanel adaptee;

    PRWizardEmailCreatorPanel_btnViewDisclaimerText_actionAdapter(
        PRWizardEmailCreatorPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.btnViewDisclaimerText_actionPerformed(e);
    }
}
