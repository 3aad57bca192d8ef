package com.bluevizia.util.pref;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import java.awt.Dimension;
import java.awt.Point;
import java.nio.file.Files;
import javax.swing.JDialog;
import javax.swing.JFrame;

import org.junit.BeforeClass;
import org.junit.Test;

public class IPreferencesTest {
    @BeforeClass
    public static void newUser() throws Exception {
        System.setProperty("user.home", Files.createTempDirectory("h1-prefs").toString());
    }

    @Test
    public void storesPerUserAndKeepsValuesAcrossInstances() throws Exception {
        IPreferences prefs = IPreferences.getInstance();
        assertEquals(-1, prefs.getLanguage(-1));
        assertEquals("", prefs.getCipher(""));
        assertEquals(true, prefs.isShowNavigator(true));
        try {
            prefs.getLanguage();
            fail("language was never stored");
        } catch (ValueNotSetException ex) {
        }
        assertNotNull(prefs.getProgramProperties().getProperty("product.version.major"));

        prefs.setLanguage(255);
        prefs.setShowNavigator(false);
        prefs.setInt("campaign_color_number", 7);
        IPreferences again = new IPreferences();
        assertEquals(255, again.getLanguage());
        assertFalse(again.isShowNavigator(true));
        assertEquals(7, again.getInt("campaign_color_number", 0));
    }

    @Test
    public void keepsWindowGeometryPerWindowClass() throws Exception {
        IPreferences prefs = IPreferences.getInstance();
        JFrame frame = new JFrame();
        frame.setBounds(10, 20, 300, 200);
        JDialog other = new JDialog();
        assertEquals(new Point(0, 0), prefs.getWindowLocation(frame, new Point(0, 0)));
        prefs.setWindowSize(frame);
        prefs.setWindowLocaton(frame);
        IPreferences again = new IPreferences();
        assertEquals(new Dimension(300, 200), again.getWindowSize(new JFrame()));
        assertEquals(new Point(10, 20), again.getWindowLocation(new JFrame()));
        try {
            again.getWindowSize(other);
            fail("no size was stored for this window class");
        } catch (ValueNotSetException ex) {
        }
        frame.dispose();
        other.dispose();
    }
}
