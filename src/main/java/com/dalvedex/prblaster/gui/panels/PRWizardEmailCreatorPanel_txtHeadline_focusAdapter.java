/*
 * Passes only focus-gained events from the headline field to the panel's txtHeadline_focusGained;
 * the empty FocusAdapter methods ignore focus loss.
 */
package com.dalvedex.prblaster.gui.panels;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class PRWizardEmailCreatorPanel_txtHeadline_focusAdapter
    extends FocusAdapter {
    PRWizardEmailCreatorPanel adaptee;

    PRWizardEmailCreatorPanel_txtHeadline_focusAdapter(PRWizardEmailCreatorPanel
        adaptee) {
        this.adaptee = adaptee;
    }

    public void focusGained(FocusEvent e) {
        adaptee.txtHeadline_focusGained(e);
    }
}
