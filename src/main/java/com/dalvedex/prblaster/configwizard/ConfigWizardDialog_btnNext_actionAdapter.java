/*
 * Passes each action event it receives, unchanged, to btnNext_actionPerformed on the
 * ConfigWizardDialog given to its constructor, which does all the work.
 */
package com.dalvedex.prblaster.configwizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConfigWizardDialog_btnNext_actionAdapter implements ActionListener {
    ConfigWizardDialog adaptee;

    ConfigWizardDialog_btnNext_actionAdapter(ConfigWizardDialog adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.btnNext_actionPerformed(e);
    }
}
