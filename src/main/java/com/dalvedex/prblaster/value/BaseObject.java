/*
 * Base for the value types: each subclass supplies its type code and name, and the shared id,
 * equality and name ordering all work from those two hooks.
 */
package com.dalvedex.prblaster.value;

import java.io.Serializable;

public class BaseObject implements Comparable, Serializable {

	/**
	 * Type codes returned by the subclasses' getTypeId; equals relies on each being distinct.
	 */
	public static final int CATEGORY = 1;
	public static final int COUNTRY = 2;
	public static final int MEDIA_CONTACT = 3;
	public static final int REGION = 4;
	public static final int TOWN = 5;


	protected int id;

	public int getId() {
		return this.id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getTypeId() {

		return 0;
	}

	public String getName() {

		return "";

	}

	/** returns true if o is a BaseObject with the same id and of the same type */

	public boolean equals (Object o) {

		if (o instanceof BaseObject) {

			BaseObject bo = (BaseObject) o;

			// Objects built without an id keep id 0, so two such objects of one type count as
			// equal.
			if (bo.getId() == this.getId() && bo.getTypeId() == this.getTypeId()) {

				return true;

			}

		}

		return false;
	}

	public int compareTo(Object o) {
                 
                // Uses String.compareTo, which is case-sensitive, so "Zeta" sorts before "alpha".
                if(o instanceof BaseObject){
                    return this.getName().compareTo(((BaseObject) o).getName());
                }else{
                    return -1;
                }
	  
	   }

}
