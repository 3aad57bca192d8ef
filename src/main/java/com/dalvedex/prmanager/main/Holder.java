/*
 * Keeps the application's data services in one lazily created singleton, together with the
 * preferences and the main frame. load fills every service in a fixed order. insertPlan copies a
 * plan and its dependent schedulers and reminders from another Holder, such as an import instance,
 * into this one. Holder2 subclasses it so that a second, independent set of services can exist
 * beside the main one.
 */
package com.dalvedex.prmanager.main;

import com.dalvedex.prmanager.service.ActivityService;
import com.dalvedex.prmanager.service.PRInstrPrecRelService;
import com.dalvedex.prmanager.service.PRInstrumentService;
import com.dalvedex.prmanager.service.PRPrescriptionService;
import com.dalvedex.prmanager.service.PRReminderService;
import com.dalvedex.prmanager.service.ReminderService;
import com.dalvedex.prmanager.service.SchedulerService;
import com.dalvedex.prmanager.value.Activity;
import com.dalvedex.prmanager.value.Reminder;
import com.dalvedex.prmanager.value.Scheduler;

import java.util.Enumeration;

import javax.swing.JFrame;

public class Holder {

	public static final String BACKUP_EXTENSION = ".prm";

	public static final String DB_INNER_DIR = "DB";
	
	/**
	 * Main instance, created by the first getInstance call and never replaced afterwards.
	 */
	static Holder holder = null;

	public final Preference preference = new Preference();

	public PRInstrumentService prInstrumentService = new PRInstrumentService();

	public PRReminderService prRemiderService = new PRReminderService();

	public PRInstrPrecRelService prInstrPrecRelService = new PRInstrPrecRelService();

	public PRPrescriptionService prPrescriptionService = new PRPrescriptionService();
	
	public ActivityService activityService = new ActivityService();

	public ReminderService reminderService = new ReminderService();
	
	public SchedulerService schedulerService = new SchedulerService();
	
	private JFrame frame;

	/**
	 * Package-private, so only classes in this package, such as Holder2, can create instances.
	 */
	Holder() {
	}

	public void load() {
		prInstrumentService.load();
		prRemiderService.load();
		prInstrPrecRelService.load();
		prPrescriptionService.load();
		activityService.load();
		reminderService.load();
		schedulerService.load();
	}

	public static Holder getInstance() {
		if (holder == null) {
			holder = new Holder();
		}
		return holder;
	}
	
	public void setFrame(JFrame frame) {
		this.frame = frame;
	}
	
	public JFrame getFrame() {
		return frame;
	}

	public Preference getPreference() {
		return preference;
	}
	
	/**
	 * Builds new objects instead of reusing the source ones, so the copies are linked by the ids
	 * they carry after being added here. The new activity's id goes into each new scheduler, and
	 * each new scheduler's id goes into its reminders. The hide and finished flags are set
	 * separately because the constructor does not take them.
	 */
	public Activity insertPlan(Activity activity, Holder holder_from) {	
		Activity newActivity = new Activity(activity.getName(), activity.getActivityType(), activity.getDescription(), activity.getColor(), activity.getWizard());
		newActivity.setHide(activity.isHide());
		newActivity.setFinished(activity.isFinished());
		activityService.add(newActivity);
				
		Enumeration schedulers = holder_from.schedulerService.getSchedulersByActivityId(activity.getId());
		while (schedulers.hasMoreElements()) {
			Scheduler scheduler =  (Scheduler)schedulers.nextElement();
			Scheduler newScheduler = new Scheduler(newActivity.getId(), scheduler.getPrInstrumentId(),scheduler.getNote(), scheduler.getDateToPerform());
			newScheduler.setActive(scheduler.isActive());
			schedulerService.add(newScheduler);
			
			Enumeration reminders = holder_from.reminderService.getRemindersByScedulerId(scheduler.getId());
			while (reminders.hasMoreElements()) {
				Reminder reminder = (Reminder)reminders.nextElement();
				Reminder newReminder = new Reminder(newScheduler.getId(), reminder.getPrReminderId(),reminder.getNote(), reminder.getDateToPerform(), reminder.isActive());
				reminderService.add(newReminder);
			}			
		}
		return newActivity;
	}
		
}
