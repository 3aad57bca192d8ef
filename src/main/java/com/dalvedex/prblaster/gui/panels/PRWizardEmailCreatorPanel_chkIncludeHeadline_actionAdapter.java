/*
 * Forwards each action event from the include-headline checkbox, where jbInit registers this
 * listener, to the panel's chkIncludeHeadline_actionPerformed.
 */
package com.dalvedex.prblaster.gui.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PRWizardEmailCreatorPanel_chkIncludeHeadline_actionAdapter
    implements ActionListener {
    PRWizardEmailCreatorPanel adaptee;

    PRWizardEmailCreatorPanel_chkIncludeHeadline_actionAdapter(
        PRWizardEmailCreatorPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.chkIncludeHeadline_actionPerformed(e);
    }
}
