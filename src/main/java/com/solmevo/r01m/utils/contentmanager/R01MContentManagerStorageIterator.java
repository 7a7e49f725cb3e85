package com.solmevo.r01m.utils.contentmanager;

import com.solmevo.r01m.config.objects.storage.R01MWorkArea;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.services.R01MClientFactory;

import java.io.Serializable;

/**
 * Recorrido del almacenamiento de una workarea del gestor de contenidos.
 * Building it loads the configuration of the work area, so an unknown location fails here.
 */
public class R01MContentManagerStorageIterator 
		implements Serializable {
	private static final long serialVersionUID = 2287245034914853921L;
	
	/**
	 * Configuración de la workarea que se recorre
	 */
	private R01MWorkArea _workArea = null;
	
	/**
	 * Constructor
	 * @param serverOid oid del servidor
	 * @param dataStoreOid oid del repositorio de datos
	 * @param areaOid oid del área
	 * @param workAreaOid oid de la workarea
	 * @throws R01MConfigLoadException si no se puede cargar la configuración de la workarea o no existe
	 */
	public R01MContentManagerStorageIterator(final String serverOid,final String dataStoreOid,
											 final String areaOid,final String workAreaOid) throws R01MConfigLoadException {
		_workArea = R01MClientFactory.getStorageConfigAPI().getWorkAreaConfig(serverOid,dataStoreOid,
																			  areaOid,workAreaOid);
		if (_workArea == null) throw new R01MConfigLoadException(new StringBuffer().append("No existe la workarea ")
																				   .append(serverOid).append(":").append(dataStoreOid).append(":")
																				   .append(areaOid).append(":").append(workAreaOid)
																				   .toString());
	}
}
