/*
 * Forwards action events from the Add button to MediaContactListDlg.btnOk_actionPerformed, which
 * confirms the selection or warns when nothing is selected.
 */
package com.dalvedex.prblaster.gui.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MediaContactListDlg_btnOk_actionAdapter implements ActionListener {
  MediaContactListDlg adaptee;

  MediaContactListDlg_btnOk_actionAdapter(MediaContactListDlg adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.btnOk_actionPerformed(e);
  }
}
