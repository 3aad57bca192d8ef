/*
 * Caches prescription rows by id and answers name queries from that cache. getIdByName and
 * canStartWith both scan the cache linearly and ignore case. They see only what the last load or
 * cache change left there, not the table itself.
 */
package com.dalvedex.prmanager.service;

import com.dalvedex.prmanager.db.DAO;
import com.dalvedex.prmanager.value.PRPrescription;

import java.util.Enumeration;
import java.util.HashMap;

public class PRPrescriptionService extends DAO{
	
	    private String strMethodNames[] = {"getId", "getNameEn", "getNameDe", "getNameHl", "getNameFr", "getDescrEn", "getDescrDe", "getDescrFr", "getDescrHl", "getAlwaysOnTop"};	
  	
		private String strColumns[] = {"id", "name_en", "name_de", "name_hl", "name_fr", "descr_en", "descr_de", "descr_fr", "descr_hl", "always_on_top"};	
  	
	public PRPrescriptionService(){
	}  	
	
	public String[] getMethodList(){
	  return strMethodNames;
	}	 
	
	public String[] getColumnList(){
	  return strColumns;
	}
	
	public String getTableName(){
		  return "PR_PRESCRIPTION";
	}

	public String getGeneratorName(){		
		  return "PR_PRESCRIPTION_ID_INC";
	} 
	
	public Enumeration getEnumeration(){
	   return elements.elements();	
	}
	
	public PRPrescription getById(int id){
		return (PRPrescription)elements.get(new Integer(id));
	}
	
	public PRPrescription getById(Integer id){
		return (PRPrescription)elements.get(id);
	}
	
	/**
	 * Returns the id of the first cached prescription whose name matches, or -1 when none does.
	 * With duplicate names, which id is returned depends on the order in which the cache
	 * enumerates.
	 */
	public int getIdByName(String name){
	   for(Enumeration en = getElements(); en.hasMoreElements();){
		   PRPrescription p = (PRPrescription)en.nextElement();
			if(p.getName().equalsIgnoreCase(name)){
			   return p.getId();
		   }
	   }
	   return -1;
	}
   
	/**
	 * Returns true when any cached name starts with the given text. An empty text gives true as
	 * soon as one prescription is cached.
	 */
	public boolean canStartWith(String name){
	   for(Enumeration en = getElements(); en.hasMoreElements();){
		   PRPrescription p = (PRPrescription)en.nextElement();
		   if(p.getName().toLowerCase().startsWith(name.toLowerCase())){
			   return true;
		   }
	   }
	   return false;
	}   		

	/**
	 * Rebuilds the cache from every row, keyed by the boxed id, and returns how many were loaded.
	 */
	public int load(){								                                   
	   HashMap hash;
	   elements.clear();
	   selectOpen("SELECT * from PR_PRESCRIPTION");
	   while((hash = selectGetRow())!=null){				  
			PRPrescription a = new PRPrescription(hash);
			elements.put(new Integer(a.getId()),a);
	   }
	   return elements.size();   
	}
	
	public void add(PRPrescription p){
		insert(p);
	}
	
	public void edit(PRPrescription p){
		update(p);
	}
	
	public void remove(PRPrescription p){
		delete(p);	
	}
	
}
