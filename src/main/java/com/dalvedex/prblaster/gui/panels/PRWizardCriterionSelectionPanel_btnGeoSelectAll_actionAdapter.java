/*
 * Holds the panel passed to its constructor in adaptee and hands it each action event object
 * unchanged, so the panel method does all the work; a null adaptee fails on the first event.
 */
package com.dalvedex.prblaster.gui.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards clicks on btnGeoSelectAll to btnGeoSelectAll_actionPerformed on the panel.
 */
class PRWizardCriterionSelectionPanel_btnGeoSelectAll_actionAdapter implements ActionListener {
    PRWizardCriterionSelectionPanel adaptee;

    PRWizardCriterionSelectionPanel_btnGeoSelectAll_actionAdapter(PRWizardCriterionSelectionPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.btnGeoSelectAll_actionPerformed(e);
    }
}
