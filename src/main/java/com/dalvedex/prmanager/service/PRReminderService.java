/*
 * Caches the reminder templates of instruments. Each has a day offset and a sequence number that
 * gives its place among the reminders of the same instrument. getReminders turns those numbers
 * into list positions. changeOrders and deleteRem keep the numbers in step by updating both the
 * cached objects and the table. The numbers are expected to run from 0 to count minus one for each
 * instrument.
 */
package com.dalvedex.prmanager.service;

import com.dalvedex.prmanager.db.DAO;
import com.dalvedex.prmanager.value.PRReminder;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

public class PRReminderService extends DAO{
	
	
	    private String strMethodNames[] = {"getId", "getInternalDescription", "getNameEn", "getNameDe", "getNameHl", "getNameFr", "getDescrEn", "getDescrDe", "getDescrFr", "getDescrHl", "getDayOffset", "getPrInstrumentId","getSequenceNumber"};
  	
		private String strColumns[] = {"id", "internal_descr", "name_en", "name_de", "name_hl", "name_fr", "descr_en", "descr_de", "descr_fr", "descr_hl", "days_offset", "pr_instrument_id", "SEQUENCE_NUMBER"};
  	
	public PRReminderService(){
	}  	
	
	public String[] getMethodList(){
	  return strMethodNames;
	}	 
	
	public String[] getColumnList(){
	  return strColumns;
	}
	
	public String getTableName(){
		  return "PR_REMINDERS";
	}

	public String getGeneratorName(){		
		  return "PR_REMINDERS_ID_INC";
	}  

	public void test(){
	 PRReminder reminder = new PRReminder();
	 reminder.setNameEn("TEST REMINDER");
	 reminder.setPrInstrumentId(1);
	 insert(reminder);
	}

		public int load(){								                                   
		   HashMap hash;
		   elements.clear();
		   selectOpen("SELECT * FROM PR_REMINDERS");
		   while((hash = selectGetRow())!=null){				  
				PRReminder a = new PRReminder(hash);
				elements.put(new Integer(a.getId()),a);
		   }
		   return elements.size();   
	}
	
	/**
	 * Used by getReminders to size its array, so it must count exactly the reminders that
	 * getReminders will place.
	 */
	public int getRemindersCountByInstId(int id){
		int i = 0;
		for (Enumeration en = getElements(); en.hasMoreElements();){
			PRReminder rem = (PRReminder)en.nextElement();
			if(rem.getPrInstrumentId() == id){
				i++;
			}
		}
		return i;
	}		
	
	// Reminders of the instrument, placed by their sequence number
	public Vector getReminders(int id){
		PRReminder aprr[] = new PRReminder[getRemindersCountByInstId(id)];	
		for (Enumeration en = getElements(); en.hasMoreElements();){
			PRReminder rem = (PRReminder)en.nextElement();
			if(rem.getPrInstrumentId() == id){
				aprr[rem.getSequenceNumber()] = rem;
			}
		}		
		Vector v = new Vector(aprr.length);
		for(int i=0;i<aprr.length;i++){
			v.add(aprr[i]);
		}
		return v;
	}
	
	/**
	 * Swaps positions i and j among the instrument's reminders. With i 0 and j 2, the reminder at
	 * 0 gets number 2 and the one at 2 gets 0. The cached objects change at once, and both
	 * statements are built before either runs.
	 */
	public void changeOrders(int id, int i, int j){
		String si, sj;
		Vector v = new Vector();
		v = getReminders(id);
		PRReminder ri = (PRReminder)v.get(i);		
		ri.setSequenceNumber(j);
		si = "update " + getTableName() + " set SEQUENCE_NUMBER = " + ri.getSequenceNumber() + " where id = " + ri.getId();		
		
		PRReminder rj = (PRReminder)v.get(j);				
		rj.setSequenceNumber(i);
		sj = "update " + getTableName() + " set SEQUENCE_NUMBER = " + rj.getSequenceNumber() + " where id = " + rj.getId();
		executeSQL(si);
		executeSQL(sj);
	}
	
	/**
	 * Deleting a reminder closes its gap. Of four reminders numbered 0 to 3, deleting 1 moves 2
	 * and 3 down to 1 and 2. This happens first in the cache, then through one UPDATE limited to
	 * the same instrument, before the row itself is deleted.
	 */
	public void deleteRem(PRReminder r){
		int i;
		Vector v = new Vector();
		v = getReminders(r.getPrInstrumentId());
		PRReminder tempPRR;		
		for(i=r.getSequenceNumber()+1;i<v.size(); i++){						
		  tempPRR = (PRReminder)v.get(i);
		  tempPRR.setSequenceNumber(i-1);
		} 
		
		String s = "update " + getTableName() + " set SEQUENCE_NUMBER = SEQUENCE_NUMBER-1 where SEQUENCE_NUMBER > " + r.getSequenceNumber() + " and pr_instrument_id = " + r.getPrInstrumentId(); 
		executeSQL(s);
		delete(r);
	}	
	
	/**
	 * Drops the instrument's reminders from the cache, then deletes them from the table with a
	 * single statement.
	 */
	public void deleteRemindersByInstrId(int instrId){
		for (Enumeration en = getElements(); en.hasMoreElements();){
			PRReminder r = (PRReminder)en.nextElement();
			if(r.getPrInstrumentId() == instrId){
				elements.remove(new Integer(r.getId()));
			}
		}
		executeSQL("delete from " + getTableName() + " where pr_instrument_id = " + instrId);
	}
	
	public void add(PRReminder r){
		insert(r);
	}
	
	public void edit(PRReminder r){
		update(r);
	}
	
	public PRReminder getPRReminderById(int id){
		return (PRReminder)elements.get(new Integer(id));
	}
	
	public PRReminder getPRReminderById(Integer id){
		return (PRReminder)elements.get(id);
	}
}
