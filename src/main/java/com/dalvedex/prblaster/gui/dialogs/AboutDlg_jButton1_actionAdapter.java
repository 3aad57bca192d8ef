/*
 * Forwards action events from the About dialog's OK button to
 * AboutBoxDlg.jButton1_actionPerformed, which disposes the dialog.
 */
package com.dalvedex.prblaster.gui.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AboutDlg_jButton1_actionAdapter implements ActionListener {
  AboutBoxDlg adaptee;

  AboutDlg_jButton1_actionAdapter(AboutBoxDlg adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jButton1_actionPerformed(e);
  }
}
