/*
 * Launches a German-only edition: only language index 3 is enabled, and both the default locale
 * and the stored language are set to German before MainApp.start takes over.
 */
package com.dalvedex.prmanager.main;

import com.bluevizia.util.keyvalidator.RSAKey;
import com.bluevizia.util.runtime.RuntimeOS;

import java.util.Locale;

public class MainAppGermanyDemo {
    public MainAppGermanyDemo() {
    }

    /**
     * Main
     *
     * @param args String[]
     */
    public static void main(String[] args) {
      // Operating system
      try {
        RuntimeOS.getInstance();
      }
      catch (Exception ex) {
        // The exception is only printed, so the rest of startup still runs.
        ex.printStackTrace();
      }

      // Product key
      RSAKey.createInstance("<KEY_PART_1,KEY_PART_2>");

      Preference pr = Holder.getInstance().getPreference();
      Preference.setAvailableLanguages(new boolean[]{false, false, false, true});
      Locale.setDefault(Locale.GERMANY);
      pr.setLanguage(3);

      MainApp.start(args);
    }

}
