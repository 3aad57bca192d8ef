// Plain stand-in for the maker's update library class com.bluevizia.util.autoupdate.main.Update
// (the update server is not rebuilt): a menu item that says that no update is available.
package com.bluevizia.util.autoupdate.main;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

public class Update {
    public static JMenuItem getJMenuItemStartingUpdater(final Frame owner) {
        JMenuItem item = new JMenuItem("Live update");
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                JOptionPane.showMessageDialog(owner, "No update is available.");
            }
        });
        return item;
    }
}
