/*
 * Caches scheduler rows by id. Each scheduler ties an activity to an instrument with a date to
 * perform and an active flag. Removal and completion cascade to the reminder service held by
 * Holder: the reminders are removed or deactivated before the scheduler's own row or flag changes.
 * Operations by activity update the cache one entry at a time and then the table with a single
 * statement.
 */
package com.dalvedex.prmanager.service;

import com.dalvedex.prmanager.db.DAO;
import com.dalvedex.prmanager.main.Holder;
import com.dalvedex.prmanager.value.Scheduler;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

public class SchedulerService extends DAO {
 private final String columns[] = {"ID","ACTIVITY_ID","PR_INSTRUMENT_ID","NOTE","DATE_TO_PERFORM","IS_ACTIVE"};
 private final String methods[] = {"getId","getActivityId","getPrInstrumentId","getNote","getDateToPerform","getActive"};

 public String[] getColumnList(){
	return columns;
 }

 public String[] getMethodList(){
	return methods;
 }

  public String getTableName(){
	  return "SCHEDULER";
  }

	public String getGeneratorName(){
		  return "SCHEDULER_ID_INC";
	}

	public Scheduler getScheduler(int i){
	   return getScheduler(new Integer(i));
	}

   /**
    * Returns null when the id is not cached.
    */
   public Scheduler getScheduler(Integer i){
		Object obj = elements.get(i);
		if (obj != null){
		  return (Scheduler)obj;
		}else{
		  return null;
		}
   }

	// Schedulers of the activity, ordered by date to perform
	public Enumeration getSchedulersByActivityId(int id){
	   Vector v = new Vector();

	   for(Enumeration en = elements.elements();en.hasMoreElements();){
			 Scheduler sch = (Scheduler)en.nextElement();
			 if(sch.getActivityId() == id){
			   boolean notAdded = true;
			   for(int i=0;i<v.size();i++){
					 Scheduler tempSch = (Scheduler)v.get(i);
					 if( tempSch.getDateToPerform().after(sch.getDateToPerform())){
					  v.add(i,sch);
					  notAdded = false;
					  break;
					 }
			   }
			   if(notAdded)v.add(sch);
			 }
	   }
	   return v.elements();
	}

	public int load(){
	   elements.clear();
	   Enumeration en = getHashMaps(getTableName());
       for (Enumeration ene = en;ene.hasMoreElements();){
			 HashMap hash = (HashMap)ene.nextElement();
			 Scheduler s = new Scheduler(hash);
			 elements.put(new Integer(s.getId()),s);
		}
		return elements.size();
	}

	public void add(Scheduler s){
	   insert(s);
	}

	public void edit(Scheduler s){
	   update(s);
	}

	/**
	 * Reminders are removed first, by schedule id, and then the scheduler row.
	 */
	public void remove(Scheduler s){
	   Holder.getInstance().reminderService.removeRemindersBySchedulerId(s.getId());
	   delete(s);
	}

	/**
	 * Loops over a snapshot, so cache entries can be removed inside it. Each scheduler's reminders
	 * are deleted with a statement of their own, then all the activity's schedulers with one.
	 */
	public void removeSchedulersByActivityId(int id){
	   for(Enumeration en = getSchedulersByActivityId(id);en.hasMoreElements();){
			 Scheduler sch = (Scheduler)en.nextElement();
			 Holder.getInstance().reminderService.removeRemindersBySchedulerId(sch.getId());
			 elements.remove(new Integer(sch.getId()));
	   }
	   executeSQL("delete from " + getTableName() + " where ACTIVITY_ID = " + id);
	}

	public void completeScheduler(Scheduler s){
	  // Completing deactivates the scheduler's reminders, then marks the scheduler itself inactive
	  // and saves it.
	  Holder.getInstance().reminderService.completeBySchedulerId(s.getId());
	  s.setActive(false);
	  update(s);
	}

	public void completeByActivityId(int actId){
	  // Same as completeScheduler for every scheduler of the activity; the table is updated by a
	  // single UPDATE afterwards.
	  for(Enumeration en = getSchedulersByActivityId(actId);en.hasMoreElements();){
			 Scheduler s = (Scheduler)en.nextElement();
			 s.setActive(false);
			 // Each scheduler's reminders are deactivated with a separate UPDATE, while the
			 // schedulers themselves wait for the single UPDATE below.
			 Holder.getInstance().reminderService.completeBySchedulerId(s.getId());
	  }
	  executeSQL("update " + getTableName() + " set IS_ACTIVE = 0" + " where ACTIVITY_ID = " + actId);
	}

}
