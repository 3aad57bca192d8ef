/*
 * Holds one reminder: four-language names and descriptions, an internal description, a day offset,
 * a sequence number and the instrument it belongs to. It can be built empty or from a row map. The
 * row constructor sets only the instrument id; the PRInstrument object is attached separately
 * through setPrInstrument. getName, getDescription and toString follow the default locale.
 */
package com.dalvedex.prmanager.value;

import java.util.HashMap;
import java.util.Locale;

/**
 * Table for reminders.
 */
public class PRReminder extends BaseObject {
    private String internalDescription = "internal Descirption";
    private String nameEn = "name en";
    private String nameDe = "name de";
    private String nameFr = "name fr";
    private String nameHl = "name hl";
    private String descrEn = "descr en";
    private String descrDe = "descr de";
    private String descrFr = "descr fr";
    private String descrHl = "descr hl";

    /**
     * The id, read from the row, and the linked object are stored independently; setting one does
     * not update the other.
     */
    private int prInstrumentId;
    private PRInstrument prInstrument;
    private int dayOffset;
    private int sequenceNumber;

    /**
     * Besides ID, the DAYS_OFFSET, SEQUENCE_NUMBER and PR_INSTRUMENT_ID columns are required; a
     * missing one fails when it is unboxed.
     */
    public PRReminder(HashMap hash) {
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
        setDayOffset(((Integer) hash.get("DAYS_OFFSET")).intValue());
        setSequenceNumber(((Integer) hash.get("SEQUENCE_NUMBER")).intValue());
        setPrInstrumentId(((Integer) hash.get("PR_INSTRUMENT_ID")).intValue());
    }

    /**
     * Leaves the placeholder texts and zero numbers in place until the setters replace them.
     */
    public PRReminder() {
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

    /**
     * Null until setPrInstrument is called, including after the row constructor.
     */
    public PRInstrument getPrInstrument() {
        return prInstrument;
    }

    public void setPrInstrument(PRInstrument prInstrument) {
        this.prInstrument = prInstrument;
    }

    public int getPrInstrumentId() {
        return prInstrumentId;
    }

    public void setPrInstrumentId(int prInstrumentId) {
        this.prInstrumentId = prInstrumentId;
    }

    public int getDayOffset() {
        return dayOffset;
    }

    public void setDayOffset(int dayOffset) {
        this.dayOffset = dayOffset;
    }

    public int getSequenceNumber() {
        return sequenceNumber;
    }

    public void setSequenceNumber(int sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    /**
     * The display text is the locale-chosen name, the same as getName.
     */
    public String toString() {
        return getName();
    }

    /**
     * "de", "fr" and "nl" choose the matching name, and any other language falls back to English;
     * "nl" reads the Hl field.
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
