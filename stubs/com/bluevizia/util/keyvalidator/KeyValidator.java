// Plain stand-in for the maker's licence library class com.bluevizia.util.keyvalidator.KeyValidator
// (licence checks not rebuilt): it refuses every key and never throws.
package com.bluevizia.util.keyvalidator;

public class KeyValidator {
    public int Verify(String key) {
        return -1;
    }

    public boolean isExpired(String key) {
        return true;
    }

    public long getDaysLeft(String key) {
        return 0;
    }

    public int getProductID(String key) {
        return -1;
    }

    public int getFeatureMask(String key) {
        return 0;
    }

    public int getCustomerID(String key) {
        return -1;
    }

    public int getLicenses(String key) {
        return 0;
    }

    public int getLanguage(String key) {
        return -1;
    }
}
