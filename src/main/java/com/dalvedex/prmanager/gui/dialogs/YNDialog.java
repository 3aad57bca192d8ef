/*
 * Modal yes/no dialog that places a component supplied by the caller above Yes and No buttons. The
 * show method builds the dialog, blocks in setVisible until a button or the window close disposes
 * it, and then returns the stored option. Each button sets option before disposing the dialog.
 * Closing the window leaves the initial NO_OPTION in place.
 */
package com.dalvedex.prmanager.gui.dialogs;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * <p>Title: YNDialog</p>
 * <p>Description: Dialog that asks user alternative answer.</p>
 */
public class YNDialog extends JDialog
{
    static ResourceBundle res = ResourceBundle.getBundle("com.dalvedex.prmanager.gui.dialogs.Res");
    public static final int YES_OPTION = 1;
    public static final int NO_OPTION = 2;
    
    /**
     * Starts as NO_OPTION, so closing the window without pressing a button reads as no.
     */
    int option = NO_OPTION;
    JPanel panel1 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel pnlButtons = new JPanel();
    JButton btnYes = new JButton();
    JButton btnNo = new JButton();
    Component content;
    
    public YNDialog(Frame owner, String title, Component content)
    {
        super(owner, title, true);
        try
        {
            this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            this.content = content;
            jbInit();
            // Sizes the window to fit the content and the buttons, so the caller's component
            // decides the dialog size.
            this.pack();
            setLocationRelativeTo(owner);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    public YNDialog()
    {
        this(new Frame(), "",null);
    }
    
    private void jbInit() throws Exception
    {
        panel1.setLayout(borderLayout1);
        btnYes.setPreferredSize(new Dimension(80, 23));
        btnYes.setText(res.getString("Yes"));
        btnYes.addActionListener(new YNDialog_btnYes_actionAdapter(this));
        btnNo.setPreferredSize(new Dimension(80, 23));
        btnNo.setText(res.getString("No"));
        btnNo.addActionListener(new YNDialog_btnNo_actionAdapter(this));
       this.getContentPane().add(panel1);
        panel1.add(content, BorderLayout.CENTER);
        panel1.add(pnlButtons, BorderLayout.SOUTH);
        pnlButtons.add(btnYes);
        pnlButtons.add(btnNo);
        // Pressing Enter in the dialog triggers Yes.
        this.getRootPane().setDefaultButton(btnYes);
    }

    public void btnYes_actionPerformed(ActionEvent e)
    {
        option = YES_OPTION;
        this.dispose();
    }
    
    public void btnNo_actionPerformed(ActionEvent e)
    {
        option = NO_OPTION;
        this.dispose();
    }
    
    /**
     * Returns YES_OPTION or NO_OPTION. Because the dialog is modal, setVisible returns only after
     * dispose, so the option is final when it is read.
     */
    public static int show(Frame parent, String title, Component content)
    {
        YNDialog dlg = new YNDialog(parent, title, content);
        dlg.setVisible(true);
        return dlg.option;
    }
    
}
