/*
 * Passes only key-released events from the headline field to the panel's txtHeadline_keyReleased,
 * which then recomputes whether Next is enabled.
 */
package com.dalvedex.prblaster.gui.panels;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class PRWizardEmailCreatorPanel_txtHeadline_keyAdapter
    extends KeyAdapter {
    PRWizardEmailCreatorPanel adaptee;

    PRWizardEmailCreatorPanel_txtHeadline_keyAdapter(PRWizardEmailCreatorPanel
        adaptee) {
        this.adaptee = adaptee;
    }

    public void keyReleased(KeyEvent e) {
        adaptee.txtHeadline_keyReleased(e);
    }
}
