/*
 * Relays each ActionEvent it receives, unchanged, to btnExpandAll_actionPerformed on the
 * TreeToolPanel passed to its constructor, adding no handling of its own.
 */
package com.dalvedex.prblaster.gui.components;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TreeToolPanel_btnExpandAll_actionAdapter implements ActionListener {
	TreeToolPanel adaptee;

	TreeToolPanel_btnExpandAll_actionAdapter( TreeToolPanel adaptee ) {
		this.adaptee = adaptee;
	}

	public void actionPerformed( ActionEvent e ) {
		adaptee.btnExpandAll_actionPerformed( e );
	}
}
