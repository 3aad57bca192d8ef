/*
 * Forwards Save Point button clicks to the dialog's btnSavePoint_actionPerformed handler.
 */
package com.dalvedex.prblaster.imporer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ImporterDialog_btnSavePoint_actionAdapter
                        implements ActionListener
{
    ImporterDialog adaptee;

    ImporterDialog_btnSavePoint_actionAdapter(ImporterDialog adaptee)
    {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e)
    {
        adaptee.btnSavePoint_actionPerformed(e);
    }
}
