/*
 * Sends each Cancel button action to the dialog's btnCancel_actionPerformed, so the handler runs
 * inside the dialog with access to its fields.
 */
package com.dalvedex.utilities.ekit.component;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ImageFromWebChooserDlg_btnCancel_actionAdapter implements ActionListener	{
  ImageFromWebChooserDlg adaptee;

  ImageFromWebChooserDlg_btnCancel_actionAdapter(ImageFromWebChooserDlg adaptee)	{
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)	{
    adaptee.btnCancel_actionPerformed(e);
  }
}
