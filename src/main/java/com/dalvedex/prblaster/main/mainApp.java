package com.dalvedex.prblaster.main;

import com.bluevizia.util.pref.IPreferences;
import com.bluevizia.util.runtime.RuntimeOS;
import com.dalvedex.prblaster.utils.BlueviziaTheme;
import com.jgoodies.looks.plastic.PlasticLookAndFeel;

import javax.swing.JDialog;
import javax.swing.UIManager;

public class mainApp {
	boolean packFrame = false;

	/* Construct the application */
	public mainApp() {
		MainAppFrame frame = new MainAppFrame(2);
		// Standalone, closing the frame ends the program; inside prmanager it only hides.
		frame.setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
		 // The frame runs on its own thread, so the constructor continues to jbInit without
		 // waiting for it.
		 Thread t = new Thread(frame);
		t.start();
		try {
      this.jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
	}

	/* Main method */
	public static void main(String[] args) {
		RuntimeOS.getInstance();
		String jlp = System.getProperty("java.library.path");
		String ud = System.getProperty("user.dir");
		// The working directory and "." are placed ahead of the existing library path, joined with
		// the platform path separator.
		System.setProperty("java.library.path", ud+java.io.File.pathSeparator+"."+java.io.File.pathSeparator+jlp);
		try {
			if (!IPreferences.IS_MAC) {
				// The theme is set before the look and feel is installed so Plastic starts with
				// it.
				PlasticLookAndFeel.setMyCurrentTheme(new BlueviziaTheme());
				UIManager.setLookAndFeel("com.jgoodies.looks.plastic.PlasticLookAndFeel");
			}else{
				System.setProperty("apple.laf.useScreenMenuBar", "true");
				System.setProperty("apple.awt.showGrowBox", "false");
			} /* if */
    } catch (Exception e) {
			// A look-and-feel failure is only printed; the application still starts with the
			// default look.
			e.printStackTrace();
    } /* catch (Exception e) */
		new mainApp();
	}

	/**
   * Component initialization.
   * 
   * @throws Exception
   */
  private void jbInit() throws Exception {
  }
  private static JDialog dlg = new JDialog();

  
  
}
