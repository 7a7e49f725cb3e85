package com.solmevo.r01m.config.objects.typology;

import java.io.Serializable;

/**
 * Un metaDato de ordenacion por defecto de un objeto de tipologia y su sentido
 */
public class R01MOrderByMetaData
	 implements Serializable {

	private static final long serialVersionUID = 3252376809148398781L;

	private String metaDataOid;
	private String order;

	public String getMetaDataOid() {
		return metaDataOid;
	}
	public String getOrder() {
		return order;
	}

}
