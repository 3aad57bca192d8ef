// Replacement for the maker's library class com.bluevizia.util.FrameDialog (not served by any
// registry): dress lays the buttons of a dialog's button panel out right-aligned, of equal width.
package com.bluevizia.util;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class FrameDialog {
    public static void dress(JPanel buttonPanel) {
        Component[] buttons = buttonPanel.getComponents();
        int w = 0;
        int h = 0;
        for (int i = 0; i < buttons.length; i++) {
            Dimension d = buttons[i].getPreferredSize();
            w = Math.max(w, d.width);
            h = Math.max(h, d.height);
        }
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setPreferredSize(new Dimension(w, h));
        }
        buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 6, 0));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        buttonPanel.revalidate();
    }
}
