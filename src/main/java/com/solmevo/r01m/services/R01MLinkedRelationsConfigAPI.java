package com.solmevo.r01m.services;

import com.solmevo.r01f.clone.CloneUtils;
import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.objects.contentmodel.R01MContentTypologyInfo;
import com.solmevo.r01m.objects.contentmodel.R01MLinkedRelationsGroup;
import com.solmevo.r01m.services.bzd.R01MLinkedRelationsConfigLoaderBzd;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

/**
 * API de cliente para acceder a la configuración de tipos de relación de contenido.
 * 
 */
public class R01MLinkedRelationsConfigAPI
	 extends R01MBaseConfigAPI {

	/**
	 * Read once when the class loads, so changing the "r01m.configAPI" log level at runtime does
	 * not switch these debug traces on or off.
	 */
	private static final boolean DEBUG = R01FLog.getLogLevel("r01m.configAPI").intValue() != Level.OFF.intValue();

	/**
	 * Package-private, so only classes in com.solmevo.r01m.services can create it.
	 * "linkedRelationsConfig" is the same key used below for getBzd and for the cache.
	 */
	R01MLinkedRelationsConfigAPI() { 
		super("linkedRelationsConfig");
	}
	
	/**
	 * Obtiene la configuración de tipos de relación de contenido
	 * @return
	 * @throws R01MConfigLoadException
	 */
	public R01MLinkedRelationsGroup getLinkedRelationsConfig() throws R01MConfigLoadException {
		// [1] - Leer de la cache y si no existe obtenerlo del bzd
		Map<String,Object> relationConfig = (getAllObjectConfig() != null) ? (Map<String,Object>)getAllObjectConfig().get("linkedRelationsConfig") : null;
		R01MLinkedRelationsGroup allRelationsConfig = null;
		if (relationConfig != null) {
			if (DEBUG) R01FLog.to("r01m.configAPI").fine("CONFIG CLIENT API: La configuración de relaciones está en la cache... NO SE CARGA");
			// The cached entry is itself a map, and the group sits one level down under the same
			// "linkedRelationsConfig" key.
			allRelationsConfig = (R01MLinkedRelationsGroup)relationConfig.get("linkedRelationsConfig");
			// If the entry exists but holds no group, execution falls through and the config is
			// loaded from the bzd as if the cache had been reset.
			if (allRelationsConfig != null) return allRelationsConfig;
		} else {
			if (DEBUG) R01FLog.to("r01m.configAPI").fine("CONFIG CLIENT API: La caché se ha reseteado,se vuelve a cargar la configuracion de todas las relaciones... RECARGA");
		}
		
		// A null result from the bzd is returned without being cached, so the next call goes to
		// the bzd again.
		if (DEBUG) R01FLog.to("r01m.configAPI").info("CONFIG CLIENT API: No se había cargado la configuración de relaciones, se cargan ahora");
		
		// [3] - Obtener del bzd
		allRelationsConfig = ((R01MLinkedRelationsConfigLoaderBzd)getBzd("linkedRelationsConfig"))
												  .loadLinkedRelationsConfig();
		
		// [2] - Cachear
		if (allRelationsConfig!=null) this.cacheObjectConfig("linkedRelationsConfig",
				   											 allRelationsConfig);
		
		// Return
		return allRelationsConfig;
	}
	
	/**
	 * Obtiene la configuración de tipos de relación de contenido para un tipo de contenido concreto
	 * @return
	 * @throws R01MConfigLoadException
	 */
	public R01MLinkedRelationsGroup getLinkedRelationsConfigByTypo(final R01MContentTypologyInfo typo) throws R01MConfigLoadException {
		// Obtiene la config de todos los tipos de relación
		R01MLinkedRelationsGroup allLinkedRelations = (R01MLinkedRelationsGroup)CloneUtils.cloneByReflection(this.getLinkedRelationsConfig());
		
		// Obtiene de la config de la familia del tipo de contenido sus correspondientes tipos de relación permitidos
		List<String> relationsIds = R01MClientFactory.getTypologyConfigAPI()
													 .getFamilyConfig(typo.getFamilyOid())
													 .getAllowedRelations();
		// Se borran los tipos de relación que no son permitidos
		if (relationsIds != null && !relationsIds.isEmpty()) {
			// Removals go to this map while the loop walks the keys of
			// allLinkedRelations.getRelations(). The group itself came from cloneByReflection, so
			// the result is built on that copy.
			Map newLinkedRelations = (Map)CloneUtils.cloneByReflection(allLinkedRelations.getRelations());
			
			Iterator<String> itAllowedRelations = allLinkedRelations.getRelations().keySet().iterator();
			while (itAllowedRelations.hasNext()){
				String currRelationId = itAllowedRelations.next();
				// Only relations whose id appears in the family's allowed list are kept. Example:
				// relations {A,B,C} and allowed [A,C,X] give {A,C}. X has no relation, so it adds
				// nothing.
				if (!relationsIds.contains(currRelationId)){
					newLinkedRelations.remove(currRelationId);
				}
			}
			allLinkedRelations.setRelations(newLinkedRelations);
		}else {
			// A null or empty allowed list means no relation is allowed. The result is an empty
			// map, not the full config.
			allLinkedRelations.setRelations(new HashMap<>());
		}
		// Return
		return allLinkedRelations;
	}
	/**
	 * Recarga la configuración de TODAS las relaciones
	 * @throws R01MConfigLoadException
	 */
	public void reloadAllLinkedRelationsConfig() throws R01MConfigLoadException {
		// The server is reloaded first, then the client cache is cleared, so the next
		// getLinkedRelationsConfig fetches the reloaded data.
		R01FLog.to("r01m.configAPI").info("CONFIG CLIENT API: Recarga de la configuración de relaciones.");
		// (1) - Recargamos la información del server
		((R01MLinkedRelationsConfigLoaderBzd)getBzd("linkedRelationsConfig")).reloadLinkedRelationsConfig();
		
		// (2) - Recargamos la información del client
		this.resetCacheObjectConfig();
		this.resetClient();
	}
	/**
	 * Resetea (server + client) la configuracion COMPLETA de todas las relaciones
	 * @throws R01MConfigLoadException
	 */
	public final void reset() throws R01MConfigLoadException {
		// Client first, then server. resetServer clears the client cache again after the bzd
		// reset, so anything cached between the two steps is dropped.
		R01FLog.to("r01m.configAPI").info("CONFIG CLIENT API: Reset (cliente + servidor) de configuración completa de todas las relaciones.");
		
		// (1) - Reseteamos el objeto de configuración en el lado del cliente
		this.resetClient();

		// (2) - Reseteamos la información en el lado del server
		this.resetServer();
	}
	/**
	 * Resetea (en el lado cliente) la configuracion COMPLETA de todas las relaciones
	 */
	public void resetClient() {
		R01FLog.to("r01m.configAPI").info("CONFIG CLIENT API: Reset (solo cliente) de configuración completa de todas las relaciones.");
		// The super call runs the base implementation directly. The this. call below goes through
		// any override.
		super.resetCacheObjectConfig();
		
		// (1) - Reseteamos la información del client
		this.resetCacheObjectConfig();
	}
	/**
	 * Resetea (en el lado service) la configuracion COMPLETA de todas las relaciones
	 * @throws R01MConfigLoadException
	 */
	public final void resetServer() throws R01MConfigLoadException {
		// The bzd is reset before the client cache is cleared, so a later read cannot re-cache the
		// pre-reset data.
		R01FLog.to("r01m.configAPI").info("CONFIG CLIENT API: Reset (servidor) de configuración completa de todas las relaciones.");
		
		// (1) - Reseteamos la información del server
		((R01MLinkedRelationsConfigLoaderBzd)getBzd("linkedRelationsConfig")).reset();
		
		// (2) - Reseteamos la información del client
		this.resetCacheObjectConfig();
	}

}
