package com.solmevo.r01m.datastore;

import com.solmevo.r01m.objects.datastore.R01MDataStoreItem;

/**
 * Filtro de los adjuntos de un contenido: files and folders the users put in it, that is,
 * neither the "data" folders that hold the data files of the documents (see
 * R01MDataFileXMLUtils) nor items not saved yet.
 */
public class R01MDataStoreItemAttachmentFilter 
		extends R01MDataStoreItemFilter {
	private static final long serialVersionUID = 6236893402167329416L;
	
	/**
	 * Carpeta de los ficheros de datos de un documento
	 */
	private static final String DATA_FOLDER = "data";
	
	@Override
	public boolean accept(final R01MDataStoreItem item) {
		if (!super.accept(item)) return false;
		if (item.getItemType() != R01MDataStoreItem.ITEM_SIMPLEFILE 
		 && item.getItemType() != R01MDataStoreItem.ITEM_DIR) return false;
		// the relative path ends with the item itself
		String path = item.getWorkAreaRelativePath() != null ? item.getWorkAreaRelativePath().replace('\\','/') : "";
		return path.indexOf("/" + DATA_FOLDER + "/") < 0 && !path.endsWith("/" + DATA_FOLDER);
	}
}
