/*
 * Pairs one Swing component with the settings used to validate it and wire it into a modal editor.
 * For text components these are maximum length, display name, error message, mandatory flag and an
 * optional regex pattern; for buttons it is a button type. Each constructor fills only the fields
 * for its component kind. Kind-specific getters and setters check the class of the component
 * currently held and throw RuntimeException on a mismatch, so every call must suit that component.
 */
package com.dalvedex.prblaster.gui;

import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.text.JTextComponent;

public class ComponentNest {

   private Component component;
   private int max_length;
   private String value_name;
   private String error_message;
   private boolean mandatory;
   /**
    * Regular expression the whole trimmed text must match; it stays null unless the six-argument
    * constructor is used.
    */
   private String pattern;

   /**
    * Passed to the button's listener when the editor is initialized; it stays zero unless set by
    * the button constructor.
    */
   private int button_type;

   /**
    * Leaves pattern null, so only the mandatory check applies to this field.
    */
   public ComponentNest(JTextComponent component, int max_length, String value_name, String error_message, boolean mandatory) {
      this.component = component;
      this.max_length = max_length;
      this.value_name = value_name;
      this.error_message = error_message;
      this.mandatory = mandatory;
   }

   public ComponentNest(JTextComponent component, int max_length, String value_name, String error_message, boolean mandatory, String pattern) {
      this.component = component;
      this.max_length = max_length;
      this.value_name = value_name;
      this.error_message = error_message;
      this.mandatory = mandatory;
      this.pattern = pattern;
   }

   public ComponentNest(JButton button, int button_type) {
      this.component = button;
      this.button_type = button_type;
   }

   public ComponentNest(JRadioButton radioButton) {
      this.component = radioButton;
   }

   public String getPattern() {
      return pattern;
   }

   public ComponentNest(JComboBox comboBox) {
      this.component = comboBox;
   }

   public ComponentNest(JCheckBox checkBox) {
      this.component = checkBox;
   }

   /**
    * Throws for any component that is not a JButton, including radio buttons and check boxes.
    */
   public int getButtonType() {
      if (!(component instanceof JButton)) {
         throw new RuntimeException("The component is not button." +
                 "The class is " +
                 component.getClass());
      }
      return button_type;
   }

   public boolean isMandatory() {
      if (!(component instanceof JTextComponent)) {
         throw new RuntimeException("The component is not JTextComponent." +
                 "The class is " +
                 component.getClass());
      }
      return mandatory;
   }

   public Component getComponent() {
      return component;
   }

   public String getErrorMessage() {
      return error_message;
   }

   public int getMaxLength() {
      if (!(component instanceof JTextComponent)) {
         throw new RuntimeException("The component is not JTextComponent." +
                 "The class is " +
                 component.getClass());
      }
      return max_length;
   }

   public String getValueName() {
      return value_name;
   }

   /**
    * Replacing the component changes which kind-specific getters succeed, since each one checks
    * the class of the current component.
    */
   public void setComponent(Component component) {
      this.component = component;
   }

   public void setErrorMessage(String error_message) {
      this.error_message = error_message;
   }

   public void setMaxLength(int max_length) {
      if (!(component instanceof JTextComponent)) {
         throw new RuntimeException("The component is not JTextComponent." +
                 "The class is " +
                 component.getClass());
      }
      this.max_length = max_length;
   }

   public void setValueName(String value_name) {
      this.value_name = value_name;
   }
}
