/*
 * Renders tree nodes whose user objects are BaseObjects: only media contacts get their text
 * rewritten (company and contact when full_media_contact_name is "yes"), others keep the
 * superclass text, and the icon is the active variant while the node is expanded.
 */
package com.dalvedex.prblaster.gui.components;

import com.dalvedex.prblaster.main.Holder;
import com.dalvedex.prblaster.utils.tree.PRManagerTreeNode;
import com.dalvedex.prblaster.value.BaseObject;
import com.dalvedex.prblaster.value.MediaContact;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

public class CustomIconTreeRenderer
	extends DefaultTreeCellRenderer {


	public Component getTreeCellRendererComponent(JTree tree, Object value,
																								boolean sel, boolean expanded,
																								boolean leaf, int row, boolean hasFocus) {

		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
		// The value must be a PRManagerTreeNode; this cast is outside the try, so a failure here
		// propagates to the caller.
		PRManagerTreeNode node = (PRManagerTreeNode) value;
		BaseObject bo = null;
		try {
			bo = (BaseObject) node.getUserObject();
			if (bo.getTypeId()== BaseObject.MEDIA_CONTACT) {

				boolean fullText = false;
				try {
					fullText = Holder.getProperty("full_media_contact_name").equals("yes");
				}
				catch (NullPointerException ex) {
					fullText = false;
				}
				MediaContact mediaContact = (MediaContact) bo;
				setText(fullText ? new StringBuffer().append(mediaContact.getCompanyName()).append(
						" (")
										 .append(mediaContact.getContactName()).append(")").toString() :
										bo.getName());

			}
		}

		catch (ClassCastException exception) {
			setIcon(expanded ? IconFactory.getInstance().getActiveIcon(node.getTypeId()) :
							IconFactory.getInstance().getIcon(node
											.getTypeId()));

			return this;
		}
		setIcon(expanded ? IconFactory.getInstance().getActiveIcon(bo) :
						IconFactory.getInstance().getIcon(bo));
		return this;
	}

}
