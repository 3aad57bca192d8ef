/*
 * Holds one instrument with a name and a description in four languages plus an internal
 * description. Every text setter passes its value through replaceChars. getName and getDescription
 * pick the language variant from the default locale.
 */
package com.dalvedex.prmanager.value;

import java.util.HashMap;
import java.util.Locale;

/**
 * Table for instruments.
 */
public class PRInstrument extends BaseObject {
    /**
     * Placeholder values that remain until a setter replaces them.
     */
    private String internalDescription = "txt";
    private String nameEn = "nameEn";
    private String nameDe = "nameDe";
    private String nameFr = "nameFr";
    private String nameHl = "nameHl";
    private String descrEn = "descrEn";
    private String descrDe = "descrDe";
    private String descrFr = "descrFr";
    private String descrHl = "descrHl";

    public PRInstrument() {
    }

    /**
     * Each text column goes through its setter, so replaceChars runs on each one; a null column
     * value is passed to replaceChars as well.
     */
    public PRInstrument(HashMap hash) {
        setId(((Integer) hash.get("ID")).intValue());
        setInternalDescription((String) hash.get("INTERNAL_DESCR"));
        setNameEn((String) hash.get("NAME_EN"));
        setNameDe((String) hash.get("NAME_DE"));
        setNameHl((String) hash.get("NAME_HL"));
        setNameFr((String) hash.get("NAME_FR"));
        setDescrEn((String) hash.get("DESCR_EN"));
        setDescrDe((String) hash.get("DESCR_DE"));
        setDescrFr((String) hash.get("DESCR_FR"));
        setDescrHl((String) hash.get("DESCR_HL"));

    }

    public String getDescrEn() {
        return descrEn;
    }

    public void setDescrEn(String descrEn) {
        this.descrEn = replaceChars(descrEn);
    }

    public String getDescrFr() {
        return descrFr;
    }

    public void setDescrFr(String descrFr) {
        this.descrFr = replaceChars(descrFr);
    }

    public String getDescrDe() {
        return descrDe;
    }

    public void setDescrDe(String descrDe) {
        this.descrDe = replaceChars(descrDe);
    }

    public String getDescrHl() {
        return descrHl;
    }

    public void setDescrHl(String descrHl) {
        this.descrHl = replaceChars(descrHl);
    }

    public String getInternalDescription() {
        return internalDescription;
    }

    public void setInternalDescription(String internalDescription) {
        this.internalDescription = replaceChars(internalDescription);
    }

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = replaceChars(nameEn);
    }

    public String getNameFr() {
        return nameFr;
    }

    public void setNameFr(String nameFr) {
        this.nameFr = replaceChars(nameFr);
    }

    public String getNameDe() {
        return nameDe;
    }

    public void setNameDe(String nameDe) {
        this.nameDe = replaceChars(nameDe);
    }

    public String getNameHl() {
        return nameHl;
    }

    public void setNameHl(String nameHl) {
        this.nameHl = replaceChars(nameHl);
    }

    public String toString() {
        return getName();
    }

    /**
     * "de", "fr" and "nl" choose the matching fields, and any other language falls back to
     * English; "nl" reads the Hl fields.
     */
    public String getName() {
        String s = Locale.getDefault().getLanguage();
        if (s.equalsIgnoreCase("de"))
            return getNameDe();
        if (s.equalsIgnoreCase("fr"))
            return getNameFr();
        if (s.equalsIgnoreCase("nl"))
            return getNameHl();
        return getNameEn();

    }

    /**
     * Uses the same language choice as getName, applied to the description fields.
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
