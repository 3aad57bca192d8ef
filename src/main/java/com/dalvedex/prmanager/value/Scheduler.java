/*
 * Holds one scheduled entry for a PR instrument: activity id, instrument id, note, date to perform
 * and an active flag. Objects come from direct values or from a HashMap keyed by column names.
 * Both paths load the PRInstrument once through the shared Holder, and getName and toString return
 * its name. isMissed reports active entries dated more than a day before the Constants calendar.
 */
package com.dalvedex.prmanager.value;

import com.dalvedex.prmanager.main.Holder;
import com.dalvedex.prmanager.utils.Constants;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class Scheduler extends BaseObject {

    private int activityId;
    private int prInstrumentId;
    private String note;
    private Date dateToPerform;
    /**
     * Defaults to true; the value constructor never changes it, so schedulers built from values
     * start active.
     */
    private boolean active = true;
    private PRInstrument prInstrument;
    private Holder holder = Holder.getInstance();
    
    public Scheduler(int activityId, int prInstrumentId, String note, Date dateToPerform) {
        this.activityId = activityId;
        this.prInstrumentId = prInstrumentId;
        this.note = note;
        this.dateToPerform = dateToPerform;
        prInstrument = holder.prInstrumentService.getPRInstrumentById(prInstrumentId);
    }

    /**
     * ACTIVITY_ID and PR_INSTRUMENT_ID must be Integer values, since they are unboxed.
     */
    public Scheduler(HashMap hash) {
        id = (Integer) hash.get("ID");
        this.prInstrumentId = ((Integer)hash.get("PR_INSTRUMENT_ID")).intValue();
        this.activityId = ((Integer)hash.get("ACTIVITY_ID")).intValue();
        this.note = (String)hash.get("NOTE");
        this.dateToPerform = (Date) hash.get("DATE_TO_PERFORM");
        // IS_ACTIVE may be null; the scheduler then stays active.
        Integer act = (Integer)hash.get("IS_ACTIVE");
        if(act != null)
            this.setActive(act.shortValue() != 0);
        prInstrument = holder.prInstrumentService.getPRInstrumentById(prInstrumentId);
    }

    public String getNotes(boolean editable) {
        return (note.length() == 0 ? (editable ? Constants.INSERT_NOTE : Constants.NO_NOTE) : note);
    }
    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public int getPrInstrumentId() {
        return prInstrumentId;
    }

    /**
     * The PRInstrument loaded at construction is not refreshed, so getName keeps the old
     * instrument's name.
     */
    public void setPrInstrumentId(int prInstrumentId) {
        this.prInstrumentId = prInstrumentId;
    }
    
    public String getName() {
        return this.prInstrument.getName();
    }

    public String toString() {
        return this.prInstrument.getName();
    }

    public boolean isActive() {
        return this.active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public short getActive() {
        return (short)(this.active ? 1 : 0);
    }

    public Date getDateToPerform() {
        return dateToPerform;
    }

    public void setDateToPerform(Date dateToPerform) {
        this.dateToPerform = dateToPerform;
    }

    public boolean isMissed() {
        if(!this.isActive())
            return false;

        // The cutoff is one day before the calendar time; only an active entry dated earlier than
        // that counts as missed.
        Calendar cal1 = Constants.getCalendar();
        cal1.add(Calendar.DAY_OF_MONTH,-1);
        Date yesterday = cal1.getTime();
        
        return (this.getDateToPerform().before(yesterday));
    }
    
}
