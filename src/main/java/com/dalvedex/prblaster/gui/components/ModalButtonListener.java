/*
 * Closes a ModalEditor when its button is pressed: the button's result code is recorded, then 1
 * confirms and 2 cancels the editor, unless the editor is unchanged in edit mode 3.
 */
package com.dalvedex.prblaster.gui.components;

import com.dalvedex.prblaster.gui.ModalEditor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ModalButtonListener implements ActionListener{
	private ModalEditor modalEditor=null;
	private int button_result;

	public ModalButtonListener(ModalEditor modalEditor,int button_result) {
		this.modalEditor=modalEditor;
		this.button_result = button_result;
	}

	public void actionPerformed(ActionEvent event) {
		modalEditor.setModalResult(button_result);
		// unchanged editor in edit mode 3 closes as cancelled without further handling
		boolean discard=!modalEditor.isChanged() && modalEditor.getEditMode()==3;
		System.out.println(discard);
		if (discard ) {
			// Overrides the recorded code with 2 so callers reading getModalResult see a cancel.
			modalEditor.setModalResult(2);
			modalEditor.Cancel();
			return;
		}
		if (button_result==1) modalEditor.Confirm();
		else
		if (button_result==2) modalEditor.Cancel();
		else
		System.err.println("Error in parameter for button result");
	}
}
