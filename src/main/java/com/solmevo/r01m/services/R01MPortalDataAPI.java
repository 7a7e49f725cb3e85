package com.solmevo.r01m.services;

import com.solmevo.r01m.config.objects.storage.R01MWorkArea;
import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.exceptions.R01MDataStoreException;
import com.solmevo.r01m.exceptions.R01MSecurityException;
import com.solmevo.r01m.objects.portalmodel.R01MPortalLocation;

import java.io.InputStream;

/**
 * API de acceso a los ficheros de un portal: los lee del area de trabajo del portal
 * a traves de la API de datos en bruto (R01MRawDataAPI).
 */
public class R01MPortalDataAPI {
	
	private R01MUserContext _userCtx = null;
	private String _portalOid = null;
	
	/**
	 * Constructor
	 * @param userCtx contexto del usuario
	 * @param portalOid oid del portal
	 */
	R01MPortalDataAPI(final R01MUserContext userCtx,final String portalOid) {
		_userCtx = userCtx;
		_portalOid = portalOid;
	}
	/**
	 * Descarga un fichero del portal
	 * @param portalFileRelPath path del fichero relativo a la raiz del area de trabajo del portal
	 * @return el contenido del fichero
	 * @throws R01MConfigLoadException si no se puede cargar la configuracion del portal o de su area de trabajo
	 * @throws R01MSecurityException si se produce un error al validar la seguridad
	 * @throws R01MDataStoreException si se produce un error al leer el fichero
	 */
	public InputStream downloadPortalFile(final String portalFileRelPath) throws R01MConfigLoadException,
																			   R01MSecurityException,
																			   R01MDataStoreException {
		R01MPortalLocation portalLocation = R01MClientFactory.getPortalConfigAPI().loadPortal(_portalOid)
																				 .getStoreLocation();
		R01MWorkArea portalWorkArea = R01MClientFactory.getStorageConfigAPI().getWorkAreaConfig(portalLocation.getWorkAreaOid());
		return R01MClientFactory.getRawDataAPI(_userCtx).readFile(portalWorkArea.getAbsolutePath(),
																  portalFileRelPath);
	}
}
