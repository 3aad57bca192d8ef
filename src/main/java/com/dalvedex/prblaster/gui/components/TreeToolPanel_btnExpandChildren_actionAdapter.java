/*
 * Passes every ActionEvent it receives straight to btnExpandChildren_actionPerformed on the
 * TreeToolPanel supplied at construction, keeping no state beyond that panel reference.
 */
package com.dalvedex.prblaster.gui.components;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TreeToolPanel_btnExpandChildren_actionAdapter implements ActionListener {
	TreeToolPanel adaptee;

	TreeToolPanel_btnExpandChildren_actionAdapter( TreeToolPanel adaptee ) {
		this.adaptee = adaptee;
	}

	public void actionPerformed( ActionEvent e ) {
		adaptee.btnExpandChildren_actionPerformed( e );
	}
}
