/*
 * Forwards every action event it receives to backToCalendar on the PRObjViewPnl given at
 * construction, dropping the event.
 */
package com.dalvedex.prmanager.gui.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PRObjViewPnl_btnBack_actionAdapter implements ActionListener
{
  PRObjViewPnl adaptee;

  PRObjViewPnl_btnBack_actionAdapter(PRObjViewPnl adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.backToCalendar();
  }
}
