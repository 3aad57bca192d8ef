/*
 * Forwards each key release in the description area to NewPRPnl.txtDescription_keyReleased, so the
 * wizard's button state is recomputed while typing.
 */
package com.dalvedex.prmanager.gui.wizards.prescription;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class NewPRPnl_txtDescription_keyAdapter extends KeyAdapter
{

    NewPRPnl_txtDescription_keyAdapter(NewPRPnl adaptee)
    {
        this.adaptee = adaptee;
    }

    public void keyReleased(KeyEvent e)
    {
        adaptee.txtDescription_keyReleased(e);
    }

    NewPRPnl adaptee;
}
