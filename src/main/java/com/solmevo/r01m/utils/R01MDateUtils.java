package com.solmevo.r01m.utils;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Utilidades de fechas: el día de hoy y fechas formateadas por idioma.
 */
public abstract class R01MDateUtils {
	/**
	 * Formato de fecha por idioma: día/mes/año en castellano, año/mes/día en euskera
	 */
	private static final String DATE_FORMAT_ES = "dd/MM/yyyy";
	private static final String DATE_FORMAT_EU = "yyyy/MM/dd";
	private static final String TIME_FORMAT = " HH:mm:ss";
	
	/**
	 * @return el comienzo (00:00:00.000) del día de hoy
	 */
	public static Timestamp today() {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY,0);
		cal.set(Calendar.MINUTE,0);
		cal.set(Calendar.SECOND,0);
		cal.set(Calendar.MILLISECOND,0);
		return new Timestamp(cal.getTimeInMillis());
	}
	/**
	 * Formatea una fecha en el formato del idioma ("eu" año/mes/día, cualquier otro día/mes/año)
	 * @param date fecha
	 * @param lang idioma
	 * @return la fecha formateada o "" si la fecha es nula
	 */
	public static String dateToStr(final Date date,final String lang) {
		if (date == null) return "";
		return new SimpleDateFormat(_dateFormat(lang)).format(date);
	}
	/**
	 * Formatea una fecha y su hora en el formato del idioma
	 * @param date fecha
	 * @param lang idioma
	 * @return la fecha y hora formateadas o "" si la fecha es nula
	 */
	public static String dateTimeToStr(final Date date,final String lang) {
		if (date == null) return "";
		return new SimpleDateFormat(_dateFormat(lang) + TIME_FORMAT).format(date);
	}
	private static String _dateFormat(final String lang) {
		return "eu".equals(lang) ? DATE_FORMAT_EU : DATE_FORMAT_ES;
	}
}
