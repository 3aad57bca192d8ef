/*
 * Runs the language choice end to end in one JVM for a new user. SetLangDefault stores 255 as the
 * language, and the next start of the demo shows the language frame, which a helper thread answers
 * with English. The Language tab of the preferences then switches to French without a restart,
 * after which the stored language is 1.
 */
package com.dalvedex.prmanager.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bluevizia.util.pref.IPreferences;
import com.dalvedex.prmanager.Gui;
import com.dalvedex.prmanager.gui.dialogs.PreferenceDlg;

import java.awt.Dialog;
import java.awt.Window;

import javax.swing.JTabbedPane;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The language: SetLangDefault makes the next start ask for it; the preferences change it.
 */
public class LanguageTest {

    @BeforeClass
    public static void newUser() throws Exception {
        Gui.newUser();
    }

    @Test
    public void nextStartAsksForTheLanguageAndPreferencesChangeIt() throws Exception {
        SetLangDefault.main(new String[0]);
        assertEquals(255, IPreferences.getInstance().getLanguage(-1));
        // The prompts are answered from a second thread, started first, because the demo's main is
        // called on this thread and its frame is expected to be showing when it returns.
        new Thread() {
            public void run() {
                try {
                    Gui.click("Continue");
                    Window lf = Gui.window(LanguageFrame.class);
                    Gui.click(lf, "English");
                    Gui.click(lf, "OK");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }.start();
        MainAppBelgiumDemo.main(new String[0]);
        final Holder holder = Holder.getInstance();
        assertTrue(holder.getFrame().isShowing());
        // English is stored as 0.
        assertEquals(0, holder.getPreference().getLanguage());

        Gui.later(new Runnable() {
            public void run() {
                new PreferenceDlg(holder.getFrame());
            }
        });
        final Dialog prefs = Gui.dialog("License and settings");
        Gui.edt(new Runnable() {
            public void run() {
                JTabbedPane tabs = (JTabbedPane) Gui.find(prefs, JTabbedPane.class, null);
                tabs.setSelectedIndex(tabs.indexOfTab("Language"));
            }
        });
        Gui.click(prefs, "French");
        Gui.click(prefs, "OK");
        // Declining the restart keeps this JVM running; the assertion below shows the choice is
        // stored anyway.
        Gui.click(Gui.dialog("Restart now?"), "No");
        assertEquals(1, holder.getPreference().getLanguage());
    }
}
