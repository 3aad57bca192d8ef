/*
 * Forwards action events from the add button to btnAdd_actionPerformed on the
 * MediaContactTablePanel passed to its constructor.
 */
package com.dalvedex.prblaster.gui.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MediaContactTablePanel_btnAdd_actionAdapter implements
        ActionListener {
    MediaContactTablePanel adaptee;

    MediaContactTablePanel_btnAdd_actionAdapter(MediaContactTablePanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.btnAdd_actionPerformed(e);
    }
}
