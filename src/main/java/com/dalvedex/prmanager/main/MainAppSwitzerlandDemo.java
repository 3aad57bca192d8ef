/*
 * Launches a Swiss edition that offers language indices 0 and 1, then calls MainApp.start.
 */
package com.dalvedex.prmanager.main;

import com.bluevizia.util.keyvalidator.RSAKey;
import com.bluevizia.util.runtime.RuntimeOS;

import java.util.Locale;
import java.util.ResourceBundle;

public class MainAppSwitzerlandDemo {
  static ResourceBundle res = ResourceBundle.getBundle("com.dalvedex.prmanager.main.Res");

  public MainAppSwitzerlandDemo() {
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
      Preference.setAvailableLanguages(new boolean[]{true, true, false, false});

      // The locale is forced to fr_CH and French is stored only when isValid fails. In demo mode
      // isValid always returns true, so a demo or a valid setup keeps its saved language and
      // locale.
      if (!pr.isValid()) {
        Locale.setDefault(new Locale("fr", "CH"));
        pr.setLanguage(1);
      }

      MainApp.start(args);
    }

}
