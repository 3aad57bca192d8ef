// Plain stand-in for the maker's licence library class
// com.bluevizia.util.keyvalidator.SerialPreferencesImpl (licence server not rebuilt): an empty singleton.
package com.bluevizia.util.keyvalidator;

public class SerialPreferencesImpl {
    private static final SerialPreferencesImpl INSTANCE = new SerialPreferencesImpl();

    public static SerialPreferencesImpl getInstance() {
        return INSTANCE;
    }
}
