/*
 * Forwards each action event from the add-disclaimer checkbox, where jbInit registers this
 * listener, to the panel's chkInsertDisclaime_actionPerformed.
 */
package com.dalvedex.prblaster.gui.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PRWizardEmailCreatorPanel_chkInsertDisclaime_actionAdapter
    implements ActionListener {
    PRWizardEmailCreatorPanel adaptee;

    PRWizardEmailCreatorPanel_chkInsertDisclaime_actionAdapter(PRWizardEmailCreatorPanel
        adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.chkInsertDisclaime_actionPerformed(e);
    }
}
