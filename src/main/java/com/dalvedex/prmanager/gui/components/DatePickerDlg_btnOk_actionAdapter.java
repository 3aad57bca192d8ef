/*
 * Forwards Ok button action events from DatePickerDlg to its btnOk_actionPerformed method, which
 * confirms and disposes the dialog.
 */
package com.dalvedex.prmanager.gui.components;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class  DatePickerDlg_btnOk_actionAdapter
    implements ActionListener
{
    private DatePickerDlg adaptee;
    DatePickerDlg_btnOk_actionAdapter(DatePickerDlg adaptee) {
	    this.adaptee = adaptee;
	    }
	public void actionPerformed(ActionEvent e) {
	    adaptee.btnOk_actionPerformed(e);
	   }
    }
