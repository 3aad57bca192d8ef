/*
 * Forwards Yes button clicks to YNDialog.btnYes_actionPerformed, which records YES_OPTION and
 * disposes the dialog.
 */
package com.dalvedex.prmanager.gui.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class YNDialog_btnYes_actionAdapter implements ActionListener
{
    private YNDialog adaptee;
    YNDialog_btnYes_actionAdapter(YNDialog adaptee)
    {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e)
    {
        adaptee.btnYes_actionPerformed(e);
    }
}
