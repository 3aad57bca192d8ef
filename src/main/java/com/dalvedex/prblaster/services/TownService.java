/*
 * Keeps towns from the Towns table in memory by id, each tied to a region and a country by id.
 * Removing towns, one at a time through delete or in bulk, also removes every media contact in
 * them through the media contact service. getTownNodesFor makes a region node whose children are
 * name-sorted town nodes, each holding that town's contacts.
 */
package com.dalvedex.prblaster.services;

import com.dalvedex.prblaster.db.DAO;
import com.dalvedex.prblaster.main.Holder;
import com.dalvedex.prblaster.utils.BaseObjectNameComparator;
import com.dalvedex.prblaster.utils.tree.PRManagerTreeNode;
import com.dalvedex.prblaster.value.Region;
import com.dalvedex.prblaster.value.Town;

import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

public class TownService extends DAO {


	/**
	 * Getter names, paired by index with strColumns; each list has six entries.
	 */
	private String[] strMethodNames = {"getId", "getCountryId","getRegionId", "getName", "getZipCode", "getPhoneCode",};
	private String[] strColumns = {"id", "country_id","region_id","name","zip_code","phone_code"};
	
	public String[] getColumnList(){
		return strColumns;
	} /* getColumnList */
	
	public String[] getMethodList(){
		return strMethodNames;
	} /* getMethodList */

	public String getGeneratorName() {
		return "TOWNS_ID_INC";
	}

	public String getTableName() {
		return "Towns";
	}
	
	public int add(Town town) {
		return insert(town);
	}
	
	public void edit(Town town) {
		update(town);
	}
	
	public void delete(Town town) {
		super.delete(town);
		Holder.getInstance().mediaContactService.removeElementsFromService(
				Holder.getInstance().mediaContactService.getMediaContactsByTown(town, false));
	} /* delete(..) */

	public Town get(int id) {
		return (Town) elements.get(new Integer(id));
	} /* get(..) */
	
	public void removeElementsFromService(Vector towns){
		// Each town's contacts are removed first; entries that are null or not Towns skip that
		// step through the empty catches but are still passed to the superclass.
		for (int i=0; i<towns.size(); i++){
			try{
				Town town = (Town) towns.get(i);
				Vector mediaContacts = 
					Holder.getInstance().mediaContactService.getMediaContactsByTown(town, false);
				Holder.getInstance().mediaContactService.removeElementsFromService(mediaContacts);			
			}catch(ClassCastException ex){
			}catch(NullPointerException  ex){
			} /* catch */
		}  /* for */
		super.removeElementsFromService(towns);
	} /* removeElementsFromService(..) */
	
	public int load() {
		elements.clear();
		HashMap hash = null;
		//Load table
		selectOpen(new StringBuffer().append("Select id, "
				).append("country_id, "
				).append("region_id, "
				).append("name,"
				).append("zip_code,"
				).append("phone_code,"
				).append("enabled"
				).append(" from ").append(this.getTableName()).toString());
		while ((hash = selectGetRow()) != null) {
			elements.put((Integer) hash.get("ID"), new Town(hash));
		}
		return elements.size();
	} /* load() */
	
	//Get all towns for region
	public Vector getTownsForRegion(Region region, boolean sorted) {
		Vector result = new Vector();
		Enumeration e = elements.elements();
		while (e.hasMoreElements()){
			Town town =(Town) e.nextElement();
			// Towns are matched by region id only; their country id is not checked.
			if (town.getRegionId() == region.getId())
				result.add(town);
		} /* while */
		if (sorted) {
			Collections.sort(result,new BaseObjectNameComparator(false));
		} /* if */
		return result;
	} /* getTownsForRegion(..) */
	
	public PRManagerTreeNode getTownNodesFor(Region region){
		Vector towns = this.getTownsForRegion(region, true);
		PRManagerTreeNode result =new PRManagerTreeNode(region);
		Enumeration e = towns.elements();
		while (e.hasMoreElements()){
			Town town = (Town)e.nextElement();
			// Contact nodes come from the media contact service, already in its comparator order.
			result.add(Holder.getInstance().mediaContactService.getMediaContactNodesFor(town));
		} /* while */
		return result;
	} /* getTownNodesFor(..) */
} /* TownService */
