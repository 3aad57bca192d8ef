/*
 * Country value with a name and phone code, built from a keyed map or from arguments, and updated
 * in place through replaceValues.
 */
package com.dalvedex.prblaster.value;

import java.util.HashMap;

public class Country extends BaseObject {




	public static final int MAX_COUNTRY_NAME_SIZE = 40;
	public static final int MAX_PHONE_CODE_SIZE = 10;

	private String name = "";
	private String phone_code = "";

	public Country(HashMap hash) {

		this.id = ((Integer) hash.get("ID")).intValue();
		this.name = (String) hash.get("NAME");
		this.phone_code = (String) hash.get("PHONE_CODE");


	}


	public Country(int id, String name, String phoneCode) {

		this.id = id;
		this.name = name;
		this.phone_code = phoneCode;

	}

	/**
	 * Without an id the country keeps id 0.
	 */
	public Country(String name, String phoneCode) {


		this.name = name;
		this.phone_code = phoneCode;

	}



	public void setPhoneCode(String phoneCode) {
		this.phone_code = phoneCode;
	}


	public String getName() {
		return this.name;
	}


	public String getPhoneCode() {
		return this.phone_code;
	}


	public String toString() {

		return this.getName();
	}

	public int getTypeId() {

		return this.COUNTRY;
	}

	/**
	 * Copies the name and phone code but keeps this object's id, so it still equals the same
	 * stored country.
	 */
	public void replaceValues(Country country) {

		this.name = country.getName();

		this.phone_code = country.phone_code;

	}

}
