/*
 * Collects every element whose NameAttribute is the given tag when it is built, walking
 * depth-first from the root so the list is in document order. Callers loop while isValid, read
 * getCurrentElement or getAttributes, then call next. Edits made to the document later are not
 * seen.
 */
package com.dalvedex.utilities.ekit.component;

import java.util.Vector;

import javax.swing.text.AttributeSet;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTML;

/**
 * Walks, in document order, over the elements of a document that stand for one HTML tag.
 */
public class TagIterator {

    private Vector elements = new Vector();
    private int index = 0;

    public TagIterator(HTML.Tag tag, Document doc) {
        collect(doc.getDefaultRootElement(), tag);
    }

    private void collect(Element element, HTML.Tag tag) {
        // Compared by identity, which works because HTML.Tag values are shared constants.
        if (element.getAttributes().getAttribute(StyleConstants.NameAttribute) == tag)
            elements.add(element);
        for (int i = 0; i < element.getElementCount(); i++)
            collect(element.getElement(i), tag);
    }

    public boolean isValid() {
        return index < elements.size();
    }

    public void next() {
        index++;
    }

    public Element getCurrentElement() {
        // Calling this once isValid is false throws ArrayIndexOutOfBoundsException.
        return (Element)elements.get(index);
    }

    public AttributeSet getAttributes() {
        return getCurrentElement().getAttributes();
    }
}
