/*
 * Forwards No button clicks to YNDialog.btnNo_actionPerformed, which records NO_OPTION and
 * disposes the dialog.
 */
package com.dalvedex.prmanager.gui.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class YNDialog_btnNo_actionAdapter implements ActionListener
{
    private YNDialog adaptee;
    YNDialog_btnNo_actionAdapter(YNDialog adaptee)
    {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e)
    {
        adaptee.btnNo_actionPerformed(e);
    }
}
