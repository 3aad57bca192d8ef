/*
 * Checks that an expired trial ends the start of MainAppEnglishDemo at its nag dialog. For each
 * stored first start, a helper thread quits the nag while main runs. A security manager counts and
 * refuses each System.exit, so every round must add exactly one exit. The test then checks that no
 * round offered Continue and that no main frame was made.
 */
package com.dalvedex.prmanager.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.bluevizia.util.pref.IPreferences;
import com.dalvedex.prmanager.Gui;

import java.awt.Dialog;
import java.security.Permission;

import javax.swing.JButton;

import org.junit.Test;

/** A trial that is over ends MainAppEnglishDemo at the nag, which offers only Quit. */
public class TrialTest {

    /**
     * Refused exits so far; the security manager raises it and the loop compares it with the round
     * number.
     */
    static int exits;
    /**
     * Set by the helper threads; it is only ever OR-ed, so one Continue button in any round fails
     * the test.
     */
    static boolean continueOffered;

    @Test(timeout = 60000)
    public void firstStartLongAgoOrInTheFutureEndsTheStart() throws Exception {
        Gui.newUser();
        // the exit is refused so that the test run goes on: MainApp.start catches the refusal
        System.setSecurityManager(new SecurityManager() {
            // An empty check grants every other permission, so only exits are refused.
            public void checkPermission(Permission perm) {
            }

            public void checkExit(int status) {
                exits++;
                throw new SecurityException("exit " + status);
            }
        });
        // One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
        long day = 24L * 60 * 60 * 1000;
        // One first start 31 days in the past and one a day ahead; the test expects both to end
        // the start.
        long[] firstStarts = { System.currentTimeMillis() - 31 * day, System.currentTimeMillis() + day };
        for (int i = 0; i < firstStarts.length; i++) {
            // Stored before main runs, so the start reads this round's value.
            IPreferences.getInstance().setString("first_start", String.valueOf(firstStarts[i]));
            // Started before main, so it can wait for the nag while main is busy showing it.
            new Thread() {
                public void run() {
                    try {
                        Dialog nag = Gui.dialog("PR Manager");
                        continueOffered |= Gui.find(nag, JButton.class, "Continue") != null;
                        Gui.click(nag, "Quit");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }.start();
            MainAppEnglishDemo.main(new String[0]);
            // Round 0 expects 1 exit and round 1 expects 2, so each round must end with exactly
            // one exit.
            assertEquals(i + 1, exits);
        }
        // Removes the refusing manager so later code can exit normally.
        System.setSecurityManager(null);
        assertFalse(continueOffered);
        assertNull(Holder.getInstance().getFrame());
    }
}
