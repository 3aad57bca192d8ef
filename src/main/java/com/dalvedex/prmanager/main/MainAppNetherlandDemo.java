/*
 * Launches a Dutch demo edition: it enables language indices 0 and 2, sets the nl_NL locale and
 * stores Dutch (index 2) before calling MainApp.start.
 */
package com.dalvedex.prmanager.main;

import com.bluevizia.util.keyvalidator.RSAKey;
import com.bluevizia.util.runtime.RuntimeOS;

import java.util.Locale;
import java.util.ResourceBundle;

public class MainAppNetherlandDemo {
  static ResourceBundle res = ResourceBundle.getBundle("com.dalvedex.prmanager.main.Res");

  public MainAppNetherlandDemo() {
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
        ex.printStackTrace();
      }

      // Product key
      RSAKey.createInstance("<KEY_PART_1,KEY_PART_2>");

      Preference pr = Holder.getInstance().getPreference();

      // With this table getAvailableLangIndex(2) returns 1: indices 0 and 2 are enabled, so Dutch
      // is the second entry offered.
      Preference.setAvailableLanguages(new boolean[]{true, false, true, false});
      Locale.setDefault(new Locale("nl", "NL"));
      pr.setLanguage(2);

      MainApp.start(args);
    }

}
