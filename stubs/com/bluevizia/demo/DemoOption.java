// Plain stand-in for the maker's trial library class com.bluevizia.demo.DemoOption:
// says that the feature is not part of the trial version.
package com.bluevizia.demo;

import java.awt.Component;
import javax.swing.JOptionPane;

public class DemoOption {
    public static void show(Component owner) {
        JOptionPane.showMessageDialog(owner, "This feature is not available in the trial version.",
                                      "Trial version", JOptionPane.INFORMATION_MESSAGE);
    }
}
