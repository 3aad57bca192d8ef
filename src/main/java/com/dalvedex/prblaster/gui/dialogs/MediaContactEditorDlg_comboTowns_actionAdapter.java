/*
 * Forwards action events from the media contact editor's towns combo box to
 * MediaContactEditorDlg.comboTowns_actionPerformed, holding that dialog as its only state.
 */
package com.dalvedex.prblaster.gui.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MediaContactEditorDlg_comboTowns_actionAdapter implements ActionListener {
  MediaContactEditorDlg adaptee;

  MediaContactEditorDlg_comboTowns_actionAdapter(MediaContactEditorDlg adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.comboTowns_actionPerformed(e);
  }
}
