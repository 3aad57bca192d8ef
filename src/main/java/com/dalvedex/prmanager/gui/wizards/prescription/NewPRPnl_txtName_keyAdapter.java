/*
 * Forwards each key release in the name field to NewPRPnl.txtName_keyReleased, so the wizard's
 * button state is recomputed while typing.
 */
package com.dalvedex.prmanager.gui.wizards.prescription;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class NewPRPnl_txtName_keyAdapter extends KeyAdapter
{

    NewPRPnl_txtName_keyAdapter(NewPRPnl adaptee)
    {
        this.adaptee = adaptee;
    }

    // text box listeners
    public void keyReleased(KeyEvent e)
    {
        adaptee.txtName_keyReleased(e);
    }

    NewPRPnl adaptee;
}
