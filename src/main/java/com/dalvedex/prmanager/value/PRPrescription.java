/*
 * Holds one prescription with a name and a description in four languages and an always-on-top
 * flag. Setters clean text with replaceChars. The description follows the default locale, but the
 * name is always English, and toString returns a fixed string from a resource bundle.
 */
package com.dalvedex.prmanager.value;

import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Table for prescriptions.
 */
public class PRPrescription extends BaseObject {
    /**
     * Loaded once when the class initialises, so the text does not change if the default locale
     * changes later.
     */
    static ResourceBundle res = ResourceBundle.getBundle("com.dalvedex.prmanager.value.Res");

    private String nameEn = "nameEn";
    private String nameDe = "nameDe";
    private String nameFr = "nameFr";
    private String nameHl = "nameHl";
    private String descrEn = "descrEn";
    private String descrDe = "descrDe";
    private String descrFr = "descrFr";
    private String descrHl = "descrHl";
    /**
     * The row constructor does not read this flag, so it stays false until setAlwaysOnTop is
     * called.
     */
    private boolean alwaysOnTop = false;

    public PRPrescription() {
    }

    /**
     * ID is required; each text column goes through replaceChars via its setter.
     */
    public PRPrescription(HashMap hash) {
        setId(((Integer) hash.get("ID")).intValue());
        setNameEn((String) hash.get("NAME_EN"));
        setNameDe((String) hash.get("NAME_DE"));
        setNameHl((String) hash.get("NAME_HL"));
        setNameFr((String) hash.get("NAME_FR"));
        setDescrEn((String) hash.get("DESCR_EN"));
        setDescrDe((String) hash.get("DESCR_DE"));
        setDescrFr((String) hash.get("DESCR_FR"));
        setDescrHl((String) hash.get("DESCR_HL"));

    }

    /**
     * Every prescription returns the same text, the PR_Summary resource, no matter what its name
     * is.
     */
    public String toString() {
        return res.getString("PR_Summary");
    }

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String name_en) {
        nameEn = replaceChars(name_en);
    }

    public String getNameFr() {
        return nameFr;
    }

    public void setNameFr(String name_fr) {
        nameFr = replaceChars(name_fr);
    }

    public String getNameDe() {
        return nameDe;
    }

    public void setNameDe(String name_de) {
        nameDe = replaceChars(name_de);
    }

    public String getNameHl() {
        return nameHl;
    }

    public void setNameHl(String name_hl) {
        nameHl = replaceChars(name_hl);
    }

    public String getDescrEn() {
        return descrEn;
    }

    public void setDescrEn(String descr_en) {
        descrEn = replaceChars(descr_en);
    }

    public String getDescrFr() {
        return descrFr;
    }

    public void setDescrFr(String descr_fr) {
        descrFr = replaceChars(descr_fr);
    }

    public String getDescrDe() {
        return descrDe;
    }

    public void setDescrDe(String descr_de) {
        descrDe = replaceChars(descr_de);
    }

    public String getDescrHl() {
        return descrHl;
    }

    public void setDescrHl(String descr_hl) {
        descrHl = replaceChars(descr_hl);
    }


    /**
     * 0/1 form of alwaysOnTop, for callers that store the flag as a number.
     */
    public short getAlwaysOnTop() {
        return (short) (alwaysOnTop ? 1 : 0);
    }

    public boolean isAlwaysOnTop() {
        return alwaysOnTop;
    }

    public void setAlwaysOnTop(boolean alwaysOnTop) {
        this.alwaysOnTop = alwaysOnTop;
    }

    /**
     * Always English, unlike getDescription, which follows the locale.
     */
    public String getName() {
        return getNameEn();

    }

    /**
     * "de", "fr" and "nl" choose the matching description, and any other language falls back to
     * English.
     */
    public String getDescription() {
        String s = Locale.getDefault().getLanguage();
        if (s.equalsIgnoreCase("de"))
            return getDescrDe();
        if (s.equalsIgnoreCase("fr"))
            return getDescrFr();
        if (s.equalsIgnoreCase("nl"))
            return getDescrHl();
        return getDescrEn();
    }

}
