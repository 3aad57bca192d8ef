/*
 * One panel is reconfigured and returned for every row, so each call sets the check state, text,
 * icon and colours in full.
 */
package com.dalvedex.prblaster.gui.components.tree;

import com.dalvedex.prblaster.gui.components.IconFactory;
import com.dalvedex.prblaster.value.BaseObject;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.TreeCellRenderer;

/**
 * Shows a PRManagerCheckNode as a check box followed by the icon and name of its object. Clicks
 * are handled by the tree.
 */
public class CheckRenderer extends JPanel implements TreeCellRenderer {

    JCheckBox check = new JCheckBox();
    JLabel label = new JLabel();

    public CheckRenderer() {
        setLayout(new BorderLayout());
        setOpaque(false);
        check.setOpaque(false);
        add(check, BorderLayout.WEST);
        add(label, BorderLayout.CENTER);
    }

    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean isSelected,
            boolean expanded, boolean leaf, int row, boolean hasFocus) {
        // Every node in the tree must be a PRManagerCheckNode, or this cast throws.
        PRManagerCheckNode node = (PRManagerCheckNode)value;
        Object userObject = node.getUserObject();
        check.setSelected(node.isSelected());
        label.setText(String.valueOf(userObject));
        // Objects that are not BaseObjects get the icon that IconFactory returns for the number
        // 100.
        label.setIcon(userObject instanceof BaseObject
                ? IconFactory.getInstance().getIcon((BaseObject)userObject)
                : IconFactory.getInstance().getIcon(100));
        label.setForeground(UIManager.getColor(isSelected ? "Tree.selectionForeground" : "Tree.textForeground"));
        // Only the label turns opaque when the row is selected, so the selection background covers
        // the icon and name but not the check box; the background is set every time but painted
        // only then.
        label.setOpaque(isSelected);
        label.setBackground(UIManager.getColor("Tree.selectionBackground"));
        return this;
    }
}
