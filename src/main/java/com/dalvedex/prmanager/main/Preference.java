/*
 * Wraps the license cipher and the user settings kept in IPreferences. The constructor passes the
 * stored cipher to addNewCipher, which checks it with isValid through KeyValidator and caches the
 * feature mask, customer ID and license count. A static table of enabled languages drives the
 * index helpers, and the demo launchers replace that table at startup. Language, registration
 * info, navigator visibility and a rotating campaign color are read and written straight through
 * IPreferences.
 */
package com.dalvedex.prmanager.main;

import com.bluevizia.util.keyvalidator.KeyValidator;
import com.bluevizia.util.pref.IPreferences;

import java.util.Locale;
import java.util.ResourceBundle;

public class Preference {

	/**
	 * Maps an index in the full language list to its position among the
	 * available languages.
	 * @param orgIndex int index in the full language list
	 * @return index among the available languages
	 */
	public static int getAvailableLangIndex(int orgIndex) {
		// Counts enabled entries from 0 through orgIndex, starting at -1. With {true, false, true,
		// false}, orgIndex 2 gives 1 and orgIndex 1 gives 0. A disabled orgIndex yields the
		// position of the last enabled entry before it, or -1 if there is none.
		int index = -1;
		for (int i = 0; i <= orgIndex; i++) {
			if (abAvailableLanguages[i]) {
				index++;
			}
		}
		return index;
	}

	public static String[] getAvailableLanguagesStrings() {
		// The first pass sizes the result by counting enabled flags, and the second copies names
		// in full-list order. The table must therefore be at least as long as
		// IPreferences.LANGUAGES.
		int iALang = 0;
		for (int i = 0; i < abAvailableLanguages.length; i++) {
			if (abAvailableLanguages[i]) {
				iALang++;
			}
		}
		String[] aLangs = new String[iALang];
		int index = 0;
		for (int i = 0; i < IPreferences.LANGUAGES.length; i++) {
			if (abAvailableLanguages[i]) {
				aLangs[index++] = IPreferences.LANGUAGES[i];
			}
		}
		return aLangs;
	}

	/**
	 * Index of the named language in the full language list, 0 if not found
	 * @param langName String
	 * @return int
	 */
	public static int getLangIndex(String langName) {
		for (int i = 0; i < IPreferences.LANGUAGES.length; i++) {
			if (IPreferences.LANGUAGES[i].equals(langName)) {
				return i;
			}
		}
		return 0;
	}

	/** Internationalization fields  */
	static ResourceBundle res = ResourceBundle.getBundle("com.dalvedex.prmanager.main.Res");

	/**
	 * Indexed like IPreferences.LANGUAGES; every language stays enabled until
	 * setAvailableLanguages replaces the table.
	 */
	private static boolean[] abAvailableLanguages = new boolean[] {
			true, true, true, true};

	public static final int STANDART_LANGUAGE = 255;

	private int featureMask;

  public static final int DEMO = 255;
	// Different versions
	public static final int PROFESSIONAL = 1;
	public static final int STANDART = 2;
  public static final int STANDART_UPGRADE = 3;

	public static void setAvailableLanguages(boolean[] ab) {
		// Keeps the caller's array itself, so any later writes to it change which languages are
		// offered.
		abAvailableLanguages = ab;
	}

	public static boolean[] getAvailableLanguages() {
		return abAvailableLanguages;
	}

	private final int PRODUCT_ID = 20;
	private final int DEMO_PRODUCT_ID = 203;

	private int licenseID;

	private int numberOfLicenses;

	IPreferences pref = IPreferences.getInstance();

	private String cipher = "";

	private KeyValidator validator = new KeyValidator();

	public Preference() {
		// Re-stores the saved cipher through addNewCipher, which also fills the cached license
		// fields.
		addNewCipher(pref.getCipher(""));
	}

	public static boolean isDemo() {
		return IPreferences.getInstance().isDemo();
	}


	public boolean isExpired() {
		return validator.isExpired(cipher);
	}

	public long getDaysLeft() {
		return validator.getDaysLeft(cipher);
	}

	public boolean isValid() {
		// Demo installs pass without any cipher check. Otherwise the cipher must verify, carry
		// product ID 20 or 203 and have one of the accepted feature masks. Any validator exception
		// counts as invalid.
		if (isDemo()) return true;
		try {
			if (validator.Verify(cipher) == -1) {
				return false;
			}
			if (!((validator.getProductID(cipher) == PRODUCT_ID) || (validator.getProductID(
				cipher) == DEMO_PRODUCT_ID))) {
				return false;
			}
			if (!((validator.getFeatureMask(cipher) == PROFESSIONAL) ||
						(validator.getFeatureMask(cipher) == STANDART) ||
            (validator.getFeatureMask(cipher) == STANDART_UPGRADE) ||
						(validator.getFeatureMask(cipher) == STANDART_LANGUAGE) ||
            (validator.getFeatureMask(cipher) == DEMO))) {
				return false;
			}

			return true;
		}
		catch (Exception ex) {
			return false;
		}
	}

	public boolean addNewCipher(String cipher) {
		// The cipher is saved to preferences before validation, so an invalid cipher is still
		// stored. When isValid returns false, the cached fields keep their earlier values; an
		// exception resets them to 0, -1 and -1.
		this.cipher = cipher;
		pref.setCipher(cipher);
		try {
			if (!isValid()) {
				return false;
      }
			featureMask = validator.getFeatureMask(cipher);
			licenseID = validator.getCustomerID(cipher);
			numberOfLicenses = validator.getLicenses(cipher);
			return true;

		}
		catch (Exception ex) {
			featureMask = 0;
			licenseID = -1;
			numberOfLicenses = -1;
			return false;
		}
	}

	public int getFeatureMask() {
		return featureMask;
	}

  /**
	 * Reads language from the cipher
	 * @return int
	 */
	public int getLanguageFromCipher() {
		return validator.getLanguage(cipher);
	}

	public int getLanguage() {
		// A value of -1 means no language is stored. The default Locale's language code then picks
		// 1 for fr, 2 for nl, 3 for de and 0 for anything else, and the result is not stored.
		int language = pref.getLanguage(-1);
		if (language == -1) {
			String sLang = Locale.getDefault().getLanguage();
			if (sLang.equals("fr")) {
				language = 1;
			}
			else if (sLang.equals("nl")) {
				language = 2;
			}
			else if (sLang.equals("de")) {
				language = 3;
			}
			else {
				language = 0;
			}
		}
		return language;
	}

	public void setLanguage(int language) {
		pref.setLanguage(language);
	}

	public int getLicenseID() {
	  return licenseID;
	}

	public int getNumberOfLicenses() {
		return numberOfLicenses;
	}

	public String getCipher() {
		return cipher;
	}

	public String getRegInfo() {
		return pref.getRegInfo("");
	}

	public void setRegInfo(String registrationString) {
		pref.setRegInfo(registrationString);
	}

	public boolean isShowNavigator() {
		return pref.isShowNavigator(true);
	}

	public void setShowNavigator(boolean b) {
		pref.setShowNavigator(b);
	}

	public final static String PREF_CAMPAIGN_COLOR = "campaign_color_number";

	/**
	 * Colors handed out to new campaigns in rotation
	 */
	public final static int[] defCampaignColors =	{
	0xFEFECE,
	0xDFF5FE,
	0xDFFEF0,
  0xFEEFDF,
  0xFEDFE4,
  0xF1E8FE,
  0xF3F3F3,
  0xDBD0BF,
  0xC6DEDF,
  0xCCCCCC};

	public int getCampaignColor() {
		// Returns the color at the stored rotation index and advances that index, wrapping after
		// the last color: a stored 9 returns 0xCCCCCC and stores 0. A stored index outside the
		// array throws, which resets the index to 0 and returns the first color.
		try {
    	int cn = IPreferences.getInstance().getInt(PREF_CAMPAIGN_COLOR, 0);
			int color = defCampaignColors[cn];
	    IPreferences.getInstance().setInt(PREF_CAMPAIGN_COLOR, cn + 1 < defCampaignColors.length ? cn + 1 : 0);
			return color;
		}
		catch (Exception ex) {
    	IPreferences.getInstance().setInt(PREF_CAMPAIGN_COLOR, 0);
			return defCampaignColors[0];
		}
	}

}
