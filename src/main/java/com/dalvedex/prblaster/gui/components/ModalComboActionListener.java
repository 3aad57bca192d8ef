/*
 * Marks the editor as changed on every combo action, which ModalButtonListener later reads through
 * isChanged before closing.
 */
package com.dalvedex.prblaster.gui.components;

import com.dalvedex.prblaster.gui.ModalEditor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ModalComboActionListener implements ActionListener{
	private ModalEditor modalEditor=null;

	public ModalComboActionListener(ModalEditor modalEditor) {
		this.modalEditor=modalEditor;

}

	public void actionPerformed(ActionEvent event) {
		modalEditor.setChanged(true);
	}
}
