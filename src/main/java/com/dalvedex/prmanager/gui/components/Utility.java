/*
 * Builds the HTML pages of a calendar of scheduled activities and reminders, shown by month or by
 * week, and answers the link commands the pane sends back. getHTMLMonthReport and
 * getHTMLWeekReport store the shown range in from and to and set viewType, then the generate
 * methods walk that range one day at a time and ask getHtmlViewOfEvents_Month for each day's
 * entries. While entries are measured, calcTDSize grows the shared fields tdw, tdh and tdhm, and
 * the finished page has its cell-size placeholder replaced with the largest measured size. update
 * reads from and viewType, so a report must be generated before the first command arrives.
 */
package com.dalvedex.prmanager.gui.components;

import com.dalvedex.prmanager.main.Holder;
import com.dalvedex.prmanager.utils.Constants;
import com.dalvedex.prmanager.value.Activity;
import com.dalvedex.prmanager.value.PRInstrument;
import com.dalvedex.prmanager.value.PRReminder;
import com.dalvedex.prmanager.value.Reminder;
import com.dalvedex.prmanager.value.Scheduler;

import java.awt.Button;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

/**
 * This class provides all the behaviour a calendar must have.  It
 * also provides information and methods for processing requests received by 
 * the browser when navigating through the JEditorPane.
 */
public class Utility{

  static ResourceBundle res = ResourceBundle.getBundle("com.dalvedex.prmanager.gui.components.Res");
  
  public Holder holder = Holder.getInstance();
  /**
   * Every entry must be a Scheduler, because getSchedulersByDate casts each element without
   * checking.
   */
  Vector schedulers;
  /**
   * Every entry must be a Reminder, because getRemindersByDate casts each element without
   * checking.
   */
  Vector reminders;
  
  private final int TODAY_COLOR = 0x123456;
  private final int TODAY_BACKGROUND_COLOR = 0xD1E8FF;
  
  private String sCurView = res.getString("current_view_status");
  private String sViewMonth = res.getString("View_by_Month");
  private String sViewWeek = res.getString("View_by_Week");
  private String sByMonth = res.getString("By_Month");
  private String sByWeek = res.getString("By_Week");
  private String sWeek = res.getString("Week");
  private String sPreviousWeek = res.getString("Previous_Week");
  private String sNextWeek = res.getString("Next_Week");
  private String sDay = res.getString("Day");
  private String sEvent = res.getString("Event");
  
  
  private final String beginning =
    "<html><head></head><body bgcolor = \"#EBF2F9\">";
  private final String end =
    "</body></html>";
  
  SimpleDateFormat weekFormat = new SimpleDateFormat ("dd MMMM");
  SimpleDateFormat monthFormat = new SimpleDateFormat ("dd");
  SimpleDateFormat monthFormatName = new SimpleDateFormat ("MMMM yyyy");
  /**
   * YYYY is the week year, so a week that starts late in December but counts as week 1 shows the
   * following year.
   */
  SimpleDateFormat weekFormatName = new SimpleDateFormat("w , YYYY");
  DateFormatSymbols dfs = new DateFormatSymbols(Locale.getDefault());
  /**
   * The array is indexed by Calendar.DAY_OF_WEEK, where 1 is Sunday and 7 is Saturday, and index 0
   * is not a weekday.
   */
  String[] dayNames = dfs.getWeekdays();
  
  public static final int MONTH = 1;
  public static final int WEEK = 2;
  
  int viewType = MONTH;
  
  /**
   * The first and last day of the range on screen, both including the time of day at which they
   * were computed; update uses them as its starting point.
   */
  Date from;
  Date to;
  /**
   * An Activity gives a title and the campaign links, and an Integer gives a title taken from an
   * activity type, or My_PR when it is negative; any other value leaves the title text empty.
   */
  Object viewAct;
  
  static ImageIcon iconMissed = new ImageIcon(ActivityTextPane.class.getResource("/com/dalvedex/prmanager/icons/missed.gif"));
  static ImageIcon iconChecked = new ImageIcon(ActivityTextPane.class.getResource("/com/dalvedex/prmanager/icons/checked.gif"));
  static ImageIcon iconNotChecked = new ImageIcon(ActivityTextPane.class.getResource("/com/dalvedex/prmanager/icons/not_checked.gif"));
  static ImageIcon iconCampaign = new ImageIcon(ActivityTextPane.class.getResource("/com/dalvedex/prmanager/icons/campaign13.png"));
 
  Utility(Vector sched, Vector rem, Object viewAct){
    schedulers = sched;
    reminders = rem;
    this.viewAct = viewAct;
  }

  /**
   * Filters by calendar day only, ignoring time, and scans the whole list on each call, so a month
   * view costs one pass per day shown.
   */
  Enumeration getSchedulersByDate(Calendar c){
    Vector v = new Vector();
    for (int i = 0; i < schedulers.size(); i ++){
      Scheduler s = (Scheduler)schedulers.get(i);
      if (equalsDate(s.getDateToPerform(), c.getTime())){
        v.add(s);
      }
    }
    
    return v.elements();
  }
  
  Enumeration getRemindersByDate(Calendar c){
    Vector v = new Vector();
    for (int i = 0; i < reminders.size(); i ++){
      Reminder r = (Reminder)reminders.get(i);
      if (equalsDate(r.getDateToPerform(), c.getTime())){
        v.add(r);
      }
    }
    
    return v.elements();
  }
  
  /**
   * Both dates are read in the default time zone, so two times on the same local day are equal,
   * for example 09:00 and 23:59 on the same date.
   */
  public static boolean equalsDate(Date d1, Date d2){
    Calendar c1 = Calendar.getInstance();
    c1.setTime(d1);
    Calendar c2 = Calendar.getInstance();
    c2.setTime(d2);
    return ((c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)) &&
            (c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH)) &&
            ((c1.get(Calendar.DAY_OF_MONTH) == c2.get(Calendar.DAY_OF_MONTH)))); 
  }
  
  String update(String command){
    System.out.println(command);
    Calendar cal = Constants.getChosenCalendar();
    cal.setTime(from);
    
    if(command.startsWith("show")){
      
      if(command.endsWith("week")){
        Constants.setCalendarType(WEEK);
        Calendar today = Calendar.getInstance();
        // Switching to weeks opens the week that holds today when the shown month is the current
        // month, and otherwise the first week of the shown month.
        return getHTMLWeekReport(
          ((cal.get(Calendar.MONTH) == today.get(Calendar.MONTH)) && 
           (cal.get(Calendar.YEAR) == today.get(Calendar.YEAR))) ?
            today.getTime() :
            cal.getTime());
      }
      else{
        Constants.setCalendarType(MONTH);
        // Going back to months uses the last day of the shown week, so a week from 29 January to 4
        // February switches to February.
        cal.setTime(to);
        return getHTMLMonthReport(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH));
      }
    }
    else if(command.startsWith("week")){
      if(command.endsWith("next")){
        // The calendar is lenient, so adding 7 to day 28 moves into the next month instead of
        // failing.
        cal.set(Calendar.DATE, cal.get(Calendar.DATE) + 7);
      }
      else{
        cal.set(Calendar.DATE, cal.get(Calendar.DATE) - 7);
      }
      return getHTMLWeekReport(cal.getTime());
    }
    else if(command.startsWith("month")){
      if(command.endsWith("next")){
        // From is always day 1 in the month view, so no day overflow happens, and month 11 plus 1
        // rolls over to January of the next year.
        cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) + 1);
      }
      else{
        cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) - 1);
      }
      return getHTMLMonthReport(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH));
    }
    else if(command.startsWith("reminder")){
      // id follows the "reminder://" prefix
      int i = Integer.parseInt(command.substring(11));
      
      // The reminder leads to its scheduler, and the scheduler leads to the instrument and
      // activity that make up the dialog text.
      Reminder r = holder.reminderService.getRemainder(i);
      PRReminder prr = holder.prRemiderService.getPRReminderById(r.getPrReminderId());
      Scheduler sch = holder.schedulerService.getScheduler(r.getScheduleId());
      PRInstrument pri = holder.prInstrumentService.getPRInstrumentById(sch.getPrInstrumentId());
      Activity activity = holder.activityService.getActivity(
        sch.getActivityId());
      
      String msg = activity.getName() + "\n" + pri.toString() + "\n" + prr.toString();
      
      JOptionPane.showMessageDialog(null, msg, res.getString("Reminder"), JOptionPane.INFORMATION_MESSAGE);
    }
    else if(command.startsWith("scheduler")){
      // id follows the "scheduler://" prefix
      int i = Integer.parseInt(command.substring(12));
      Scheduler sch = holder.schedulerService.getScheduler(i);
      PRInstrument pri = holder.prInstrumentService.getPRInstrumentById(sch.getPrInstrumentId());
      Activity activity = holder.activityService.getActivity(
        sch.getActivityId());
      String msg = activity.getName() + "\n" + pri.toString();
      
      JOptionPane.showMessageDialog(null, msg, res.getString("Scheduler"), JOptionPane.INFORMATION_MESSAGE);
    }
    
    // Entry links reach this point after their dialog closes and redraw the view that was shown
    // before.
    if (viewType == MONTH){
      return getHTMLMonthReport(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH));
    }
    return getHTMLWeekReport(cal.getTime());
  }
  
  public String getHTMLMonthReport(int year, int month){
    
    Calendar cal = Calendar.getInstance();
    
    // Only the date fields are set, so the current time of day stays on both ends of the range.
    cal.set(year, month, 1);
    Date firstDate = cal.getTime();
    // day 0 of the next month is the last day of this month
    cal.set(year, month + 1, 0);
    Date lastDate = cal.getTime();
    
    this.from = firstDate;
    this.to = lastDate;
    viewType = MONTH;
    return generateHTMLMonthReport();
    
  }
  
  // Links shown in the left column for a single campaign
  private String generateLeftLinks(Object viewAct){
    
    String html = "";
    if(viewAct instanceof Activity){
      Activity act = (Activity)viewAct;
      
      html += "<a href = \"campaign://edit\" style = \"color : #415E99 ; font-size : 10px ; underline\">"+
        res.getString("Edit") +" <b>" + act.getName() + "</b> "+
        res.getString("details1") +"</a>" +
      "<br>";
      html += "<a href = \"campaign://summary\" style = \"color : #415E99 ; font-size : 10px ; underline\"><b>" + act.getName() +"</b> "+
        res.getString("summary") +"</a>" +
      "<br>";
      html += "<a href = \"campaign://finish\" style = \"color : #415E99 ; font-size : 10px ; underline\">"+
        res.getString("Finish") +" <b>" + act.getName() + "</b></a>";
    }
    return html;
  }
  
  private String generateHTMLMonthReport(){
    
    // The size totals are reset here because each measured entry makes them larger, and earlier
    // pages must not affect this one.
    tdw = 0;
    tdh = 0;
    
    
    String html = "<html><head></head><body bgcolor = \"#EBF2F9\">";
    Calendar cal = Calendar.getInstance();
    
    cal.setTime(from);
    
    html +="<table cellpadding = \"20\" width = \"100%\" height = \"100%\" style = \"color : #415E99 ; font-size : 10px ; font-family : Verdana \">";
    
    
    // Clones keep cal at the first day, so the loop below still starts there.
    Calendar prevMonth = (Calendar)cal.clone();
    prevMonth.add(Calendar.MONTH, -1);
    Calendar nextMonth = (Calendar)cal.clone();
    nextMonth.add(Calendar.MONTH , 1);
    html += "<tr><td align = \"center\" bgcolor = \"#ffffff\"><a href= \"month://prev\" style = 'color:#415E99;'><img src = \"month://prev\" border=\"0\">&nbsp;"+ 
      monthFormatName.format(prevMonth.getTime()) +"</a>" + " | <b>" + monthFormatName.format(cal.getTime()) + "</b> | " +
      "<a href= \"month://next\" style = 'color:#415E99;'>"+ monthFormatName.format(nextMonth.getTime()) 
      +"&nbsp;<img src = \"month://next\" border=\"0\"></a></td></tr>";
    
    html += "<tr><td bgcolor = \"#EBF2F9\">";
    
      html += "<table valign = \"middle\" align = \"center\" border=\"0\" height = \"100%\" width=\"100%\">";
      
        html += "<tr><td width=\"33%\" align=\"left\" nowrap>";
          html +=generateLeftLinks(viewAct);
        html +="&nbsp;</td>";
          
      html +="<td width=\"34%\" align = \"center\" nowrap>";
      html +="<b><a style = 'color:#415E99; font-size:14px' href='quickhelp://title_explanation.html'>";
      
      if(viewAct instanceof Activity){
        Activity act = (Activity)viewAct;
        html += act.getName() + "</p>" ;
      }
      else if(viewAct instanceof Integer){
        int act = ((Integer)viewAct).intValue();
        if (act < 0)
          html += res.getString("My_PR");
        else
          html += Constants.ACTIVITY_TYPES_NAMES[act];
      }
      html += " " + res.getString("Calendar") + "</a></b><br>";
      html += sCurView + " : " + sByMonth;
      html += "<br><a href = \"show://week\" style = \"color : #415E99 ; font-size : 8px\">" + sViewWeek + "</a></td>";
      
      html += "<td width=\"33%\">&nbsp;</td></tr></table>";
      
      html += "<table cellpadding = \"0\" valign = \"middle\" align = \"center\" border=\"1\" width = \"100%\" height = \"100%\">";
      
      // header row of weekday names, starting on Sunday or Monday
      int day = isSundayFirst()? 0 : 1;
      // When the week starts on Sunday the headers run from index 1 to 6, then ++day gives 7
      // (Saturday). When it starts on Monday they run from 2 to 7, then ++day gives 8, which picks
      // index 1 (Sunday).
      html += "<tr bgcolor=\"#" + getRGB6String(TODAY_BACKGROUND_COLOR) + "\"><th>" + dayNames[++day] + "</th><th>" +
          dayNames[++day] + "</th><th>" +
          dayNames[++day] + "</th><th>" +
          dayNames[++day] + "</th><th>" +
          dayNames[++day] + "</th><th>" +
          dayNames[++day] + "</th><th>" +
          dayNames[++day > 7?1:7] + "</th></tr>";
      
    // empty cells before the first day of the month
    day = getDayOfWeek(cal.getTime()) - 1;
    int i = 0;
    if(day != 0){
      html += "<tr>";
    }
    for(; i < day; i++){
      html += "<td bgcolor = \"#ffffff\">&nbsp;</td>";
    }
    // Each step keeps the same time of day as to, so the last day of the month passes the
    // not-after test and is included.
    while(!cal.getTime().after(to)){
      
      if(getDayOfWeek(cal.getTime()) == 1){
        html += "<tr>";
      }
      
      String bgColor = " bgcolor = \"#ffffff\"";
      
      // highlight today
      if(equalsDate(Constants.getCalendar().getTime(), cal.getTime())){
        bgColor = " bgcolor = \"#" + getRGB6String(TODAY_BACKGROUND_COLOR) + "\"";
      }
      // BLAH_BLAH stays in every day cell until the whole month has been measured.
      html += "<td" + bgColor + " valign = \"top\" BLAH_BLAH><table border = 0 width = \"100%\" height = \"100%\">";
      html += "<tr><td align = \"right\" valign = \"top\">" + monthFormat.format(cal.getTime()) + "</td></tr>";
      // The start value brh makes room for the day-number row above the entries.
      html += getHtmlViewOfEvents_Month(cal, brh);
      html += "</td>";
      
      if(getDayOfWeek(cal.getTime()) == 7){
       html += "</tr>";
      }
      // Moving one day at a time with lenient rollover carries from day 31 to day 1 of the next
      // month.
      cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
              cal.get(Calendar.DATE) + 1);
    }
    // empty cells after the last day of the month
    cal.setTime(to);
    // The month's last day at position 5 gets 2 blank cells; at position 7 none are added and the
    // row was already closed in the loop.
    day = 7 - getDayOfWeek(cal.getTime());
    for(i = 0; i < day; i++){
      html += "<td bgcolor = \"#ffffff\">&nbsp;</td>";
    }
    if (day != 0){
      html += "</tr>";
    }
    
    html += "</table>";
    html += "</td></tr>";
    html += "</table>";
    
    // the cell size placeholder gets the measured size of the largest cell
    html = html.replaceAll("BLAH_BLAH", "width = \""+(tdw + 5)+"\" height = \"" + (tdh)+"\"");
    
    
    return html += "</body></html>";
  }
  
  
  private int getReminderColor(Reminder r){
    return getSchedulerColor(holder.schedulerService.getScheduler(r.getScheduleId()));
  }
  private int getSchedulerColor(Scheduler s){
    return holder.activityService.getActivity(s.getActivityId()).getColor();
  }
  
  /**
   * The argument xa is the starting height of this day's column. The returned rows close with a
   * table end tag that matches the table the caller opened in the day cell.
   */
  private String getHtmlViewOfEvents_Month(Calendar c, int xa){
    String s = "";
    Enumeration rem = getRemindersByDate(c);
    Enumeration sch = getSchedulersByDate(c);
    
    String color="";
    // tdhm counts only this day; tdh keeps the tallest day seen so far in the page.
    tdhm = xa;
    while(sch.hasMoreElements()){
      Scheduler sc = (Scheduler)sch.nextElement();
      Dimension d = calcTDSize(sc, null);
      color  = getRGB6String(getSchedulerColor(sc));
      
      // Each row is painted in its activity's color. The link address and the image address both
      // carry the id that update reads back.
      s += "<tr><td bgcolor = \"#"+ color +"\"><a href = \"scheduler://" +
          sc.getId() + "\">";
      
      s += "<img src = \"scheduler://" +
          sc.getId() + "\" width = " + d.width + " height = " + d.height + " border = 0 ></a><br>";
      
      s += "</td></tr>";
    }
    
    while(rem.hasMoreElements()){
      Reminder r = (Reminder)rem.nextElement();
      Dimension d = calcTDSize(null, r);
      color  = getRGB6String(getReminderColor(r));
      
      s += "<tr><td bgcolor = \"#"+color+"\"><a href = \"reminder://" +
          r.getId() + "\">";
      s += "<img src = \"reminder://" + r.getId() +
          "\" width = " + d.width + " height = " + d.height + " border = 0></a><br>";
      
      s += "</td></tr>";
    }
    tdh = Math.max(tdh, tdhm);
    s += "</table>";
    return s;
  }
  
  /**
   * Walks back to the first day of the displayed week: a Thursday at position 5 goes back 4 days,
   * and the end is 6 days after that start.
   */
  public String getHTMLWeekReport(Date d){
    
    Calendar c = Calendar.getInstance();
    c.setTime(d);
    c.set(Calendar.DATE, c.get(Calendar.DATE) - (getDayOfWeek(c.getTime()) - 1));
    Date start = c.getTime();
    
    c.set(Calendar.DATE, c.get(Calendar.DATE) + 6);
    Date end = c.getTime();
    
    this.from = start;
    this.to = end;
    viewType = WEEK;
      return generateHTMLWeekReport();
  }
  
  private String generateHTMLWeekReport(){
    
    // The totals are cleared for the same reason as in the month view, since both views share
    // these fields.
    tdw = 0;
    tdh = 0;
    Calendar cal = Calendar.getInstance();
    cal.setTime(from);
    
    String html = "<html><head></head><body bgcolor = \"#EBF2F9\">";

    html += "<table cellpadding = \"20\" width = \"100%\" height = \"100%\" style = \"color : #415E99 ; font-size : 10px ; font-family : Verdana \"> ";
    
    html +="<tr><td bgcolor = \"#ffffff\" width = \"100%\" align = \"center\" valign=\"middle\">";
      
      System.out.println("FROM = " + from);
      html +="<a href= \"week://prev\" style = 'color:#415E99;'><img src = \"week://prev\" border=\"0\">&nbsp;" + sPreviousWeek + "</a>" +
          
          
          " | <b>" + sWeek + " " + weekFormatName.format(from) + "</b> |  " + 
          "<a href= \"week://next\" style = 'color:#415E99;'>" + sNextWeek +
          "&nbsp;<img src =\"week://next\" border=\"0\"></a>";
    html +="</td></tr>";
    
    html += "<tr><td bgcolor = \"#EBF2F9\">";
    
      html+= "<table valign = \"middle\" align = \"center\" border=\"0\" height = \"100%\" width=\"100%\">";
        html += "<tr><td width=\"33%\" align=\"left\" nowrap>";
          html += generateLeftLinks(viewAct);
        html +="&nbsp;</td>";
          
      html +="<td width=\"33%\" align = \"center\" nowrap>";
      html +="<b><a style = 'color:#415E99; font-size:14px' href='quickhelp://title_explanation.html'>";
      
      if(viewAct instanceof Activity){
        Activity act = (Activity)viewAct;
        html += act.getName() + "</p>" ;
      }
      else if(viewAct instanceof Integer){
        int act = ((Integer)viewAct).intValue();
        if (act < 0)
          html += res.getString("My_PR");
        else
          html += Constants.ACTIVITY_TYPES_NAMES[act];
      }
      
      html += " " + res.getString("Calendar") + "</a></b><br>";
      html += sCurView + " : " + sByWeek + "<br>";
      html += "<a href = \"show://month\"style = \"color : #415E99 ; font-size : 8px\">" +
          sViewMonth + "</a></td>";
      
      html += "<td width=\"33%\">&nbsp;</td></tr></table>";
      
    
    
    html += "<table cellpadding = \"0\" align = \"center\" border=\"1\" width = \"100%\">";
    // Week rows have no day-number line inside the cell, so entries start measuring from 0 instead
    // of brh.
    html += "<tr bgcolor = \"#"+getRGB6String(TODAY_BACKGROUND_COLOR) +"\"><th>" +sDay+ "</th><th>" +sEvent + "</th></tr>";
    
    while(!cal.getTime().after(to)){
      String bgColor = "";
      // highlight today
      if(equalsDate(Constants.getCalendar().getTime(), cal.getTime())){
        bgColor = " bgcolor = \"#" + getRGB6String(TODAY_BACKGROUND_COLOR) + "\"";
      }
      
      // The day name comes straight from DAY_OF_WEEK, so it is right whichever day the week starts
      // on.
      html += "<tr" + bgColor + "><td align = \"left\" valign = \"top\"  BLAH_BLAH>" +
          dayNames[cal.get(Calendar.DAY_OF_WEEK)] +
          "<br>" + weekFormat.format(cal.getTime()) + "</td><td BLAH_BLAH>" +
          " <table border=\"0\" width = \"100%\" "+
          "bgcolor = \"#ffffff\">";
      
      html += getHtmlViewOfEvents_Month(cal, 0);
      html += "</td></tr>";
      
      cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                cal.get(Calendar.DATE) + 1);
    }
    
    html += "</table></td></tr></table>";
    
    // the cell size placeholder gets the measured size of the largest cell
    html = html.replaceAll("BLAH_BLAH", "width = \""+(tdw + 5)+"\" height = \"" + (tdh)+"\"");
    
    return html += "</body></html>";
  }
  
  /**
   * Left-pads the hex digits to six: 0x00FF00 gives ff00, which becomes 00ff00. Values with more
   * than six digits, including any negative int, come back unchanged.
   */
  public String getRGB6String(int color){
    String s = Integer.toHexString(color);
    for(int i = s.length(); i < 6; i++){
      s = "0" + s;
    }
    return s;
  }
  
  public String getColorRGBHTML(int color){
    return "color : #" + getRGB6String(color);
  }
  
  /**
   * Widest entry found so far in the page, tallest day column found so far, and the height of the
   * day column being built.
   */
  int tdw = 0;
  int tdh = 0;
  int tdhm = 0;
  
  /**
   * Added once per day column and once after each entry; tds is added after each entry too.
   */
  static int brh = 17;
  static int tds = 3;
  
  // Measures the space an event entry needs and grows the running cell size
  Dimension calcTDSize(Scheduler sch, Reminder rem){
    // A reminder is measured with its scheduler's name and activity, so for a reminder the
    // scheduler argument is ignored.
    if(rem != null)
      sch = holder.schedulerService.getScheduler(rem.getScheduleId());
    
    Activity act = holder.activityService.getActivity(
        sch.getActivityId());
    FontMetrics fm = (new Button()).getFontMetrics(new Font("Dialog", Font.PLAIN,10));
    
    // A scheduler needs two text lines and a reminder three, so with a 13 px line they are 26 and
    // 39 px tall.
    int height = fm.getHeight()+ (rem==null?1:2)*fm.getHeight();
    // The width is the widest of the activity line, the scheduler line and the reminder line, each
    // with room for one icon before its text.
    int width =Math.max(iconCampaign.getIconWidth()+fm.stringWidth(act.getName()),
        Math.max(iconChecked.getIconWidth()+fm.stringWidth(sch.getName()), (rem==null?0:iconChecked.getIconWidth()+fm.stringWidth(rem.getName()))));
    tdw =  Math.max(tdw, width); 
    // In a month cell starting at 17, one scheduler of height 26 makes tdhm 17 + 26 + 17 + 3 = 63.
    tdhm += height + brh + tds;
    
    return new Dimension(width, height);
  }
  
  /**
   * Returns 1 to 7 as the day's position in the displayed week. With language 0 Sunday is 1.
   * Otherwise Monday becomes 1 and Sunday, which would become 0, becomes 7.
   */
  public static int getDayOfWeek(Date d){   
    Calendar c = GregorianCalendar.getInstance();
    c.setTime(d);
    int day = c.get(Calendar.DAY_OF_WEEK);
    c = GregorianCalendar.getInstance(Locale.ENGLISH);
    c.setTime(d);
    int dayen = c.get(Calendar.DAY_OF_WEEK);
    
    // shift to a Monday-first week for non-English languages
    if(day == dayen && Holder.getInstance().getPreference().getLanguage() > 0){
      day--;
      if (day < 1){
        day = 7;
      }
    }
    return day;
  }
  
  /**
   * Gives the week layout that matches getDayOfWeek, so the header row and the day cells line up.
   */
  public static boolean isSundayFirst(){
    Calendar c = GregorianCalendar.getInstance();
    int day = c.get(Calendar.DAY_OF_WEEK);
    c = GregorianCalendar.getInstance(Locale.ENGLISH);
    int dayen = c.get(Calendar.DAY_OF_WEEK);
    
    return (day == dayen && Holder.getInstance().getPreference().
      getLanguage() == 0);
  }
  
}
