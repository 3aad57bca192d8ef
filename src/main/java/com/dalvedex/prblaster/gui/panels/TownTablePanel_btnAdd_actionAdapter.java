/*
 * Forwards the add button's action events to TownTablePanel.btnAdd_actionPerformed on the panel
 * passed to the constructor.
 */
package com.dalvedex.prblaster.gui.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TownTablePanel_btnAdd_actionAdapter implements ActionListener
{
    TownTablePanel adaptee;

    TownTablePanel_btnAdd_actionAdapter (TownTablePanel adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed (ActionEvent e)
    {
        adaptee.btnAdd_actionPerformed (e);
    }
}
