/*
 * Relays mouse events from the support label on the invalid-key panel to PreferenceDlg: entering
 * and leaving change the label's colour and cursor, and pressing opens a mail message. All other
 * mouse events keep MouseAdapter's empty defaults.
 */
package com.dalvedex.prmanager.gui.dialogs;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PreferenceDlg_invalidSerialPnl_mouseAdapter extends MouseAdapter {
    PreferenceDlg adaptee;
    PreferenceDlg_invalidSerialPnl_mouseAdapter(PreferenceDlg adaptee) {
        this.adaptee = adaptee;
    }
    public void mouseEntered(MouseEvent e) {
        adaptee.invalidSerialPnl_mouseEntered(e);
    }

    public void mouseExited(MouseEvent e) {
        adaptee.invalidSerialPnl_mouseExited(e);
    }

    public void mousePressed(MouseEvent e) {
        adaptee.invalidSerialPnl_mousePressed(e);
    }
      
}
