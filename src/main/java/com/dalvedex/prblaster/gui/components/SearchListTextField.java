/*
 * Text field that drives selection in a JList: each key release selects the first item starting
 * with the typed text, and the select-all, deselect-all and invert helpers act on the list rather
 * than on the text.
 */
package com.dalvedex.prblaster.gui.components;

import com.dalvedex.prblaster.main.Holder;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ResourceBundle;

import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.text.Position;

public class SearchListTextField extends JTextField implements KeyListener {
	private JList list = null;
	private static final ResourceBundle res=ResourceBundle.getBundle("com/dalvedex/prblaster/gui/components/Res");

	public SearchListTextField(JList list) {

		super();
		this.list = list;
		addKeyListener(this);

	}

	/**
	 * Overrides the text field's own selectAll, so a caller expecting the text to be selected gets
	 * every list row selected instead; nothing happens while the list is disabled.
	 */
	public void selectAll() {
			if (list.isEnabled()) {
		list.getSelectionModel().setSelectionInterval(0, list.getModel().getSize() -
																									1);
	}
	}

	public void deselectAll() {
		list.getSelectionModel().removeSelectionInterval(0, list.getModel().getSize() -
				1);
	}

private boolean contains(int index,int[]indexes){
	for (int i = 0; i < indexes.length; i++) {
	if (index==indexes[i]) return true;
	}
	return false;
}

	/**
	 * The selection is copied before clearing; with 5 rows and rows 1 and 3 selected, rows 0, 2
	 * and 4 end up selected.
	 */
	public void invertSelection() {
			if (list.isEnabled()) {
		int[] selected = list.getSelectedIndices();
		this.deselectAll();
		for (int i = 0; i < list.getModel().getSize(); i++) {
			if (!contains(i,selected))
			 list.getSelectionModel().addSelectionInterval(i, i);

		}
			}
	}

	public void keyTyped(KeyEvent e) {
	}


	public void keyPressed(KeyEvent e) {
	}


	public void keyReleased(KeyEvent e) {
		if (!list.isEnabled()) return;
		String prefix = this.getText();
		System.out.println(new StringBuffer().append(
			"public void keyReleased(KeyEvent e) ").append(prefix)
																					 .toString());
		boolean multiple=false;
		try {
			// with a comma-separated entry only the part after the last comma is searched
			int index=prefix.lastIndexOf(",");
			if (index!=-1) {
				prefix=prefix.substring(index+1);
				multiple=true;
			}
			// getNextMatch does a case-insensitive prefix search from row 0; for "ab,cd" only "cd"
			// is searched and its match is added to the selection rather than replacing it.
			int z = list.getNextMatch(prefix, 0, Position.Bias.Forward);
			e.getKeyChar();
			list.ensureIndexIsVisible(z);
			if (multiple) list.getSelectionModel().addSelectionInterval(z,z);
			else
			list.setSelectedIndex(z);



		}
		catch (IllegalArgumentException ex) {
			JOptionPane.showMessageDialog(Holder.getParentFrame(),res.getString("The_list_is_empty"));
		}
	}
	}
