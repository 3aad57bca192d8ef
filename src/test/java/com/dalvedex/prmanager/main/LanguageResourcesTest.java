/*
 * Checks the translations on the class path for the locales in LOCALES. One test walks the main
 * classes folder for Res.properties bundles and loads each for the root and for each locale. It
 * collects every missing bundle, every missing key and every translation that drops the {0}
 * argument. The other test requires a same-named copy of every English text file for each
 * language, with no sign of UTF-8 encoding, plus the wizard help pages step1 to step5. Faults are
 * gathered and compared with the empty string, so one failure lists them all.
 */
package com.dalvedex.prmanager.main;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The French, Dutch and German resources that the language launchers (fr_FR, fr_CH, nl_NL, de_DE)
 * and prblaster's default locale pick: every bundle key and every text file of the English root.
 */
public class LanguageResourcesTest {

    /**
     * A bundle named by language alone is enough for both French locales, since getBundle falls
     * back from fr_CH to fr.
     */
    static final Locale[] LOCALES = { Locale.FRANCE, new Locale("fr", "CH"), new Locale("nl", "NL"), Locale.GERMANY };

    @BeforeClass
    public static void newUser() throws Exception {
        // A new home folder, so no settings left by earlier runs are read.
        System.setProperty("user.home", Files.createTempDirectory("home").toString());
    }

    static Path resources(String dir) throws Exception {
        // Turns a class path resource into a file path; this needs the resources to sit in a
        // folder, because Paths.get cannot open a jar: URI without its file system.
        return Paths.get(LanguageResourcesTest.class.getResource(dir).toURI());
    }

    static List<Path> files(Path dir, String glob) throws Exception {
        try (Stream<Path> s = Files.walk(dir)) {
            // The glob is matched against the file name only, so "Res.properties" finds bundles at
            // any depth.
            return s.filter(p -> p.getFileSystem().getPathMatcher("glob:" + glob).matches(p.getFileName()))
                    .collect(Collectors.toList());
        }
    }

    @Test
    public void everyBundleHasEveryRootKeyInEachLanguage() throws Exception {
        // the main classes folder (the test classes have a com/dalvedex of their own)
        Path root = resources("/com/dalvedex/prmanager/main/Res.properties").resolve("../../../../..").normalize();
        // 19 bundles under com/dalvedex; adding or removing one changes this count.
        List<Path> bundles = files(root.resolve("com/dalvedex"), "Res.properties");
        assertEquals(19, bundles.size());
        List<String> faults = new ArrayList<String>();
        for (Path p : bundles) {
            // The path relative to the root, without its extension and with "/" on every platform,
            // is the base name getBundle takes: ".../main/Res.properties" gives
            // "com/dalvedex/prmanager/main/Res".
            String base = root.relativize(p).toString().replace(File.separatorChar, '/').replace(".properties", "");
            ResourceBundle en = ResourceBundle.getBundle(base, Locale.ROOT);
            for (Locale loc : LOCALES) {
                ResourceBundle b = ResourceBundle.getBundle(base, loc);
                // When no bundle exists for the language, getBundle falls back to another one,
                // whose locale has a different language. That bundle is reported as missing and
                // its keys are not checked.
                if (!b.getLocale().getLanguage().equals(loc.getLanguage())) {
                    faults.add(base + "_" + loc.getLanguage() + " missing");
                    continue;
                }
                for (String key : en.keySet()) {
                    // handleGetObject reads only this bundle's own entries, not its parent's, so a
                    // key that only the English root holds counts as missing.
                    String v = (String) ((PropertyResourceBundle) b).handleGetObject(key);
                    // A translation keeps {0} when formatting it with a marker argument puts the
                    // marker in the text. A {0} that is quoted, and so printed literally, also
                    // fails.
                    if (v == null)
                        faults.add(base + "_" + loc + ": " + key);
                    else if (en.getString(key).contains("{0}") && !MessageFormat.format(v, "#ARG#").contains("#ARG#"))
                        faults.add(base + "_" + loc + ": " + key + " loses {0}");
                }
            }
        }
        assertEquals("", String.join("\n", faults));
    }

    @Test
    public void everyEnglishTextFileHasItsCounterpartInEachLanguage() throws Exception {
        Path txt = resources("/com/dalvedex/prmanager/txt");
        List<Path> en = files(txt.resolve("en"), "*.*");
        // The English file list must not be empty, or the loop would pass with nothing to compare.
        assertFalse(en.isEmpty());
        List<String> faults = new ArrayList<String>();
        for (String lang : new String[] { "fr", "nl", "de" }) {
            for (Path f : en) {
                // Accented Latin letters from U+00C0 up are encoded in UTF-8 with a lead byte that
                // reads as U+00C3 in ISO-8859-1, which is the character looked for.
                Path t = txt.resolve(lang).resolve(f.getFileName().toString());
                // Util reads these files as ISO-8859-1: UTF-8 accents would show as "Ã©"
                if (!Files.exists(t))
                    faults.add(t.toString());
                else if (new String(Files.readAllBytes(t), StandardCharsets.ISO_8859_1).contains("\u00c3"))
                    faults.add(t + " is not ISO-8859-1");
            }
            // The config wizard's help button reads txt/<lang>/stepN.html before the shared page
            for (int i = 1; i <= 5; i++)
                if (getClass().getResource("/com/dalvedex/prblaster/txt/" + lang + "/step" + i + ".html") == null)
                    faults.add("prblaster/txt/" + lang + "/step" + i + ".html");
        }
        assertEquals("", String.join("\n", faults));
    }
}
