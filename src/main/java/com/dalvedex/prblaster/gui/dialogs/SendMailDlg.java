/*
 * Small dialog with recipient and subject fields above Send and Cancel buttons. Each button
 * reaches its handler method here through its own package-private adapter class. Any exception
 * while building the form is only printed, and the dialog is still created.
 */
package com.dalvedex.prblaster.gui.dialogs;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class SendMailDlg extends JDialog {
    JPanel mainPanel = new JPanel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JTextField txtSubject = new JTextField();
    JTextField txtTo = new JTextField();
    JButton btnSend = new JButton();
    JButton btnCancel = new JButton();

    public SendMailDlg() {
        try {
            jbInit();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Both text fields are fixed at 250x21 by giving them equal minimum, preferred and maximum
     * sizes.
     */
    private void jbInit() throws Exception {
        mainPanel.setLayout(gridBagLayout1);
        txtSubject.setMaximumSize(new Dimension(250, 21));
        txtSubject.setMinimumSize(new Dimension(250, 21));
        txtSubject.setPreferredSize(new Dimension(250, 21));
        txtSubject.setText("Test Subject");
        txtTo.setText("user@mail.example");
        txtTo.setPreferredSize(new Dimension(250, 21));
        txtTo.setMinimumSize(new Dimension(250, 21));
        txtTo.setMaximumSize(new Dimension(250, 21));
        btnSend.setText("Send");
        btnSend.addActionListener(new SendMailDlg_btnSend_actionAdapter(this));
        btnCancel.setText("Cancel");
        btnCancel.addActionListener(new SendMailDlg_btnCancel_actionAdapter(this));
        this.getContentPane().add(mainPanel);
        // Both fields span the two columns of rows 0 and 1. The buttons share row 2, with Send
        // anchored bottom-left in column 0 and Cancel bottom-right in column 1, each 20 pixels
        // below the fields.
        mainPanel.add(txtTo, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));
        mainPanel.add(txtSubject, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));
        mainPanel.add(btnSend, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE,
                new Insets(20, 0, 0, 0), 0, 0));
        mainPanel.add(btnCancel, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE,
                new Insets(20, 0, 0, 0), 0, 0));
    }

    void btnSend_actionPerformed(ActionEvent e) {
    }

    /**
     * Closes the dialog, and nothing typed into it is kept.
     */
    void btnCancel_actionPerformed(ActionEvent e) {
        this.dispose();
    }
}
