/*
 * Holds application-wide constants and a little shared state: activity type codes with their
 * localized display names, localized note texts read from the Res resource bundle, and calendar
 * settings. The bundle is read during class initialization, so a missing bundle or key fails the
 * first use of the class. chosenDate and calendarType are single static values shared by every
 * caller.
 */
package com.dalvedex.prmanager.utils;

import java.util.Calendar;
import java.util.ResourceBundle;

public class Constants {

    static ResourceBundle res = ResourceBundle.getBundle(
              "com.dalvedex.prmanager.utils.Res");

    /*
     * ACTIVITIES
     */
    public static final int UNKNOWN_ID = -10;
    public static final int ROOT_FINISHED = -2;
    public static final int ROOT_ACTIVE = -1;

    /**
     * Codes 0 to 4 double as indexes into ACTIVITY_TYPES and ACTIVITY_TYPES_NAMES; codes 5 to 9
     * have no entry there.
     */
    public static final int PRODUCT = 0;
    public static final int COMPANY = 1;
    public static final int PERSONAL = 2;
    public static final int INTERNAL = 3;
    public static final int VIP = 4;
    public static final int SCHEDULER = 5;
    public static final int REMINDER = 6;
    public static final int GOAL = 7;
    public static final int HISTORY = 8;
    public static final int DETAIL = 9;
    public static final String[] ACTIVITY_TYPES = {"PRODUCT", "COMPANY", "PERSONAL", "INTERNAL", "VIP"};
    /**
     * The localized names follow the same order as ACTIVITY_TYPES, so the same index selects the
     * matching name.
     */
    public static String[] ACTIVITY_TYPES_NAMES = {res.getString("PRODUCT_PR"), res.getString("CORPORATE_PR"),
                                        res.getString("PERSONAL_PR"), res.getString("INTERNAL_PR"), res.getString("VIP_PR")};

    public static String[] getActName(){

        return ACTIVITY_TYPES_NAMES;
    }
    /**
     * Reverse lookup from a localized display name to its activity code, using exact comparison.
     * If the bundle maps VIP_PR to "VIP", then "VIP" gives 4, and any unknown name gives -1.
     */
    public static int getActyvityInt( String type){

      int rt=-1;
      getActName();
      for( int i=0; i< ACTIVITY_TYPES.length; i++){

        if(getActName()[i].equals(type))
        {   rt=i;
            break;
        }
      }

      return rt;
    }
    
    /*
     * MISC
     */
    public static String INSERT_NOTE = res.getString("Please_describe_the");
    public static String NO_NOTE = res.getString("No_Notes");    

    /*
     * CALENDAR
     */
    public static Calendar getCalendar()
    {
            return Calendar.getInstance();
    }
    /**
     * One shared instance created at class load. Changes made through getChosenCalendar are seen
     * by every caller, unlike getCalendar, which returns a new instance on each call.
     */
    static Calendar chosenDate = Calendar.getInstance();
    public static Calendar getChosenCalendar()
    {
        return chosenDate;
    }

    /**
     * Starts at 1; the setter accepts any value.
     */
    static int calendarType = 1;
    
    public static int getCalendarType()
    {
        return calendarType;
    }

    public static void setCalendarType(int calendarType)
    {
        Constants.calendarType = calendarType;
    }
}
