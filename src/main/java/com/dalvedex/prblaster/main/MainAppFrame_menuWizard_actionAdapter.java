/*
 * Adapter that forwards each action event from the wizard menu item to
 * MainAppFrame.menuWizard_actionPerformed on the frame passed to its constructor.
 */
package com.dalvedex.prblaster.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainAppFrame_menuWizard_actionAdapter implements
		ActionListener {
	MainAppFrame adaptee;
	MainAppFrame_menuWizard_actionAdapter(MainAppFrame adaptee){
		this.adaptee = adaptee;
	} /* MainAppFrame_menuWizard_actionAdapter */

	public void actionPerformed(ActionEvent e) {
		 this.adaptee.menuWizard_actionPerformed(e);	
	} /* actionPerformed(..) */

} /* MainAppFrame_menuWizard_actionAdapter */
