/*
 * Region of a country, identified by name and abbreviation and linked to its country by id;
 * getCountry resolves that id through the country service's element collection.
 */
package com.dalvedex.prblaster.value;

import com.dalvedex.prblaster.main.Holder;

import java.util.HashMap;

public class Region extends  BaseObject{



	private int country_id;
	private String abrv;
	private String name;


	public static final int MAX_REGION_NAME_SIZE = 40;
	public static final int MAX_REGION_ABRV_SIZE = 20;


	public Region(HashMap hash) {

		this.id = ((Integer) hash.get("ID")).intValue();
		this.country_id = ((Integer) hash.get("COUNTRY_ID")).intValue();
		this.abrv = (String) hash.get("ABRV");
		this.name =  (String) hash.get("NAME");

	}

	public Country getCountry() {
            try{
		// A NullPointerException anywhere along the Holder-to-elements chain is turned into a null
		// result, so callers must handle null.
		return (Country) Holder.getInstance().countryService.elements.get(new Integer(this.country_id));
            }catch(NullPointerException ne){
                return null;
            }
	}


	public Region(int id, int country_id, String abrv, String name) {

		this.id = id;
		this.country_id = country_id;
		this.abrv = abrv;
		this.name = name;


	}



	/**
	 * Without an id the region keeps id 0; Town(Region, ...) copies that id as its region id.
	 */
	public Region(int country_id, String abrv, String name) {


		this.country_id = country_id;
		this.abrv = abrv;
		this.name = name;
	}



	public void setCountryId(int country_id) {
		this.country_id = country_id;
	}


	public void setAbrv(String abrv) {
		this.abrv = abrv;
	}



	public int getCountryId() {
		return country_id;
	}

	public String getAbrv() {
		return abrv;
	}


	public void setName(String name) {
		this.name = name;
	}



	public String getName() {
		return name;
	}



	public int getTypeId() {

		return this.REGION;
	}



	public String toString() {

		return this.getName();
	}

}
