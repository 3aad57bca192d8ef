/*
 * Loads the entity and button images once into a lazily created shared instance and hands them out
 * by type id, so renderers and decorators reuse the same ImageIcon objects. getIcon(BaseObject)
 * returns the images whose files end in _sel, getActiveIcon returns the plain-named images, and
 * getSmallIcon returns the small gif set for countries, regions and towns. The int overloads take
 * a raw type id or one of the BUTTON_ codes instead of an object.
 */
package com.dalvedex.prblaster.gui.components;

import com.dalvedex.prblaster.value.BaseObject;

import javax.swing.ImageIcon;

public class IconFactory {

	/**
	 * Null until the first getInstance call builds the instance.
	 */
	private static IconFactory current_instance;
	/**
	 * Button codes passed to getIcon(int), which maps 200 and 202 to the expand-all images; other
	 * codes fall to its null default.
	 */
	public static final int BUTTON_EXPAND_ALL_ICON = 200;
	public static final int BUTTON_COLLAPSE_ALL_ICON = 201;
	public static final int BUTTON_EXPAND_ALL_OVER_ICON = 202;
	public static final int BUTTON_COLLAPSE_ALL_OVER_ICON = 203;
	public static final int BUTTON_EDIT_ICON = 204;
	public static final int BUTTON_EDIT_OVER_ICON = 205;

	/**
	 * As the constructor shows, fields without Active hold the _sel images and Active fields the
	 * plain ones; both world fields load world.png.
	 */
	private ImageIcon icountryIcon = null;
	private ImageIcon icountryActiveIcon = null;
	private ImageIcon iregionIcon = null;
	private ImageIcon iregionActiveIcon = null;
	private ImageIcon itownIcon = null;
	private ImageIcon itownActiveIcon = null;
	private ImageIcon imediaContactIcon = null;
	private ImageIcon imediaContactActiveIcon = null;
	private ImageIcon icategoryIcon = null;
	private ImageIcon icategoryActiveIcon = null;
	private ImageIcon itheWorldIcon = null;
	private ImageIcon itheWorldActiveIcon = null;
	private ImageIcon icountrySmallIcon = null;
	private ImageIcon iregionSmallIcon = null;
	private ImageIcon itownSmallIcon = null;
	private ImageIcon ibtnExpandAllIcon = null;
	private ImageIcon ibtnExpandAllActiveIcon = null;



	/**
	 * Images come from two classpath roots, the package images folder for entity icons and a
	 * top-level images folder for the small and button gifs; all are loaded here, so the first
	 * getInstance call pays the whole loading cost.
	 */
	private IconFactory() {
		icountryIcon = new ImageIcon(getClass().getResource("/com/dalvedex/prblaster/images/country_sel.png"));
		icountryActiveIcon = new ImageIcon(getClass().getResource("/com/dalvedex/prblaster/images/country.png"));
		iregionIcon = new ImageIcon(getClass().getResource("/com/dalvedex/prblaster/images/region_sel.png"));
		iregionActiveIcon = new ImageIcon(getClass().getResource("/com/dalvedex/prblaster/images/region.png"));
		itownIcon = new ImageIcon(getClass().getResource("/com/dalvedex/prblaster/images/city_sel.png"));
		itownActiveIcon = new ImageIcon(getClass().getResource("/com/dalvedex/prblaster/images/city.png"));
		imediaContactIcon = new ImageIcon(getClass().getResource("/com/dalvedex/prblaster/images/media_contact_sel.png"));
		imediaContactActiveIcon= new ImageIcon(getClass().getResource("/com/dalvedex/prblaster/images/media_contact.png"));
		itheWorldIcon = new ImageIcon(getClass().getResource("/com/dalvedex/prblaster/images/world.png"));
		itheWorldActiveIcon = new ImageIcon(getClass().getResource("/com/dalvedex/prblaster/images/world.png"));
		icategoryActiveIcon= new ImageIcon(getClass().getResource("/com/dalvedex/prblaster/images/industry.png"));
		icategoryIcon= new ImageIcon(getClass().getResource("/com/dalvedex/prblaster/images/industry_sel.png"));
		icountrySmallIcon = new ImageIcon(getClass().getResource("/images/country_small.gif"));
		itownSmallIcon = new ImageIcon(getClass().getResource("/images/town_small.gif"));
		iregionSmallIcon = new ImageIcon(getClass().getResource("/images/region_small.gif"));
		ibtnExpandAllIcon = new ImageIcon(getClass().getResource("/images/buttons/expand_all.gif"));
		ibtnExpandAllActiveIcon = new ImageIcon(getClass().getResource("/images/buttons/expand_all_act.gif"));

	}


	/**
	 * Creates the instance on first use and returns that same object on every later call.
	 */
	public static IconFactory getInstance() {
		if (current_instance == null)
			current_instance = new IconFactory();
		return current_instance;
	}

	/**
	 * Resolves raw codes: 100 and the two expand-all codes map to icons, and any other value
	 * yields null, which Swing shows as no icon.
	 */
	public ImageIcon getIcon(int icon_type) {
		switch (icon_type) {
			case 100:
				return itheWorldIcon;
			case BUTTON_EXPAND_ALL_ICON:
				return ibtnExpandAllIcon;
			case BUTTON_EXPAND_ALL_OVER_ICON:
				return ibtnExpandAllActiveIcon;
			default:
				return null;
		}
	}

	/**
	 * Only countries, regions and towns have small icons, other types get null; the object must be
	 * non-null because its type id is read first.
	 */
	public ImageIcon getSmallIcon(BaseObject bo) {
		int type=bo.getTypeId();
	switch (type) {
			case BaseObject.COUNTRY:
				return icountrySmallIcon;
			case BaseObject.REGION:
				return iregionSmallIcon;
			case BaseObject.TOWN:
				return itownSmallIcon;
			default:
				return null;
		}
	}

	/**
	 * Called directly by the tree renderer with a node's own type id, and by
	 * getActiveIcon(BaseObject) for objects.
	 */
	public ImageIcon getActiveIcon(int icon_type) {
		switch (icon_type) {
			case BaseObject.CATEGORY:
				return icategoryActiveIcon;
			case BaseObject.COUNTRY:
				return icountryActiveIcon;
			case BaseObject.TOWN:
				return itownActiveIcon;
			case BaseObject.REGION:
				return iregionActiveIcon;
			case BaseObject.MEDIA_CONTACT:
				return imediaContactActiveIcon;
			case 100:
				return itheWorldActiveIcon;
			default:
				return null;
		}
	}

	/**
	 * Unknown type ids get null, so the cell is drawn without an icon.
	 */
	public ImageIcon getIcon(BaseObject bo) {
		int type = bo.getTypeId();
		switch (type) {
			case BaseObject.CATEGORY:
				return icategoryIcon;
			case BaseObject.COUNTRY:
				return icountryIcon;
			case BaseObject.TOWN:
				return itownIcon;
			case BaseObject.REGION:
				return iregionIcon;
			case BaseObject.MEDIA_CONTACT:
				return imediaContactIcon;

			default:
				return null;
		}

	}

	public ImageIcon getActiveIcon(BaseObject bo) {
		return getActiveIcon(bo.getTypeId());
	}


}
