/*
 * Forwards the Help menu's contact-finding item to MainAppFrame, which asks RuntimeOS to open an
 * online page and prints any IOException.
 */
package com.dalvedex.prblaster.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainAppFrame_menuFindContacts_actionAdapter implements ActionListener {

    private MainAppFrame adaptee;

    MainAppFrame_menuFindContacts_actionAdapter(MainAppFrame adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.menuFindContacts_actionPerformed(e);
    }
}
