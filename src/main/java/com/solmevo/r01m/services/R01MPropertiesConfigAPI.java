package com.solmevo.r01m.services;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.services.bzd.R01MPropertiesConfigLoaderBzd;

import java.util.Properties;
import java.util.logging.Level;

/**
 * API para el  nivel de configuración de ficheros properties
 */
public class R01MPropertiesConfigAPI 
      extends R01MBaseConfigAPI {

	 /**
	  * This is evaluated once when the class loads. Changing the log level later does not change
	  * it.
	  */
	 private static final boolean DEBUG = R01FLog.getLogLevel("r01m.configAPI").intValue() != Level.OFF.intValue();	

///////////////////////////////////////////////////////////////////////////////
//  CONSTRUCTOR
///////////////////////////////////////////////////////////////////////////////	
	
	R01MPropertiesConfigAPI () {
		// The "propertiesConfig" key is the one passed to getBzd by every property getter.
		super("propertiesConfig");
    }
	
/*******************************************************************************************************************************************************************/	




   /**
	 * Obtiene una propiedad -xPath completo- del configurador
	 * @return
	 */	
    public String getProperty(final String propXPath) {	
    	// A loader failure yields null. The error is logged only when DEBUG is set.
    	try {
			return ((R01MPropertiesConfigLoaderBzd)getBzd("propertiesConfig")).getProperty(propXPath);
		}catch (R01MConfigLoadException clEx) {
    		if(DEBUG) R01FLog.to("r01m.configAPI").severe("Error al acceder al BZD de configuración de los properties: " + clEx.getMessage());
    		return null;
		}		
	}

   /**
	 * Obtiene una propiedad -xPath completo- del configurador (o el valor por defecto si no existe)
	 * @return
	 */	
    public String getProperty(final String propXPath,final String defValue) {	
    	try {
			return ((R01MPropertiesConfigLoaderBzd)getBzd("propertiesConfig")).getProperty(propXPath,defValue);
		}catch (R01MConfigLoadException clEx) {
    		if(DEBUG) R01FLog.to("r01m.configAPI").severe("Error al acceder al BZD de configuración de los properties: " + clEx.getMessage());
    		// On a loader failure this returns null, not defValue, so callers must handle null
    		// even when they pass a default.
    		return null;
		}		
	}    

    /**
     * Obtiene un grupo de propiedades
 	 * @return
 	 */
    public Properties getProperties(final String fileCode, final String propXPath) {
    	try {
			// Returns null on a loader failure, just like the other getters.
			return ((R01MPropertiesConfigLoaderBzd)getBzd("propertiesConfig")).getProperties(fileCode, propXPath);
		}catch (R01MConfigLoadException clEx) {
    		if(DEBUG) R01FLog.to("r01m.configAPI").severe("Error al acceder al BZD de configuración de los properties: " + clEx.getMessage());
    		return null;
		}		
    }

   /**
	 * Obtiene un grupo de propiedades -xPath completo- del configurador
	 * @return
	 */
    public Properties getProperties(final String propXPath) {
    	try {
			return ((R01MPropertiesConfigLoaderBzd)getBzd("propertiesConfig")).getProperties(propXPath);
		}catch (R01MConfigLoadException clEx) {
    		if(DEBUG) R01FLog.to("r01m.configAPI").severe("Error al acceder al BZD de configuración de los properties: " + clEx.getMessage());
    		return null;
		}		
    } 
    
	///////////////////////////////////////////////////////////////////////////////
	//   RESET DE LA CONFIGURACIÓN 
	///////////////////////////////////////////////////////////////////////////////
    /**
     * Elimina de la caché las referencias a la configuración de los objetos
     * y recarga la configuración
     * 
     * @throws R01MConfigLoadException
     */
    public void reset() throws R01MConfigLoadException {
   		R01FLog.to("r01m.configAPI").info("CONFIG CLIENT API: Reset (cliente + servidor) de configuración de tipos de contenido.");
    	// As in the other config APIs, the loader is reset before the client cache is cleared.
    	resetServer();
    	resetClient();
    }
    
    
    /**
	 * 	Elimina de la caché las referencias a la configuración de los objetos
     */
    public void resetClient() {
   		R01FLog.to("r01m.configAPI").info("CONFIG CLIENT API: Reset (cliente) de configuración de tipos de contenido.");
   		super.resetCacheObjectConfig();
	}

    /**
     * Elimina de la caché las referencias a la configuración de los objetos
     * y recarga la configuración
     * 
     * @throws R01MConfigLoadException
     */
    public void resetServer() throws R01MConfigLoadException {
   		R01FLog.to("r01m.configAPI").info("CONFIG CLIENT API: Reset (cliente + servidor) de configuración de tipos de contenido.");
    	((R01MPropertiesConfigLoaderBzd)getBzd("propertiesConfig")).reset();
   	}    
}
