/*
 * Forwards each ActionEvent it receives, unchanged, to btnEdit_actionPerformed on the
 * TreeToolPanel given to its constructor, with no handling of its own.
 */
package com.dalvedex.prblaster.gui.components;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TreeToolPanel_btnEdit_actionAdapter implements ActionListener {
	TreeToolPanel adaptee;

	TreeToolPanel_btnEdit_actionAdapter( TreeToolPanel adaptee ) {
		this.adaptee = adaptee;
	}

	public void actionPerformed( ActionEvent e ) {
		adaptee.btnEdit_actionPerformed( e );
	}
}
