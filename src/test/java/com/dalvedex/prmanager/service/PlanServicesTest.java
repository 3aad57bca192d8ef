package com.dalvedex.prmanager.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalvedex.prmanager.ProgramRun;
import com.dalvedex.prmanager.db.ConnectionManager;
import com.dalvedex.prmanager.main.Holder;
import com.dalvedex.prmanager.value.Activity;
import com.dalvedex.prmanager.value.Reminder;
import com.dalvedex.prmanager.value.Scheduler;

import java.io.File;
import java.util.Enumeration;

import org.junit.BeforeClass;
import org.junit.Test;

public class PlanServicesTest {

    static File home;

    @BeforeClass
    public static void setUp() throws Exception {
        home = ProgramRun.newHome();
    }

    /** The restart, in a new JVM: prints the plans as read from the database. */
    public static void main(String[] args) {
        Holder h = Holder.getInstance();
        h.load();
        System.out.println("schedulers " + h.schedulerService.elements.size() + " reminders " + h.reminderService.elements.size()
                + "\n" + ProgramRun.describe(h));
        System.exit(0);
    }

    @Test
    public void planIsSavedEditedCompletedDeletedAndReadBackAfterARestart() throws Exception {
        Holder h = Holder.getInstance();
        h.load();
        Activity kept = ProgramRun.addPlan(h, "Spring launch", "s11231");
        Activity dropped = ProgramRun.addPlan(h, "Old contacts", "v44");
        assertEquals(3, count(h.schedulerService.getSchedulersByActivityId(kept.getId())));

        kept.setName("Spring's launch");
        kept.setColor(0x123456);
        h.activityService.edit(kept);
        Scheduler first = (Scheduler) h.schedulerService.getSchedulersByActivityId(kept.getId()).nextElement();
        first.setNote("Ask the editor's deadline");
        first.setDateToPerform(new java.util.Date(first.getDateToPerform().getTime() + 86400000L));
        h.schedulerService.edit(first);
        h.schedulerService.activateScheduler(first);
        for (Enumeration en = h.reminderService.getRemindersByScedulerId(first.getId()); en.hasMoreElements();) {
            assertFalse(((Reminder) en.nextElement()).isActive());
        }
        h.activityService.activateByActivityId(kept.getId());
        h.activityService.remove(dropped);
        assertEquals(1, h.activityService.elements.size());
        String plans = ProgramRun.describe(h);
        assertTrue(plans, plans.contains("Spring's launch PRODUCT s11231 1193046 true Notes on Spring launch"));
        assertTrue(plans, plans.contains(" false Ask the editor's deadline") && !plans.contains("Old contacts"));
        ConnectionManager.getManager().shutDown();

        String out = ProgramRun.start(home, new File("").getAbsoluteFile(), PlanServicesTest.class.getName());
        assertTrue(out, out.contains("schedulers 3 reminders 9\n" + plans));
    }

    static int count(Enumeration en) {
        int n = 0;
        for (; en.hasMoreElements(); en.nextElement()) {
            n++;
        }
        return n;
    }
}
