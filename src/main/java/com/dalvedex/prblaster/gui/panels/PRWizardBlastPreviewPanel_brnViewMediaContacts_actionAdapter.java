/*
 * Forwards clicks on the media contacts button to brnViewMediaContacts_actionPerformed on the
 * given PRWizardBlastPreviewPanel, which toggles its selected contacts dialog.
 */
package com.dalvedex.prblaster.gui.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PRWizardBlastPreviewPanel_brnViewMediaContacts_actionAdapter implements
        ActionListener {
    PRWizardBlastPreviewPanel adaptee;

    PRWizardBlastPreviewPanel_brnViewMediaContacts_actionAdapter(PRWizardBlastPreviewPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.brnViewMediaContacts_actionPerformed(e);
    }
}
