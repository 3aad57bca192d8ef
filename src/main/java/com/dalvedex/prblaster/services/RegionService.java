/*
 * Keeps regions from the Regions table in memory by id, each tied to a country by its country id.
 * Removing regions, one at a time through delete or in bulk through removeElementsFromService,
 * also removes their towns through the town service, which in turn removes those towns' media
 * contacts. getRegionNodesFor builds a country node whose children are name-sorted region nodes,
 * and the town service fills in each of those.
 */
package com.dalvedex.prblaster.services;

import com.dalvedex.prblaster.db.DAO;
import com.dalvedex.prblaster.main.Holder;
import com.dalvedex.prblaster.utils.BaseObjectNameComparator;
import com.dalvedex.prblaster.utils.tree.PRManagerTreeNode;
import com.dalvedex.prblaster.value.Country;
import com.dalvedex.prblaster.value.Region;

import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

public class RegionService extends DAO {


	private String[] strMethodNames = {"getId", "getCountryId","getName","getAbrv"};
	private String[] strColumns = {"id", "country_id","name","abrv"};
	
	public String[] getColumnList(){
		return strColumns;
	} /* getColumnList */
	
	public String[] getMethodList(){
		return strMethodNames;
	} /* getMethodList */
	
	public String getGeneratorName() {
		return "REGIONS_ID_INC";
	}

	public String getTableName() {
		return "Regions";
	}
	
	public int add (Region region){
		return insert(region);
	} /* add(..) */

	public void edit(Region region){
		update(region);
	} /* edit(..) */

	public void removeElementsFromService(Vector baseObjects){
		// Each element's towns are removed before the regions are passed on; entries that are null
		// or not Regions are skipped for this cascade but are still handed to the superclass.
		for (int i=0; i<baseObjects.size(); i++){
			try{
				Region region = (Region) baseObjects.get(i);
				Vector towns = 
					Holder.getInstance().townService.getTownsForRegion(region, false);
				Holder.getInstance().townService.removeElementsFromService(towns);			
			}catch(ClassCastException ex){
			}catch(NullPointerException  ex){
			} /* catch */
		}  /* for */
		super.removeElementsFromService(baseObjects);
	} /* removeElementsFromService(..) */

	public void delete(Region region){
		super.delete(region);
		// Towns are found by region id in the town service's memory, so removing the region row
		// first does not hide them.
		Holder.getInstance().townService.removeElementsFromService(
		Holder.getInstance().townService.getTownsForRegion(region, false));
	} /* delete(..) */

	/**
	 * Filters by country id in the same way as getRegionsForCountry.
	 */
	public Vector getRegionsByCountry(int country_id, boolean sort_by_name) {
		Vector result = new Vector();
		Enumeration e = elements.elements();
		while (e.hasMoreElements()) {
			Region reg = (Region) e.nextElement();
			if (reg.getCountryId() == country_id)
				result.add(reg);
		} /* while */
		if(sort_by_name){
			Collections.sort(result, new BaseObjectNameComparator(false));
			return result;	
		} /* if */
		return result;
	} /* getRegionsByCountry(..) */
	
	public Region get(int id) {		
		return (Region) elements.get(new Integer(id));
	} /* get(..) */
	
	public int load() {
		elements.clear();
		HashMap hash = null;
		//Load table
		selectOpen(new StringBuffer().append("Select id, "
				).append("country_id, "
				).append("abrv, "
				).append("name, "
				).append("enabled"
				).append(" from ").append(
				this.getTableName()).toString());
		while ((hash = selectGetRow()) != null) {
			elements.put((Integer) hash.get("ID"), new Region(hash));
		}
		return elements.size();
	} /* load() */
	
	/**
	 * Same filter as the int overload, with the id taken from country, so country must not be
	 * null.
	 */
	public Vector getRegionsByCountry(Country country, boolean sorted){
		Vector result = new Vector();
		Enumeration e = elements.elements();
		while (e.hasMoreElements()) {
			Region region = (Region) e.nextElement();
			if (region.getCountryId() == country.getId())
				result.add(region);
		} /* while */
		if (sorted){
			Collections.sort(result,new BaseObjectNameComparator(false));
		} /* if */
		return result;
	} /* getRegionsByCountry(..) */
	
	public PRManagerTreeNode getRegionNodesFor(Country country){
		Vector regions = this.getRegionsByCountry(country, true);
		PRManagerTreeNode result = new PRManagerTreeNode(country);
		Enumeration e = regions.elements();
		while(e.hasMoreElements()){
			Region region =(Region) e.nextElement();
			// The town service builds each region node with its towns and their contacts, so the
			// country node carries the whole subtree below it.
			result.add(Holder.getInstance().townService.getTownNodesFor(region));	
		} /* while */
		return result; 
	} /* getRegionNodesFor(..) */	
	
	public Vector getRegionsForCountry(int country_id, boolean sorted) {
		Vector result = new Vector();
		Enumeration e = elements.elements();
		while (e.hasMoreElements()) {
			Region region = (Region) e.nextElement();
			if (region.getCountryId() == country_id)
				result.add(region);
		} /* while */
		if (sorted)
			Collections.sort(result, new BaseObjectNameComparator(false));
		return result;
	} /* getRegionsForCountry(..) */
	
} /* RegionService */
