/*
 * The constructor loads the HTML into a read-only editor pane, then lays out the scrolling pane
 * above a right-aligned Close button, sized and centred on the owner.
 */
package com.dalvedex.prblaster.gui.dialogs;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Modal dialog that shows a piece of HTML, read-only, with a Close button.
 */
public class HTMLTextPreviewDlg extends JDialog {

    private static final ResourceBundle res = ResourceBundle.getBundle("com/dalvedex/prblaster/gui/dialogs/Res");

    JEditorPane pane = new JEditorPane();
    JButton btnClose = new JButton();

    public HTMLTextPreviewDlg(Dialog owner, String title, String html) {
        super(owner, title, true);
        // The content type must be set before setText so the string is parsed as HTML rather than
        // shown as tags.
        pane.setContentType("text/html");
        pane.setText(html);
        pane.setEditable(false);
        // A layout failure is only printed; the dialog is still created.
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        JPanel panelSouth = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        btnClose.setText(res.getString("Close"));
        btnClose.addActionListener(new PersonalInformationPreviewDlg_btnClose_actionAdapter(this));
        panelSouth.add(btnClose);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(new JScrollPane(pane), BorderLayout.CENTER);
        getContentPane().add(panelSouth, BorderLayout.SOUTH);
        setSize(400, 300);
        // Centring uses the size, so it must follow setSize.
        setLocationRelativeTo(getOwner());
    }

    void btnClose_actionPerformed(ActionEvent e) {
        // Disposing closes the dialog; since it is modal, the caller's setVisible(true) returns at
        // this point.
        dispose();
    }
}
