/*
 * Runs the startup sequence and opens the main window. The constructor makes sure the preferences
 * are valid, shows the demo nag screen and asks for a language if none is set. It maps the
 * language index to the default Locale, updates the database schema and loads each service of the
 * shared Holder while advancing a splash screen. It then builds the MainFrame, restores its bounds
 * and keeps it disabled while registration and update checks run. start sets the look and feel and
 * optional logging before constructing MainApp, and the edition entry points call it.
 */
package com.dalvedex.prmanager.main;

import com.bluevizia.buglogger.main.BlueviziaLogger;
import com.bluevizia.demo.NagScreen;
import com.bluevizia.util.autoupdate.AutoupdaterPreferences;
import com.bluevizia.util.autoupdate.main.CheckForUpdateFrame;
import com.bluevizia.util.dbupdator.DBUpdator;
import com.bluevizia.util.keyvalidator.SerialPreferencesImpl;
import com.bluevizia.util.pref.IPreferences;
import com.bluevizia.util.runtime.RuntimeOS;
import com.dalvedex.prmanager.db.ConnectionManager;
import com.dalvedex.prmanager.db.FBConnectionManager;
import com.dalvedex.prmanager.gui.SplashScreen;
import com.dalvedex.prmanager.gui.dialogs.PreferenceDlg;
import com.dalvedex.prmanager.utils.DalvedexTheme;
import com.dalvedex.register.RegisterDialog;
import com.dalvedex.utils.quickhelp.QHManager;
import com.jgoodies.looks.plastic.PlasticLookAndFeel;

import java.awt.Point;
import java.awt.Toolkit;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.UIManager;

public class MainApp {


	static ResourceBundle res = ResourceBundle.getBundle("com.dalvedex.prmanager.main.Res");
	
	Holder holder = Holder.getInstance();
	
	/**
	 * The database path is fixed when the class loads, resolved against the working directory.
	 */
	public static String DB_NAME = System.getProperty("user.dir") + "/prmanager.fdb";
	public static String USER_NAME = "sysdba";
	public static String PASS = "masterkey";
		
	public MainApp() {	    	    
	    // Polls every 100 ms until the preference dialog sets bExit, so startup does not continue
	    // with invalid preferences.
	    if (!holder.getPreference().isValid()) {   
	    	PreferenceDlg pref = new PreferenceDlg(null);
	    	while (!pref.bExit) {
	    		try {
					Thread.currentThread().sleep(100);
				} catch (InterruptedException ex1) {
				}
	    	}	    	
	    }
	    System.out.println("isDemo = " + holder.getPreference().isDemo());
	    System.out.println("expired = " + holder.getPreference().isExpired());	    
	    // In demo mode, declining the nag screen ends the program.
	    if (holder.getPreference().isDemo()) {
	    	if (!NagScreen.showNag(new ImageIcon(getClass().getResource("/com/dalvedex/prmanager/icons/pr_desktop_icon_16.png")).getImage(), res.getString("PR_Manager"))) {
	    		System.exit(0);
	    	}	    	
	    }
	    QHManager.setLanguages(new String[]{"en","fr","nl","de"});
	    // LANGUAGE	   
	    if (holder.getPreference().getLanguage() == 0xFF) { 
	    	LanguageFrame lf = new LanguageFrame();	    	
	    	lf.setVisible(true);	    	
	    	while (!lf.closed) {
	    		try {
					Thread.sleep(1000);
				} catch(Exception ex){}
	    	}	    	
	    }
	    Locale locale = Locale.ENGLISH;
	    // Indexes 0 to 3 map to English, French, Dutch (Netherlands) and German, the same order as
	    // the help languages above. Any other value exits the program.
	    switch(holder.getPreference().getLanguage()) {	   
	    	case 0 : {
	    		break;
	    	}
	    	case 1: {
	    		locale = Locale.FRENCH;	    		
	    		break;
	    	}
	    	case 2: {
	    		locale = new Locale("nl", "NL");
	    		break;
	    	}
	    	case 3: {
	    		locale = Locale.GERMAN;
	    		break;
	    	}
	    	default:
	    		System.exit(0);
	    }
	    // Set before the splash and frame are built, so later bundle lookups use the chosen
	    // language.
	    Locale.setDefault(locale);
		// Ten advance calls follow: one after the schema update, one after each of the seven
		// service loads, one after building the frame and one after registering it with Holder.
		SplashScreen scr = new SplashScreen(10);
		// The wait message appears only when the schema needs updating, but update is called
		// either way.
		if (DBUpdator.hasToUpdate(FBConnectionManager.getJarConnectionString())) {		 
			scr.setText(res.getString("DB_Update_WAIT"));
		}
		DBUpdator.update(ConnectionManager.getManager().getConnection());
		scr.advance("");		
		// The services load one at a time, in the same order as Holder.load, so the splash can
		// advance between them.
		holder.prInstrumentService.load();		
		scr.advance("");
		holder.prRemiderService.load();
		scr.advance("");
		holder.prInstrPrecRelService.load();
		scr.advance("");
		holder.prPrescriptionService.load();
		scr.advance("");
		holder.activityService.load();
		scr.advance("");
		holder.reminderService.load();
		scr.advance("");
		holder.schedulerService.load();
		scr.advance("");
		MainFrame frame = new MainFrame();
		scr.advance("");
		holder.setFrame(frame);
		scr.advance("");
		try {
			Thread.sleep(500);
		} catch (Exception ex) {
		
		}
		scr.dispose();
		// Restores the saved window bounds. If that fails, the frame takes 80% of the screen and
		// is centred, which is 1536 by 864 on a 1920 by 1080 screen.
		try {
			frame.setSize(IPreferences.getInstance().getWindowSize(frame));
			frame.setLocation(IPreferences.getInstance().getWindowLocation(frame, new Point(0, 0)));
		} catch(Exception ex) {
			frame.setSize((int)(Toolkit.getDefaultToolkit().getScreenSize().width * 0.8), (int)(Toolkit.getDefaultToolkit().getScreenSize().height * 0.8));
			frame.setLocationRelativeTo(null);
		}
	    frame.setVisible(true);
		// The frame stays disabled while the registration dialog and update check run, and is
		// enabled again at the end.
		frame.setEnabled(false);
		if (!holder.getPreference().isDemo()) {
			RegisterDialog dlg = new RegisterDialog(frame);
			if (dlg.hasToShow()) {
				dlg.setVisible(true);
			}				
		}		
		CheckForUpdateFrame frm = null;
		// Non-demo runs poll every 300 ms until the update check reports that it has finished.
		if (!holder.getPreference().isDemo()) {			
		    frm = CheckForUpdateFrame.checkForUpdate(frame);	    	  
	    	while (!frm.isCheckFinished()) {			    		
	    		try {
		    		Thread.sleep(300);
		    		Thread.yield();
	    		} catch (InterruptedException ex2) {
	    			ex2.printStackTrace();
	    		}    			    		
	    	}
			
		}	    
		// In demo mode there is no update check, so the navigator may open. Otherwise it is
		// skipped when the update step will start the registrator.
		boolean show = (frm == null) ? true : (!frm.isWillStartRegistrator());
		if (holder.getPreference().isShowNavigator() && show) {
			frame.btnNavigator.doClick();
		}	    
	    frame.setEnabled(true);
	    frame.requestFocus();
	    frame.toFront();
	}
	
	/**
	 * Prepares the UI and logging before startup. Outside Mac it installs the Plastic look and
	 * feel with the custom theme, and on Mac it sets the screen-menu-bar properties instead. The
	 * bug logger starts only when the program properties enable debug mode, and its absence from
	 * the classpath is tolerated.
	 */
	public static void start(String[] args) {	    
		System.err.println("JAVA version = "+System.getProperty("java.version"));
		try {
		    if (!IPreferences.IS_MAC) {
			    PlasticLookAndFeel.setMyCurrentTheme(new DalvedexTheme());
			    UIManager.setLookAndFeel("com.jgoodies.looks.plastic.PlasticLookAndFeel");			    
			} else {
			    System.setProperty("apple.laf.useScreenMenuBar", "true");
				System.setProperty("apple.awt.showGrowBox", "false");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
		    if ("true".equals(IPreferences.getInstance().getProgramProperties().getProperty("product.mode.debug", "false"))) {
		        try {		        
		           BlueviziaLogger.init();
		        } catch (NoClassDefFoundError ex) {
		            System.out.println("logger needed but not found");
		        }
		    } else {
		        System.out.println("loggeer not needed");
		    }
			AutoupdaterPreferences.getInstance().setProgramProperties(IPreferences.getInstance().getProgramProperties());
			RuntimeOS.getInstance().setSerailPrefs(SerialPreferencesImpl.getInstance());
			// The whole startup runs on this thread, and any exception it throws is only printed.
			new MainApp();
		} catch (Exception ex) {
			ex.printStackTrace();
		}	    
	}
}
