package com.bluevizia.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.nio.file.Files;
import javax.swing.AbstractButton;
import javax.swing.Timer;

import org.junit.BeforeClass;
import org.junit.Test;

import com.bluevizia.util.pref.IPreferences;

public class NagScreenTest {
    @BeforeClass
    public static void newUser() throws Exception {
        System.setProperty("user.home", Files.createTempDirectory("h1-nag").toString());
    }

    /**
     * Clicks the button with this text once a window has shown it for a tick: the option pane
     * resets its answer when it handles being shown, which would undo an earlier click.
     */
    private static Timer clickWhenShown(final String text) {
        final java.util.Set seen = new java.util.HashSet();
        Timer t = new Timer(100, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Window[] windows = Window.getWindows();
                for (int i = 0; i < windows.length; i++) {
                    if (windows[i].isShowing() && !seen.add(windows[i]) && click(windows[i], text)) {
                        ((Timer) e.getSource()).stop();
                        return;
                    }
                }
            }
        });
        t.start();
        return t;
    }

    private static boolean click(Container c, String text) {
        Component[] cs = c.getComponents();
        for (int i = 0; i < cs.length; i++) {
            if (cs[i] instanceof AbstractButton && text.equals(((AbstractButton) cs[i]).getText())) {
                ((AbstractButton) cs[i]).doClick();
                return true;
            }
            if (cs[i] instanceof Container && click((Container) cs[i], text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void trialRunsThirtyDaysFromTheFirstStart() {
        assertEquals(30, NagScreen.getRemainingTrialDays());
        Timer t = clickWhenShown(NagScreen.CONTINUE);
        assertTrue(NagScreen.showNag(null, "PR Manager"));
        t.stop();

        long start = System.currentTimeMillis() - 31L * 24 * 60 * 60 * 1000;
        IPreferences.getInstance().setString("first_start", String.valueOf(start));
        assertEquals(0, NagScreen.getRemainingTrialDays());
        t = clickWhenShown(NagScreen.QUIT);
        assertFalse(NagScreen.showNag(null, "PR Manager"));
        t.stop();
    }
}
