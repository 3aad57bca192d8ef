/*
 * Keeps countries from the Countries table in memory by id and forms the top of the geography
 * tree. Deleting a country also hands its regions to the region service for removal, and that
 * removal cascades on to their towns and media contacts. getGeographyTreeRoot builds one root node
 * that holds every country, sorted by name, with regions, towns and contacts nested beneath each
 * country.
 */
package com.dalvedex.prblaster.services;

import com.dalvedex.prblaster.db.DAO;
import com.dalvedex.prblaster.main.Holder;
import com.dalvedex.prblaster.utils.BaseObjectNameComparator;
import com.dalvedex.prblaster.utils.tree.PRManagerTreeNode;
import com.dalvedex.prblaster.value.Country;

import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.Vector;

public class CountryService extends DAO {

	private static final ResourceBundle res = ResourceBundle.getBundle("com/dalvedex/prblaster/gui/Res");
	private String[] strMethodNames ={"getId","getName","getPhoneCode"};
	private String[] strColumns = {"id","name","phone_code"};
	
	public String[] getColumnList(){
		return strColumns;
	} /* getColumnList */

	public String[] getMethodList(){
		return strMethodNames;
	} /* getMethodList */

	public String getGeneratorName() {
		return "COUNTRIES_ID_INC";
	} /* getGeneratorName */

	public String getTableName() {
		return "Countries";
	} /* getTableName */

	public int add(Country country) {
		return this.insert(country);
	}
	
	public void edit(Country country) {
		this.update(country);
	} /* edit(..) */

	public void delete(Country country) {
		super.delete(country);
		// The regions are looked up by country id in the region service's memory, so deleting the
		// country row first does not stop them being found.
		Vector regions = Holder.getInstance().regionService.getRegionsByCountry(country, false);	
		Holder.getInstance().regionService.removeElementsFromService(regions);
	} /* delete(..) */

	public Country get(int id) {
		return (Country) elements.get(new Integer(id));
	} /* get(..) */
	
	public int load() {
		elements.clear();
		HashMap hash = null;
		//Load table
		selectOpen(new StringBuffer().append("Select id, "
				).append("name, "
				).append("phone_code, "
				).append("enabled"
				).append(" from ").append(
				this.getTableName()).toString());
		while ((hash = selectGetRow()) != null) {
			elements.put((Integer) hash.get("ID"), new Country(hash));
		}
		return elements.size();
	}


	public Vector getCountries(boolean sorted) {
		// The values are copied into a new Vector, so sorting it leaves the stored elements
		// untouched.
		Vector result = new Vector(elements.values());
		if (sorted)
			Collections.sort(result, new BaseObjectNameComparator(false));
		return result;
	}
	
	public PRManagerTreeNode getGeographyTreeRoot(){
		PRManagerTreeNode treeNode = new PRManagerTreeNode(res.getString("The_World"),100);
		Vector countries = getCountries(true);
		Enumeration e = countries.elements();
		while (e.hasMoreElements()){
			Country country = (Country)e.nextElement();
			// The region service builds each country's node with its towns and their contacts
			// nested inside, so one call per country fills in that country's whole branch.
			treeNode.add(Holder.getInstance().regionService.getRegionNodesFor(country));
		} /* while */
		return treeNode;
	} /* getGeographyTreeRoot() */

} /* CountryService */
