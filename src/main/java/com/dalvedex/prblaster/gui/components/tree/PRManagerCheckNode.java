package com.dalvedex.prblaster.gui.components.tree;

import com.dalvedex.prblaster.utils.tree.PRManagerTreeNode;

import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.tree.TreeSelectionModel;

/**
 * Tree node with a check box state. In recursive mode (DISCONTIGUOUS_TREE_SELECTION, the default)
 * a change also goes to every child; in single mode (0) only this node changes. Each change is
 * reported to the item listeners with the user object as item.
 */
public class PRManagerCheckNode extends PRManagerTreeNode implements ItemSelectable {

    private boolean selected = false;
    private int selectionMode = TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION;
    private Vector itemListeners = new Vector();

    public PRManagerCheckNode(Object userObject) {
        super(userObject);
    }

    public PRManagerCheckNode(String label, int typeId) {
        super(label, typeId);
    }

    public void setSelectionMode(int mode) {
        selectionMode = mode;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        if (selectionMode == TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION) {
            for (int i = 0; i < getChildCount(); i++) {
                ((PRManagerCheckNode)getChildAt(i)).setSelected(selected);
            }
        }
        ItemEvent e = new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, getUserObject(),
                selected ? ItemEvent.SELECTED : ItemEvent.DESELECTED);
        for (int i = 0; i < itemListeners.size(); i++) {
            ((ItemListener)itemListeners.get(i)).itemStateChanged(e);
        }
    }

    public boolean isSelected() {
        return selected;
    }

    public void addItemListener(ItemListener l) {
        itemListeners.add(l);
    }

    public void removeItemListener(ItemListener l) {
        itemListeners.remove(l);
    }

    public Object[] getSelectedObjects() {
        return selected ? new Object[] {getUserObject()} : null;
    }
}
