package com.solmevo.r01m.utils;

import com.solmevo.r01m.objects.contentmodel.R01MDocumentPublicationTarget;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItemPublicationInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class R01MPublicationsUtils {
	/**
	 * Cached lazily by classForName on first use. A race only loads the same class twice.
	 */
	static Class searchResultItemPublicationInfoClass;

	public static boolean isPublishedInRepository(final List publicationsData, final String repOid){
		boolean isPublished = false;
		if(repOid == null){
			return false;
		}
		if(publicationsData != null && !publicationsData.isEmpty()){
			List targetPublications = new ArrayList();
			Iterator itPublications = publicationsData.iterator();
			R01MSearchResultItemPublicationInfo publicacion = null;
			while(itPublications.hasNext()){
				Object publicationData = itPublications.next();
				if(publicationData instanceof R01MDocumentPublicationTarget){
					publicacion = (R01MSearchResultItemPublicationInfo)R01MDozerMappingUtils.map(R01MConstants.API_APPCODE, publicationData, 
																								 (searchResultItemPublicationInfoClass == null) ? searchResultItemPublicationInfoClass = classForName("com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItemPublicationInfo") : searchResultItemPublicationInfoClass);
					if(publicacion.getRepositoryOid().equals(repOid))
						targetPublications.add(publicacion);
				}else if(!(publicationData instanceof R01MSearchResultItemPublicationInfo)){
					// Any element that is neither type makes the whole answer false at once, even
					// after earlier matches.
					return false;
				}
				else{
					publicacion = (R01MSearchResultItemPublicationInfo)publicationData;
					if(publicacion.getRepositoryOid().equals(repOid)){
						targetPublications.add(publicacion);
					}
				}
			}
			
			if(!targetPublications.isEmpty()){
				R01MSearchResultItemPublicationInfo pub1 = null;
				Iterator itPub1 = targetPublications.iterator();
				while(itPub1.hasNext()){
					pub1 = (R01MSearchResultItemPublicationInfo)itPub1.next();
					// States 1, 3 and 5 count as published and state 0 as unpublished. pub1 wins
					// if the repository has no state-0 entry, or if every one is older.
					// Published on day 10 after unpublished on day 5 gives true.
					if( (pub1.getState() == 1
						 || pub1.getState() == 3
						 || pub1.getState() == 5) ){
							boolean isUnpublished = false;
							boolean isLaterUnpublished = false;
							R01MSearchResultItemPublicationInfo pub2 = null;
							Iterator itPub2 = targetPublications.iterator();
							while(itPub2.hasNext()){
								pub2 = (R01MSearchResultItemPublicationInfo)itPub2.next();
								// Every entry already has repOid, so only the state test filters
								// here. Every state-0 entry is compared.
								if(pub1.getRepositoryOid().equals(pub2.getRepositoryOid()) 
								   && pub2.getState() == 0){
									isUnpublished = true;	
									if(!pub1.getDate().after(pub2.getDate())){
										isLaterUnpublished = true;
										break;
									}
								}
							}
							// isPublished is never reset, so one publication later than every
							// unpublication is enough.
							if(isUnpublished && !isLaterUnpublished){
								isPublished = true;
							}
							if(!isUnpublished){
								isPublished = true;
								break;
							}
							
						}
				}
			}
		
		}
		return isPublished;
	}
	
	public static boolean isPublishedInAnyRepository(final List publicationsData){
		boolean isPublished = false;
		if(publicationsData != null && !publicationsData.isEmpty()){
			Map targetPublications = new HashMap();
			Iterator itPublications = publicationsData.iterator();
			while(itPublications.hasNext()){
				Object publicationData = itPublications.next();
				R01MSearchResultItemPublicationInfo  publicacion = null;
				if(publicationData instanceof R01MDocumentPublicationTarget){
					publicacion = new R01MSearchResultItemPublicationInfo();
					publicacion.setDate(((R01MDocumentPublicationTarget)publicationData).getPublishDate());
					// A publication target is keyed by its own OID as the repository OID.
					publicacion.setRepositoryOid(((R01MDocumentPublicationTarget)publicationData).getOid());
					publicacion.setState(((R01MDocumentPublicationTarget)publicationData).getState());
				}else if(!(publicationData instanceof R01MSearchResultItemPublicationInfo)){
					return false;
				}
				else{
					publicacion = (R01MSearchResultItemPublicationInfo)publicationData;
				}
				// Keeps the newest entry per repository. No entry dated in the future is kept. A
				// later entry replaces it whenever its date is newer.
				if(targetPublications.containsKey(publicacion.getRepositoryOid())){
					//se coge la más reciente
					if(((R01MSearchResultItemPublicationInfo)targetPublications.get(publicacion.getRepositoryOid())).getDate().before(publicacion.getDate())
					   && !publicacion.getDate().after(new Date())){
						targetPublications.put(publicacion.getRepositoryOid(), publicacion);
					}
				}else{
					Date today = new Date();
					//Solo se guardan las publicaciones anteriores a hoy
					if( publicacion.getDate().before(today)){
						targetPublications.put(publicacion.getRepositoryOid(), publicacion);	
					}
					
				}
			}
			
			if(!targetPublications.isEmpty()){
				List sortedTargetPublications = new ArrayList(targetPublications.values());
				// Only the newest of the per-repository entries decides. States 1, 3 and 5
				// count as published, as in isPublishedInRepository.
				Collections.sort(sortedTargetPublications,new R01MPublicationsComparator());
				R01MSearchResultItemPublicationInfo pub = (R01MSearchResultItemPublicationInfo)sortedTargetPublications.get(0); 
				if( (pub.getState() == 1
						|| pub.getState() == 3) 
					|| (pub.getState() == 5) ){
						isPublished = true;
				}
						
				
			}
		}
		return isPublished;
	}

	static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Rethrown as an unchecked Error with the original cause, so callers need no catch.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
