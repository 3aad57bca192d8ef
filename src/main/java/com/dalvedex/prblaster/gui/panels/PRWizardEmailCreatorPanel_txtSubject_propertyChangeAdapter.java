/*
 * Forwards every property change of the subject field to the panel's txtSubject_propertyChange,
 * which acts only on the ancestor property while the field is showing.
 */
package com.dalvedex.prblaster.gui.panels;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class PRWizardEmailCreatorPanel_txtSubject_propertyChangeAdapter
    implements PropertyChangeListener {
    PRWizardEmailCreatorPanel adaptee;

    PRWizardEmailCreatorPanel_txtSubject_propertyChangeAdapter(
        PRWizardEmailCreatorPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void propertyChange(PropertyChangeEvent e) {
        adaptee.txtSubject_propertyChange(e);
    }
}
