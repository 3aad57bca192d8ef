/*
 * When the static mark flag is on, returns a copy of the table with each value in brackets;
 * otherwise it returns the same table.
 */
package com.dalvedex.utilities;

public class BundleMarker {

    public static boolean mark = false;

    public static synchronized Object[][] mark(Object[][] resource) {

        if (!mark) {
            return resource;
        }

        // A value Ok becomes [Ok]; keys must be Strings to fit the String array.
        Object[][] target = new String[resource.length][resource[0].length];
        for (int i = 0; i < resource.length; i++) {
            target[i][0] = resource[i][0];
            target[i][1] = "[" + resource[i][1] + "]";
        }
        return target;
    }

}
