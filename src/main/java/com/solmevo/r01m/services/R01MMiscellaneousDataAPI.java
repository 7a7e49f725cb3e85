package com.solmevo.r01m.services;

import com.solmevo.r01f.businessdelegate.BzdConfigException;
import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01m.exceptions.R01MMiscDataLoadException;
import com.solmevo.r01m.services.bzd.R01MMiscellaneousDataLoaderBzd;

import java.util.Map;

/**
 * API de cliente para obtener datos miscelaneos:
 * <ul>
 * 	<li>Lenguajes</li>
 * 	<li>Niveles de profundidad</li>
 * 	<li>Eventos</li>
 * 	<li>Estados del contenido</li>
 * 	<li>Periodos de actualización</li>
 * 	<li>Provincias y municipios</li>
 * </ul>
 * 
 */
public class R01MMiscellaneousDataAPI
	 extends R01MBaseAPI {

	/**
	 * Public, unlike the other APIs here, so it can be created outside the package.
	 * "miscellaneousData" is the key used by every getBzd call.
	 */
	public R01MMiscellaneousDataAPI() {
		super("miscellaneousData");
	}
	/**
	 * @return el mapa de lenguages localizados en el idioma que se le pasó como parámetro
	 * ej
	 *  la clave es el código de lenguage + la descripción del código de lenguage en @param lang  
     * @throws R01MMiscDataLoadException
     */
	public Map getLanguages(final String lang) throws R01MMiscDataLoadException {
		// Each call goes straight to the bzd. This class keeps no cache, so repeated calls with
		// the same lang are served again by the bzd.
		try {
			R01FLog.to("r01m.miscAPI").info("MISC CLIENT API: Obtener los lenguajes en el idioma " + lang);
			return ((R01MMiscellaneousDataLoaderBzd)getBzd()).loadLanguages(lang);
        } catch (BzdConfigException bzdCfgEx) {
        	// Only bzd configuration errors are converted, with the original kept as the cause.
        	// The message points to the R01M properties file.
        	throw new R01MMiscDataLoadException("Revisa el fichero de propiedades de R01M: Error en la configuracion del businessDelegate del API de datos miscelaneos.",
        										bzdCfgEx);
		}	
	}
	/**
	 * @return el mapa de niveles de profundidad localizados en el idioma que se le pasó como parámetro
     * @throws R01MMiscDataLoadException
     */
	public Map getDeepthLevels(final String lang) throws R01MMiscDataLoadException {
		try {
			R01FLog.to("r01m.miscAPI").info("MISC CLIENT API: Obtener los niveles de profundidad en el idioma " + lang);
			return ((R01MMiscellaneousDataLoaderBzd)getBzd()).loadDeepthLevels(lang);
        } catch (BzdConfigException bzdCfgEx) {
        	throw new R01MMiscDataLoadException("Revisa el fichero de propiedades de R01M: Error en la configuracion del businessDelegate del API de datos miscelaneos.",
        										bzdCfgEx);
		}	
	}
	/**
	 * @return los eventos del sistema:
	 * ej
	 *  la clave es el código del evento + la descripción del evento
     * @throws R01MMiscDataLoadException
     */
	public Map getEvents(final String lang) throws R01MMiscDataLoadException {
		try {
			R01FLog.to("r01m.miscAPI").info("MISC CLIENT API: Obtener los eventos en el idioma " + lang);
			return ((R01MMiscellaneousDataLoaderBzd)getBzd()).loadEvents(lang);
        } catch (BzdConfigException bzdCfgEx) {
        	throw new R01MMiscDataLoadException("Revisa el fichero de propiedades de R01M: Error en la configuracion del businessDelegate del API de datos miscelaneos.",
        										bzdCfgEx);
		}	
	}
	/**
	 * @return los estados del contenido:
	 * ej
	 *  la clave es el código del estado + la descripción del estado
     * @throws R01MMiscDataLoadException
     */
	public Map getStatus(final String lang) throws R01MMiscDataLoadException {
		// The map comes back exactly as the bzd returns it: keys are status codes and values are
		// descriptions in lang.
		try {
			R01FLog.to("r01m.miscAPI").info("MISC CLIENT API: Obtener los estados en el idioma " + lang);
			return ((R01MMiscellaneousDataLoaderBzd)getBzd()).loadStatus(lang);
        } catch (BzdConfigException bzdCfgEx) {
        	throw new R01MMiscDataLoadException("Revisa el fichero de propiedades de R01M: Error en la configuracion del businessDelegate del API de datos miscelaneos.",
        										bzdCfgEx);
		}	
	}
	/**
	 * @return los periodos de actualización
	 * ej
	 *  la clave es el código del perido  + la descripción del periodo
     * @throws R01MMiscDataLoadException
     */
	public Map getUpdatePeriods(final String lang) throws R01MMiscDataLoadException {
		try {
			R01FLog.to("r01m.miscAPI").info("MISC CLIENT API: Obtener los periodos de actualizacion en el idioma " + lang);
			return ((R01MMiscellaneousDataLoaderBzd)getBzd()).loadUpdatePeriods(lang);
        } catch (BzdConfigException bzdCfgEx) {
        	throw new R01MMiscDataLoadException("Revisa el fichero de propiedades de R01M: Error en la configuracion del businessDelegate del API de datos miscelaneos.",
        										bzdCfgEx);
		}	
	}
	/**
	 * @return todas las provincias 
	 * ej
	 *  la clave es el código de la provincia + la descripción de la provincia
     * @throws R01MMiscDataLoadException
     */
	public Map loadProvinces(final String lang) throws R01MMiscDataLoadException {
		try {
			R01FLog.to("r01m.miscAPI").info("MISC CLIENT API: Obtener las provincias en el idioma " + lang);
			// Unlike the get methods above, this one and loadMunicipalities are named load, but
			// they behave the same way.
			return ((R01MMiscellaneousDataLoaderBzd)getBzd()).loadProvinces(lang);
        } catch (BzdConfigException bzdCfgEx) {
        	throw new R01MMiscDataLoadException("Revisa el fichero de propiedades de R01M: Error en la configuracion del businessDelegate del API de datos miscelaneos.",
        										bzdCfgEx);
		}	
	}
	/**
	 * @return los municipios para una provincia dada
	 * ej
	 *  la clave es el código del municipio + la descripción del municipio
     * @throws R01MMiscDataLoadException
     */
	public Map loadMunicipalities(final String lang,
								  final String oidProvince) throws R01MMiscDataLoadException {
		try {
			R01FLog.to("r01m.miscAPI").info("MISC CLIENT API: Obtener los municipios en el idioma " + lang);
			// oidProvince is passed to the bzd unchanged, with no null check, and it is not
			// included in the log line.
			return ((R01MMiscellaneousDataLoaderBzd)getBzd()).loadMunicipalities(lang,oidProvince);
        } catch (BzdConfigException bzdCfgEx) {
        	throw new R01MMiscDataLoadException("Revisa el fichero de propiedades de R01M: Error en la configuracion del businessDelegate del API de datos miscelaneos.",
        										bzdCfgEx);
		}	
	}
	/**
	 * Resetea la información del server
	 * @throws R01MMiscDataLoadException
	 */
	public void reset() throws R01MMiscDataLoadException {
		// Only the bzd is reset. This class holds no fields, so there is no client-side state to
		// clear.
		R01FLog.to("r01m.miscAPI").info("CONFIG CLIENT API: Reset de información auxiliar.");
		try {
			((R01MMiscellaneousDataLoaderBzd)getBzd()).reset();
        } catch (BzdConfigException bzdCfgEx) {
        	throw new R01MMiscDataLoadException("Revisa el fichero de propiedades de R01M: Error en la configuracion del businessDelegate del API de datos miscelaneos.",
        										bzdCfgEx);
		}	
	}
}
