package com.solmevo.r01m.searchengine.formatters;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.reflection.ReflectionException;
import com.solmevo.r01f.reflection.ReflectionUtils;
import com.solmevo.r01m.exceptions.R01MSearchWebException;
import com.solmevo.r01m.searchengine.formatters.interfaces.R01MSearchSessionFormatter;
import com.solmevo.r01m.searchengine.formatters.preferences.R01MSearchSessionFormatterPreferences;
import com.solmevo.r01m.services.R01MClientFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

/**
 * Keeps one session formatter per class name. Each is created by reflection on first request and
 * then reused, so every caller naming the same class gets the same shared instance.
 */
public class R01MSearchSessionFormatterInstanceManager {

/**
 * Mantendrá instancias de los formateadores de salida del tipo {@link R01MSearchSessionFormatter}, para evitar estar en todo momento instanciándolas
 */
	private Map _formatter_instances = new HashMap(10);

	/**
	 * Read once when the class loads, so later changes to the log level of "r01m.searchEngineWeb"
	 * do not switch these traces on or off.
	 */
	private static boolean DEBUG = ((R01FLog.getLogLevel("r01m.searchEngineWeb")
		.intValue() != Level.OFF.intValue()) ? true
		: false);

/**
 * Devuelve la instancia del formateador de salida para la sesion {@link R01MSearchSessionFormatter}<br>
 * Cachea las instancias de los formateadores de salida {@link R01MSearchSessionFormatter},
 * que se instancian por reflexión.<br>
 * Por tanto se mantienen referencias con el nombre de clase para reutilizar instancia ya creada.<p>
 * 
 * Para que devuelva un formateador, se atenderá a los datos contenidos en el parámetro prefs
 *
 * @param prefs las preferencias donde se encuentra indicado el formateador a obtener
 * @return R01MSearchSessionFormatter
 */

	public R01MSearchSessionFormatter getSessionFormatter(
			R01MSearchSessionFormatterPreferences prefs) throws R01MSearchWebException {
		// Null preferences or a null or empty class name skip straight to the default formatter.
		R01MSearchSessionFormatter iformatter = null;
		//-- Comprobar datos de preferencias
		if (prefs != null && prefs.formatterImpls.sessionFormatterClassName != null
				&& prefs.formatterImpls.sessionFormatterClassName.length() > 0) {
			// A ReflectionException here is only printed and swallowed, so a bad class name in the
			// preferences falls through to the default formatter instead of failing.
			try {
				//-- Comprobar si ya se ha instanciado el objeto
				iformatter = (R01MSearchSessionFormatter)_formatter_instances
					.get(prefs.formatterImpls.sessionFormatterClassName);
				//-- Instanciar si es necesario
				if (iformatter != null) {
					if (DEBUG) {
						R01FLog
							.to("r01m.searchEngineWeb")
							.finest("formateador de b\u00fasqueda: "
								+ prefs.formatterImpls.sessionFormatterClassName);
					}
				} else {
					//-- Instanciar formateador
					iformatter = (R01MSearchSessionFormatter)ReflectionUtils
						.getObjectInstance(prefs.formatterImpls.sessionFormatterClassName);
					//-- Colocarlo en el Table de formateadores para mantener instancia creada
					_formatter_instances.put(prefs.formatterImpls.sessionFormatterClassName,
						iformatter);
					if (DEBUG) {
						R01FLog
							.to("r01m.searchEngineWeb")
							.finest("formateador de b\u00fasqueda: "
								+ prefs.formatterImpls.sessionFormatterClassName);
					}
				}
				return iformatter;
			} catch (ReflectionException refEx) {
				refEx.printStackTrace(System.out);
			}
		}
		//-- En caso de no poder instanciar el formateador indicado en las preferencias, instanciar uno por defecto
		try {
			//-- Obtener el formateador por defecto
			String defaultSessionFormatterClassName = R01MClientFactory
				.getPropertiesConfigAPI().getProperty(
					"searchEngine/defaultHTMLFormatters/session"); //-- $NLS-NO-TRANSLATE$
			//-- Log
			R01FLog
				.to("r01m.searchEngineWeb")
				.severe("No se ha podido instanciar el formateador indicado en las preferencias: "
					+ ((prefs != null) ? prefs.formatterImpls.sessionFormatterClassName : "null") //-- $NLS-NO-TRANSLATE$
					+ ": Se utiliza el formateador por defecto "
					+ defaultSessionFormatterClassName);
			//-- Comprobar si ya se ha instanciado el objeto
			iformatter = (R01MSearchSessionFormatter)_formatter_instances
				.get(defaultSessionFormatterClassName);
			//-- Instanciar si es necesario
			if (iformatter != null) {
				if (DEBUG) {
					R01FLog.to("r01m.searchEngineWeb")
						.finest("formateador de b\u00fasqueda: " + defaultSessionFormatterClassName); //-- $NLS-NO-TRANSLATE$
				}
			} else {
				//-- Instanciar formateador
				iformatter = (R01MSearchSessionFormatter)ReflectionUtils
					.getObjectInstance(defaultSessionFormatterClassName);
				//-- Colocarlo en el Table de formateadores para mantener instancia creada
				_formatter_instances.put(defaultSessionFormatterClassName,
					iformatter);
				if (DEBUG) {
					R01FLog
						.to("r01m.searchEngineWeb")
						.finest("formateador de b\u00fasqueda: "
							+ defaultSessionFormatterClassName);
				}
			}
			//--Devolver el formateador encontrado
			return iformatter;
		} catch (ReflectionException refEx) {
			//-- Lanzar excepción de error
			throw new R01MSearchWebException(
				"Error al instanciar el formateador de la sesi\u00f3n: " //-- $NLS-NO-TRANSLATE$
					+ refEx.getMessage(),
				refEx);
		}
	}
}
