/*
 * Renders a document element as a combo box with four fixed choices and keeps the element's
 * "value" attribute in step with it. createComponent reads "value" to preselect the box. A user
 * change reaches actionPerformed, which writes the choice back through the document's
 * replaceAttributes. The fireSetSelectedItem flag stops the preselection from writing back.
 */
package com.dalvedex.utilities.ekit.component;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.text.AttributeSet;
import javax.swing.text.ComponentView;
import javax.swing.text.Element;
import javax.swing.text.SimpleAttributeSet;

public class TemplateView extends ComponentView implements ActionListener{

    /**
     * Keeps "NONE" until createComponent finds a "value" attribute on the element.
     */
    private String value = "NONE";
    private String[] data = { "Company name",
                               "Primary Contact Name",
                               "Company City",
                               "Contact Birthday"};
    JComboBox comboBox = new JComboBox(new DefaultComboBoxModel(data));
    private ExtendedHTMLDocument doc;
    /**
     * Set to false only while createComponent selects an item, so that the selection it causes is
     * not written back.
     */
    private boolean fireSetSelectedItem = true;

    public TemplateView(Element element){

        super(element);
        comboBox.setPreferredSize(new Dimension(150, 21));
        comboBox.setMaximumSize(new Dimension(150, 21));
        comboBox.setMinimumSize(new Dimension(150, 21));
        comboBox.addActionListener(this);
        // The view's document must be an ExtendedHTMLDocument, or this cast throws
        // ClassCastException.
        doc = (ExtendedHTMLDocument)getDocument();
    }
    
    protected Component createComponent(){

        System.out.println("CreateCOmponent");
        AttributeSet attr = getElement().getAttributes();
        if (attr == null){
            System.out.println("attr is null");
            return comboBox;
        }

        boolean value_found = false;

        Enumeration enumm = getElement().getAttributes().getAttributeNames();
        while (enumm.hasMoreElements()){
            Object name = enumm.nextElement();
            if (name.toString().equals("value")){
                value = getElement().getAttributes().getAttribute(name).toString();
                value_found = true;
            }
        }

        // The box is not editable, so a value missing from the four choices leaves the current
        // selection as it is.
        if(value_found){
            fireSetSelectedItem = false;
            comboBox.setSelectedItem(value);
            fireSetSelectedItem = true;
        }
        
        return comboBox;
    }

    /**
     * Rebuilds the attribute set with only the new "value" and hands it to replaceAttributes with
     * ExtendedHTMLEditorKit.TEMPLATE. It then reads the value back from the element and prints it.
     */
    public void actionPerformed(ActionEvent e) {
        if(!fireSetSelectedItem)
            return;
        try{
            System.out.println("change");
            SimpleAttributeSet templateAttribs = new SimpleAttributeSet();
            templateAttribs.addAttribute("value", comboBox.getSelectedItem());

            doc.replaceAttributes(getElement(), templateAttribs, ExtendedHTMLEditorKit.TEMPLATE);

            String value = getElement().getAttributes().getAttribute("value").toString();
            System.out.println(value);
            
        }catch (IllegalStateException ex) { ex.printStackTrace(); }
    }

    public  void paint(Graphics g, Shape allocation) {
        super.paint(g, allocation);
    }
}
