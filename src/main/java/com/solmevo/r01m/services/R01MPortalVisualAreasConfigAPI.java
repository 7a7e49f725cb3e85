package com.solmevo.r01m.services;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01m.config.objects.portalmodel.R01MVisualAreasConfig;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.services.bzd.R01MPortalVisualAreasConfigLoaderBzd;

/**
 * API al nivel de configuración de áreas visuales
 */
public class R01MPortalVisualAreasConfigAPI 
	   extends R01MBaseConfigAPI {

///////////////////////////////////////////////////////////////////////////////
//   ATRIBUTOS
///////////////////////////////////////////////////////////////////////////////
	
   // Configuracion de áreas visuales en cache
   private static R01MVisualAreasConfig _visualAreasConfig = null;

///////////////////////////////////////////////////////////////////////////////
//   CONSTRUCTOR
///////////////////////////////////////////////////////////////////////////////	
	public R01MPortalVisualAreasConfigAPI() {
		// The "portalVisualAreasConfig" key is the one passed to getBzd below.
		super("portalVisualAreasConfig");
	}
/*******************************************************************************************************************************************************************/	

	///////////////////////////////////////////////////////////////////////////////
	//   OBTENCIÓN DE LA CONFIGURACIÓN
	///////////////////////////////////////////////////////////////////////////////

	/**
	 * Carga la elementos que define la configuración de las áreas visuales
	 * @return
	 * @throws R01MConfigLoadException
	 */
	public R01MVisualAreasConfig getVisualAreasConfig() throws R01MConfigLoadException{
		// The field is static, so one loaded config is shared by every instance. It is loaded on
		// first use and kept until resetClient clears it.
		if (_visualAreasConfig == null) {
			try	{
				_visualAreasConfig = ((R01MPortalVisualAreasConfigLoaderBzd)getBzd("portalVisualAreasConfig")).loadVisualAreasConfig();
			}
			catch(R01MConfigLoadException ex) {
				// The loader's exception is replaced by one with a fixed message. Its message and
				// cause are not carried over.
				throw new R01MConfigLoadException("No se han podido cargar los datos de configuracion de Áreas Visuales");	
			}
		}
		return _visualAreasConfig;
	}

	///////////////////////////////////////////////////////////////////////////////
	//   RESET DE LA CONFIGURACIÓN 
	///////////////////////////////////////////////////////////////////////////////

	/**
	 * El reset del API es un reset del cliente y del servidor
	 * @throws R01MConfigLoadException
	 */
	public void reset() throws R01MConfigLoadException {
   		R01FLog.to("r01m.configAPI").info("CONFIG CLIENT API: Reset (cliente + servidor) de configuración completa de Áreas Visuales.");
   	    // The loader is reset first and the client cache cleared after it, also when the loader
   	    // reset throws. The next getVisualAreasConfig call loads again.
   	    try {
   	    	resetServer();
   	    } finally {
   	    	resetClient();
   	    }
	}
	
	/**
	 * Elimina de la caché las referencias a la configuración de los objetos
	 */
	public void resetClient() {
   		R01FLog.to("r01m.configAPI").info("CONFIG CLIENT API: Reset (solo cliente) de configuración completa de Áreas Visuales.");		
   		// Clearing the static field affects all instances at once.
   		_visualAreasConfig = null;
  	}

	/**
	 * Elimina de la caché las referencias a la configuración de los objetos
     * y recarga la configuración de todos los elementos que definen  áreas visuales.
	 * @throws R01MConfigLoadException
	 */
	public void resetServer() throws R01MConfigLoadException {
		 // This only asks the loader to reset. The locally held config is left as it is.
		 R01FLog.to("r01m.configAPI").info("CONFIG CLIENT API: Reset (servidor) de configuración completa de Áreas Visuales.");
		 ((R01MPortalVisualAreasConfigLoaderBzd)getBzd("portalVisualAreasConfig")).reset();
	}
}
