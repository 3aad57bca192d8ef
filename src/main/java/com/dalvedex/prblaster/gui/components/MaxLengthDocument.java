/*
 * Filters each insert, cuts it to the room left, and only after a change really happens tells the
 * ModalEditor it was edited.
 */
package com.dalvedex.prblaster.gui.components;

import com.dalvedex.prblaster.gui.ModalEditor;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;

/**
 * Document of an editor's text field: it keeps at most maxLength characters (no limit when 0 or
 * less) and marks the editor changed on every edit.
 */
public class MaxLengthDocument extends DefaultStyledDocument {

    private ModalEditor editor;
    private int maxLength;

    public MaxLengthDocument(ModalEditor editor, int maxLength) {
        this.editor = editor;
        this.maxLength = maxLength;
    }

    public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
        if (str == null || str.length() == 0) {
            return;
        }
        // Newlines become spaces only when the document property filterNewlines is Boolean.TRUE;
        // this runs before the length check, which is unaffected because the length stays the
        // same.
        if (Boolean.TRUE.equals(getProperty("filterNewlines"))) {
            str = str.replace('\n', ' ');
        }
        if (maxLength > 0 && getLength() + str.length() > maxLength) {
            Toolkit.getDefaultToolkit().beep();
            // Example: maxLength 10, current length 8, pasting "abcde" beeps and keeps "ab"; when
            // the document is already full the insert is dropped and the editor is not marked
            // changed.
            str = str.substring(0, Math.max(0, maxLength - getLength()));
            if (str.length() == 0) {
                return;
            }
        }
        super.insertString(offs, str, a);
        editor.setChanged(true);
    }

    public void remove(int offs, int len) throws BadLocationException {
        if (len > 0) {
            super.remove(offs, len);
            editor.setChanged(true);
        }
    }
}
