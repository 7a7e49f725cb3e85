/*
 * Stand-in for the R01M server (which is not rebuilt): its publisher. It keeps in memory, by oid,
 * the deployments it has described: a publication info object names the requesting user, the
 * object and its resources, the logical publication (the repository) with the destination systems
 * that standin/config/publisher.xml gives it, and whether the publication is programmed (a date
 * still to come). Removing a deployment forgets it; an unknown one is an error.
 */
package com.solmevo.r01m.standin;

import com.solmevo.r01m.config.objects.publisher.R01MLogicalPublicationInfo;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.exceptions.R01MPublisherException;
import com.solmevo.r01m.objects.publisher.R01MPublish;
import com.solmevo.r01m.services.R01MPublisherConfigAPI;
import com.solmevo.r01m.services.bzd.R01MPublisherBzd;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class R01MPublisherStandIn
  implements R01MPublisherBzd {

	private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	/**
	 * Deployments by oid
	 */
	private static final Map _deployments = Collections.synchronizedMap(new HashMap());

	public R01MPublish execObtainPublicationInfoObject(final String userName,final String objectOid,final int objectType,
													   final String filePattern,final List resourcesRelativePaths,
													   final String publisherManagerClassName,final String repositoryOid,
													   final int publicationType,final Date publicationDate) throws R01MPublisherException {
		if (objectOid == null) throw new R01MPublisherException("No se ha indicado el objeto a publicar");
		R01MLogicalPublicationInfo logicalPub = null;
		try {
			Map logicalPubs = (Map)((Map)R01MStandInConfig.load("publisher.xml")).get(R01MPublisherConfigAPI.CACHEPREFIX_LOGICALPUBS);
			logicalPub = (R01MLogicalPublicationInfo)logicalPubs.get(repositoryOid);
		} catch (R01MConfigLoadException cfgLoadEx) {
			throw new R01MPublisherException(cfgLoadEx.getMessage(),cfgLoadEx);
		}
		if (logicalPub == null) throw new R01MPublisherException("No existe la publicacion logica " + repositoryOid);

		Date now = new Date();
		SimpleDateFormat dateFmt = new SimpleDateFormat(DATE_FORMAT);
		R01MPublish pub = new R01MPublish();
		pub.setUser(userName);
		pub.setSource(objectOid);
		pub.setRequestdate(dateFmt.format(now));
		boolean programmed = publicationDate != null && publicationDate.after(now);
		pub.setProgrammed(programmed ? R01MPublish.PROGRAMMED_YES : R01MPublish.PROGRAMMED_NO);
		pub.setProgrammeddate(dateFmt.format(programmed ? publicationDate : now));
		pub.setExpiration(R01MPublish.EXPIRATION_NO);
		pub.setLogicalPublicationOid(repositoryOid);
		pub.setDestinations(new ArrayList(Arrays.asList(logicalPub.getDestinationSystemsOids())));
		pub.setResourcesList(resourcesRelativePaths != null ? new ArrayList(resourcesRelativePaths) : new ArrayList());
		pub.setFileListSource(filePattern);
		Map props = new HashMap();
		props.put("objectType",Integer.toString(objectType));
		props.put("publicationType",Integer.toString(publicationType));
		if (publisherManagerClassName != null) props.put("publisherManagerClassName",publisherManagerClassName);
		pub.setProperties(props);
		_deployments.put(pub.getOid(),pub);
		return pub;
	}
	public void execRemoveDeployment(final R01MPublish publish) throws R01MPublisherException {
		if (publish == null || _deployments.remove(publish.getOid()) == null) throw new R01MPublisherException("No existe el deployment " + (publish != null ? publish.getOid() : null));
	}
}
