/*
 * Forwards Close button actions to SummaryDlg.btnClose_actionPerformed, which disposes the summary
 * dialog.
 */
package com.dalvedex.prmanager.gui.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SummaryDlg_btnClose_actionAdapter implements ActionListener
{
    private SummaryDlg adaptee;
    SummaryDlg_btnClose_actionAdapter(SummaryDlg adaptee)
    {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e)
    {
        adaptee.btnClose_actionPerformed(e);
    }
}
