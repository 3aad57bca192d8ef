// Plain stand-in for the maker's licence library class com.bluevizia.util.keyvalidator.RSAKey
// (licence checks not rebuilt): createInstance keeps nothing, since no key is ever accepted.
package com.bluevizia.util.keyvalidator;

public class RSAKey {
    public static RSAKey createInstance(String key) {
        return new RSAKey();
    }
}
