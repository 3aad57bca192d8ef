/*
 * Entry point for a demo edition that offers the first three of the four languages. It initializes
 * the runtime, installs a fixed key and creates the preferences before running the shared startup.
 */
package com.dalvedex.prmanager.main;

import com.bluevizia.util.keyvalidator.RSAKey;
import com.bluevizia.util.runtime.RuntimeOS;

public class MainAppBelgiumDemo {
	public static void main(String[] args) {
	    try {
	    	RuntimeOS.getInstance();   	    	
	    } catch (Exception ex) {
	    	ex.printStackTrace(); 
	    }
		RSAKey.createInstance("<191865235971585223344562711073453406907,205067253616934921741727379464637890119>");
		Holder.getInstance().getPreference();
		Preference.setAvailableLanguages(new boolean[]{true,true,true,false});
		MainApp.start(args);
	}
}
