// Plain stand-in for the maker's bug-logger library class
// com.bluevizia.buglogger.main.BlueviziaLogger (the bug report service is not rebuilt): init does nothing.
package com.bluevizia.buglogger.main;

public class BlueviziaLogger {
    public static void init() {
    }
}
