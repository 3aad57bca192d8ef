/*
 * Town value tied to both a region and a country by id, with zip and phone codes. Navigation goes
 * region-first: getCountry asks the region for its country instead of using the stored country id.
 * getFullName builds its path from those lookups, so the two ids must agree for the path to match
 * the stored country.
 */
package com.dalvedex.prblaster.value;

import com.dalvedex.prblaster.main.Holder;

import java.util.HashMap;

public class Town extends BaseObject {


	public static final int MAX_TOWN_NAME_SIZE = 40;
	public static final int MAX_ZIP_CODE_SIZE = 10;
	public static final int MAX_PHONE_CODE_SIZE = 10;

	private int country_id;
	private int region_id;
	private String name;
	private String zip_code;
	private String phone_code;



	public Town(HashMap hash) {

		this.id = ((Integer) hash.get("ID")).intValue();
		this.country_id = ((Integer) hash.get("COUNTRY_ID")).intValue();
                this.region_id = ((Integer) hash.get("REGION_ID")).intValue();
		this.name = (String) hash.get("NAME");
		this.zip_code = (String) hash.get("ZIP_CODE");
		this.phone_code = (String) hash.get("PHONE_CODE");
	}


	public Town(int id, int country_id, int region_id,  String name, String zip_code, String phone_code) {

		this.id = id;
		this.country_id = country_id;
                this.region_id = region_id;
		this.name = name;
		this.zip_code = zip_code;
		this.phone_code = phone_code;
	}


	public Town(int country_id, int region_id, String name, String zip_code, String phone_code) {


		this.country_id = country_id;
                this.region_id = region_id;
		this.name = name;
		this.zip_code = zip_code;
		this.phone_code = phone_code;

	}


        /**
         * Takes both ids from an existing region, which keeps them consistent; the region must
         * already have its id, or region_id becomes 0.
         */
        public Town(Region region, String name, String zip_code, String phone_code) {
                this.country_id = region.getCountryId();
		this.region_id = region.getId();
		this.name = name;
		this.zip_code = zip_code;
		this.phone_code = phone_code;
	}


	public Region getRegion(){

		// Reads the region service's element collection by boxed id; unlike Region.getCountry
		// there is no NullPointerException catch here.
		return (Region) Holder.getInstance().regionService.elements.get(new Integer(this.getRegionId()));
	}

	public Country getCountry(){

		// Throws NullPointerException if getRegion returns null, and returns null when the
		// region's country lookup fails.
		return this.getRegion().getCountry();

	}

	public int getCountryId() {
		return country_id;
	}


        public int getRegionId() {
		return this.region_id;
	}

	public String getName() {
		return this.name;
	}


	public String getZipCode() {
		return this.zip_code;
	}

	public String getPhoneCode() {
		return this.phone_code;
	}

	public void setCountryId(int country_id) {
		this.country_id = country_id;
	}

        public void setRegionId(int region_id) {
		this.region_id = region_id;
	}


	public void setName(String name) {
		this.name = name;
	}

	public void setPhoneCode(String phone_code) {
		this.phone_code = phone_code;
	}


	public void setZipCode(String zip_code) {
		this.zip_code = zip_code;
	}


	public int getTypeId() {

		return this.TOWN;

	}


	public String toString() {

		return this.getName();
	}


	public String getFullName(){


		// Joins three lookups with ">", e.g. "France>Brittany>Rennes"; both the region and its
		// country must resolve.
		return this.getCountry().getName() +">" + this.getRegion().getName() + ">" + this.getName();
	}


}
