/*
 * Forwards Cancel button actions to btnCancel_actionPerformed on the PreferenceDlg passed to its
 * constructor.
 */
package com.dalvedex.prmanager.gui.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class btnCancel_actionAdapter implements ActionListener
{
    PreferenceDlg adaptee;

    btnCancel_actionAdapter(PreferenceDlg adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.btnCancel_actionPerformed(e);
    }
}
