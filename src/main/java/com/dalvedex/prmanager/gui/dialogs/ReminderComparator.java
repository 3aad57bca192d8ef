/*
 * Sorts Reminder objects by getDateToPerform in that value's natural order; any other argument
 * type throws ClassCastException.
 */
package com.dalvedex.prmanager.gui.dialogs;

import com.dalvedex.prmanager.value.Reminder;

import java.util.Comparator;

class ReminderComparator implements Comparator {
    public int compare(Object o1, Object o2) {
        return ((Reminder)o1).getDateToPerform().compareTo(((Reminder)o2).getDateToPerform());    
    }     
}
