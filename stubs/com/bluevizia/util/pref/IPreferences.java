// Replacement for the maker's library class com.bluevizia.util.pref.IPreferences
// (not served by any registry): the per-user preference store, kept in a properties file
// under <user.home>/.bluevizia/ and written on every set, plus the program properties
// read from the program.properties resource.
package com.bluevizia.util.pref;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class IPreferences {
    public static final boolean IS_MAC =
        System.getProperty("os.name", "").toLowerCase().startsWith("mac");
    public static final String[] LANGUAGES = {"English", "French", "Dutch", "German"};
    public static final String[] SHORT_LANGUAGES = {"en", "fr", "nl", "de"};

    private static IPreferences instance;

    private final File file;
    private final Properties props = new Properties();
    private final Properties programProps = new Properties();

    public static synchronized IPreferences getInstance() {
        if (instance == null) {
            instance = new IPreferences();
        }
        return instance;
    }

    IPreferences() {
        file = new File(new File(System.getProperty("user.home"), ".bluevizia"), "preferences.properties");
        try {
            InputStream in = new FileInputStream(file);
            try {
                props.load(in);
            } finally {
                in.close();
            }
        } catch (IOException | IllegalArgumentException ex) {
            // no stored preferences yet, or none readable
        }
        try {
            InputStream in = IPreferences.class.getResourceAsStream("/program.properties");
            if (in != null) {
                try {
                    programProps.load(in);
                } finally {
                    in.close();
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    private synchronized void put(String key, String value) {
        props.setProperty(key, value);
        try {
            file.getParentFile().mkdirs();
            OutputStream out = new FileOutputStream(file);
            try {
                props.store(out, "Preferences");
            } finally {
                out.close();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    private String need(String key) throws ValueNotSetException {
        String v = props.getProperty(key);
        if (v == null) {
            throw new ValueNotSetException(key);
        }
        return v;
    }

    public String getString(String key, String def) {
        return props.getProperty(key, def);
    }

    public void setString(String key, String value) {
        put(key, value);
    }

    public int getInt(String key, int def) {
        try {
            return Integer.parseInt(props.getProperty(key));
        } catch (NumberFormatException ex) {
            return def;
        }
    }

    public void setInt(String key, int value) {
        put(key, String.valueOf(value));
    }

    public int getLanguage() throws ValueNotSetException {
        return Integer.parseInt(need("language"));
    }

    public int getLanguage(int def) {
        return getInt("language", def);
    }

    public void setLanguage(int lang) {
        setInt("language", lang);
    }

    public String getCipher(String def) {
        return getString("cipher", def);
    }

    public void setCipher(String cipher) {
        setString("cipher", cipher);
    }

    public String getRegInfo(String def) {
        return getString("reginfo", def);
    }

    public void setRegInfo(String info) {
        setString("reginfo", info);
    }

    public boolean isShowNavigator(boolean def) {
        return Boolean.valueOf(getString("show_navigator", String.valueOf(def))).booleanValue();
    }

    public void setShowNavigator(boolean show) {
        setString("show_navigator", String.valueOf(show));
    }

    /** This replacement has no licensed edition: every install runs as the trial. */
    public boolean isDemo() {
        return true;
    }

    public Properties getProgramProperties() {
        return programProps;
    }

    public Dimension getWindowSize(Component c) throws ValueNotSetException {
        String key = c.getClass().getName();
        return new Dimension(Integer.parseInt(need(key + ".width")),
                             Integer.parseInt(need(key + ".height")));
    }

    public Point getWindowLocation(Component c) throws ValueNotSetException {
        String key = c.getClass().getName();
        return new Point(Integer.parseInt(need(key + ".x")), Integer.parseInt(need(key + ".y")));
    }

    public Point getWindowLocation(Component c, Point def) {
        try {
            return getWindowLocation(c);
        } catch (ValueNotSetException ex) {
            return def;
        }
    }

    public synchronized void setWindowSize(Component c) {
        String key = c.getClass().getName();
        props.setProperty(key + ".width", String.valueOf(c.getWidth()));
        put(key + ".height", String.valueOf(c.getHeight()));
    }

    public synchronized void setWindowLocaton(Component c) {
        String key = c.getClass().getName();
        props.setProperty(key + ".x", String.valueOf(c.getX()));
        put(key + ".y", String.valueOf(c.getY()));
    }
}
