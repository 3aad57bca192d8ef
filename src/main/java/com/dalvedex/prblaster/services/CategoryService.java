/*
 * Keeps categories from the Categories table in memory by id and keeps their hierarchy through
 * parent ids. Deleting one category moves its subcategories and media contacts up to its parent,
 * while deleteSubtree removes a whole branch. Child lookups scan every loaded category and return
 * the matches sorted by name. buildCategoryTree turns the hierarchy into tree nodes, with each
 * category's media contacts as leaves. load must run before any lookup, because it also sets the
 * root category that getTreeRoot starts from.
 */
package com.dalvedex.prblaster.services;

import com.dalvedex.prblaster.db.DAO;
import com.dalvedex.prblaster.main.Holder;
import com.dalvedex.prblaster.utils.BaseObjectNameComparator;
import com.dalvedex.prblaster.utils.tree.PRManagerTreeNode;
import com.dalvedex.prblaster.value.Category;
import com.dalvedex.prblaster.value.MediaContact;

import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.Vector;

public class CategoryService extends DAO {

	private static final ResourceBundle res = ResourceBundle.getBundle("com/dalvedex/prblaster/gui/Res");
	/**
	 * Getter names, paired by index with the column names in strColumns.
	 */
	private String[] strMethodNames = {"getId", "getParentCategoryId","getName"};
	private String[] strColumns = {"id", "parent_category_id","name"};
	private Category rootCategory = null;
	
	public String[] getColumnList() {
		return strColumns;
	}

	public String[] getMethodList() {
		return strMethodNames;
	}
	public String getTableName() {
		return "Categories";
	}

	public String getGeneratorName() {
		return "CATEGORIES_ID_INC";
	}

	public Category get(int id) {
		return (Category) elements.get(new Integer(id));
	}

	public int add(Category category) {
		return insert(category);
	}

	public void edit(Category category) {
		update(category);
	}

	public void delete(Category category) {
		// Children and contacts are moved to this parent id before the row is removed, so nothing
		// still points at the deleted id; for a category directly under root this is 0.
		int parent_category_id = category.getParentCategoryId();
		Vector children = getChildCategoriesFirstLevel(category);
		// Each pass takes the first element and then removes it, so the loop ends once every child
		// has been edited.
		while (children.size()>0){
			Category c = (Category)children.get(0);
			c.setParentCategoryId(parent_category_id);
			edit(c);
			children.remove(0);
		}
		Vector mediaContacts = Holder.getInstance().mediaContactService.getMediaContactsByCategory(category.getId());
		while (mediaContacts.size()>0){
			MediaContact mediaContact = (MediaContact)mediaContacts.get(0);
			mediaContact.setCategoryId(parent_category_id);
			Holder.getInstance().mediaContactService.edit(mediaContact);
			mediaContacts.remove(0);
		} /* while */
		super.delete(category);
	}

	public void deleteSubtree(Category category, boolean deleteContacts, int new_parent_id){
		// Children are read before this category is deleted; delete first moves them to its
		// parent, then the loop below removes each one recursively.
		Vector childs = getChildCategoriesFirstLevel(category);
		Vector mediaContacts = Holder.getInstance().mediaContactService.getMediaContactsByCategory(category.getId());
		while (mediaContacts.size()>0){
			MediaContact mediaContact = (MediaContact)mediaContacts.get(0);
			// When deleteContacts is false, contacts move to new_parent_id rather than to the
			// deleted category's parent.
			if (!deleteContacts){
				mediaContact.setCategoryId(new_parent_id);
				Holder.getInstance().mediaContactService.edit(mediaContact);
			}else{
				Holder.getInstance().mediaContactService.delete(mediaContact);
			} /* if */
			mediaContacts.remove(0);
		} /* while */
		this.delete(category);
		for (int i=0;i<childs.size(); i++){
			Category cat = (Category)childs.get(i);
			deleteSubtree(cat, deleteContacts, new_parent_id);
		} /* for */
	} /* deleteSubtree(..) */

	public int load() {
		elements.clear();
		HashMap hash = null;
		//Load table
		selectOpen(new StringBuffer().append(
				"select id, parent_category_id, name, enabled from ")
				.append(this.getTableName()).toString());
		while ((hash = selectGetRow()) != null)
			elements.put((Integer) hash.get("ID"), new Category(hash));
		// With no row of id 0, a root is made whose parent is itself (0,0); the copy kept in
		// memory takes its name from the resource bundle, while the inserted row is named Root.
		if (!elements.containsKey(new Integer(0))){
			rootCategory = new Category(0,0,res.getString("Categories"),true);
			executeDMLStatement("insert into categories(id,parent_category_id,name,enabled) values(0,0,'Root','Y')");
			elements.put(new Integer(rootCategory.getId()), rootCategory);
		}else{
			rootCategory = (Category)elements.get(new Integer(0));
		}
		return elements.size();
	}

	public Vector getChildCategoriesFirstLevel(Category category){
		int category_id = category.getId();
		Vector result = new Vector();
		Enumeration e = elements.elements();
		while (e.hasMoreElements()){
			Category cat = (Category)e.nextElement();
			// The id check skips the self-parented root, which would otherwise count as its own
			// child and make tree building and descendant removal recurse forever.
			if (cat.getId()!=category_id && category_id == cat.getParentCategoryId())
				result.add(cat);
		} /* while */
		Collections.sort(result,new BaseObjectNameComparator(false));	
		return result;
	} /* getChildCategoriesFirstLevel(..) */

	//Remove all descendants of the given category from the vector
	public void removeAllChildCategoriesFromVector(Category cat, Vector currentCategories){
		//Get all childs
		Vector firstLevelChilds = getChildCategoriesFirstLevel(cat);
		//remove them from currentCategories
		currentCategories.removeAll(firstLevelChilds);
		//foreach child do removeAllChildCategories
		for (int i=0; i<firstLevelChilds.size(); i++){
			// Recursion goes depth first, so descendants at every depth leave currentCategories,
			// not only the direct children.
			Category chiildCat = (Category)firstLevelChilds.get(i);
			removeAllChildCategoriesFromVector(chiildCat, currentCategories);
		} /* for */
	} /* removeAllChildCategoriesFromVector(..) */

	public PRManagerTreeNode getTreeRoot(){
		return buildCategoryTree(rootCategory);
	} /* getTreeRoot */

	public Vector getCategoriesWithoutChildrenOf(Category cat, boolean sorted) {
		Vector result = new Vector();
		Enumeration e = elements.elements();
		Vector childs = getChildCategoriesFirstLevel(cat);
		while (e.hasMoreElements()) {
			Category category = (Category) e.nextElement();
			// Only direct children are left out; cat itself and deeper descendants stay, e.g. for
			// A with child B and grandchild C the result keeps A and C but not B.
			if (!childs.contains(category))
				result.add(category);
		} /* while */
		if (sorted)
			Collections.sort(result, new BaseObjectNameComparator(false));
		return result;
	}/* getCategoriesWithoutChildrenOf(..) */
	
	public Category getRootCategory() {
		return rootCategory;
	} /* getRootCategory */

	private PRManagerTreeNode buildCategoryTree(Category category){
		PRManagerTreeNode treeNode = null;
		treeNode = new PRManagerTreeNode(category);
		// Subcategory nodes are added before contacts, so under each node the child categories
		// come first, then that category's media contacts in comparator order.
		Vector child_categoties = getChildCategoriesFirstLevel(category);
		for (int i=0; i<child_categoties.size(); i++){
			treeNode.add(buildCategoryTree((Category)child_categoties.get(i)));
		} /* for */
		Vector media_contacts = Holder.getInstance().mediaContactService.getMediaContactsByCategory(category.getId());
		if (media_contacts.size()>0) {
			for(int k=0; k<media_contacts.size();k++){
				treeNode.add(new PRManagerTreeNode((MediaContact)media_contacts.get(k)));
			} /* for */
		} /* if */
		return treeNode;
	}
} /* CategoryService */
