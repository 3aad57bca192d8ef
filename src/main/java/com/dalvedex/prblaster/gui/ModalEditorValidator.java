/*
 * Static helpers that tie ModalEditor implementations to their ComponentNest entries.
 * initializeContainer, called once when an editor is set up, installs length-limited documents on
 * text fields and listeners on buttons, combo boxes and radio buttons. validate checks text fields
 * in enumeration order, stops at the first failure, and records the outcome through setValid.
 * Pattern strings for phone numbers and email addresses are provided for ComponentNest.
 */
package com.dalvedex.prblaster.gui;

import com.dalvedex.prblaster.gui.components.MaxLengthDocument;
import com.dalvedex.prblaster.gui.components.ModalButtonListener;
import com.dalvedex.prblaster.gui.components.ModalComboActionListener;
import com.dalvedex.prblaster.main.Holder;

import java.awt.Component;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.text.JTextComponent;

public class ModalEditorValidator {

   private static final ResourceBundle res = ResourceBundle.getBundle("com/dalvedex/prblaster/gui/Res");

   /**
    * Each text field is trimmed, and the trimmed text is written back before checking. A mandatory
    * empty field, or text that does not fully match its pattern, shows a message, focuses the
    * field and marks the editor invalid. setValid(true) is reached only if every field passes, and
    * components other than text components are not checked.
    */
   public static void validate(ModalEditor editor) {
      Enumeration e = editor.getComponentNests();
      while (e.hasMoreElements()) {
         ComponentNest componentNest = (ComponentNest) e.nextElement();
         Component component = componentNest.getComponent();
         if (component instanceof JTextComponent) {
            JTextComponent textComponent = (JTextComponent) component;
            String text = textComponent.getText();
            if (text == null) {
               editor.setValid(false);
               return;
            } else {
               System.out.println("trinimg text");
               text = text.trim();
               textComponent.setText(text);
            }
            System.out.println("text component text on validaton --> " + text + " and length -->" + text.length());
            System.out.println("and is mandatory --> " + componentNest.isMandatory());
            if ((text.length() == 0) && componentNest.isMandatory()) {
               editor.setValid(false);
               JOptionPane.showMessageDialog(Holder.getParentFrame(), componentNest.getValueName() + " " + res.getString("_is_mandatory!"));
               textComponent.requestFocus();
               return;
            } else {
               // An empty field that is not mandatory still reaches the pattern check: the phone
               // pattern accepts an empty string, but the email pattern does not.
               String pattern = componentNest.getPattern();
               if (pattern != null) {
                  if (pattern.length() > 0) {
                     // matches() requires the whole text to fit, so a valid address followed by
                     // extra characters fails.
                     Pattern _pattern = Pattern.compile(pattern);
                     Matcher m = _pattern.matcher(text);
                     if (!m.matches()) {
                        JOptionPane.showMessageDialog(Holder.getParentFrame(), res.getString("Invalid_value_for_") + " " + componentNest.getValueName());
                        textComponent.requestFocus();
                        textComponent.selectAll();
                        editor.setValid(false);
                        return;
                     }
                  }
               }
            }

         }
      }
      editor.setValid(true);
   }

   /**
    * Listeners are added, not replaced, so calling this twice on the same editor adds them twice.
    * Check boxes receive nothing.
    */
   public static void initializeContainer(ModalEditor modalEditor) {
      Enumeration e = modalEditor.getComponentNests();
      if (e == null) {
         return;
      }
      while (e.hasMoreElements()) {
         ComponentNest componentNest = (ComponentNest) e.nextElement();
         Component component = componentNest.getComponent();
         if (component instanceof JTextComponent) {
            JTextComponent textComponent = (JTextComponent) component;
            // Setting a new document discards the displayed text, so the text is saved here and
            // put back, now subject to the length limit.
            String current_text = textComponent.getText();
            textComponent.setDocument(new MaxLengthDocument(modalEditor, componentNest.getMaxLength()));
            textComponent.setText(current_text);
         } else if (component instanceof JButton) {
            JButton button = (JButton) component;
            button.addActionListener(new ModalButtonListener(modalEditor, componentNest.getButtonType()));
         } else if (component instanceof JComboBox) {
            JComboBox comboBox = (JComboBox) component;
            comboBox.addActionListener(new ModalComboActionListener(modalEditor));
         } else if (component instanceof JRadioButton) {
            JRadioButton radioButton = (JRadioButton) component;
            radioButton.addActionListener(new ModalComboActionListener(modalEditor));
         }
      }
   }

   /**
    * Allows any mix of spaces, plus signs, digits, parentheses and commas, including an empty
    * string; "+1 (555) 123" matches.
    */
   public static String getPhonePattern() {
      return "([ \\+0-9\\(\\),])*";
   }

   public static String getEmailPattern() {
      return "\\S+@\\S+\\.[a-zA-Z]{2,3}";
   }
}
