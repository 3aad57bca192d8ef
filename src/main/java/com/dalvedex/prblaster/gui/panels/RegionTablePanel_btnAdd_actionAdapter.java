/*
 * Forwards the add button's action events to RegionTablePanel.btnAdd_actionPerformed on the panel
 * passed to the constructor.
 */
package com.dalvedex.prblaster.gui.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RegionTablePanel_btnAdd_actionAdapter implements ActionListener
{
    RegionTablePanel adaptee;

    RegionTablePanel_btnAdd_actionAdapter (RegionTablePanel adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed (ActionEvent e)
    {
        adaptee.btnAdd_actionPerformed (e);
    }
}
