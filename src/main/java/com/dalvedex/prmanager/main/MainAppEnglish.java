/*
 * Entry point for the English edition. After the runtime and key setup it allows only the first
 * language and stores index 0, so MainApp skips the language window and uses English.
 */
package com.dalvedex.prmanager.main;

import com.bluevizia.util.keyvalidator.RSAKey;
import com.bluevizia.util.runtime.RuntimeOS;

import java.util.Locale;

public class MainAppEnglish {
	
    public static void main(String[] args) {
	    try {
	    	RuntimeOS.getInstance();   	    	
	    } catch (Exception ex) {
	    	ex.printStackTrace(); 
	    }
	    RSAKey.createInstance("<219175017826781501653725766960500310501,263168027836510576884712629839083975669>");
		Preference pr = Holder.getInstance().getPreference();
		Preference.setAvailableLanguages(new boolean[]{true,false,false,false});
		Locale.setDefault(Locale.ENGLISH);
		pr.setLanguage(0);
		MainApp.start(args);
	}
}
