/*
 * Sends each View button action to the dialog's btnGo_actionPerformed, which fetches the entered
 * URL and fills the image list.
 */
package com.dalvedex.utilities.ekit.component;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ImageFromWebChooserDlg_btnGo_actionAdapter implements ActionListener	{
  ImageFromWebChooserDlg adaptee;

  ImageFromWebChooserDlg_btnGo_actionAdapter(ImageFromWebChooserDlg adaptee)	{
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)	{
    adaptee.btnGo_actionPerformed(e);
  }
}
