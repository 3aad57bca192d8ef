/*
 * Test support for the other test classes. It points user.home at a new temporary folder and runs
 * a test class's main in a child JVM, collecting everything it prints. It stores a plan with the
 * schedulers and reminders its prescription gives, through the Holder's services. It also renders
 * every stored plan as sorted text. Tests compare this text before and after a restart or an
 * import; because ids are left out, plans stored in different databases compare equal when their
 * content matches.
 */
package com.dalvedex.prmanager;

import static org.junit.Assert.assertEquals;

import com.dalvedex.prmanager.main.Holder;
import com.dalvedex.prmanager.utils.Constants;
import com.dalvedex.prmanager.value.Activity;
import com.dalvedex.prmanager.value.PRInstrPrescriptionRelation;
import com.dalvedex.prmanager.value.PRReminder;
import com.dalvedex.prmanager.value.Reminder;
import com.dalvedex.prmanager.value.Scheduler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.List;
import java.util.TreeSet;
import java.util.Vector;

/** Test helper: new homes, new starts of the program in a new JVM, and plans as the wizard builds them. */
public class ProgramRun {

    /** A new empty home folder, set as user.home (call before any program class loads). */
    public static File newHome() throws Exception {
        File home = Files.createTempDirectory("prm-home").toFile();
        // This sets the home only in this JVM; a child JVM gets it through the -Duser.home option
        // that start passes.
        System.setProperty("user.home", home.getAbsolutePath());
        return home;
    }

    /** Runs mainClass in a new JVM with the given home and working folder; returns its output. */
    public static String start(File home, File dir, String mainClass, String... args) throws Exception {
        // The child uses this JVM's java binary and class path, so a test class can be its main
        // class. user.language is fixed to English, so the printed text does not depend on the
        // machine's locale.
        List cmd = new ArrayList(Arrays.asList(new String[] {System.getProperty("java.home") + "/bin/java",
                "-cp", System.getProperty("java.class.path"), "-Duser.home=" + home, "-Duser.language=en", mainClass}));
        cmd.addAll(Arrays.asList(args));
        // stderr is merged into stdout so that one stream holds all the output. Reading it to the
        // end before waitFor keeps the child from blocking on a full pipe.
        Process p = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).start();
        InputStream in = p.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        // read returns -1 at end of stream, which stops the loop.
        for (int n; (n = in.read(b)) > 0;) {
            out.write(b, 0, n);
        }
        String s = out.toString("UTF-8");
        // The whole output is the assertion message, so a child that exits with a status other
        // than 0 shows what it printed.
        assertEquals(s, 0, p.waitFor());
        return s;
    }

    /** Adds a plan the way ActivityTreePanel.btnAdd does after the wizard, with every instrument and reminder. */
    public static Activity addPlan(Holder h, String name, String code) {
        // The activity type is the position of the code's first letter in "scpiv": "s11231" gives
        // 0 and "i21" gives 3. The wizard id is looked up by the full code. The colour and notes
        // are fixed, so describe gives the same text on every run.
        Activity act = new Activity(name, "scpiv".indexOf(code.charAt(0)), "Notes on " + name, 0x6487DC,
                (short) h.prPrescriptionService.getIdByName(code));
        // The activity is stored first, and its id is then read for each scheduler built below.
        h.activityService.add(act);
        for (Enumeration en = h.prInstrPrecRelService.get(act.getWizard()); en.hasMoreElements();) {
            PRInstrPrescriptionRelation rel = (PRInstrPrescriptionRelation) en.nextElement();
            // Each instrument's date is the calendar from Constants moved by the relation's day
            // offset; an offset of 5 puts the step five days after it.
            Calendar c = Constants.getCalendar();
            c.add(Calendar.DAY_OF_MONTH, rel.getDayOffset());
            Scheduler s = new Scheduler(act.getId(), rel.getInstrumentId(), "", c.getTime());
            h.schedulerService.add(s);
            Vector rems = h.prRemiderService.getReminders(rel.getInstrumentId());
            for (int i = 0; i < rems.size(); i++) {
                // The clone makes each reminder offset count from the instrument's date, not from
                // the previous reminder: offsets 2 and 3 give day+2 and day+3, not day+2 and
                // day+5.
                Calendar rc = (Calendar) c.clone();
                rc.add(Calendar.DAY_OF_MONTH, ((PRReminder) rems.get(i)).getDayOffset());
                // Each reminder points to the scheduler by s.getId(), read after the scheduler is
                // stored, and each starts active.
                h.reminderService.add(new Reminder(s.getId(), ((PRReminder) rems.get(i)).getId(), "", rc.getTime(), true));
            }
        }
        return act;
    }

    /** Every plan with its schedulers and reminders, one sorted line each, ids left out. */
    public static String describe(Holder h) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        // A TreeSet sorts the lines, so the text does not depend on the order in which the
        // services enumerate; two identical lines appear only once.
        TreeSet lines = new TreeSet();
        for (Enumeration ea = h.activityService.getElements(); ea.hasMoreElements();) {
            Activity a = (Activity) ea.nextElement();
            lines.add(a.getName() + " " + a.getActivityTypeString() + " " + h.prPrescriptionService.getById(a.getWizard()).getName()
                    + " " + a.getColor() + " " + a.isFinished() + " " + a.getDescription());
            for (Enumeration es = h.schedulerService.getSchedulersByActivityId(a.getId()); es.hasMoreElements();) {
                Scheduler s = (Scheduler) es.nextElement();
                // Scheduler lines and their reminder lines start with the plan name and the
                // scheduler's name and date, which places each line without needing an id.
                String sl = a.getName() + " | " + s.getName() + " " + f.format(s.getDateToPerform());
                lines.add(sl + " " + s.isActive() + " " + s.getNote());
                for (Enumeration er = h.reminderService.getRemindersByScedulerId(s.getId()); er.hasMoreElements();) {
                    Reminder r = (Reminder) er.nextElement();
                    lines.add(sl + " | " + r.getName() + " " + f.format(r.getDateToPerform()) + " " + r.isActive() + " " + r.getNote());
                }
            }
        }
        StringBuffer sb = new StringBuffer();
        for (Object l : lines) {
            sb.append(l).append('\n');
        }
        return sb.toString();
    }
}
