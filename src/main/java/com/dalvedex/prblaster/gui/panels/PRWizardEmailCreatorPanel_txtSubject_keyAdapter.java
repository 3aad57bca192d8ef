/*
 * Passes only key-typed events from the subject field to txtSubject_keyTyped, which defers its
 * check on whether Next is enabled.
 */
package com.dalvedex.prblaster.gui.panels;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class PRWizardEmailCreatorPanel_txtSubject_keyAdapter
    extends KeyAdapter {
    PRWizardEmailCreatorPanel adaptee;

    PRWizardEmailCreatorPanel_txtSubject_keyAdapter(PRWizardEmailCreatorPanel
        adaptee) {
        this.adaptee = adaptee;
    }

    public void keyTyped(KeyEvent e) {
        adaptee.txtSubject_keyTyped(e);
    }
}
