package com.dalvedex.prblaster.utils.tree;

import com.dalvedex.prblaster.value.BaseObject;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Tree node of the geography and category trees. Its type is the type of the BaseObject it
 * holds (1 category, 2 country, 3 media contact, 4 region, 5 town), or the type given with a
 * label node, such as 100 for the world root.
 */
public class PRManagerTreeNode extends DefaultMutableTreeNode {

    private int typeId;

    public PRManagerTreeNode(Object userObject) {
        super(userObject);
    }

    public PRManagerTreeNode(String label, int typeId) {
        super(label);
        this.typeId = typeId;
    }

    public int getTypeId() {
        if (getUserObject() instanceof BaseObject) {
            return ((BaseObject) getUserObject()).getTypeId();
        }
        return typeId;
    }
}
