/*
 * Forwards print button clicks to btnPrint_actionPerformed on the PRWizardBlastPreviewPanel passed
 * in, which hands the preview HTML to the page renderer.
 */
package com.dalvedex.prblaster.gui.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PRWizardBlastPreviewPanel_btnPrint_actionAdapter implements ActionListener {
    PRWizardBlastPreviewPanel adaptee;

    PRWizardBlastPreviewPanel_btnPrint_actionAdapter(PRWizardBlastPreviewPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.btnPrint_actionPerformed(e);
    }
}
