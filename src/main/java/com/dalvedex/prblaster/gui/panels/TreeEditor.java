/*
 * Defines the operations a tree view offers to panels. Both table panels pass GEO_TREE to add and
 * call updateTreeUI after changes so the tree shows the new state.
 */
package com.dalvedex.prblaster.gui.panels;

import com.dalvedex.prblaster.value.BaseObject;

public interface TreeEditor
{
    public static final int GEO_TREE = 1;
    public static final int CAT_TREE = 2;

    public int getTreeEditorType();

    public void moveNode(BaseObject bo);

    public int getBaseObjectType();

    public void updateTreeUI();

    public void add(int type);

    public void edit();

    public void delete();

    public void expandAll();

    public void collapseAll();

    public void expandChildren();

    public void collapseChildren();

    public boolean succesfulSavings();
}
