/*
 * Shows an HTML tooltip on an ActivityTextPane that describes the record behind a hovered link. On
 * an ENTERED event, the anchor's href must start with "reminder" or "scheduler" and carry a
 * numeric id after "//". The id is resolved through the Holder services, walking reminder to
 * scheduler to activity, or scheduler to activity. The names and the note are each wrapped in
 * ROW_STRING, and the rows are spliced into TABLE_STRING. While the tooltip shows, the dismiss
 * delay is raised to 60 seconds; any other event type restores the delay saved at class load and
 * clears the tooltip.
 */
package com.dalvedex.prmanager.gui.components;

import com.dalvedex.prmanager.main.Holder;
import com.dalvedex.prmanager.value.Activity;
import com.dalvedex.prmanager.value.Reminder;
import com.dalvedex.prmanager.value.Scheduler;

import java.util.ResourceBundle;

import javax.swing.ToolTipManager;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.html.HTML;

public class HyperlinkCompaignListener implements HyperlinkListener {
  static ResourceBundle res =
      ResourceBundle.getBundle("com.dalvedex.prmanager.gui.components.Res");

  ActivityTextPane txp;
  /**
   * Placeholder token that replace() swaps for a row's content, or for the concatenated rows
   * inside the table.
   */
  static final String BLAH = "BLAH_BLAH";
  static final String TABLE_STRING =
      "<html><body><table width='350'  border='0' cellpadding='1' cellspacing='1' bgcolor='D1E8FF'  style = 'color : #415E99 ; font-size : 8px ; font-family : Verdana'>"
      + BLAH + "</table></body></html>";
  static final String ROW_STRING =
      "  <tr>" +
      "    <td><table width='100%'  border='0' bgcolor='#EBF2F9'>" +
      "      <tr>" +
      "        <td>" + BLAH + "</td>" +
      "      </tr>" +
      "    </table></td>" +
      "  </tr>";
  static final String NO_NOTE = "<font color='#995E41'>" +
      res.getString("The_event_is_not") + "</font>";

  /**
   * Default dismiss delay captured once when the class loads, so the else branch can restore it
   * after the temporary 60000 ms.
   */
  static int time = ToolTipManager.sharedInstance().getDismissDelay();

  public HyperlinkCompaignListener(ActivityTextPane txp) {
    this.txp = txp;
  }

  public void hyperlinkUpdate(HyperlinkEvent e) {
    if (e.getEventType() == HyperlinkEvent.EventType.ENTERED) {
      SimpleAttributeSet sas = (SimpleAttributeSet)e.getSourceElement().
          getAttributes().
          getAttribute(HTML.Tag.A);
      if (sas != null && sas.getAttribute(HTML.Attribute.HREF) != null) {
        String s = sas.getAttribute(HTML.Attribute.HREF).toString();
        // Any other href leaves the tooltip and delay untouched.
        if (!s.startsWith("reminder") && !s.startsWith("scheduler")) {
          return;
        }
        int id = 0;
        try {
          // For "reminder//42", split gives ["reminder", "42"], so id is 42; a missing part or a
          // non-number returns without setting a tooltip.
          id = Integer.parseInt(s.split("//")[1]);
        }
        catch (Exception ex) {
          return;
        }
        String asd = "";
        if (s.startsWith("reminder")) {
          Reminder re = Holder.getInstance().reminderService.getRemainder(id);
          Scheduler sc = Holder.getInstance().schedulerService.getScheduler(re.
              getScheduleId());
          Activity ac = Holder.getInstance().activityService.getActivity(sc.
              getActivityId());

          //name
          asd = ROW_STRING.replace(BLAH,
                                      "<b>" + ac.getName() + "<br>" + sc.getName() +
                                      "<br>" + re.getName() + "</b>");
          //note
          if (re.getNote() != null && !re.getNote().equals("")) {
            // An empty or null note falls through to the NO_NOTE row, so the tooltip always has a
            // second row.
            asd += ROW_STRING.replace(BLAH, re.getNote());
          }
          else {
            asd += ROW_STRING.replace(BLAH, NO_NOTE);
          }
        }
        else if (s.startsWith("scheduler")) {
          //scheduler
          Scheduler sc = Holder.getInstance().schedulerService.getScheduler(id);
          Activity ac = Holder.getInstance().activityService.getActivity(sc.
              getActivityId());
          //name
          asd = ROW_STRING.replace(BLAH,
                                      "<b>" + ac.getName()  + "<br>" +
                                      sc.getName() + "</b>");
          if (sc.getNote() != null && !sc.getNote().equals("")) {
            asd += ROW_STRING.replace(BLAH, sc.getNote());
          }
          else {
            asd += ROW_STRING.replace(BLAH, NO_NOTE);
          }
        }
        // 60000 ms keeps the tooltip open for a minute while the pointer stays on the link.
        ToolTipManager.sharedInstance().setDismissDelay(60000);
        txp.setToolTipText(TABLE_STRING.replace(BLAH, asd));
      }
    }
    else {
      // Reached for EXITED and ACTIVATED alike, resetting the shared ToolTipManager for the whole
      // application.
      ToolTipManager.sharedInstance().setDismissDelay(time);
      txp.setToolTipText(null);
    }
  }
}
