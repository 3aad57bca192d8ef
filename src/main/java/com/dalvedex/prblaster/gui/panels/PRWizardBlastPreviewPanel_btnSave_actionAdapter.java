/*
 * Forwards save button clicks to btnSave_actionPerformed on the PRWizardBlastPreviewPanel passed
 * in, which writes the preview HTML to a chosen file.
 */
package com.dalvedex.prblaster.gui.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PRWizardBlastPreviewPanel_btnSave_actionAdapter implements
        ActionListener {
    PRWizardBlastPreviewPanel adaptee;

    PRWizardBlastPreviewPanel_btnSave_actionAdapter(PRWizardBlastPreviewPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.btnSave_actionPerformed(e);
    }
}
