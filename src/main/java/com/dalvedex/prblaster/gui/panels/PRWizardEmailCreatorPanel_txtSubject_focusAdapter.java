/*
 * Passes only focus-lost events from the subject field to the panel's txtSubject_focusLost; the
 * empty FocusAdapter methods ignore focus gain.
 */
package com.dalvedex.prblaster.gui.panels;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class PRWizardEmailCreatorPanel_txtSubject_focusAdapter
    extends FocusAdapter {
    PRWizardEmailCreatorPanel adaptee;

    PRWizardEmailCreatorPanel_txtSubject_focusAdapter(PRWizardEmailCreatorPanel
        adaptee) {
        this.adaptee = adaptee;
    }

    public void focusLost(FocusEvent e) {
        adaptee.txtSubject_focusLost(e);
    }
}
