// Plain stand-in for the maker's trial library class com.bluevizia.demo.NagScreen: a 30-day trial
// counted from the first start, whose date is kept in the user's preferences.
package com.bluevizia.demo;

import java.awt.Image;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

import com.bluevizia.util.pref.IPreferences;

public class NagScreen {
    public static final int TRIAL_DAYS = 30;
    public static final String CONTINUE = "Continue";
    public static final String QUIT = "Quit";
    private static final String FIRST_START_KEY = "first_start";
    private static final long DAY = 24L * 60 * 60 * 1000;

    /**
     * Days left in the trial; the first call records the first start. A stored first start that
     * can't be read or lies in the future counts as a trial that is over.
     */
    public static long getRemainingTrialDays() {
        IPreferences prefs = IPreferences.getInstance();
        long now = System.currentTimeMillis();
        String stored = prefs.getString(FIRST_START_KEY, null);
        if (stored == null) {
            prefs.setString(FIRST_START_KEY, String.valueOf(now));
            return TRIAL_DAYS;
        }
        long first;
        try {
            first = Long.parseLong(stored);
        } catch (NumberFormatException ex) {
            return 0;
        }
        if (first > now) {
            return 0;
        }
        return Math.max(0, TRIAL_DAYS - (now - first) / DAY);
    }

    /** Shows the days left; true when the user goes on within the trial. */
    public static boolean showNag(Image icon, String title) {
        long days = getRemainingTrialDays();
        String[] options = days > 0 ? new String[] {CONTINUE, QUIT} : new String[] {QUIT};
        String message = days > 0 ? "This is a trial version. Days left: " + days
                                  : "The trial period of " + TRIAL_DAYS + " days is over.";
        JOptionPane pane = new JOptionPane(message, JOptionPane.INFORMATION_MESSAGE,
                                           JOptionPane.DEFAULT_OPTION, null, options, options[0]);
        JDialog dlg = pane.createDialog(null, title);
        if (icon != null) {
            dlg.setIconImage(icon);
        }
        dlg.setVisible(true);
        dlg.dispose();
        return days > 0 && CONTINUE.equals(pane.getValue());
    }
}
