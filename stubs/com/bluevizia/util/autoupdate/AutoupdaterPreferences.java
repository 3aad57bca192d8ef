// Plain stand-in for the maker's update library class
// com.bluevizia.util.autoupdate.AutoupdaterPreferences (the update server is not rebuilt):
// counts as configured, never checks for updates at startup.
package com.bluevizia.util.autoupdate;

import java.util.Properties;

public class AutoupdaterPreferences {
    private static final AutoupdaterPreferences INSTANCE = new AutoupdaterPreferences();

    public static AutoupdaterPreferences getInstance() {
        return INSTANCE;
    }

    public void setProgramProperties(Properties props) {
    }

    public boolean isAutoCheckConfigured() {
        return true;
    }

    public boolean autoCheckForUpdateAtStartup() {
        return false;
    }

    public void setAutoCheckForUpdateAtStartup(boolean check) {
    }

    public void saveProperties() {
    }

    public boolean isNetworkSettingsConfigured() {
        return false;
    }
}
