/*
 * Caches the rows that link instruments to prescriptions, each with a day offset, keyed by row id.
 * load fills the cache with an explicit SELECT, and get returns one prescription's links sorted by
 * offset. The bulk deletes run raw SQL and then reload the cache, while updateDayOffset writes
 * only to the table.
 */
package com.dalvedex.prmanager.service;

import com.dalvedex.prmanager.db.DAO;
import com.dalvedex.prmanager.value.PRInstrPrescriptionRelation;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

public class PRInstrPrecRelService extends DAO{
	
	private final String columns[] = {"ID", "INSTR_ID", "PRESC_ID", "DAY_OFFSET"};	
	private final String methods[] = {"getId", "getInstrumentId", "getPrescriptionId", "getDayOffset"};
	
	public String[] getColumnList(){
		return columns;
	}
	
	public String[] getMethodList(){	  						 
	    return methods;
	}								                                
	  
	public String getTableName(){
		  return "PR_Instr_Prescription_Rel";
	}

	public String getGeneratorName(){		
		  return "PR_Instr_Presc_Rel_ID_INC";
	}
	
	public Enumeration getEnumeration(){
	   return elements.elements();	
	}
	
	public int load(){								                                   
	   HashMap hash;
	   elements.clear();
	   selectOpen("SELECT ID, INSTR_ID, PRESC_ID, DAY_OFFSET FROM PR_Instr_Prescription_Rel");
	   while((hash = selectGetRow())!=null){				  
			PRInstrPrescriptionRelation a = new PRInstrPrescriptionRelation(hash);
			elements.put(new Integer(a.getId()),a);
	   }
	   return elements.size();   
	}
	
	public PRInstrPrescriptionRelation getById(int id){
		return (PRInstrPrescriptionRelation)elements.get(new Integer(id));
	}
	
	// Relations of the prescription, ordered by day offset
	public Enumeration get(int precId){
		Vector v = new Vector();
		for(Enumeration en = getElements();en.hasMoreElements();){
			PRInstrPrescriptionRelation pripr = (PRInstrPrescriptionRelation)en.nextElement();			
			PRInstrPrescriptionRelation tempPripr;
			if(pripr.getPrescriptionId() == precId ){
				if (v.size() == 0){
					v.add(pripr);
				}else{
					int iVSize = v.size(); 
					for (int i=0; i<v.size(); i++){
						tempPripr = (PRInstrPrescriptionRelation)v.get(i);					 
						if(tempPripr.getDayOffset() >= pripr.getDayOffset()){
							v.add(i,pripr);
							break;
						}						
					}
					if (v.size() == iVSize){
						v.add(pripr);
					}
				}
			}
		}
		return v.elements();
	}
		
	public void add(PRInstrPrescriptionRelation rel){
		insert(rel);
	}
	
	public void remove(PRInstrPrescriptionRelation rel){
		delete(rel);
	}
	
	/**
	 * The DELETE bypasses the cache, so load runs after it to drop every link of the prescription
	 * from memory.
	 */
	public void deleteInstruments(int preceptionId){
		executeSQL("delete from PR_INSTR_PRESCRIPTION_REL where PRESC_ID =" + preceptionId);
		load();
	}
	
	/**
	 * Same as deleteInstruments, but it matches on the instrument id, which can span several
	 * prescriptions.
	 */
	public void deleteInstrument(int instrumentId){
		executeSQL("delete from PR_INSTR_PRESCRIPTION_REL where INSTR_ID =" + instrumentId);
		load();
	}
	
	/**
	 * Only the table is written. The cached relation with this id keeps its old offset unless r is
	 * that same cached object.
	 */
	public void updateDayOffset(PRInstrPrescriptionRelation r){
		executeSQL( "update PR_INSTR_PRESCRIPTION_REL set day_offset = " + r.getDayOffset() + " where ID  = " + r.getId());
	}

}
