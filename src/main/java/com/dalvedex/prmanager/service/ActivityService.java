/*
 * Keeps an in-memory cache of activity rows keyed by id and passes adds, edits and removals to the
 * inherited DAO operations. The columns and methods arrays pair each table column with the getter
 * at the same index. Removing or finishing an activity also reaches the scheduler service held by
 * Holder, so those calls need that service to be set up.
 */
package com.dalvedex.prmanager.service;

import com.dalvedex.prmanager.db.DAO;
import com.dalvedex.prmanager.main.Holder;
import com.dalvedex.prmanager.value.Activity;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

public class ActivityService extends DAO {
 private final String columns[] = {"ID","NAME","PR_TYPE","DESCRIPTION","COLOR","WIZARD","HIDE_HINT","IS_FINISHED"};
 private final String methods[] = {"getId","getName","getActivityTypeString","getDescription","getColor","getWizard","getHide","getFinished"};

 public String[] getColumnList(){
	return columns;
 }

 public String[] getMethodList(){
	return methods;
 }

  public String getTableName(){
	  return "ACTIVITIES";
  }

	public String getGeneratorName(){		
		  return "ACTIVITIES_ID_INC";
	}

	public Activity getActivity(int  i){
	   return getActivity(new Integer(i));
	}

   public Activity getActivity(Integer i){
		Object obj = elements.get(i);
		if (obj != null){
		  return (Activity)obj;
		}else{
		  return null;
		}
   }

	/**
	 * The cache is cleared before rows are read again, so entries whose rows have left the table
	 * do not linger. The count returned covers only the rows just read.
	 */
	public int load(){
	   elements.clear();
	   Enumeration en = getHashMaps(getTableName());
       for (Enumeration ene = en;ene.hasMoreElements();){
			 HashMap hash = (HashMap)ene.nextElement();
			 Activity a = new Activity(hash);
			 elements.put(new Integer(a.getId()),a);
		}
		return elements.size();
	}

	public void add(Activity a){
	   insert(a)	;
	}

	public void edit(Activity a){
	   update(a);
	}

	/**
	 * The activity's schedulers, and through them their reminders, are removed before the activity
	 * row itself.
	 */
	public void remove(Activity a){
	   Holder.getInstance().schedulerService.removeSchedulersByActivityId(a.getId());
	   delete(a);
	}

	/**
	 * Returns an enumeration over a new Vector, so the cache can change while the caller iterates.
	 */
	public Enumeration getActivityByType(int type){
	   Vector v = new Vector();
	   for (Enumeration en = getElements();en.hasMoreElements();){
			 Activity a = (Activity)en.nextElement();
			 if(a.getActivityType() == type){
			   v.add(a);
			 }
	   }
	   return v.elements();
	}

	/**
	 * The id must already be cached, since the activity is read from the cache. The activity is
	 * saved as finished before its schedulers are completed.
	 */
	public void finishByActivityId(int id){
    Activity a = getActivity(id);
	  a.setFinished(true);
	  edit(a);
    Holder.getInstance().schedulerService.completeByActivityId(id);

	}

}
