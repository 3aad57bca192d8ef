/*
 * Holds media contacts from the Media_Contacts table in memory by id and answers lookups by
 * category and by town, returning contacts in the order set by MediaContactsComparator. It also
 * keeps a list of distinct occupations, rebuilt on each load and extended when a contact is added.
 * The town service calls getMediaContactNodesFor to hang contacts under each town node in the
 * geography tree.
 */
package com.dalvedex.prblaster.services;

import com.dalvedex.prblaster.db.DAO;
import com.dalvedex.prblaster.main.Holder;
import com.dalvedex.prblaster.utils.Utils;
import com.dalvedex.prblaster.utils.tree.PRManagerTreeNode;
import com.dalvedex.prblaster.value.MediaContact;
import com.dalvedex.prblaster.value.Town;

import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

public class MediaContactService extends DAO {

	private String[] strMethodNames = {"getId","getTownId","getCategoryId","getCompanyName","getContactName",
			"getOccupation","getPhone","getFax","getEmail","getDescription",
			"getWebsiteURL","getLanguage","getAddress"};
	
	private String[] strColumns = {"id","town_id","category_id","company_name",
			"contact_name","occupation","phone","fax","email","description",
			"web_site_url","language","address"};
	
	/**
	 * Null until load runs, so add and addOccupation must not be called before the first load.
	 */
	private Vector occupations;
	
	public String[] getColumnList(){
		return strColumns;
	} /* getColumnList */

	public String[] getMethodList(){
		return strMethodNames;
	} /* getMethodList */

	public String getTableName() {
		return "Media_Contacts";
	}

	public String getGeneratorName() {
		return "MEDIA_CONTACTS_ID_INC";
	}

	public int add(MediaContact media_contact) {
		// An occupation is recorded only if it is not already listed, so this path adds no
		// duplicates.
		if (!occupations.contains(media_contact.getOccupation()))
			occupations.add(media_contact.getOccupation());
		return insert(media_contact);
	}

	public void edit(MediaContact media_contact) {
		update(media_contact);
	}

	public void delete(MediaContact media_contact) {
		super.delete(media_contact);
	}

	public MediaContact get(int id) {
		return (MediaContact) elements.get(new Integer(id));
	}
	
	public Vector getMediaContactsByCategory(int category_id){
		Vector result = new Vector();
		Vector source = this.getServiceElements(false,false);
		// Sorting is done before filtering, so the result keeps comparator order.
		Collections.sort(source, new MediaContactsComparator());		
		for(int i=0; i<source.size();i++) {
			MediaContact mediaContact = (MediaContact)source.get(i);
			if (mediaContact.getCategoryId() == category_id)
				result.add(mediaContact);
		} /* for */
		return result;
	} /* getMediaContactsByCategory(..) */

	class MediaContactsComparator implements Comparator {

		/**
		 * Contacts are ordered by company name when the full_media_contact_name property is yes,
		 * or when reading it throws NullPointerException such as on a null value; otherwise they
		 * are ordered by contact name. A ClassCastException makes the pair compare as equal.
		 */
		public int compare(Object obj1, Object obj2)  {
			try{
				MediaContact m1 = (MediaContact)obj1;
				MediaContact m2 = (MediaContact)obj2;
				boolean compareOrder = true;
				try{
					compareOrder = 
						 Holder.getProperty("full_media_contact_name").equals("yes");
				}catch(NullPointerException ex){
					compareOrder= true;
				} /* try - catch */
				if (compareOrder)
					return m1.getCompanyName().compareTo(m2.getCompanyName());
				else
					return m1.getContactName().compareTo(m2.getContactName());
			}catch(ClassCastException e){
				return 0;
			} /* try - catch */
		} /* compare(..) */

	} /* MediaContactsComparator */
	
	public int load() {
		elements.clear();
		HashMap hash = null;
		//Load table
		selectOpen("SELECT ID, TOWN_ID, CATEGORY_ID, "
			+ "COMPANY_NAME, CONTACT_NAME, PHONE, FAX, ADDRESS, EMAIL,"
			+ " WEB_SITE_URL, ENABLED, DESCRIPTION, OCCUPATION, LANGUAGE"
			+ " FROM MEDIA_CONTACTS");
		while ((hash = selectGetRow()) != null)
			elements.put((Integer) hash.get("ID"), new MediaContact(hash));	
		// Occupations are rebuilt from the freshly loaded contacts, so the list matches the table
		// after each load.
		occupations = getDistinctOccupations();
		return elements.size();
	}	
	
	public Vector getMediaContactsByTown(Town town, boolean sorted) {
		Vector result = new Vector();
		Vector source = this.getServiceElements(false,false);
		// Results follow comparator order whatever value sorted has.
		Collections.sort(source, new MediaContactsComparator());		
		for(int i=0; i<source.size();i++) {
			MediaContact mediaContact = (MediaContact)source.get(i);
			if (mediaContact.getTownId() == town.getId())
				result.add(mediaContact);
		} /* for */
		return result;
	} /* getMediaContactsByTown(..) */
	
	public PRManagerTreeNode getMediaContactNodesFor(Town town){
		Vector mediaContacts = this.getMediaContactsByTown(town, true);
		PRManagerTreeNode result = new PRManagerTreeNode(town);
		Enumeration e = mediaContacts.elements();
		while (e.hasMoreElements()){
			MediaContact contact = (MediaContact)e.nextElement();
			result.add(new PRManagerTreeNode(contact));
		} /* while */
		return result;
	} /* getMediaContactNodesFor(..) */
	
	public Vector getDistinctOccupations(){
		Vector result = new Vector();
		Enumeration contacts = elements.elements();
		while (contacts.hasMoreElements()){
			MediaContact mediaContact =(MediaContact)contacts.nextElement();
			String occupation_name = mediaContact.getOccupation();
			// Each occupation is added only once, so contacts with Editor, Writer and Editor give
			// a result holding Editor and Writer once each.
			if(!Utils.elementExists(result, occupation_name))
				result.add(occupation_name);
		} /* while */
		return result;
	} /* getDistinctOccupations(..) */
		
	public void addOccupation(String occupation) {
		// Unlike add, this does no duplicate check.
		occupations.add(occupation);
	}
} /* MediaContactService */
