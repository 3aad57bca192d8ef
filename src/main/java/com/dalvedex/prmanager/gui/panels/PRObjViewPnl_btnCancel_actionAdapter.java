/*
 * Forwards every action event it receives, unchanged, to btnCancel_actionPerformed on the
 * PRObjViewPnl given at construction.
 */
package com.dalvedex.prmanager.gui.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PRObjViewPnl_btnCancel_actionAdapter implements ActionListener
{
  PRObjViewPnl adaptee;

  PRObjViewPnl_btnCancel_actionAdapter(PRObjViewPnl adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.btnCancel_actionPerformed(e);
  }
}
