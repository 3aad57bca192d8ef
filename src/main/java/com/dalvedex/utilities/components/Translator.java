/*
 * Loads one classpath properties file, named by setFile, and looks up keys in it, prefixing found
 * values with # and missing keys with -.
 */
package com.dalvedex.utilities.components;

import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

public class Translator {
    private static Properties prop;
    private static boolean init = false;
    private static String path;

    /**
     * Any load error is printed and still sets init, leaving prop empty, so each get then returns
     * -key until setFile runs again.
     */
    private static void init() {
        if (init)
            return;
        prop = new Properties();
        try {
            URL url = Translator.class.getResource(path);
            try (InputStream in = url.openStream()) {
                prop.load(in);
            }
            System.out.println("Translator loads " + url);
        } catch (Exception e) {
            System.out.println("Error loading properties file '" + path + "'! - " + e);
        }
        init = true;
    }

    public static void setFile(String path) {
        Translator.path = path;
        init = false;
        init();
    }

    /**
     * With key ok mapped to OK this returns #OK; an unknown key xy returns -xy.
     */
    public static String get(String key) {
        init();
        String value = (String)prop.get(key);
        return (value != null ? "#" + value : "-" + key);
    }

}
