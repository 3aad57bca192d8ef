/*
 * Media contact record with company, person, contact details and a language, linked by id to a
 * town and a category. Both links are resolved on demand through the services on Holder rather
 * than held as objects. Name-based sorting and toString both use the contact name.
 */
package com.dalvedex.prblaster.value;

import com.dalvedex.prblaster.main.Holder;

import java.util.HashMap;

public class MediaContact extends BaseObject {


	/**
	 * Foreign keys that getTown and getCategory resolve.
	 */
	private int town_id;
	private int category_id;
	private String company_name;
	private String contact_name;
	private String occupation;
	private String phone;
	private String fax;
	private String address;
	private String email;
	private String description;
	private String web_site_url;
        private String language;





	/**
	 * Length limits for the matching text fields; nothing in this class checks values against
	 * them.
	 */
	public static final int MAX_COMPANY_NAME_SIZE = 50;
	public static final int MAX_CONTACT_NAME_SIZE = 100;
	public static final int MAX_PHONE_SIZE = 30;
	public static final int MAX_FAX_SIZE = 30;
	public static final int MAX_ADDRESS_SIZE = 200;
	public static final int MAX_EMAIL_SIZE = 60;
	public static final int MAX_DESCRIPTION_SIZE = 2000;
	public static final int MAX_WEB_SITE_URL_SIZE = 200;
	public static final int MAX_OCCUPATION_SIZE = 60;


	/**
	 * This id-bearing constructor leaves language null, unlike the other two.
	 */
	public MediaContact(int id, int town_id, int category_id, String company_name, String contact_name,
			                               String occupation, String phone, String fax, String address, String email,
					               String description, String web_site_url
								             ) {

		this.id = id;
		this.town_id = town_id;
		this.category_id = category_id;
		this.company_name = company_name;
		this.contact_name = contact_name;
		this.occupation = occupation;
		this.phone = phone;
		this.fax = fax;
		this.address = address;
		this.email = email;
		this.description = description;
		this.web_site_url = web_site_url;

	}

	/**
	 * Without an id, id stays 0, so two such contacts equal each other under BaseObject.equals.
	 */
	public MediaContact(int town_id, int category_id, String company_name, String contact_name,
			              String occupation, String phone, String fax, String address, String email,
			               String description, String web_site_url,String language
				         ) {


		this.town_id = town_id;
		this.category_id = category_id;
		this.company_name = company_name;
		this.contact_name = contact_name;
		this.occupation = occupation;
		this.phone = phone;
		this.fax = fax;
		this.address = address;
		this.email = email;
		this.description = description;
		this.web_site_url = web_site_url;
                this.language = language;

	}

	/**
	 * Builds from a map keyed by upper-case column names. ID, TOWN_ID and CATEGORY_ID must be
	 * present Integers or the cast or unboxing throws, while missing text keys just leave fields
	 * null.
	 */
	public MediaContact(HashMap hash) {

		this.id = ((Integer) hash.get("ID")).intValue();
		this.town_id = ((Integer) hash.get("TOWN_ID")).intValue();
		this.category_id = ((Integer)hash.get("CATEGORY_ID")).intValue();
		this.company_name = (String) hash.get("COMPANY_NAME");
		this.contact_name = (String) hash.get("CONTACT_NAME");
		this.phone = (String) hash.get("PHONE");
		this.fax = (String) hash.get("FAX");
		this.address = (String) hash.get("ADDRESS");
		this.email = (String) hash.get("EMAIL");
		this.description = (String) hash.get("DESCRIPTION");
		this.occupation =  (String) hash.get("OCCUPATION");
		this.web_site_url = (String) hash.get("WEB_SITE_URL");
                this.language = (String) hash.get("LANGUAGE");



	}


	public int getTownId() {

		return this.town_id;

	}


	public int getCategoryId() {

		return this.category_id;
	}

	public String getCompanyName() {

		return this.company_name;
	}

	public String getContactName() {

		return this.contact_name;

	}

	public String getOccupation() {

                // Only occupation is normalised: null becomes "" so callers can print or compare
                // it without a check, while the other getters may return null.
                if(this.occupation == null){
                    return "";
                }
		return this.occupation;
	}

	public String getPhone() {

		return this.phone;
	}

	public String getFax() {

		return this.fax;

	}

	public String getAddress() {

		return this.address;

	}

	public String getEmail() {

		return this.email;

	}

	public String getDescription() {

		return this.description;

	}

	public String getWebsiteURL() {

		return this.web_site_url;

	}

	public void setTownId(int town_id) {
		this.town_id = town_id;

	}

	public void setCategoryId(int category_id) {
		this.category_id = category_id;
	}


	public void setCompanyName(String company_name) {
		this.company_name = company_name;

	}


	public void setContactName(String contact_name) {
		this.contact_name = contact_name;
	}

	public void setOccupation(String occupation) {
		this.occupation = occupation;
	}


	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setFax(String fax) {
		this.fax = fax;

	}


	public void setAddress(String address) {
		this.address = address;

	}

	public void setEmail(String email) {
		this.email = email;

	}

	public void setDescription(String description) {
		this.description = description;

	}

	public void setWebsiteURL(String web_site_url) {
		this.web_site_url = web_site_url;

	}

	public String toString() {

		return this.contact_name;

	}

	public int getTypeId() {

		return this.MEDIA_CONTACT;
	}

	/**
	 * Looks the town up on each call, so it reflects a changed town id at once and returns
	 * whatever the service gives for an unknown id.
	 */
	public Town getTown() {

		return Holder.getInstance().townService.get(this.town_id);
	}

	/**
	 * Same on-demand lookup as getTown, against the category service.
	 */
	public Category getCategory() {

		return Holder.getInstance().categoryService.get(this.category_id);

	}


	/**
	 * BaseObject.compareTo sorts by this, so a null contact name makes comparisons throw
	 * NullPointerException.
	 */
	public String getName() {

		return this.contact_name;

	}

        /**
         * Null for contacts built by the id-bearing constructor unless setLanguage is called.
         */
        public String getLanguage(){
            return this.language;
        }

        public void setLanguage(String language){
            this.language = language;
        }




}
