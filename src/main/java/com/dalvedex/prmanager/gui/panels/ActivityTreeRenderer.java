/*
 * Renders each row of an activity tree with an icon and text chosen from the node's user object
 * and its integer type code. The default renderer sets up the row first, and then its icon and
 * text are replaced. The icons are loaded once into static fields and shared by every renderer
 * instance. The static getIcon holds the whole mapping from code to icon, so other code can reuse
 * it without a renderer. Codes -2 and -1 are roots, 0 to 4 are categories, 5 and 6 are schedulers
 * and reminders, and 7 to 9 are the goals, history and details nodes; any other code gets no icon.
 */
package com.dalvedex.prmanager.gui.panels;

import com.dalvedex.prmanager.gui.components.PRTreeNote;
import com.dalvedex.prmanager.value.Activity;
import com.dalvedex.prmanager.value.Reminder;
import com.dalvedex.prmanager.value.Scheduler;

import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

public class ActivityTreeRenderer extends DefaultTreeCellRenderer
{
  static ResourceBundle res = ResourceBundle.getBundle(
    "com.dalvedex.prmanager.gui.panels.Res");

  /**
   * Each path must exist on the classpath, because getResource returns null for a missing file and
   * the icon is built at class initialization. Each category has a pair of icons: the "_pr" icon
   * is for the category node and the "_act" icon is for an activity under it.
   */
  static ImageIcon
    iconRootFin = new ImageIcon(ActivityTreeRenderer.class.getResource("/com/dalvedex/prmanager/icons/tree/root_completed.png")),
    iconRootAct = new ImageIcon(ActivityTreeRenderer.class.getResource("/com/dalvedex/prmanager/icons/tree/root_active.png")),

    iconProduct = new ImageIcon(ActivityTreeRenderer.class.getResource("/com/dalvedex/prmanager/icons/tree/product_pr.png")),
    iconProductActivity = new ImageIcon(ActivityTreeRenderer.class.getResource("/com/dalvedex/prmanager/icons/tree/product_act.png")),

    iconCompany = new ImageIcon(ActivityTreeRenderer.class.getResource("/com/dalvedex/prmanager/icons/tree/corporate_pr.png")),
    iconCompanyActivity = new ImageIcon(ActivityTreeRenderer.class.getResource("/com/dalvedex/prmanager/icons/tree/corporate_act.png")),

    iconPersonal = new ImageIcon(ActivityTreeRenderer.class.getResource("/com/dalvedex/prmanager/icons/tree/personal_pr.png")),
    iconPersonalActivity = new ImageIcon(ActivityTreeRenderer.class.getResource("/com/dalvedex/prmanager/icons/tree/personal_act.png")),

    iconInternal = new ImageIcon(ActivityTreeRenderer.class.getResource("/com/dalvedex/prmanager/icons/tree/internal_pr.png")),
    iconInternalActivity = new ImageIcon(ActivityTreeRenderer.class.getResource("/com/dalvedex/prmanager/icons/tree/internal_act.png")),

    iconVip = new ImageIcon(ActivityTreeRenderer.class.getResource("/com/dalvedex/prmanager/icons/tree/vip_pr.png")),
    iconVipActivity = new ImageIcon(ActivityTreeRenderer.class.getResource("/com/dalvedex/prmanager/icons/tree/vip_act.png")),

    iconSceduler = new ImageIcon(ActivityTreeRenderer.class.getResource("/com/dalvedex/prmanager/icons/tree/scheduler.png")),
    iconScedulerChecked = new ImageIcon(ActivityTreeRenderer.class.getResource("/com/dalvedex/prmanager/icons/tree/scheduler_completed.png")),
    iconScedulerMissed = new ImageIcon(ActivityTreeRenderer.class.getResource("/com/dalvedex/prmanager/icons/tree/scheduler_missed.png")),

    iconReminder = new ImageIcon(ActivityTreeRenderer.class.getResource("/com/dalvedex/prmanager/icons/tree/reminder.png")),
    iconReminderChecked = new ImageIcon(ActivityTreeRenderer.class.getResource("/com/dalvedex/prmanager/icons/tree/reminder_completed.png")),
    iconReminderMisseded = new ImageIcon(ActivityTreeRenderer.class.getResource("/com/dalvedex/prmanager/icons/tree/reminder_missed.png")),

    iconGoal = new ImageIcon(ActivityTreeRenderer.class.getResource("/com/dalvedex/prmanager/icons/tree/goals.png")),
    iconHistory = new ImageIcon(ActivityTreeRenderer.class.getResource("/com/dalvedex/prmanager/icons/tree/history.png")),
    iconDetail = new ImageIcon(ActivityTreeRenderer.class.getResource("/com/dalvedex/prmanager/icons/tree/details.png"));

  public Component getTreeCellRendererComponent(JTree tree, Object value,
    boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus)
  {
    // The super call must come first, since it applies the selection colours, font and focus
    // border. Its default icon and text are then overwritten below.
    super.getTreeCellRendererComponent(
      tree, value, sel, expanded, leaf, row, hasFocus);

    // Every node in a tree using this renderer must be a PRTreeNote; any other node class throws
    // ClassCastException here.
    PRTreeNote node = (PRTreeNote) value;
    Object obj = node.getUserObject();
    int type = node.getType();

    // A null from getIcon leaves the row without an icon.
    setIcon(getIcon(obj, type));
    // The row text is just the user object's toString, so a null user object fails here.
    setText(obj.toString());

    return this;

  }

  /**
   * Activity objects are checked first, so the same code gives a different icon by object class:
   * an Activity with type 2 gets iconPersonalActivity, while a String category node with type 2
   * gets iconPersonal.
   */
  public static ImageIcon getIcon(Object obj, int type)
  {
    if( obj instanceof Activity )
    {
      // An Activity whose type is outside 0 to 4 falls through to the final null.
      if( type == 0 ) return iconProductActivity;
      else if( type == 1 ) return iconCompanyActivity;
      else if( type == 2 ) return iconPersonalActivity;
      else if( type == 3 ) return iconInternalActivity;
      else if( type == 4 ) return iconVipActivity;
    }
    else
    {
      // Root codes: FinishedTreePanel gives its root -2, which selects the finished-root icon.
      if( type == -2 ) return iconRootFin;
      else if( type == -1 ) return iconRootAct;

      else if( type == 0 ) return iconProduct;
      else if( type == 1 ) return iconCompany;
      else if( type == 2 ) return iconPersonal;
      else if( type == 3 ) return iconInternal;
      else if( type == 4 ) return iconVip;
      else if( type == 5 )
      {
        // Code 5 requires a Scheduler user object. A missed scheduler takes precedence over an
        // active one, and one that is neither gets the checked icon.
        Scheduler sch = (Scheduler) obj;
        if( sch.isMissed() ) return iconScedulerMissed;
        else if( sch.isActive() ) return iconSceduler;

        return iconScedulerChecked;
      }
      else if( type == 6 )
      {
        // Code 6 follows the same order for a Reminder: missed first, then active, otherwise
        // checked.
        Reminder rem = (Reminder) obj;
        if( rem.isMissed() ) return iconReminderMisseded;
        else if( rem.isActive() ) return iconReminder;

        return iconReminderChecked;
      }
      else if( type == 7 ) return iconGoal;
      else if( type == 8 ) return iconHistory;
      else if( type == 9 ) return iconDetail;
    }
    // Reached for any code not listed above, and for an Activity with an unlisted type.
    return null;
  }
}
