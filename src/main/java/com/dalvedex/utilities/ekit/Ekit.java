/*
 * The constructor builds a tool bar whose controls all act on the EkitCore's text pane: style and
 * alignment buttons run StyledEditorKit actions with that pane as source, the font list applies a
 * font family, the two image buttons call EkitCore insert methods, and a caret listener keeps the
 * bold, italic and underline toggles in step with the text at the caret.
 */
package com.dalvedex.utilities.ekit;

import com.dalvedex.utilities.ekit.component.JButtonNoFocus;
import com.dalvedex.utilities.ekit.component.JComboBoxNoFocus;
import com.dalvedex.utilities.ekit.component.JToggleButtonNoFocus;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledEditorKit;

/**
 * The HTML editor frame: its content pane holds a formatting tool bar above an EkitCore. Callers
 * may take the content pane out and show it elsewhere.
 */
public class Ekit extends JFrame {

    private static final ResourceBundle res = ResourceBundle.getBundle("com/dalvedex/utilities/ekit/Res");
    private static final String[] FONTS = {"SansSerif", "Serif", "Monospaced", "Arial", "Times New Roman", "Verdana"};

    /**
     * One EkitCore is created with the frame; every tool bar listener and getEkitCore use this
     * same instance.
     */
    private EkitCore ekitCore = new EkitCore();
    JToolBar toolBar = new JToolBar();
    JToggleButtonNoFocus btnBold = new JToggleButtonNoFocus();
    JToggleButtonNoFocus btnItalic = new JToggleButtonNoFocus();
    JToggleButtonNoFocus btnUnderline = new JToggleButtonNoFocus();
    JComboBoxNoFocus comboFont = new JComboBoxNoFocus();
    JButtonNoFocus btnImageFile = new JButtonNoFocus();
    JButtonNoFocus btnImageWeb = new JButtonNoFocus();

    public Ekit() {
        try {
            // A failure while building is only printed, so the frame may come up with part of its
            // tool bar.
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public EkitCore getEkitCore() {
        return ekitCore;
    }

    private void jbInit() throws Exception {
        toolBar.setFloatable(false);
        addButton(btnBold, new StyledEditorKit.BoldAction(), "B", Font.BOLD, "Bold");
        addButton(btnItalic, new StyledEditorKit.ItalicAction(), "I", Font.ITALIC, "Italic");
        // The underline letter is drawn plain because Font has no underline style.
        addButton(btnUnderline, new StyledEditorKit.UnderlineAction(), "U", Font.PLAIN, "Underline");
        toolBar.addSeparator();
        // Items are added before the listener is attached, so the selection change from the first
        // addItem runs no font action while the frame is built.
        for (int i = 0; i < FONTS.length; i++)
            comboFont.addItem(FONTS[i]);
        comboFont.setToolTipText(res.getString("Font"));
        // Capping the size at the preferred size keeps the tool bar from stretching the list
        // across the bar.
        comboFont.setMaximumSize(comboFont.getPreferredSize());
        comboFont.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String family = (String)comboFont.getSelectedItem();
                // The event's source is the text pane, so the action applies the family to that
                // pane.
                new StyledEditorKit.FontFamilyAction(family, family).actionPerformed(
                        new ActionEvent(ekitCore.getTextPane(), ActionEvent.ACTION_PERFORMED, family));
            }
        });
        toolBar.add(comboFont);
        toolBar.addSeparator();
        // The alignment buttons are not kept in fields because nothing updates their state.
        addButton(new JButtonNoFocus(), new StyledEditorKit.AlignmentAction("left", StyleConstants.ALIGN_LEFT), "L", Font.PLAIN, "Align_left");
        addButton(new JButtonNoFocus(), new StyledEditorKit.AlignmentAction("center", StyleConstants.ALIGN_CENTER), "C", Font.PLAIN, "Align_center");
        addButton(new JButtonNoFocus(), new StyledEditorKit.AlignmentAction("right", StyleConstants.ALIGN_RIGHT), "R", Font.PLAIN, "Align_right");
        toolBar.addSeparator();
        btnImageFile.setText(res.getString("Image"));
        btnImageFile.setToolTipText(res.getString("Insert_image_from_file"));
        btnImageFile.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ekitCore.insertImageFromFile();
            }
        });
        toolBar.add(btnImageFile);
        btnImageWeb.setText(res.getString("Web_image"));
        btnImageWeb.setToolTipText(res.getString("Insert_image_from_web"));
        btnImageWeb.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ekitCore.insertImageFromWeb();
            }
        });
        toolBar.add(btnImageWeb);
        // The style buttons show the style of the text at the caret. The kit's own caret listener
        // updates the input attributes after this one runs, so they are read afterwards.
        ekitCore.getTextPane().addCaretListener(new CaretListener() {
            public void caretUpdate(CaretEvent e) {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        // Input attributes are what new typing at the caret would get, so the
                        // toggles show the style there.
                        AttributeSet attributes = ekitCore.getTextPane().getInputAttributes();
                        btnBold.setSelected(StyleConstants.isBold(attributes));
                        btnItalic.setSelected(StyleConstants.isItalic(attributes));
                        btnUnderline.setSelected(StyleConstants.isUnderline(attributes));
                    }
                });
            }
        });
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(toolBar, BorderLayout.NORTH);
        getContentPane().add(ekitCore, BorderLayout.CENTER);
    }

    /**
     * The action gets the text pane as source, so it works whether or not the pane has focus.
     */
    private void addButton(AbstractButton button, final Action action, String text, int style, String tooltipKey) {
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The action command is null; only the source matters here.
                action.actionPerformed(new ActionEvent(ekitCore.getTextPane(), ActionEvent.ACTION_PERFORMED, null));
            }
        });
        button.setText(text);
        // deriveFont keeps the button's font size and changes only the style.
        button.setFont(button.getFont().deriveFont(style));
        button.setToolTipText(res.getString(tooltipKey));
        // Buttons are added in call order, so the order of addButton calls and separators in
        // jbInit sets the tool bar layout.
        toolBar.add(button);
    }
}
