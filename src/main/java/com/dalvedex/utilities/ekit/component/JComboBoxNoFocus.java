/*
 * A JComboBox that never takes focus, whether by click or by traversal.
 */
package com.dalvedex.utilities.ekit.component;

import javax.swing.JComboBox;

public class JComboBoxNoFocus extends JComboBox	{
	public JComboBoxNoFocus()	{
		super();
		this.setRequestFocusEnabled(false);
	}

	public boolean isFocusable(){
		return false;
	}
	public boolean isFocusTraversable(){
		return false;
	}

}
