/*
 * Forwards each mouse release on the color button to NewPRPnl.btnColor_mouseReleased, which opens
 * the color chooser and stores the result.
 */
package com.dalvedex.prmanager.gui.wizards.prescription;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class NewPRPnl_btnColor_mouseAdapter extends MouseAdapter
{

    NewPRPnl_btnColor_mouseAdapter(NewPRPnl adaptee)
    {
        this.adaptee = adaptee;
    }

    public void mouseReleased(MouseEvent e)
    {
        adaptee.btnColor_mouseReleased(e);
    }

    NewPRPnl adaptee;
}
