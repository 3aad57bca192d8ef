/*
 * Forwards clicks on the browser preview button to btnPreviewInBrowser_actionPerformed on the
 * given PRWizardBlastPreviewPanel, which writes and opens a temporary HTML copy.
 */
package com.dalvedex.prblaster.gui.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PRWizardBlastPreviewPanel_btnPreviewInBrowser_actionAdapter implements
        ActionListener {
    PRWizardBlastPreviewPanel adaptee;

    PRWizardBlastPreviewPanel_btnPreviewInBrowser_actionAdapter(PRWizardBlastPreviewPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.btnPreviewInBrowser_actionPerformed(e);
    }
}
