/*
 * Holds one node of a category tree that points to its parent by id. Parent, child and lookup
 * methods all go through the category service on Holder, so their results depend on that service's
 * current contents.
 */
package com.dalvedex.prblaster.value;

import com.dalvedex.prblaster.main.Holder;

import java.util.HashMap;
import java.util.Vector;

public class Category extends BaseObject{


	private int parent_category_id;
	private String name;


	public static final int MAX_NAME_SIZE = 40;

	public Category(int id, int parent_category_id, String name, boolean enabled) {


		this.id = id;
		this.parent_category_id = parent_category_id;
		this.name = name;

	}

        /**
         * Without an id the category keeps id 0 until setId is called.
         */
        public Category(int parent_category_id, String name, boolean enabled) {


		this.parent_category_id = parent_category_id;
		this.name = name;

	}

	/**
	 * A missing ID or PARENT_CATEGORY_ID entry makes the unboxing throw NullPointerException.
	 */
	public Category(HashMap hash) {

		this.id = ((Integer) hash.get("ID")).intValue();
		this.parent_category_id = ((Integer) hash.get("PARENT_CATEGORY_ID")).intValue();
		this.name = (String) hash.get("NAME");

	}





	public int getParentCategoryId() {
		return this.parent_category_id;
	}



	public String getName() {
		return this.name;
	}


	public void setParentCategoryId(int parent_category_id) {
		this.parent_category_id = parent_category_id;
	}


	public void setName(String name) {
		this.name = name;
	}



	public String toString() {

		return this.name;

	}

	public int getTypeId() {

		return this.CATEGORY;
	}


	public Category get(int category_id){
				return Holder.getInstance().categoryService.get(category_id);
	}

        public Vector getChildCategories(){

            return Holder.getInstance().categoryService.getChildCategoriesFirstLevel(this);
          }

	public Category getParentCategory() {

		return Holder.getInstance().categoryService.get(this.parent_category_id);

	}

	/**
	 * Recurses up through parents until one has id 0. For example, "Radio" whose parent "Media"
	 * has a parent of id 0 yields "Media>Radio". Each level fetches its parent from the service
	 * twice.
	 */
	public String getFullName(){
                if(this.getParentCategory().getId() == 0){
                    return this.getName();
                }else{
                    return   this.getParentCategory().getFullName() + ">" + this.getName();
                }

	}
}
