/*
 * Forwards OK button actions to btnOK_actionPerformed on the PreferenceDlg passed to its
 * constructor.
 */
package com.dalvedex.prmanager.gui.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class btnOK_actionAdapter implements ActionListener
{
    PreferenceDlg adaptee;

    btnOK_actionAdapter(PreferenceDlg adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.btnOK_actionPerformed(e);
    }
}
