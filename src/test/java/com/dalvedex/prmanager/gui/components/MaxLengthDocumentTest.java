package com.dalvedex.prmanager.gui.components;

import static org.junit.Assert.assertEquals;

import javax.swing.JTextField;

import org.junit.Test;

public class MaxLengthDocumentTest {

    @Test
    public void textPastTheLimitIsCutOff() {
        JTextField name = new JTextField();
        name.setDocument(new MaxLengthDocument(10));
        name.setText("PR campaign 2027");
        assertEquals("PR campaig", name.getText());
        name.setCaretPosition(0);
        name.replaceSelection("X");
        assertEquals("PR campaig", name.getText());
        name.setText("Launch");
        name.setCaretPosition(6);
        name.replaceSelection(" of Y2");
        assertEquals("Launch of ", name.getText());
    }
}
