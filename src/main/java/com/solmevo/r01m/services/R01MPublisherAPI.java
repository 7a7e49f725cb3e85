package com.solmevo.r01m.services;

import com.solmevo.r01f.businessdelegate.BzdConfigException;
import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01m.exceptions.R01MPublisherException;
import com.solmevo.r01m.objects.publisher.R01MPublish;
import com.solmevo.r01m.services.bzd.R01MPublisherBzd;

import java.util.Date;
import java.util.List;

/**
 * API para el publicador de contenidos
 */
public class R01MPublisherAPI 
	   extends R01MBaseAPI {
	
///////////////////////////////////////////////////////////////////////////////
//   ATRIBUTOS
///////////////////////////////////////////////////////////////////////////////
private static String LOG_TYPE_ID = "r01m.pubAPI";

//////////////////////////////////////////////////////////////////////////////
//   CONSTRUCTOR
///////////////////////////////////////////////////////////////////////////////

/**
 * Cosntructor
 */
public R01MPublisherAPI() {
	// The "publisherapi" key is passed to the base class. getBzd is called here without a key.
	super("publisherapi");
}

///////////////////////////////////////////////////////////////////////////////
//   Operaciones
///////////////////////////////////////////////////////////////////////////////

/**
 * Obtiene el obj R01MPublish con la información comunicada por el consumidor.
 * @param userName
 * @param objectOid
 * @param objectType
 * @param filePattern
 * @param resourcesRelativePaths
 * @param publisherManagerClassName
 * @param repositoryOid
 * @param publicationType
 * @param publicationDate
 * @return
 * @throws R01MPublisherException
 */
public R01MPublish obtainPublicationInfoObject(final String userName,final String objectOid,final int objectType,final String filePattern,final List resourcesRelativePaths,
											   final String publisherManagerClassName,final String repositoryOid,final int publicationType,final Date publicationDate) 
											   throws R01MPublisherException {
	
	String opDesc = "obteniendo la información de publicación.";
	R01MPublish pub = null;

	// Only BzdConfigException is caught, and it is wrapped with its cause. The end log line is
	// written only when the loader call returns.
	try {
		R01FLog.to(LOG_TYPE_ID).info("PUBLISHER CLIENT API (init): " + opDesc);
		// invocar el metodo del BZD
		pub = ((R01MPublisherBzd)getBzd()).execObtainPublicationInfoObject(userName, objectOid, objectType, filePattern, resourcesRelativePaths, publisherManagerClassName, repositoryOid, publicationType, publicationDate);
	
		R01FLog.to(LOG_TYPE_ID).info("CLIENT API (end) : " + opDesc);

		return pub;
	}
	catch (BzdConfigException bzdCfgEx) {
		throw new R01MPublisherException("Error en la configuracion del BZD del publicador!!!:",bzdCfgEx);
	}
}


/**
 * Procedimientos para eliminar de la store el despliegue del
 *  oid de publicación indicado.
 * @param pub
 * @throws R01MPublisherException
 */
public void removeDeployment(final R01MPublish pub) throws R01MPublisherException {
	// pub must not be null, because getOid is called before anything is logged. A null oid is
	// written as "[null]" in the log text.
	String opDesc = "Eliminando el deployment de oid " + (pub.getOid() != null ? pub.getOid() : "[null]");
	
	try {
		R01FLog.to(LOG_TYPE_ID).info("PUBLISHER CLIENT API (init): " + opDesc);
		// invocar el metodo del BZD
		((R01MPublisherBzd)getBzd()).execRemoveDeployment(pub);
	
		R01FLog.to(LOG_TYPE_ID).info("CLIENT API (end) : " + opDesc);
	}
	catch (BzdConfigException bzdCfgEx) {
		// As above, only a BzdConfigException is wrapped, and the original is kept as the cause.
		throw new R01MPublisherException("Error en la configuracion del BZD del publicador!!!:", bzdCfgEx);
	}
}
}
