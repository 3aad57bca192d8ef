/*
 * Launches the application on macOS: it sets the Apple look-and-feel properties and creates the
 * runtime and key singletons. It then makes sure a language is chosen, maps that language to a
 * default Locale and calls MainApp.start.
 */
package com.dalvedex.prmanager.main;

import com.bluevizia.util.keyvalidator.RSAKey;
import com.bluevizia.util.pref.IPreferences;
import com.bluevizia.util.pref.ValueNotSetException;
import com.bluevizia.util.runtime.RuntimeOS;

import java.util.Locale;

public class MainAppMAC {
    public MainAppMAC() {
    }

    /**
     * Main
     *
     * @param args String[]
     */
    public static void main(String[] args) {
      // To make Mac OS integration work properly
      System.setProperty("apple.laf.useScreenMenuBar", "true");
      // AWT/Swing reads these system properties when it starts, so they must be set before any
      // window is created.
      System.setProperty("apple.awt.showGrowBox", "false");
      // Operating system
      try {
        RuntimeOS.getInstance();
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }

      // Product key
      RSAKey.createInstance("<MAC_KEY_PART_1,MAC_KEY_PART_2>");


      // Init application preferences
      Preference pr = Holder.getInstance().getPreference();

      // Init Language
      try {
        // Throws ValueNotSetException when no language is stored. The LanguageFrame is then shown
        // and its closed flag is polled every 500 ms, which blocks startup until the frame closes.
        IPreferences.getInstance().getLanguage();
      }
      catch (ValueNotSetException ex) {
        LanguageFrame frame = new LanguageFrame();
        frame.setVisible(true);
        while (!frame.closed) {
          try {
            Thread.sleep(500);
          }
          catch (Exception ex1) {
          }
        }
      }

      // Chose the language
      Locale l = Locale.ENGLISH;
      // Index 0 keeps English; any index outside 0 to 3 ends the process with status 0 before the
      // main window opens.
      switch (Holder.getInstance().getPreference().getLanguage()) {
        case 0 : break;
        case 1:
          l = Locale.FRENCH;
          break;
        case 2:
          l = new Locale("nl", "NL");
          break;
        case 3:
          l = Locale.GERMAN;
          break;
        default:
          System.exit(0);
      }

     Locale.setDefault(l);
      MainApp.start(args);
    }

}
