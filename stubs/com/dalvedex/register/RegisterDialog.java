// Plain stand-in for the maker's registration dialog com.dalvedex.register.RegisterDialog
// (the registration service is not rebuilt): never asks to be shown; registration is not available.
package com.dalvedex.register;

import java.awt.Frame;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class RegisterDialog extends JDialog {
    public RegisterDialog(Frame owner) {
        super(owner, "Registration", true);
    }

    public boolean hasToShow() {
        return false;
    }

    public void startRegistrator() {
        JOptionPane.showMessageDialog(getOwner(), "Registration is not available in this version.");
    }
}
