/*
 * Sends image list selection changes to the dialog's imagesList_valueChanged, which keeps the
 * Insert button's enabled state in step with the selection.
 */
package com.dalvedex.utilities.ekit.component;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class ImageFromWebChooserDlg_imagesList_listSelectionAdapter implements ListSelectionListener	{
  ImageFromWebChooserDlg adaptee;

  ImageFromWebChooserDlg_imagesList_listSelectionAdapter(ImageFromWebChooserDlg adaptee)	{
    this.adaptee = adaptee;
  }
  public void valueChanged(ListSelectionEvent e)	{
    adaptee.imagesList_valueChanged(e);
  }
}
