package com.dalvedex.prblaster.utils.tree;

import com.dalvedex.prblaster.value.BaseObject;

import javax.swing.JTree;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Static helpers for the editor and selection trees.
 */
public class Utils {

    public static void expandAll(JTree tree, boolean expand) {
        TreeNode root = (TreeNode) tree.getModel().getRoot();
        if (root != null) {
            expandAll(tree, new TreePath(root), expand);
        }
    }

    /**
     * Expands or collapses path and every path below it, the deepest first. A null path does
     * nothing.
     */
    public static void expandAll(JTree tree, TreePath path, boolean expand) {
        if (path == null) {
            return;
        }
        TreeNode node = (TreeNode) path.getLastPathComponent();
        for (int i = 0; i < node.getChildCount(); i++) {
            expandAll(tree, path.pathByAddingChild(node.getChildAt(i)), expand);
        }
        if (expand) {
            tree.expandPath(path);
        } else {
            tree.collapsePath(path);
        }
    }

    /**
     * The first node, in preorder from root, of the given type (0 for any) whose name starts
     * with prefix, case ignored; null if none.
     */
    public static PRManagerTreeNode findNodeStartsWithText(PRManagerTreeNode root, String prefix, int type) {
        String p = prefix.toUpperCase();
        PRManagerTreeNode node = root;
        while (node != null) {
            Object o = node.getUserObject();
            String text = o instanceof BaseObject ? ((BaseObject) o).getName() : String.valueOf(o);
            if ((type == 0 || node.getTypeId() == type) && text != null && text.toUpperCase().startsWith(p)) {
                return node;
            }
            node = (PRManagerTreeNode) node.getNextNode();
        }
        return null;
    }
}
