/*
 * Sends each Insert button action to the dialog's btnInsert_actionPerformed, which records the
 * selected URL and closes the dialog.
 */
package com.dalvedex.utilities.ekit.component;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ImageFromWebChooserDlg_btnInsert_actionAdapter implements ActionListener	{
  ImageFromWebChooserDlg adaptee;

  ImageFromWebChooserDlg_btnInsert_actionAdapter(ImageFromWebChooserDlg adaptee)	{
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)	{
    adaptee.btnInsert_actionPerformed(e);
  }
}
