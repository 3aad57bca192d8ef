/*
 * Holds one activity record, built either from field values or from a database row given as a map
 * keyed by column name. The type is stored as an index into Constants.ACTIVITY_TYPES, and that
 * index is used both to look up the raw name and to look up the translated name. The hide and
 * finished flags are booleans that are also read back as 0/1 shorts.
 */
package com.dalvedex.prmanager.value;

import com.dalvedex.prmanager.utils.Constants;

import java.util.HashMap;

/**
 * Activity table.
 */
public class Activity extends BaseObject {
    private String name;
    private String description;
    private int color;
    private short wizard;
    private int activityType;
    /**
     * Both flags default to false and are changed from a row only when the matching column is
     * present.
     */
    private boolean finished = false;

    private boolean hide = false;

    public Activity(String name, int activityType, String description, int color, short wizard) {
        this.name = name;
        this.activityType = activityType;
        this.description = description;
        this.color = color;
        this.wizard = wizard;
    }

    /**
     * ID is required; a missing ID fails when it is unboxed. COLOR and WIZARD fall back to 0 when
     * absent, and HIDE_HINT and IS_FINISHED are true when the value is non-zero.
     */
    public Activity(HashMap hash) {
        id = ((Integer) hash.get("ID")).intValue();
        name = (String) hash.get("NAME");
        activityType = getActivityTypeByString((String) hash.get("PR_TYPE"));
        description = (String) hash.get("DESCRIPTION");
        Integer col = (Integer) hash.get("COLOR");
        color = col == null ? 0 : col.intValue();
        Integer wiz = (Integer) hash.get("WIZARD");
        wizard = wiz == null ? 0 : wiz.shortValue();
        Integer sh = (Integer) hash.get("HIDE_HINT");
        if (sh != null)
            setHide(sh.shortValue() != 0);
        Integer act = (Integer) hash.get("IS_FINISHED");
        if (act != null)
            setFinished(act.shortValue() != 0);
    }

    /**
     * Matches ignore case and are checked against the first five type names in order; a string
     * that matches none of them maps to type 0.
     */
    private int getActivityTypeByString(String s) {
        if (s.equalsIgnoreCase(Constants.ACTIVITY_TYPES[0]))
            return 0;
        if (s.equalsIgnoreCase(Constants.ACTIVITY_TYPES[1]))
            return 1;
        if (s.equalsIgnoreCase(Constants.ACTIVITY_TYPES[2]))
            return 2;
        if (s.equalsIgnoreCase(Constants.ACTIVITY_TYPES[3]))
            return 3;
        if (s.equalsIgnoreCase(Constants.ACTIVITY_TYPES[4]))
            return 4;
        return 0;

    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * activityType indexes straight into the array, so a value set through setActivityType must be
     * within its bounds.
     */
    public String getActivityTypeStringTranslated() {
        return Constants.getActName()[activityType];
    }

    public String getActivityTypeString() {
        return Constants.ACTIVITY_TYPES[activityType];
    }

    public int getActivityType() {
        return activityType;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public short getWizard() {
        return wizard;
    }

    public void setWizard(short wizard) {
        this.wizard = wizard;
    }

    /**
     * 0/1 form of hide, for callers that store the flag as a number.
     */
    public short getHide() {
        return (short) (hide ? 1 : 0);
    }

    public boolean isHide() {
        return hide;
    }

    public void setHide(boolean hide) {
        this.hide = hide;
    }

    public String toString() {
        return name;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    /**
     * 0/1 form of finished, matching getHide.
     */
    public short getFinished() {
        return (short) (finished ? 1 : 0);
    }
}
