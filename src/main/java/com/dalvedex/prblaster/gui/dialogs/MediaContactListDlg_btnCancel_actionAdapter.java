/*
 * Forwards action events from the Cancel button to MediaContactListDlg.btnCancel_actionPerformed,
 * which sets result 2 and disposes the dialog.
 */
package com.dalvedex.prblaster.gui.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MediaContactListDlg_btnCancel_actionAdapter implements ActionListener {
  MediaContactListDlg adaptee;

  MediaContactListDlg_btnCancel_actionAdapter(MediaContactListDlg adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.btnCancel_actionPerformed(e);
  }
}
