package com.solmevo.r01m.objects.entities;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class R01MWebDataInfo
implements Serializable {

	/**
	 * Bean que contiene el descriptor de la informacion web
	 */
	private static final long serialVersionUID = 6931033977973405482L;
	
	private boolean inheritsConfig = true;  			// indica si debe heredar de la configuracion superior 
											// (si es true, el resto de atributos se ignoran y se recoge la informacion de la configuracion superior)
	
	/** Map de los objetos web relacionados con la entidad actual */
	private Map /*<String usage, R01MWebData webData }> */ webDataItems = new HashMap();

	public R01MWebDataInfo() {
		super();
	}
	public R01MWebDataInfo(boolean theInheritsConfig, Map theWebDataItems) {
		super();
		this.inheritsConfig = theInheritsConfig;
		this.webDataItems = theWebDataItems;
	}

	public boolean isInheritsConfig() {
		return inheritsConfig;
	}

	public void setInheritsConfig(boolean theInheritsConfig) {
		this.inheritsConfig = theInheritsConfig;
	}

	public Map getWebDataItems() {
		return webDataItems;
	}

	public void setWebDataItems(Map theWebDataItems) {
		this.webDataItems = theWebDataItems;
	}
	
	/**
	 * A key may list several usages separated by ";", so "detail;list" matches both "detail" and
	 * "list". When a usage appears under two keys, the first entry found wins, and HashMap
	 * iteration order is unspecified.
	 */
	public R01MWebData getWebDataForUsage(String usage) {
		
		if (webDataItems != null && ! webDataItems.isEmpty()) {
			Iterator it = webDataItems.entrySet().iterator();
			while (it.hasNext()) {
			    Map.Entry ent = (Map.Entry)it.next();
			    // toString lets non-String keys take part; a null key would throw
			    // NullPointerException here.
			    String keys = ent.getKey().toString(); 
			    String[] usagesArray = keys.split(";");
			    if (usagesArray != null && usagesArray.length > 0) {
				    for (int i=0; i<usagesArray.length; i++) {
						if (usagesArray[i].equals(usage)) {
							return (R01MWebData) ent.getValue();
						}
				    }
			    }
			}
		}
		// Si no lo encuentra especificamente, utiliza el comodin * que vale para todos los casos
		// Si tampoco existe el comodin, devuelve null
		if (usage != null && usage != "*" && webDataItems != null && webDataItems.containsKey("*")) {
			// Falls back to the "*" entry when no key lists the usage. A null usage never gets
			// this fallback.
			return (R01MWebData) webDataItems.get("*");
		}
			
		return null;
	}
	


}
