/*
 * Renders table cells by letting the default renderer apply selection colours, font and border
 * first, then replacing only the text and icon.
 */
package com.dalvedex.prblaster.gui.components;

import com.dalvedex.prblaster.value.BaseObject;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a BaseObject cell as its name with its small icon; any other value as text.
 */
public class BaseObjectTableCellRenderer extends DefaultTableCellRenderer {

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                   boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // The renderer instance is reused for every cell, so the icon is cleared first; otherwise
        // a BaseObject cell's icon would stay on the next plain cell.
        setIcon(null);
        if (value instanceof BaseObject) {
            BaseObject bo = (BaseObject) value;
            setText(bo.getName());
            setIcon(IconFactory.getInstance().getSmallIcon(bo));
        } else {
            // A null value shows as an empty cell rather than the text null.
            setText(value == null ? "" : value.toString());
        }
        return this;
    }
}
