package com.solmevo.r01m.datastore;

import com.solmevo.r01m.objects.datastore.R01MDataStoreItem;

import java.io.Serializable;

/**
 * Filtro de los items (ficheros y directorios) de un almacenamiento. It travels with the
 * request to the server, which keeps the items it accepts. This filter accepts every item.
 */
public class R01MDataStoreItemFilter 
		implements Serializable {
	private static final long serialVersionUID = -1873359271950462235L;
	
	/**
	 * @param item item del almacenamiento
	 * @return true si el item pasa el filtro
	 */
	public boolean accept(final R01MDataStoreItem item) {
		return item != null;
	}
}
