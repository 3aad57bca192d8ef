/*
 * Forwards the About dialog's OK button clicks to AboutDlg.jButton1_actionPerformed, which
 * disposes the dialog.
 */
package com.dalvedex.prmanager.gui.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AboutDlg_jButton1_actionAdapter implements ActionListener {
  AboutDlg adaptee;

  AboutDlg_jButton1_actionAdapter(AboutDlg adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton1_actionPerformed(e);
  }
}
