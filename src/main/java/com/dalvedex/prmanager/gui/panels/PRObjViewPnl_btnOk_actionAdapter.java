/*
 * Forwards every action event it receives, unchanged, to btnOk_actionPerformed on the PRObjViewPnl
 * given at construction.
 */
package com.dalvedex.prmanager.gui.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PRObjViewPnl_btnOk_actionAdapter implements ActionListener
{
  PRObjViewPnl adaptee;

  PRObjViewPnl_btnOk_actionAdapter(PRObjViewPnl adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.btnOk_actionPerformed(e);
  }
}
