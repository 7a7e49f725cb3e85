package com.solmevo.r01m.config.objects.searchengine;

import java.io.Serializable;
import java.util.Map;

/**
 * Configuracion del motor de busqueda: los origenes de busqueda de cada contexto
 */
public class R01MSearchEngineConfig
	 implements Serializable {

	private static final long serialVersionUID = 4684728128752888232L;

	private Map /* <String context,Map<String sourceOid,R01MSearchSourceConfig>> */ searchContexts;

	/**
	 * Obtiene la configuracion de un origen de busqueda en un contexto
	 * @param context el contexto de busqueda
	 * @param sourceOid el oid del origen
	 * @return la configuracion del origen o null si no hay contextos, el contexto no existe o no tiene ese origen
	 */
	public R01MSearchSourceConfig getSearchSourceCfg(String context,String sourceOid) {
		Map contextSources = (searchContexts == null ? null : (Map) searchContexts.get(context));
		return (contextSources == null ? null : (R01MSearchSourceConfig) contextSources.get(sourceOid));
	}

}
