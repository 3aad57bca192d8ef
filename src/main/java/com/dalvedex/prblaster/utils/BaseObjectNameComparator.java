/*
 * Reduces each object to a sort key in nameOf and compares the keys, so compare does not fail on
 * nulls or on objects of other types.
 */
package com.dalvedex.prblaster.utils;

import com.dalvedex.prblaster.value.BaseObject;
import com.dalvedex.prblaster.value.Category;
import com.dalvedex.prblaster.value.Town;

import java.util.Comparator;

/**
 * Orders BaseObjects by name, or by full name ("Media>Radio", "France>Bretagne>Rennes") for
 * categories and towns when fullNameSort is set; case is ignored.
 */
public class BaseObjectNameComparator implements Comparator {

    private boolean fullNameSort;

    public BaseObjectNameComparator(boolean fullNameSort) {
        this.fullNameSort = fullNameSort;
    }

    public int compare(Object o1, Object o2) {
        // Null objects and null names become "", which sorts before any non-empty name.
        return nameOf(o1).compareToIgnoreCase(nameOf(o2));
    }

    private String nameOf(Object o) {
        String name = null;
        if (o instanceof BaseObject) {
            if (fullNameSort && o instanceof Category) {
                name = ((Category) o).getFullName();
            } else if (fullNameSort && o instanceof Town) {
                name = ((Town) o).getFullName();
            }
            // Falls back to the plain name when fullNameSort is off, the object is neither
            // Category nor Town, or the full name is null.
            if (name == null) {
                name = ((BaseObject) o).getName();
            }
        } else if (o != null) {
            name = o.toString();
        }
        return name == null ? "" : name;
    }
}
