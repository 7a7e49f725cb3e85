package com.solmevo.r01m.objects.searchengine.query;

import java.io.Serializable;

/**
 * MetaDato por el que se ordenan los resultados de una query y su sentido
 */
public class R01MSearchedOrderByMetaData 
	 implements Serializable {

	private static final long serialVersionUID = 8851034826617129048L;

	private String oid;
	private String order;

	public R01MSearchedOrderByMetaData(final String newOid,final String newOrder) {
		this.oid = newOid;
		this.order = newOrder;
	}

	public String getOid() {
		return this.oid;
	}
	public String getOrder() {
		return this.order;
	}
}
