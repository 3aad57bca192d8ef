/*
 * Caches instrument rows by id, built from each row map of a SELECT *, and passes add, edit and
 * remove to the inherited DAO methods. Column names and getter names are paired by index, so a
 * column added to one array needs its getter at the same position in the other.
 */
package com.dalvedex.prmanager.service;

import com.dalvedex.prmanager.db.DAO;
import com.dalvedex.prmanager.value.PRInstrument;

import java.util.Enumeration;
import java.util.HashMap;

public class PRInstrumentService extends DAO{
   private String strMethodNames[] = {"getId", "getInternalDescription", "getNameEn", "getNameDe", "getNameHl", "getNameFr", "getDescrEn", "getDescrDe", "getDescrFr", "getDescrHl"};	

   private String strColumns[] = {"id", "internal_descr", "name_en", "name_de", "name_hl", "name_fr", "descr_en", "descr_de", "descr_fr", "descr_hl"};	

public PRInstrumentService(){
	
}

public String[] getMethodList(){
	 
  return strMethodNames;
}                                                                                                                                                                                     

public String[] getColumnList(){
  return strColumns;
}

public String getTableName(){
	  return "PR_INSTRUMENTS";
}

public String getGeneratorName(){		
	  return "PR_INSTRUMENTS_ID_INC";
} 


/**
 * Inserts a sample instrument that has only its English name set.
 */
public void test(){
	 PRInstrument reminder = new PRInstrument();
	 reminder.setNameEn("TEST REMINDER");	 
	 insert(reminder);
}


public Enumeration getEnumeration(){
   return elements.elements();	
}


/**
 * getById and getPRInstrumentById perform the same lookup. The int forms box the id so that it
 * matches the Integer keys stored by load.
 */
public PRInstrument getById(int id){
	return (PRInstrument)elements.get(new Integer(id));
}

public PRInstrument getById(Integer id){
	return (PRInstrument)elements.get(id);
}

/**
 * Clearing first means the count returned reflects only the rows just read.
 */
public int load(){								                                   
   HashMap hash;
   elements.clear();
   selectOpen("SELECT * FROM PR_INSTRUMENTS");   
   while((hash = selectGetRow())!=null){				  
		PRInstrument a = new PRInstrument(hash); 
		elements.put(new Integer(a.getId()),a);
   }
   return elements.size();   
}


public void add(PRInstrument i){
    insert(i);
}


public void edit(PRInstrument i){
   update(i);
}

public void remove(PRInstrument i){
   delete(i);
}

public PRInstrument getPRInstrumentById(int id){
	return (PRInstrument)elements.get(new Integer(id));
}

public PRInstrument getPRInstrumentById(Integer id){
	return (PRInstrument)elements.get(id);
}

}
