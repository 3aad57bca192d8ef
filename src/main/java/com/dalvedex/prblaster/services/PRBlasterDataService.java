/*
 * Holds shared static locale and date-format settings; the static block replaces the default
 * format with a medium-length date format for the default locale.
 */
package com.dalvedex.prblaster.services;

import java.text.DateFormat;
import java.util.Locale;

public class PRBlasterDataService {

	public static Locale currentLocale = Locale.getDefault();
	public static java.text.DateFormat currentDateFormat =  DateFormat.getInstance();
	static{
		currentDateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, currentLocale);
	} // static
	
} // class PRBlasterDataService
