/*
 * One shared mouse listener turns buttons into flat icon buttons that show a standard border only
 * while the pointer is over them. The decorate overloads size the button, clear its text and
 * border, and set normal and rollover icons either directly or by IconFactory code.
 */
package com.dalvedex.prblaster.gui.components;

import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.border.Border;

public class RolloverButtonDecorator extends MouseAdapter {
	Border noBorder=null;
	/**
	 * A fresh JButton's default border serves as the hover border; noBorder stays null, and
	 * setBorder(null) removes the border.
	 */
	Border overBorder=new JButton().getBorder();
	private static RolloverButtonDecorator decorator=null;

	private RolloverButtonDecorator() {
	}

	public static RolloverButtonDecorator getInstance() {
		if (decorator==null)
		 decorator=new RolloverButtonDecorator();
		return decorator;
	}

	public void decorate(JButton button, int width,int height) {
		// Removing before adding keeps repeated decorate calls from registering this listener
		// twice.
		button.removeMouseListener(this);
		button.addMouseListener(this);
		button.setBorder(noBorder);
		button.setText("");
		button.setSize(new Dimension(width,height));
		button.setPreferredSize(new Dimension(width, height));
		button.setMinimumSize(new Dimension(width, height));
	}
	public void decorate(JButton button,ImageIcon normal,ImageIcon over,int width,int height) {
		decorate(button,width,height);
		button.setIcon(normal);
		button.setRolloverEnabled(true);
		button.setRolloverIcon(over);
		button.setRolloverSelectedIcon(over);
	}

	/**
	 * Unlike the sized overloads, this one leaves the button's border, text and size as they are.
	 */
	public void decorate(JButton button,ImageIcon normal,ImageIcon over) {
		button.removeMouseListener(this);
		button.addMouseListener(this);
		button.setIcon(normal);
		button.setRolloverEnabled(true);
		button.setRolloverIcon(over);
		button.setRolloverSelectedIcon(over);
	}



	public void decorate(JButton button,int normal_icon_type,int over_icon_type,int width,int height) {
		decorate(button,width,height);
		button.setRolloverEnabled(true);
		button.setIcon(IconFactory.getInstance().getIcon(normal_icon_type));
		button.setRolloverIcon(IconFactory.getInstance().getIcon(over_icon_type));
		button.setRolloverSelectedIcon(IconFactory.getInstance().getIcon(over_icon_type));
	}


	/**
	 * The event source is cast to JButton, so this listener belongs only on JButtons; disabled
	 * buttons keep their border.
	 */
	public void mouseEntered(MouseEvent e) {
		JButton btn=(JButton)e.getSource();
		if (btn.isEnabled()) {
			btn.setBorder(overBorder);
			btn.repaint();
		}
	}

	public void mouseExited(MouseEvent e) {
		JButton btn=(JButton)e.getSource();
		if (btn.isEnabled()) {
			btn.setBorder(noBorder);
			btn.repaint();
		}
	}

}
