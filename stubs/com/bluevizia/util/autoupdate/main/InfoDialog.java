// Plain stand-in for the maker's update library class
// com.bluevizia.util.autoupdate.main.InfoDialog (the update service is not rebuilt):
// a text dialog about live update.
package com.bluevizia.util.autoupdate.main;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class InfoDialog extends JDialog {
    private JTextArea text = new JTextArea("Live update checks for new versions of the program. "
        + "It is not available in this version.");

    public InfoDialog(JDialog owner) {
        this(owner, false);
    }

    public InfoDialog(JFrame owner) {
        this(owner, false);
    }

    public InfoDialog(JDialog owner, boolean modal) {
        super(owner, "Live update", modal);
        jbInit();
    }

    public InfoDialog(JFrame owner, boolean modal) {
        super(owner, "Live update", modal);
        jbInit();
    }

    private void jbInit() {
        text.setEditable(false);
        text.setLineWrap(true);
        text.setWrapStyleWord(true);
        JScrollPane scroll = new JScrollPane(text);
        scroll.setPreferredSize(new Dimension(360, 160));
        JButton close = new JButton("Close");
        close.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        JPanel buttons = new JPanel();
        buttons.add(close);
        getContentPane().add(scroll, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(getOwner());
    }

    public void setDisplayLegalInformationText() {
        text.setText("Live update would connect to the maker's server to look for new versions. "
            + "No such connection is made by this version.");
    }
}
