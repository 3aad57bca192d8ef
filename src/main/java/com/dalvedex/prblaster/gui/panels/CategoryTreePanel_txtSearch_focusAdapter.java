/*
 * Routes focus gained and focus lost events to the CategoryTreePanel's matching
 * txtSearch_focusGained and txtSearch_focusLost handlers; other focus callbacks stay empty.
 */
package com.dalvedex.prblaster.gui.panels;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class CategoryTreePanel_txtSearch_focusAdapter extends FocusAdapter {

	CategoryTreePanel adaptee;

	CategoryTreePanel_txtSearch_focusAdapter(CategoryTreePanel adaptee) {
		this.adaptee = adaptee;
	}

	public void focusGained(FocusEvent e) {
		adaptee.txtSearch_focusGained(e);
	}

	public void focusLost(FocusEvent e) {
		adaptee.txtSearch_focusLost(e);
	}

}
