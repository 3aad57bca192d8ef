/*
 * Command-line entry that sets the shared preference's language to 255.
 */
package com.dalvedex.prmanager.main;

public class SetLangDefault {

    public static void main(String args[]){
        Holder.getInstance().getPreference().setLanguage(255);
    }
}
