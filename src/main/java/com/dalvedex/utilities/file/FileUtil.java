package com.dalvedex.utilities.file;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Reads the help and tip texts kept as resources under /com/dalvedex/prblaster/txt/, in the
 * language's own folder when it has the file, else in the folder itself.
 */
public class FileUtil {

    private static final String path = "/com/dalvedex/prblaster/txt/";
    private static String lang = "en";

    public static void setLang(String lang) {
        FileUtil.lang = lang;
    }

    /**
     * The file's text, or "" when it cannot be found or read.
     */
    public static String getStringFromFile(String file) {
        URL url = FileUtil.class.getResource(path + lang + "/" + file);
        if (url == null) {
            url = FileUtil.class.getResource(path + file);
        }
        if (url == null) {
            return "";
        }
        try {
            InputStream in = url.openStream();
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                return out.toString("ISO-8859-1");
            } finally {
                in.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }
}
