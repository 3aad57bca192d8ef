package com.dalvedex.utilities.ekit.component;

import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.util.Enumeration;

import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.StyleConstants;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.InlineView;
import javax.swing.text.html.StyleSheet;

public class ExtendedHTMLEditorKit extends HTMLEditorKit
{

    public static final HTML.UnknownTag TEMPLATE = new HTML.UnknownTag("template");

    private static Parser defaultParser = null;

    /**
     * A new factory is built on each call; being an inner class, it is bound to this kit instance.
     */
    public ViewFactory getViewFactory()
    {
        return (new HTMLFactoryExtended());
    }

    public Document createDefaultDocument()
    {
        StyleSheet styles = getStyleSheet();
        // The fresh sheet wraps the kit's shared sheet, so lookups fall back to the kit's rules
        // while rules added by a document stay in that document.
        StyleSheet ss = new StyleSheet();
        ss.addStyleSheet(styles);
        ExtendedHTMLDocument doc = new ExtendedHTMLDocument(ss);
        doc.setParser(getParser());
        // With asynchronous loading, priority 4 is used, and the parser flushes into the document
        // after every 100 tokens.
        doc.setAsynchronousLoadPriority(4);
        doc.setTokenThreshold(100);
        return doc;
    }

    public class HTMLFactoryExtended extends HTMLFactory
        implements ViewFactory
    {
        public View create(Element elem)
        {
            Object o = elem.getAttributes().getAttribute(StyleConstants.NameAttribute);
            if (o instanceof javax.swing.text.html.HTML.Tag)
            {
                javax.swing.text.html.HTML.Tag kind = (javax.swing.text.html.HTML.Tag)o;
                if (kind == javax.swing.text.html.HTML.Tag.IMG)
                {
                    // Attribute names are scanned and compared by toString, so a "src" key matches
                    // whatever key type the parser stored.
                    Enumeration enumm = elem.getAttributes().getAttributeNames();
                    do
                    {
                        if (!enumm.hasMoreElements())
                            break;
                        Object nextObject = enumm.nextElement();
                        if (nextObject.toString().equals("src"))
                        {
                            String value = elem.getAttributes().getAttribute(nextObject).toString();

                            // The view is returned on the first matching src; any other src falls
                            // through to the standard image view.
                            if (value.startsWith("template://"))
                                return (new TemplateView(elem));
                        }
                    } while (true);
                }
            }
            return super.create(elem);
        }
    }

    private class TemplateView extends InlineView
    {

        private String value;
        /**
         * Toggled by drowDotRect before each dot, so starting at true makes the first dot use the
         * background colour.
         */
        boolean drow;

        public TemplateView(Element e)
        {
            super(e);
            // Stays "TEMPLATE_ERROR" when the element has no "src" attribute.
            value = "TEMPLATE_ERROR";
            drow = true;
            Enumeration enumm = getElement().getAttributes().getAttributeNames();
            do
            {
                if (!enumm.hasMoreElements())
                    break;
                Object nextObject = enumm.nextElement();
                if (nextObject.toString().equals("src"))
                {
                    String tempVar = getElement().getAttributes().getAttribute(nextObject).toString();
                    // strip the "template://" prefix
                    value = tempVar.substring(11, tempVar.length());
                }
            } while (true);
        }

	/**
	 * Fixed colours, independent of any CSS on the element.
	 */
	public Color getBackground()
	{
        return Color.WHITE;
	}
	
	public Color getForeground()
	{

		return Color.BLACK;
	}	

        public void paint(Graphics g, Shape allocation)
        {
            // Default inline painting runs first, then the label and frame are drawn over it.
            super.paint(g, allocation);
            Rectangle r = allocation.getBounds();
            Point p = r.getLocation();
            g.setColor(getForeground());
            int descent = (int)getGlyphPainter().getDescent(this);
            // The baseline is the allocation's bottom minus the glyph descent, e.g. y 10, height
            // 16, descent 4 gives baseline 22, so descenders stay inside.
            g.drawString(value, (int)p.getX(), (int)p.getY() + (int)r.getHeight() - descent);
            g.setColor(Color.lightGray);
            // The outline runs one pixel outside the allocation on every side.
            g.drawRect((int)r.getX() - 1, (int)r.getY() - 1, (int)r.getWidth() + 1, (int)r.getHeight() + 1);
        }

        /**
         * Plots 1x1 dots every 2 pixels, top and bottom edges first, then left and right,
         * alternating colours through the shared drow flag.
         */
        private void drowDotRect(Graphics g, int x, int y, int width, 
									int heigth, java.awt.Color drowColor, java.awt.Color background)
        {
            for(int i = x; i <= width;i += 2)
            {
                drow = !drow;
                g.setColor(drow ? drowColor : background);
                g.drawRect(i, y, 1, 1);
                g.drawRect(i, y + heigth, 1, 1);
            }

            for(int i = y; i <= heigth;i += 2)
            {
                drow = !drow;
                g.setColor(drow ? drowColor : background);
                g.drawRect(x, i, 1, 1);
                g.drawRect(x + width, i, 1, 1);
            }
        }

        public float getPreferredSpan(int axis)
        {
            // The superclass result is ignored; only the measurements of value are used.
            super.getPreferredSpan(axis);
            Container c = getContainer();
            try
            {
                // With no container yet, both axes report 300.
                if(c == null)
                    return 300F;
                Graphics2D g2 = (Graphics2D)c.getGraphics();
                FontRenderContext frc = g2.getFontRenderContext();
                // getGraphics returns a fresh context, so it is released as soon as the render
                // context has been read.
                g2.dispose();
                Rectangle2D bounds = getFont().getStringBounds(value, frc);
                // Axis 0 is the X axis: the width is truncated plus one (57.4 becomes 58), and the
                // height is truncated.
                if(axis == 0)
                    return (int)(bounds.getWidth()) + 1;
                else
                    return (int)bounds.getHeight();
            }
            catch(NullPointerException ex)
            {
                // Reached when, for example, getGraphics yields null; this falls back to integer
                // font metrics.
                if(axis == 0)
                    return getFontMetrics().stringWidth(value);
                else
                    return getFontMetrics().getHeight();
            }
        }
    }

}
