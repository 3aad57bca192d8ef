/*
 * Sends only keyTyped events to the CategoryTreePanel's txtSearch_keyTyped handler; key presses
 * and releases are ignored.
 */
package com.dalvedex.prblaster.gui.panels;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class CategoryTreePanel_txtSearch_keyAdapter extends KeyAdapter {

	CategoryTreePanel adaptee;

	CategoryTreePanel_txtSearch_keyAdapter(CategoryTreePanel adaptee) {
		this.adaptee = adaptee;
	}

	public void keyTyped(KeyEvent e) {
		adaptee.txtSearch_keyTyped(e);
	}

}
