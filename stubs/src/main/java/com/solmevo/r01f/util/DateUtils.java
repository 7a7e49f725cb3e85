/*
 * Stand-in for the maker's r01f framework (not served anywhere): date helpers on
 * java.text.SimpleDateFormat and java.util.Calendar. The "formats" maps hold one date pattern
 * per language code (e.g. "es", "eu", "rss").
 */
package com.solmevo.r01f.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public abstract class DateUtils {
	/**
	 * @return the pattern of a language in a formats map (null when it has none)
	 */
	public static String getLanguageDateFormat(final String lang,
											   final Map formats) {
		if (lang == null || formats == null) return null;
		return (String)formats.get(lang);
	}
	/**
	 * @return the date written with the pattern of the language (null for a null date or a
	 *         language without pattern)
	 */
	public static String getDateLanguageFormated(final Date date,
												 final String lang,
												 final Map formats) {
		String pattern = getLanguageDateFormat(lang,formats);
		if (date == null || pattern == null) return null;
		return getDateFormated(date,pattern);
	}
	/**
	 * Parses a date with the pattern of the language or, when the language is null or has no
	 * pattern, with the first pattern of the map that reads the whole text.
	 * @return the date, or null when the text is empty or no pattern reads it
	 */
	public static Date getDateFromLanguageFormatedString(final String dateStr,
														 final String lang,
														 final Map formats) {
		if (StringUtils.isEmptyString(dateStr) || formats == null) return null;
		String pattern = getLanguageDateFormat(lang,formats);
		if (pattern != null) return getDateFromFormatedString(dateStr,pattern);
		for (Iterator it = formats.values().iterator(); it.hasNext(); ) {
			Date date = getDateFromFormatedString(dateStr,(String)it.next());
			if (date != null) return date;
		}
		return null;
	}
	/**
	 * @return the date read strictly with the pattern, or null when the text is empty or does not
	 *         match
	 */
	public static Date getDateFromFormatedString(final String dateStr,
												 final String pattern) {
		if (StringUtils.isEmptyString(dateStr) || pattern == null) return null;
		SimpleDateFormat fmt = new SimpleDateFormat(pattern);
		fmt.setLenient(false);
		try {
			return fmt.parse(dateStr.trim());
		} catch (ParseException parseEx) {
			return null;
		}
	}
	/**
	 * @return the date written with the pattern
	 */
	public static String getDateFormated(final Date date,
										 final String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}
	/**
	 * @return the date written with the pattern in the locale (month and day names)
	 */
	public static String getDateFormated(final Date date,
										 final String pattern,
										 final Locale locale) {
		return new SimpleDateFormat(pattern,locale).format(date);
	}
	/**
	 * @return the milliseconds of a date (0 for null)
	 */
	public static long getDateAsMillis(final Date date) {
		return date != null ? date.getTime() : 0L;
	}
	/**
	 * @return the date of the milliseconds
	 */
	public static Date getDateFromMillis(final long millis) {
		return new Date(millis);
	}
	/**
	 * @return a copy of the calendar set to the first millisecond of its day
	 */
	public static Calendar rollCalendarToMinimum(final Calendar inCal) {
		Calendar cal = (Calendar)inCal.clone();
		cal.set(Calendar.HOUR_OF_DAY,cal.getActualMinimum(Calendar.HOUR_OF_DAY));
		cal.set(Calendar.MINUTE,cal.getActualMinimum(Calendar.MINUTE));
		cal.set(Calendar.SECOND,cal.getActualMinimum(Calendar.SECOND));
		cal.set(Calendar.MILLISECOND,cal.getActualMinimum(Calendar.MILLISECOND));
		return cal;
	}
	/**
	 * @return a copy of the calendar set to the last millisecond of its day
	 */
	public static Calendar rollCalendarToMaximum(final Calendar inCal) {
		Calendar cal = (Calendar)inCal.clone();
		cal.set(Calendar.HOUR_OF_DAY,cal.getActualMaximum(Calendar.HOUR_OF_DAY));
		cal.set(Calendar.MINUTE,cal.getActualMaximum(Calendar.MINUTE));
		cal.set(Calendar.SECOND,cal.getActualMaximum(Calendar.SECOND));
		cal.set(Calendar.MILLISECOND,cal.getActualMaximum(Calendar.MILLISECOND));
		return cal;
	}
	/**
	 * @return a new date at the first millisecond of the day of the given one
	 */
	public static Date rollDateToMinimum(final Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		return rollCalendarToMinimum(cal).getTime();
	}
}
