/*
 * Holds one reminder entry: schedule id, PR reminder id, note, date to perform and an active flag.
 * It is built either from direct values or from a HashMap keyed by column names. Both constructors
 * fetch the linked PRReminder once through the shared Holder, and getName and toString return that
 * reminder's name. isMissed flags an active entry whose date lies more than a day before the
 * Constants calendar.
 */
package com.dalvedex.prmanager.value;

import com.dalvedex.prmanager.main.Holder;
import com.dalvedex.prmanager.utils.Constants;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class Reminder extends BaseObject {

    private int scheduleId;
    private int prReminderId;
    private String note;
    private Date dateToPerform;
    private boolean active;
    private PRReminder prReminder;
    private Holder holder = Holder.getInstance();
    
    public Reminder(int scheduleId, int prReminderId, String note, Date dateToPerform, boolean active) {
        this.scheduleId = scheduleId;
        this.prReminderId = prReminderId;
        this.note = note;
        this.dateToPerform = dateToPerform;
        this.active = active;
        prReminder = holder.prRemiderService.getPRReminderById(prReminderId);
    }

    /**
     * SCHEDULE_ID, PR_REMINDER_ID and IS_ACTIVE must hold Integer values, since they are unboxed;
     * ID goes to the inherited id field.
     */
    public Reminder(HashMap hash) {
        id = (Integer) hash.get("ID");
        this.scheduleId = ((Integer)hash.get("SCHEDULE_ID")).intValue();
        this.prReminderId = ((Integer)hash.get("PR_REMINDER_ID")).intValue();
        this.note = (String)hash.get("NOTE");
        this.dateToPerform = (Date) hash.get("DATE_TO_PERFORM");
        // Only exactly 1 counts as active, so both 0 and 2 give false.
        this.active = ((Integer)hash.get("IS_ACTIVE")).shortValue() == 1;
        prReminder = holder.prRemiderService.getPRReminderById(prReminderId);
    }

    public int getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(int scheduleId) {
        this.scheduleId = scheduleId;
    }

    public int getPrReminderId() {
        return prReminderId;
    }

    /**
     * Only the id changes; the PRReminder fetched in the constructor, which getName reads, is not
     * reloaded.
     */
    public void setPrReminderId(int prReminderId) {
        this.prReminderId = prReminderId;
    }

    /**
     * An empty note yields a placeholder, INSERT_NOTE when editable and NO_NOTE otherwise; note
     * must not be null.
     */
    public String getNotes(boolean editable) {
        return (note.length() == 0 ? (editable ? Constants.INSERT_NOTE : Constants.NO_NOTE) : note);
    }
    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public Date getDateToPerform() {
        return dateToPerform;
    }

    public void setDateToPerform(Date dateToPerform) {
        this.dateToPerform = dateToPerform;
    }

    public short getActive() {
        return (this.active ? (short) 1 : (short) 0);
    }

    public boolean isActive() {
        return this.active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
    
    public String getName() {
        return this.prReminder.getName();
    }    

    public String toString() {
        return this.prReminder.getName();
    }

    public boolean isMissed() {
        if(!this.isActive())
            return false;
        
        // If the calendar reads noon on day 10, the cutoff is noon on day 9: a date at 08:00 on
        // day 9 is missed, one at 13:00 on day 9 is not.
        Calendar cal1 = Constants.getCalendar();
        cal1.add(Calendar.DAY_OF_MONTH,-1);
        Date yesterday = cal1.getTime();
        
        return (this.getDateToPerform().before(yesterday));
    }     
    
}
