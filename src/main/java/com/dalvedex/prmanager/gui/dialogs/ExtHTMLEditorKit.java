/*
 * An HTML editor kit whose view factory draws img tags with JImageView and leaves every other
 * element to the standard HTMLFactory. JImageView loads the tag's src attribute as a classpath
 * resource, and an image found that way supplies both the view's preferred size and what gets
 * painted.
 */
package com.dalvedex.prmanager.gui.dialogs;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Shape;
import java.util.Enumeration;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.text.Element;
import javax.swing.text.StyleConstants;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.InlineView;

class ExtHTMLEditorKit extends HTMLEditorKit {
	static ResourceBundle res = ResourceBundle.getBundle("com.dalvedex.prmanager.gui.dialogs.Res");

	/**
	 * One factory instance is kept and returned on every getViewFactory call.
	 */
	HTMLFactoryExtended factory = new HTMLFactoryExtended();

	public ViewFactory getViewFactory() {
		return factory;
	}

	public class HTMLFactoryExtended extends HTMLEditorKit.HTMLFactory implements ViewFactory {
		public View create(Element elem) {
			Object obj = elem.getAttributes().getAttribute(StyleConstants.NameAttribute);

			// The tag is compared by identity, which works because HTML.Tag.IMG is a shared
			// constant.
			if(obj == HTML.Tag.IMG) {
				return new JImageView(elem);
				}

			return super.create(elem);
			}
		
		}

	private class JImageView extends InlineView {
		Image img;

		public JImageView(Element e) {
			super(e);
			Enumeration enumm = getElement().getAttributes().getAttributeNames();
	 
			while(enumm.hasMoreElements()) { 
				Object name = enumm.nextElement(); 
	 
				// The src value is loaded through Class.getResource, so a path beginning with "/"
				// resolves from the classpath root and any other path resolves relative to this
				// class's package.
				if(name.toString().equals("src")) { 
					String src = getElement().getAttributes().getAttribute(name).toString();
					img = new ImageIcon(getClass().getResource(src)).getImage();
					}
				
				}

			}

		public Image getImage() {
			return img;
			}

		public void paint(Graphics g, Shape allocation) {
			Rectangle r = allocation.getBounds();

			if(img != null) {
				// The image is drawn at its own width and height from the top-left corner of the
				// allocation, with no scaling to fit.
				g.drawImage(img, r.x, r.y, img.getWidth(null), img.getHeight(null), null);
				}

			}
		
		public float getPreferredSpan(int axis) {
			// return the size of the image, or the default span when there is no image
			if(img != null) {
				// The X axis returns the image width and any other axis returns its height, so the
				// layout reserves exactly the image's size.
				if(axis == View.X_AXIS) {
					return img.getWidth(null);
					}
				else {
					return img.getHeight(null);
					}
				}

			return super.getPreferredSpan(axis);
			}
		
		}
	}
