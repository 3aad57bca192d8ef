package com.dalvedex.utilities.ekit.component;

import java.io.StringReader;
import java.io.StringWriter;

import javax.swing.event.DocumentEvent;
import javax.swing.text.AttributeSet;
import javax.swing.text.Element;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.StyleSheet;

/**
 * HTML document of the editor: it can copy itself, give its text as HTML, find an element by name
 * and replace an element's attributes in place.
 */
public class ExtendedHTMLDocument extends HTMLDocument {

    public ExtendedHTMLDocument(StyleSheet styles) {
        super(styles);
    }

    /**
     * A copy with the same base and content; changes to the copy leave this document untouched.
     */
    public ExtendedHTMLDocument cloneDocument() {
        ExtendedHTMLEditorKit kit = new ExtendedHTMLEditorKit();
        ExtendedHTMLDocument copy = (ExtendedHTMLDocument)kit.createDefaultDocument();
        copy.setBase(getBase());
        try {
            kit.read(new StringReader(getHTMLText()), copy, 0);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return copy;
    }

    /**
     * The whole document as HTML text, or "" when it can not be written.
     */
    public String getHTMLText() {
        StringWriter writer = new StringWriter();
        try {
            new ExtendedHTMLEditorKit().write(writer, this, 0, getLength());
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
        return writer.toString();
    }

    /**
     * Depth-first search from start (included) for the first element called name; null if none.
     */
    public Element findElement(Element start, String name) {
        if (name.equals(start.getName()))
            return start;
        for (int i = 0; i < start.getElementCount(); i++) {
            Element found = findElement(start.getElement(i), name);
            if (found != null)
                return found;
        }
        return null;
    }

    /**
     * Gives the element exactly the attributes attrs, named tag, and repaints it.
     */
    public void replaceAttributes(Element e, AttributeSet attrs, HTML.Tag tag) {
        writeLock();
        try {
            MutableAttributeSet attributes = (MutableAttributeSet)e.getAttributes();
            attributes.removeAttributes(attributes);
            attributes.addAttributes(attrs);
            attributes.addAttribute(StyleConstants.NameAttribute, tag);
            DefaultDocumentEvent event = new DefaultDocumentEvent(e.getStartOffset(),
                    e.getEndOffset() - e.getStartOffset(), DocumentEvent.EventType.CHANGE);
            event.end();
            fireChangedUpdate(event);
        }
        finally {
            writeUnlock();
        }
    }
}
