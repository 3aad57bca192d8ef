/*
 * Renders list cells for BaseObject values: the superclass first sets colors and a default text,
 * then the text is replaced according to the object's type id, and the icon and tooltip come from
 * IconFactory and TooltipFactory.
 */
package com.dalvedex.prblaster.gui.components;

import com.dalvedex.prblaster.gui.TooltipFactory;
import com.dalvedex.prblaster.main.Holder;
import com.dalvedex.prblaster.value.BaseObject;
import com.dalvedex.prblaster.value.Category;
import com.dalvedex.prblaster.value.MediaContact;
import com.dalvedex.prblaster.value.Town;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

public class BaseObjectListCellRenderer extends DefaultListCellRenderer{

	public Component getListCellRendererComponent(JList list, Object value, int index,
												  boolean isSelected, boolean cellHasFocus) {


		super.getListCellRendererComponent(list, value, index, isSelected,
																							 cellHasFocus);
		if (value == null)
			return this;

		BaseObject bo = null;
		try {
			bo = ((BaseObject) value);
			switch (bo.getTypeId()) {
				case BaseObject.CATEGORY:
					setText(((Category) bo).getName());
					break;
				case BaseObject.MEDIA_CONTACT:
					boolean fullText = false;
					// A null from getProperty makes equals throw, which is caught and treated as
					// off; only the exact value "yes" turns on the long form.
					try {
						fullText = Holder.getProperty("full_media_contact_name").equals("yes");
					}
					catch (NullPointerException ex) {
						fullText = false;
					}
					MediaContact mediaContact = (MediaContact) bo;
					// Example: company X and contact Y give "X (Y)"; otherwise getName() is shown.
					setText(fullText ? new StringBuffer().append(mediaContact.getCompanyName()).append(
							" (")
									 .append(mediaContact.getContactName()).append(")").toString() :
									bo.getName());
					break;
				case BaseObject.TOWN:
					setText(((Town) bo).getFullName());
					break;
				default:
					setText(bo.getName());
					break;
			}
			setIcon(IconFactory.getInstance().getActiveIcon(bo));
			setToolTipText(TooltipFactory.getToolTipText(bo));
		}
		catch (ClassCastException ex) {
			setText(value.toString());
		}
		catch (NullPointerException nullException) {
			setText("Error");
			return this;
		}
		setOpaque(true);
		return this;
	}


}
