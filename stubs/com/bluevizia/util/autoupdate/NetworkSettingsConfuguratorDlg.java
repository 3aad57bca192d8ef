// Plain stand-in for the maker's update library class
// com.bluevizia.util.autoupdate.NetworkSettingsConfuguratorDlg (the update server is not rebuilt):
// a modal dialog saying that live update is not available; never confirmed.
package com.bluevizia.util.autoupdate;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class NetworkSettingsConfuguratorDlg extends JDialog {
    public NetworkSettingsConfuguratorDlg(JDialog owner, boolean modal) {
        super(owner, "Network settings", true);
        jbInit();
    }

    public NetworkSettingsConfuguratorDlg(JFrame owner, boolean modal) {
        super(owner, "Network settings", true);
        jbInit();
    }

    private void jbInit() {
        JLabel label = new JLabel("Live update is not available in this version.");
        label.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        JButton close = new JButton("Close");
        close.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        JPanel buttons = new JPanel();
        buttons.add(close);
        getContentPane().add(label, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(getOwner());
    }

    public boolean isConfirmed() {
        return false;
    }
}
