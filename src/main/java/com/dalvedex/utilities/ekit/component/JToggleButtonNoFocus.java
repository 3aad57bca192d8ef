package com.dalvedex.utilities.ekit.component;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JToggleButton;

/**
 * A JToggleButton that never takes keyboard focus, whichever constructor is used. Each constructor
 * turns off focus-on-click, and isFocusable and isFocusTraversable always return false, so it is
 * also skipped in traversal.
 */
public class JToggleButtonNoFocus extends JToggleButton	{
	public JToggleButtonNoFocus()	{
		super();
		this.setRequestFocusEnabled(false);
	}
	public JToggleButtonNoFocus(Action action)	{
		super(action);
		this.setRequestFocusEnabled(false);
	}
	public JToggleButtonNoFocus(Icon icon)	{
		super(icon);
		this.setRequestFocusEnabled(false);
	}
	public JToggleButtonNoFocus(String text)	{
		super(text);
		this.setRequestFocusEnabled(false);
	}
	public JToggleButtonNoFocus(String text, Icon icon)	{
		super(text, icon);
		this.setRequestFocusEnabled(false);
	}

	public boolean isFocusable(){
		return false;
	}
	public boolean isFocusTraversable(){
		return false;
	}

}
