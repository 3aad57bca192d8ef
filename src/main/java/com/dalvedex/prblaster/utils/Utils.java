package com.dalvedex.prblaster.utils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * Static helpers shared by the DAO, the services and the editor panels.
 */
public class Utils {

    /**
     * Date part in the form the database takes (month/day/year, not padded), or null for null.
     */
    public static String getDateToFirebird(Date date) {
        if (date == null) {
            return null;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.DATE) + "/" + c.get(Calendar.YEAR);
    }

    /**
     * True if the vector holds a string equal to s, case ignored; null elements are skipped.
     */
    public static boolean elementExists(Vector v, String s) {
        for (int i = 0; i < v.size(); i++) {
            Object o = v.elementAt(i);
            if (o != null && s != null && o.toString().equalsIgnoreCase(s)) {
                return true;
            }
        }
        return false;
    }

    public static Vector arrayToVector(Object[] array) {
        Vector v = new Vector();
        if (array != null) {
            for (int i = 0; i < array.length; i++) {
                v.addElement(array[i]);
            }
        }
        return v;
    }

    /**
     * Replaces what the panel shows by the component, under a titled border.
     */
    public static void addToPanel(Component component, JPanel target, String title) {
        target.removeAll();
        target.setBorder(BorderFactory.createTitledBorder(title));
        target.add(component, BorderLayout.CENTER);
        target.revalidate();
        target.repaint();
    }

    public static void clearPanel(JPanel target) {
        target.removeAll();
        target.setBorder(null);
        target.revalidate();
        target.repaint();
    }
}
