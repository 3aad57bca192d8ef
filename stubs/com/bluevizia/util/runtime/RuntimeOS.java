// Replacement for the maker's library class com.bluevizia.util.runtime.RuntimeOS
// (not served by any registry): opens URLs, files and mail addresses with the desktop's
// programs, through java.awt.Desktop or else xdg-open.
package com.bluevizia.util.runtime;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.net.URI;

import com.bluevizia.util.keyvalidator.SerialPreferencesImpl;

public class RuntimeOS {
    private static RuntimeOS instance;

    public static synchronized RuntimeOS getInstance() {
        if (instance == null) {
            instance = new RuntimeOS();
        }
        return instance;
    }

    private boolean can(Desktop.Action action) {
        try {
            return Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(action);
        } catch (Throwable t) {
            return false;
        }
    }

    private void xdgOpen(String what) throws IOException {
        new ProcessBuilder("xdg-open", what).start();
    }

    public void runURL(String url) throws IOException {
        if (url.indexOf("://") < 0) {
            url = "http://" + url;
        }
        if (can(Desktop.Action.BROWSE)) {
            Desktop.getDesktop().browse(URI.create(url));
        } else {
            xdgOpen(url);
        }
    }

    public void openFile(File file) throws IOException {
        if (can(Desktop.Action.OPEN)) {
            Desktop.getDesktop().open(file);
        } else {
            xdgOpen(file.getAbsolutePath());
        }
    }

    public void mailTo(String address) throws IOException {
        URI uri = URI.create("mailto:" + address);
        if (can(Desktop.Action.MAIL)) {
            Desktop.getDesktop().mail(uri);
        } else {
            xdgOpen(uri.toString());
        }
    }

    /** The maker's online pages are a server that is not rebuilt: opening one always fails. */
    public void openBlueviziaOnline(String topic) throws IOException {
        throw new IOException("Online pages are not available: " + topic);
    }

    public void setSerailPrefs(SerialPreferencesImpl prefs) {
    }
}
