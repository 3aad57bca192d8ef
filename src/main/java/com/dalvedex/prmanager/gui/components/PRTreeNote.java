package com.dalvedex.prmanager.gui.components;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Default tree node extended with a type.
 */

public class PRTreeNote extends DefaultMutableTreeNode {
	private int type;
	/**
	 * The type is fixed at construction and only read through getType.
	 */
	public PRTreeNote(Object note,int type){
		super(note);
		this.type = type;
	} 
	public int getType(){
		return type;
	}
}
