// Replacement for the maker's library class com.bluevizia.util.OptionFrame (not served by any
// registry): shows a message in a window and blocks until the user dismisses it.
package com.bluevizia.util;

import java.awt.Image;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class OptionFrame extends JFrame {
    public OptionFrame(String message, String title, Image icon) {
        super(title);
        if (icon != null) {
            setIconImage(icon);
        }
        setUndecorated(true);
        setLocationRelativeTo(null);
        setVisible(true);
        JOptionPane pane = new JOptionPane(message, JOptionPane.ERROR_MESSAGE);
        JDialog dlg = pane.createDialog(this, title);
        dlg.setVisible(true);
        dispose();
    }
}
