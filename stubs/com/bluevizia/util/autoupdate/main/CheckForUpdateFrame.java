// Plain stand-in for the maker's update library class
// com.bluevizia.util.autoupdate.main.CheckForUpdateFrame (the update server is not rebuilt):
// the check is finished at once, with no update and no registration to start.
package com.bluevizia.util.autoupdate.main;

import java.awt.Frame;

public class CheckForUpdateFrame {
    public static CheckForUpdateFrame checkForUpdate(Frame owner) {
        return new CheckForUpdateFrame();
    }

    public boolean isCheckFinished() {
        return true;
    }

    public boolean isWillStartRegistrator() {
        return false;
    }
}
