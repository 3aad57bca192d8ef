/*
 * Drives the program as a new user in one JVM. The test methods run in name order on one shared
 * database, because later methods use the plans that earlier ones stored. The helpers work the
 * Swing components from the test thread through the Gui class, then check the Holder's services
 * for what was stored. The steps cover the navigator and its links, the new-plan wizard for all
 * five plan types and its stopping answers, and the calendar page with step edits. They go on to
 * editing, finishing and deleting plans, the help and about dialogs, the trial menus, and an exit
 * that stores the window geometry.
 */
package com.dalvedex.prmanager.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.bluevizia.util.pref.IPreferences;
import com.dalvedex.prblaster.main.MainAppFrame;
import com.dalvedex.prmanager.Gui;
import com.dalvedex.prmanager.gui.components.ActivityTextPane;
import com.dalvedex.prmanager.gui.components.DalvedexHtmlLinkEvent;
import com.dalvedex.prmanager.gui.components.DateButton;
import com.dalvedex.prmanager.gui.components.PRTreeNote;
import com.dalvedex.prmanager.gui.dialogs.AboutDlg;
import com.dalvedex.prmanager.gui.dialogs.CompleteInstrumentDlg;
import com.dalvedex.prmanager.gui.dialogs.PRObjViewDlg;
import com.dalvedex.prmanager.gui.dialogs.SummaryDlg;
import com.dalvedex.prmanager.gui.dialogs.YNDialog;
import com.dalvedex.prmanager.gui.panels.PRObjViewPnl;
import com.dalvedex.prmanager.gui.wizards.prescription.PrescriptionWizDlg;
import com.dalvedex.prmanager.utils.Constants;
import com.dalvedex.prmanager.value.Activity;
import com.dalvedex.prmanager.value.BaseObject;
import com.dalvedex.prmanager.value.Reminder;
import com.dalvedex.prmanager.value.Scheduler;
import com.dalvedex.utils.navigator.NavigatorListButton;
import com.dalvedex.utils.navigator.NavigatorMainDialog;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.security.Permission;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.text.View;
import javax.swing.text.html.HTML;
import javax.swing.text.html.ImageView;
import javax.swing.tree.TreePath;

import com.toedter.calendar.JCalendar;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * PR Manager as a new user runs it: MainAppEnglishDemo behind the trial nag, then the jobs of the
 * main window one after the other on the same database.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MainAppTest {

    /**
     * The English root bundle of the main window's texts, used to find navigator buttons and
     * dialog titles by their labels.
     */
    static ResourceBundle res = ResourceBundle.getBundle("com.dalvedex.prmanager.main.Res");
    /**
     * Set once in start; every test works on this frame and this Holder.
     */
    static MainFrame frame;
    static Holder holder;

    @BeforeClass
    public static void start() throws Exception {
        Gui.newUser();
        // Starts the program in this JVM; the frame read next is the one the Holder keeps.
        Gui.startWithinTrial(new String[0]);
        holder = Holder.getInstance();
        frame = (MainFrame) holder.getFrame();
    }

    static void fire(final NavigatorMainDialog nav, final String action) {
        Gui.later(new Runnable() {
            public void run() {
                // The event carries only the description "action:<name>" and no URL, and goes
                // straight to the navigator's listener on the event thread instead of being
                // clicked in the page.
                nav.hyperlinkUpdate(new HyperlinkEvent(nav, HyperlinkEvent.EventType.ACTIVATED, null, "action:" + action));
            }
        });
    }

    /** The page's text, read on the event thread while the page loader does not write to it. */
    static String text(final JEditorPane pane) throws Exception {
        final String[] text = new String[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // render runs the Runnable under the document's read lock, so getText cannot see a
                // page half written. The one-element array carries the text out of the anonymous
                // class.
                pane.getDocument().render(new Runnable() {
                    public void run() {
                        text[0] = pane.getText();
                    }
                });
            }
        });
        return text[0];
    }

    @Test
    public void test1NavigatorPagesAndLinks() throws Exception {
        assertTrue(frame.isShowing());
        NavigatorMainDialog nav = (NavigatorMainDialog) Gui.window(NavigatorMainDialog.class);
        JEditorPane pane = (JEditorPane) Gui.find(nav, JEditorPane.class, null);
        // labels holds the bundle keys of the five navigator buttons, and pages holds the matching
        // file names in the same order.
        String[] labels = { "How_PR_Manager", "Starting_PR_Campaign", "Managing_Campaings", "What_to_do_when", "Press_release_blaster" };
        String[] pages = { "nav_how", "nav_starting", "nav_managing", "nav_what", "nav_press" };
        ArrayList actions = new ArrayList();
        for (int i = 0; i < pages.length; i++) {
            Gui.click((NavigatorListButton) Gui.find(nav, NavigatorListButton.class, res.getString(labels[i])));
            // Polls up to 50 times, 100 ms apart, until the text shows the button's label, which
            // means the new page has been loaded.
            for (int w = 0; w < 50 && !text(pane).contains(res.getString(labels[i])); w++)
                Thread.sleep(100);
            assertTrue(pane.getPage().toString().endsWith("/txt/en/" + pages[i] + ".html"));
            // Collects each distinct action name the pages link to; across the five pages there
            // must be exactly five names.
            Matcher m = Pattern.compile("action:(\\w+)").matcher(text(pane));
            while (m.find())
                if (!actions.contains(m.group(1)))
                    actions.add(m.group(1));
        }
        assertEquals(5, actions.size());
        // finishedPR switches to the finished plans, so the jump menu item then offers the jump to
        // active plans; activePR does the reverse.
        fire(nav, "finishedPR");
        Gui.idle();
        assertEquals(frame.jumpToActive, frame.menuItemJump.getText());
        fire(nav, "activePR");
        Gui.idle();
        assertEquals(frame.jumpToFinish, frame.menuItemJump.getText());
        fire(nav, "newPR");
        Gui.window(PrescriptionWizDlg.class);
        // The wizard is cancelled, so this step stores no plan.
        Gui.click("Cancel");
        fire(nav, "help");
        assertEquals("PR Manager Help", helpWindow("Help"));
        // PR Blaster's trial is counted from the lib folder's date: past it, an alert and no PR Blaster
        File lib = new File("lib");
        lib.mkdir();
        // 91 days in milliseconds. The long literal keeps the product from overflowing int, since
        // 91*24*60*60*1000 is 7,862,400,000.
        lib.setLastModified(System.currentTimeMillis() - 91L * 24 * 60 * 60 * 1000);
        fire(nav, "prblaster");
        Gui.click(Gui.dialog(res.getString("Expiry_Alert")), "OK");
        assertTrue(frame.isShowing());
        // within the trial its frame replaces this one
        lib.setLastModified(System.currentTimeMillis());
        fire(nav, "prblaster");
        final Window blaster = Gui.window(MainAppFrame.class);
        Gui.click("Cancel");
        // The main frame is hidden while the blaster frame is up, and shows again once that frame
        // is closed.
        assertFalse(frame.isShowing());
        Gui.edt(new Runnable() {
            public void run() {
                // Closing is sent as a WINDOW_CLOSING event, so the frame's own close handling
                // runs as it would from the title bar.
                blaster.dispatchEvent(new WindowEvent(blaster, WindowEvent.WINDOW_CLOSING));
            }
        });
        assertTrue(frame.isShowing());

        Gui.click(nav.getShowCheckBox());
        // The navigator's checkbox turns off the navigator's showing, and the preference records
        // that.
        assertFalse(holder.getPreference().isShowNavigator());
    }

    /** The title of the shown help window with this in its title, which is then closed. */
    static String helpWindow(String title) throws Exception {
        // Up to 100 tries, 100 ms apart. Only Frames and Dialogs have titles, and the main frame
        // itself is never matched. The match is hidden, not disposed.
        for (int i = 0; i < 100; i++) {
            Window[] ws = Window.getWindows();
            for (int j = 0; j < ws.length; j++) {
                String t = ws[j] instanceof Frame ? ((Frame) ws[j]).getTitle() : ws[j] instanceof Dialog ? ((Dialog) ws[j]).getTitle() : "";
                if (ws[j].isShowing() && ws[j] != frame && t.contains(title)) {
                    ws[j].setVisible(false);
                    return t;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no help window " + title);
    }

    /** Runs the new plan wizard for one type, taking the first answer that leads on. */
    static Activity newPlan(int type, String name) throws Exception {
        Gui.click(frame.btnAdd);
        PrescriptionWizDlg wiz = (PrescriptionWizDlg) Gui.window(PrescriptionWizDlg.class);
        // The first page picks the plan type by its display name from Constants.getActName.
        Gui.click((JRadioButton) Gui.find(wiz, JRadioButton.class, Constants.getActName()[type]));
        // Goes through up to 12 question pages and stops at the first page with a text field,
        // where the plan is named.
        for (int i = 0; i < 12 && Gui.find(wiz, JTextField.class, null) == null; i++) {
            JRadioButton answer = answer(wiz);
            // answer returns the button already chosen if there is one, so only an unchosen first
            // answer gets clicked.
            if (answer != null && !answer.isSelected())
                Gui.click(answer);
            Gui.click("Next");
        }
        JButton finish = (JButton) Gui.find(wiz, JButton.class, "Finish");
        // With a name and "Too short" (9 characters), Finish stays off; adding text to reach 27
        // characters turns it on. The text area is found by its current text, first empty, then
        // "Too short".
        assertFalse(finish.isEnabled());
        Gui.type((JTextField) Gui.find(wiz, JTextField.class, null), name);
        Gui.type((JTextArea) Gui.find(wiz, JTextArea.class, ""), "Too short");
        assertFalse(finish.isEnabled());
        Gui.type((JTextArea) Gui.find(wiz, JTextArea.class, "Too short"), " - now long enough");
        assertTrue(finish.isEnabled());
        Gui.click(finish);
        // The wizard closes after storing the plan; this waits up to 5 seconds.
        for (int i = 0; i < 50 && wiz.isShowing(); i++)
            Thread.sleep(100);
        // The plan is found by name among stored plans of its type; with two plans of the same
        // name the first one enumerated is returned.
        Enumeration en = holder.activityService.getActivityByType(type);
        while (en.hasMoreElements()) {
            Activity a = (Activity) en.nextElement();
            if (a.getName().equals(name))
                return a;
        }
        throw new AssertionError("plan not stored: " + name);
    }

    /** The first shown answer that can be chosen, or null when one is chosen already. */
    static JRadioButton answer(Container c) {
        JRadioButton first = null;
        Component[] cs = c.getComponents();
        for (int i = 0; i < cs.length; i++) {
            // Searches the tree depth first, and a nested container stands for its own chosen or
            // first answer.
            JRadioButton r = cs[i] instanceof JRadioButton ? (JRadioButton) cs[i] : cs[i] instanceof Container ? answer((Container) cs[i]) : null;
            // A shown, selected button returns at once. Otherwise the result is the first shown,
            // enabled button, or null when there is none.
            if (r != null && r.isShowing() && r.isSelected())
                return r;
            if (first == null && r != null && r.isShowing() && r.isEnabled())
                first = r;
        }
        return first;
    }

    /**
     * Indexed by plan type and filled by test2; test3 uses plan 0, and test4 uses plans 1 and 2.
     */
    static Activity[] plans = new Activity[5];

    @Test
    public void test2NewPlanForEachType() throws Exception {
        for (int type = 0; type < 5; type++) {
            Activity a = plans[type] = newPlan(type, "Plan " + type);
            // A plan's node has its schedulers as children, and the first scheduler's node has one
            // child for each reminder stored for it.
            PRTreeNote node = frame.activityTreePanel.findNode(a);
            assertNotNull(node);
            assertTrue(node.getChildCount() > 0);
            Scheduler sch = (Scheduler) ((PRTreeNote) node.getChildAt(0)).getUserObject();
            assertEquals(a.getId(), sch.getActivityId());
            assertEquals(holder.reminderService.getReminderCountBySchedulerId(sch.getId()), node.getChildAt(0).getChildCount());
        }
    }

    /** Answers the first questions of a type with the given answers and presses Next. */
    static PrescriptionWizDlg answer(int type, String[] answers) throws Exception {
        Gui.click(frame.btnAdd);
        PrescriptionWizDlg wiz = (PrescriptionWizDlg) Gui.window(PrescriptionWizDlg.class);
        Gui.click((JRadioButton) Gui.find(wiz, JRadioButton.class, Constants.getActName()[type]));
        Gui.click("Next");
        // Each answer is clicked by its text before Next. A stopping answer brings up a message
        // instead of the next page.
        for (int i = 0; i < answers.length; i++) {
            Gui.click(wiz, answers[i]);
            Gui.click("Next");
        }
        return wiz;
    }

    @Test
    public void test2bWizardStopsOnWeakSidesAndLeadsToCrisisHelp() throws Exception {
        ResourceBundle wizRes = ResourceBundle.getBundle("com.dalvedex.prmanager.gui.wizards.prescription.Res");
        // Choosing p1[1] as the first personal answer stops the wizard with a message, after which
        // the wizard is closed.
        PrescriptionWizDlg wiz = answer(Constants.PERSONAL, new String[] { PrescriptionQuestions.p1[1] });
        Gui.click(Gui.dialog(wizRes.getString("Stop_")), "OK");
        Gui.idle();
        assertFalse(wiz.isShowing());

        // This company answer sequence leads to the attention message. Once it is confirmed,
        // crisis help opens and the wizard closes.
        wiz = answer(Constants.COMPANY, new String[] { PrescriptionQuestions.c1[0], PrescriptionQuestions.c2[2], PrescriptionQuestions.c3[1] });
        Gui.click(Gui.dialog(wizRes.getString("Attention_")), "OK");
        assertEquals("Crisis PR", helpWindow("Crisis"));
        assertFalse(wiz.isShowing());
    }

    static void select(final Object bo) throws Exception {
        Gui.edt(new Runnable() {
            public void run() {
                // The object must be in the active plan tree; otherwise findNode gives null and
                // getPath fails.
                frame.activityTreePanel.treeActivities.setSelectionPath(new TreePath(frame.activityTreePanel.findNode((BaseObject) bo).getPath()));
            }
        });
        Gui.idle();
    }

    /** Follows a link of the calendar page, as a click on it does. */
    static void link(final ActivityTextPane pane, final String href) throws Exception {
        Gui.later(new Runnable() {
            public void run() {
                if (href.startsWith("scheduler") || href.startsWith("reminder"))
                    pane.fireClickValueLink(new DalvedexHtmlLinkEvent(href));
                else if (href.startsWith("campaign"))
                    pane.fireClickCampaignLink(new DalvedexHtmlLinkEvent(href));
                else if (href.startsWith("quickhelp"))
                    pane.fireClickQuickHelpLink(new DalvedexHtmlLinkEvent(href));
                else
                    pane.fireClickNavigateLink(new DalvedexHtmlLinkEvent(href));
            }
        });
        Gui.idle();
    }

    /** Opens a step from the calendar, adds to its note, moves its date by days and saves. */
    static PRObjViewPnl edit(ActivityTextPane pane, String href, String note, int days) throws Exception {
        link(pane, href);
        // Following a step link puts its view panel into the right panel. The note is typed into
        // that panel's editable field.
        PRObjViewPnl pnl = (PRObjViewPnl) Gui.find(frame.pnlRight, PRObjViewPnl.class, null);
        Gui.type(Gui.editable(pnl), note);
        final DateButton db = (DateButton) Gui.find(pnl, DateButton.class, null);
        // The target date is the button's date moved by days, worked out before the picker opens:
        // a step on the 10th moved by 3 becomes the 13th.
        final Calendar c = (Calendar) db.getCalendar().clone();
        c.add(Calendar.DATE, days);
        Gui.later(new Runnable() {
            public void run() {
                // Both a programmatic click and a button-1 release event are sent to the date
                // button; the "Select date" dialog is then awaited.
                db.doClick();
                db.dispatchEvent(new MouseEvent(db, MouseEvent.MOUSE_RELEASED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1));
            }
        });
        final Dialog d = Gui.dialog("Select date");
        // The date is set on the JCalendar directly instead of being clicked in it.
        Gui.edt(new Runnable() {
            public void run() {
                ((JCalendar) Gui.find(d, JCalendar.class, null)).setCalendar(c);
            }
        });
        Gui.click(d, "OK");
        // OK on the panel brings up a yes/no question, and only the Yes answer leads to the stored
        // changes that the callers check.
        Gui.click(pnl, "OK");
        Gui.click(Gui.window(YNDialog.class), "Yes");
        return pnl;
    }

    static boolean sameDay(Calendar c, Date d) {
        // Compares calendar days only, by formatting both as yyyyMMdd in the default time zone, so
        // the times of day are ignored.
        return new SimpleDateFormat("yyyyMMdd").format(c.getTime()).equals(new SimpleDateFormat("yyyyMMdd").format(d));
    }

    /** Counts the entry views under v in n[0], and in n[1] those smaller than the label they draw. */
    static void entries(View v, int[] n) {
        String src = (String) v.getElement().getAttributes().getAttribute(HTML.Attribute.SRC);
        // Only image views whose src is a scheduler or reminder link are counted; all other views
        // are still walked for their children.
        if (v instanceof ImageView && src.matches("(scheduler|reminder)://.*")) {
            Image label = ((ImageView) v).getImage();
            n[0]++;
            // An entry counts as too small when either preferred span is below the image's width
            // or height. An image whose size is not yet known reports -1, so it never counts.
            if (v.getPreferredSpan(View.X_AXIS) < label.getWidth(null) || v.getPreferredSpan(View.Y_AXIS) < label.getHeight(null))
                n[1]++;
        }
        for (int i = 0; i < v.getViewCount(); i++)
            entries(v.getView(i), n);
    }

    /** Every entry the calendar page shows is at least as large as its label. */
    static void entriesFit(final ActivityTextPane pane) throws Exception {
        final int[] n = new int[2];
        Gui.edt(new Runnable() {
            public void run() {
                // The view tree is read on the event thread, the thread that lays it out.
                entries(pane.getUI().getRootView(pane), n);
            }
        });
        // At least one entry must be drawn, and none may be smaller than its label.
        assertTrue(n[0] > 0);
        assertEquals(0, n[1]);
    }

    @Test
    public void test3CalendarViewsAndSteps() throws Exception {
        select(plans[0]);
        final ActivityTextPane pane = (ActivityTextPane) Gui.find(frame.pnlRight, ActivityTextPane.class, null);
        String month = pane.getText();
        assertTrue(month.contains("month://next") && month.contains("show://week"));
        entriesFit(pane);
        link(pane, "month://next");
        // Moving forward and then back must give the identical month page again, and the same
        // holds for weeks below.
        assertFalse(month.equals(pane.getText()));
        link(pane, "month://prev");
        assertEquals(month, pane.getText());
        link(pane, "show://week");
        String week = pane.getText();
        assertTrue(week.contains("week://next") && week.contains("show://month"));
        entriesFit(pane);
        link(pane, "week://next");
        assertFalse(week.equals(pane.getText()));
        link(pane, "week://prev");
        assertEquals(week, pane.getText());
        // The chosen date moves to 28 December 2026, where the following days fall in 2027. The
        // rebuilt page must not contain " 1 , 2026".
        Constants.getChosenCalendar().set(2026, Calendar.DECEMBER, 28);
        Gui.edt(new Runnable() {
            public void run() {
                pane.initVectors(plans[0]);
            }
        });
        assertFalse(pane.getText().contains(" 1 , 2026"));
        link(pane, "show://month");

        Scheduler sch = (Scheduler) holder.schedulerService.getSchedulersByActivityId(plans[0].getId()).nextElement();
        Reminder rem = (Reminder) holder.reminderService.getRemindersByScedulerId(sch.getId()).nextElement();
        // The expected dates are worked out from the stored dates before each edit: three days
        // after the scheduler's date, and later one day before the reminder's date.
        Calendar c = Calendar.getInstance();
        c.setTime(sch.getDateToPerform());
        c.add(Calendar.DATE, 3);
        edit(pane, "scheduler://" + sch.getId(), "Sent to the editors", 3);
        // The scheduler is read back from the service, so the checks see what was stored rather
        // than the object held before the edit.
        sch = holder.schedulerService.getScheduler(sch.getId());
        assertTrue(sch.getNote().contains("Sent to the editors"));
        assertTrue(sameDay(c, sch.getDateToPerform()));
        c.setTime(rem.getDateToPerform());
        c.add(Calendar.DATE, -1);
        edit(pane, "reminder://" + rem.getId(), "Called them", -1);
        rem = holder.reminderService.getRemainder(rem.getId());
        assertTrue(rem.getNote().contains("Called them"));
        assertTrue(sameDay(c, rem.getDateToPerform()));

        link(pane, "scheduler://" + sch.getId());
        PRObjViewPnl pnl = (PRObjViewPnl) Gui.find(frame.pnlRight, PRObjViewPnl.class, null);
        // Marking the step ready and confirming both dialogs must deactivate the scheduler and
        // every one of its reminders.
        Gui.click(pnl, ResourceBundle.getBundle("com.dalvedex.prmanager.gui.panels.Res").getString("Mark_instrument_as_ready"));
        Gui.click(pnl, "OK");
        Gui.click(Gui.window(CompleteInstrumentDlg.class), "OK");
        assertFalse(holder.schedulerService.getScheduler(sch.getId()).isActive());
        // Every reminder of the scheduler is checked, not only the one edited above.
        Enumeration en = holder.reminderService.getRemindersByScedulerId(sch.getId());
        while (en.hasMoreElements())
            assertFalse(((Reminder) en.nextElement()).isActive());
    }

    static void setColor(final Dialog d, final Color c) throws Exception {
        Gui.edt(new Runnable() {
            public void run() {
                ((JColorChooser) Gui.find(d, JColorChooser.class, null)).setColor(c);
            }
        });
    }

    @Test
    public void test4PlanEditSummaryHelpFinishDelete() throws Exception {
        ResourceBundle dlgRes = ResourceBundle.getBundle("com.dalvedex.prmanager.gui.dialogs.Res");
        Activity a = plans[1];
        select(a);
        ActivityTextPane pane = (ActivityTextPane) Gui.find(frame.pnlRight, ActivityTextPane.class, null);
        link(pane, "campaign://edit");
        PRObjViewDlg dlg = (PRObjViewDlg) Gui.window(PRObjViewDlg.class);
        Gui.type((JTextField) Gui.find(dlg, JTextField.class, null), " edited");
        Gui.type((JTextArea) Gui.find(dlg, JTextArea.class, null), "Budget approved. ");
        Gui.click(dlg, dlgRes.getString("Select_color"));
        Dialog colours = Gui.dialog(dlgRes.getString("Choose_Background"));
        // The colour is set on the chooser directly, and 0x336699 must come back as the stored
        // colour value.
        setColor(colours, new Color(0x336699));
        Gui.click(colours, "OK");
        Gui.click(dlg, dlgRes.getString("Update"));
        Gui.click(Gui.dialog(dlgRes.getString("Update_PR")), "OK");
        Activity stored = holder.activityService.getActivity(a.getId());
        assertTrue(stored.getName().contains("edited"));
        assertTrue(stored.getDescription().contains("Budget approved."));
        assertEquals(0x336699, stored.getColor());

        link(pane, "campaign://summary");
        Gui.click(Gui.window(SummaryDlg.class), dlgRes.getString("Close"));

        assertTrue(pane.getText().contains("quickhelp://title_explanation.html"));
        link(pane, "quickhelp://title_explanation.html");
        Dialog help = Gui.dialog("Help");
        assertTrue(Gui.page(help).endsWith("/txt/en/title_explanation.html"));
        Gui.click(help, "OK");

        // Finishing asks for confirmation and then shows the evaluation page. Afterwards the plan
        // is stored as finished and has no node in the active tree.
        link(pane, "campaign://finish");
        dlg = (PRObjViewDlg) Gui.window(PRObjViewDlg.class);
        Gui.click(dlg, dlgRes.getString("Finish"));
        Gui.click(Gui.dialog(dlgRes.getString("Complete_PR_")), "OK");
        Dialog evaluation = Gui.dialog(dlgRes.getString("PR_Evaluation"));
        assertTrue(Gui.page(evaluation).endsWith("/txt/en/company.html"));
        Gui.click(evaluation, "OK");
        assertTrue(holder.activityService.getActivity(a.getId()).isFinished());
        assertEquals(null, frame.activityTreePanel.findNode(a));

        // The same button switches the view to finished plans. Selecting the second child of the
        // finished plan shows a report that has schedule note links and the edited name.
        Gui.click(frame.btnPending_Finnish_Activities);
        final PRTreeNote done = frame.finishedTreePanel.findNode(a);
        Gui.edt(new Runnable() {
            public void run() {
                frame.finishedTreePanel.treeActivities.setSelectionPath(new TreePath(((PRTreeNote) done.getChildAt(1)).getPath()));
            }
        });
        Gui.idle();
        String report = ((JEditorPane) Gui.find(frame.pnlRight, JEditorPane.class, null)).getText();
        assertTrue(report.contains("schNote://") && report.contains("edited"));
        // Switched back, so the lookups below use the active tree.
        Gui.click(frame.btnPending_Finnish_Activities);

        Activity b = plans[2];
        PRTreeNote planNode = frame.activityTreePanel.findNode(b);
        // The first scheduler of plan 2 and that scheduler's first reminder are taken from the
        // tree before any deletion.
        BaseObject sch = (BaseObject) ((PRTreeNote) planNode.getChildAt(0)).getUserObject();
        BaseObject rem = (BaseObject) ((PRTreeNote) planNode.getChildAt(0).getChildAt(0)).getUserObject();
        int reminders = holder.reminderService.getReminderCountBySchedulerId(sch.getId());
        // Deletion goes from the smallest part up: one reminder, then its scheduler, then the
        // plan, each confirmed with OK and checked in the services.
        select(rem);
        Gui.click(frame.btnDelete);
        Gui.click("OK");
        assertEquals(reminders - 1, holder.reminderService.getReminderCountBySchedulerId(sch.getId()));
        select(sch);
        Gui.click(frame.btnDelete);
        Gui.click("OK");
        assertEquals(null, holder.schedulerService.getScheduler(sch.getId()));
        select(b);
        Gui.click(frame.btnDelete);
        Gui.click("OK");
        assertEquals(null, holder.activityService.getActivity(b.getId()));
        assertEquals(null, frame.activityTreePanel.findNode(b));
    }

    @Test
    public void test5HelpCrisisAboutTrialMenus() throws Exception {
        Gui.click(frame.menuItemHelp);
        assertEquals("PR Manager Help", helpWindow("Help"));
        Gui.click(frame.btnToolBarCrisis);
        assertEquals("Crisis PR", helpWindow("Crisis"));

        Gui.click(frame.menuItemAbout);
        final AboutDlg about = (AboutDlg) Gui.window(AboutDlg.class);
        Gui.edt(new Runnable() {
            public void run() {
                ((JTabbedPane) Gui.find(about, JTabbedPane.class, null)).setSelectedIndex(1);
            }
        });
        Gui.idle();
        assertNotNull(Gui.find(about, JLabel.class, null));
        // The second tab of the About dialog shows the version and the days left, which is 30 for
        // the new user set up in start.
        assertEquals("Version 1.0", label(about, "Version"));
        assertEquals("You have 30 days left in the trial.", label(about, "You have"));
        Gui.click(about, "OK");

        // In the trial the settings menu is hidden, and import and export show only the trial
        // message.
        assertFalse(frame.menuSettings.isVisible());
        Gui.click(frame.jMenuFileImport);
        Gui.click(Gui.dialog("Trial version"), "OK");
        Gui.click(frame.jMenuFileExport);
        Gui.click(Gui.dialog("Trial version"), "OK");
    }

    static String label(Container c, String start) {
        Component[] cs = c.getComponents();
        for (int i = 0; i < cs.length; i++) {
            // String.valueOf turns a null label text into "null", so such labels are compared
            // without failing.
            if (cs[i] instanceof JLabel && cs[i].isShowing() && String.valueOf(((JLabel) cs[i]).getText()).startsWith(start))
                return ((JLabel) cs[i]).getText();
            String l = cs[i] instanceof Container ? label((Container) cs[i], start) : null;
            if (l != null)
                return l;
        }
        return null;
    }

    @Test
    public void test6ExitKeepsTheWindowGeometry() throws Exception {
        // System.exit would end the test run: the exit is refused, after the program has done
        // all that comes before it
        System.setSecurityManager(new SecurityManager() {
            // Every other permission is allowed, so only the exit is refused.
            public void checkPermission(Permission perm) {
            }

            public void checkExit(int status) {
                // The SecurityException stops the exit at the System.exit call, after the
                // program's own steps before it have run.
                throw new SecurityException("exit " + status);
            }
        });
        Gui.edt(new Runnable() {
            public void run() {
                // Set on the event thread; these bounds are what the preferences must hold after
                // the exit.
                frame.setBounds(40, 30, 900, 650);
            }
        });
        Gui.click(frame.btnExit);
        Gui.click(Gui.dialog("Exit"), "Yes");
        // Removing the manager is allowed because checkPermission permits everything; without
        // removing it, nothing in this JVM could exit later.
        System.setSecurityManager(null);
        assertEquals(new Dimension(900, 650), IPreferences.getInstance().getWindowSize(frame));
        assertEquals(new Point(40, 30), IPreferences.getInstance().getWindowLocation(frame));
    }
}
