/*
 * A JButton that never takes keyboard focus, whichever constructor is used. Every constructor
 * turns off focus-on-click, and both focus queries always return false.
 */
package com.dalvedex.utilities.ekit.component;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;

public class JButtonNoFocus extends JButton	{
	public JButtonNoFocus()	{
		super();
		this.setRequestFocusEnabled(false);
	}
	public JButtonNoFocus(Action action)	{
		super(action);
		this.setRequestFocusEnabled(false);
	}
	public JButtonNoFocus(Icon icon)	{
		super(icon);
		this.setRequestFocusEnabled(false);
	}
	public JButtonNoFocus(String text)	{
		super(text);
		this.setRequestFocusEnabled(false);
	}
	public JButtonNoFocus(String text, Icon icon)	{
		super(text, icon);
		this.setRequestFocusEnabled(false);
	}

	/**
	 * Overriding both queries keeps the button out of keyboard focus traversal as well as click
	 * focus.
	 */
	public boolean isFocusable(){
		return false;
	}
	public boolean isFocusTraversable(){
		return false;
	}

}
