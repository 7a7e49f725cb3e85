package com.solmevo.r01m.config.objects.formatters;

import java.io.Serializable;
import java.util.Map;

/**
 * Configuracion de un formateador del buscador para una familia o tipo: sus parametros
 */
public class R01MFormatterClassConfig
	 implements Serializable {

	private static final long serialVersionUID = 5322968886986614788L;

	private String searchResultClass;		// formateador de los resultados de búsqueda
	private String contentListClass;		// formateador de los listados de contenidos
	private Map /* <String,String> */ params;

	public String getSearchResultClass() {
		return searchResultClass;
	}
	public String getContentListClass() {
		return contentListClass;
	}
	public Map getParams() {
		return params;
	}

}
