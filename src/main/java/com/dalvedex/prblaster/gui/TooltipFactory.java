/*
 * Chooses tooltip text for a BaseObject by its type id: a category shows its full name, and any
 * other object shows its plain name.
 */
package com.dalvedex.prblaster.gui;

import com.dalvedex.prblaster.value.BaseObject;
import com.dalvedex.prblaster.value.Category;
import com.dalvedex.prblaster.value.MediaContact;

public class TooltipFactory {
    public static String getToolTipText(BaseObject bo) {
        // The Category cast relies on the CATEGORY type id coming only from Category objects.
        int type = bo.getTypeId();
        switch (type) {
            case BaseObject.CATEGORY: {
                return ((Category)bo).getFullName();
            }
            case BaseObject.MEDIA_CONTACT: {
                return bo.getName();
            }
            default: {
                return bo.getName();
            }
        }
    }

    private void test() {
    }

    /**
     * Builds an HTML tooltip that shows the contact's company name and occupation in bold.
     */
    private static String generateMediaContactTooltip(MediaContact mediaContact) {
        StringBuffer result = new StringBuffer();
        result.append("<html><head></head><body bgcolor=\"#FFFFFF\">");
        result.append("<img src=\"file://d:/category.gif\"></img><br>");
        result.append("Company Name : ").append("<b>")
            .append(mediaContact.getCompanyName())
                .append("</b><br>");
        result.append("Occupation : ").append("<b>")
            .append(mediaContact.getOccupation())
                .append("</b>");
        result.append("</body></html");
        return result.toString();
    }
}
