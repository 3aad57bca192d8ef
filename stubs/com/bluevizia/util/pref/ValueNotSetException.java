// Stand-in for the maker's library class com.bluevizia.util.pref.ValueNotSetException
// (not served by any registry): thrown when a preference was never stored.
package com.bluevizia.util.pref;

public class ValueNotSetException extends Exception {
    public ValueNotSetException(String key) {
        super("Value not set: " + key);
    }
}
