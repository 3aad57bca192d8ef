/*
 * Caches reminder rows by id. Each reminder belongs to a scheduler through its schedule id and
 * carries a date to perform and an active flag. Lookups by scheduler scan the cache. The bulk
 * remove and complete operations change the cache first and then run one SQL statement against the
 * table, so neither needs a reload.
 */
package com.dalvedex.prmanager.service;

import com.dalvedex.prmanager.db.DAO;
import com.dalvedex.prmanager.value.Reminder;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

public class ReminderService extends DAO {
 private final String columns[] = {"ID","SCHEDULE_ID","PR_REMINDER_ID","NOTE","DATE_TO_PERFORM","IS_ACTIVE"};
 private final String methods[] = {"getId","getScheduleId","getPrReminderId","getNote","getDateToPerform","getActive"};

 public String[] getColumnList(){
	return columns;
 }

 public String[] getMethodList(){
	return methods;
 }

  public String getTableName(){
	  return "REMINDERS";
  }

	public String getGeneratorName(){
		  return "REMINDERS_ID_INC";
	}

	/**
	 * Returns null when the id is not cached; the Integer overload does the actual lookup.
	 */
	public Reminder getRemainder(int i){
	   return getRemainder(new Integer(i));
	}

   public Reminder getRemainder(Integer i){
		Object obj = elements.get(i);
		if (obj != null){
		  return (Reminder)obj;
		}else{
		  return null;
		}
   }

	/**
	 * Clears and refills the cache from the table's row maps and returns the number of reminders
	 * loaded.
	 */
	public int load(){
        elements.clear();
	   Enumeration en = getHashMaps(getTableName());
       for (Enumeration ene = en;ene.hasMoreElements();){
			 HashMap hash = (HashMap)ene.nextElement();
			 Reminder r = new Reminder(hash);
			 elements.put(new Integer(r.getId()),r);
		}
		return elements.size();
	}

	public void add(Reminder r){
	   insert(r)	;
	}

	public void edit(Reminder r){
	   update(r);
	}

	public void remove(Reminder r){
	   delete(r);
	}

	/**
	 * Counts the cached reminders whose schedule id matches; the result is zero when none do.
	 */
	public int getReminderCountBySchedulerId(int id){
	   Vector v = new Vector();
	   for(Enumeration en = elements.elements();en.hasMoreElements();){
			 Reminder r = (Reminder)en.nextElement();
			 if(r.getScheduleId() == id)
			   v.add(r);
	   }
	   return v.size();
	}

	// Reminders of the scheduler, ordered by date to perform
	public Enumeration getRemindersByScedulerId(int id){
	   Vector v = new Vector();

	   for(Enumeration en = elements.elements();en.hasMoreElements();){
			 Reminder r = (Reminder)en.nextElement();
			 if(r.getScheduleId() == id){
			   boolean notAdded = true;
			   for(int i=0;i<v.size();i++){
					 Reminder tempRem = (Reminder)v.get(i);
					 if( tempRem.getDateToPerform().after(r.getDateToPerform())){
					  v.add(i,r);
					  notAdded = false;
					  break;
					 }
			   }
			   if(notAdded)v.add(r);
			 }
	   }
	   return v.elements();
	}

	/**
	 * Iterating over the sorted Vector snapshot, not the cache, lets entries be removed from the
	 * cache inside the loop.
	 */
	public void removeRemindersBySchedulerId(int id){
	   for(Enumeration en = getRemindersByScedulerId(id);en.hasMoreElements();){
			 Reminder r = (Reminder)en.nextElement();
			 elements.remove(new Integer(r.getId()));
	   }
	   executeSQL("delete from " + getTableName() + " where SCHEDULE_ID = " + id);
	}

	public void completeBySchedulerId(int schId){
	   // Completing marks every reminder of the scheduler inactive, in the cache and with one
	   // UPDATE in the table.
	   for(Enumeration en = getRemindersByScedulerId(schId);en.hasMoreElements();){
			 Reminder r = (Reminder)en.nextElement();
			 r.setActive(false);
	   }
	   executeSQL("update " + getTableName() + " set IS_ACTIVE = 0" + " where SCHEDULE_ID = " + schId);
	}
}
