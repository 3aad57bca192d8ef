/*
 * Contract for a step-by-step dialog that moves forward or back, cancels with a boolean outcome,
 * saves, and exposes its navigation buttons and parent dialog.
 */
package com.dalvedex.prblaster.gui;

import javax.swing.JButton;
import javax.swing.JDialog;

public interface Wizard {
    public void next();
    public void back();
    public boolean cancel();
    public void save();
    public JButton getNextButton();
    public JButton getBackButton();
    public JButton getSaveButton();
    public JDialog getParentDialog();
}
