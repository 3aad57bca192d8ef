package com.dalvedex.prmanager.gui.components;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A plain document that holds at most maxLength characters. An insert is cut to what still fits
 * (with a beep when text is dropped), so typed, pasted and setText text are all limited.
 */
public class MaxLengthDocument extends PlainDocument {

	private int maxLength;

	public MaxLengthDocument(int maxLength) {
		this.maxLength = maxLength;
	}

	public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
		if (str == null || str.length() == 0)
			return;
		int room = maxLength - getLength();
		if (str.length() > room) {
			Toolkit.getDefaultToolkit().beep();
			if (room <= 0)
				return;
			str = str.substring(0, room);
		}
		super.insertString(offs, str, a);
	}
}
