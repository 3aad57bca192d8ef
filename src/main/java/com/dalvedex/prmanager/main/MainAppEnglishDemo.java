/*
 * Entry point for the English demo edition, which matches the English one but installs the key
 * used by the Belgian demo. Storing language 0 means MainApp never shows the language window.
 */
package com.dalvedex.prmanager.main;

import com.bluevizia.util.keyvalidator.RSAKey;
import com.bluevizia.util.runtime.RuntimeOS;

import java.util.Locale;

public class MainAppEnglishDemo {
	
    public static void main(String[] args) {
	    try {
	    	RuntimeOS.getInstance();   	    	
	    } catch (Exception ex) {
	    	ex.printStackTrace(); 
	    }
		RSAKey.createInstance("<191865235971585223344562711073453406907,205067253616934921741727379464637890119>");
		Preference pr = Holder.getInstance().getPreference();
		Preference.setAvailableLanguages(new boolean[]{true,false,false,false});
		Locale.setDefault(Locale.ENGLISH);
		pr.setLanguage(0);
		MainApp.start(args);
	}
}
