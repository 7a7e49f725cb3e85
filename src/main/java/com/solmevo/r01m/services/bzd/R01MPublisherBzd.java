package com.solmevo.r01m.services.bzd;

import com.solmevo.r01m.exceptions.R01MPublisherException;
import com.solmevo.r01m.objects.publisher.R01MPublish;

import java.util.Date;
import java.util.List;

/**
 * Business rules of the publisher deployments.
 */
public interface R01MPublisherBzd {

	/**
	 * Builds the publication info object of an object to be published
	 * @param userName the user that publishes
	 * @param objectOid the oid of the object to publish
	 * @param objectType the type of the object
	 * @param filePattern the pattern of the files to publish
	 * @param resourcesRelativePaths the relative paths of the resources to publish
	 * @param publisherManagerClassName the class that manages the publication
	 * @param repositoryOid the oid of the publication repository
	 * @param publicationType the publication type (publish / unpublish)
	 * @param publicationDate the publication date
	 * @return the publication info
	 */
	public R01MPublish execObtainPublicationInfoObject(String userName, String objectOid, int objectType, String filePattern, List resourcesRelativePaths,
													   String publisherManagerClassName, String repositoryOid, int publicationType, Date publicationDate) throws R01MPublisherException;

	/**
	 * Removes a deployment
	 * @param publish the publication info of the deployment
	 */
	public void execRemoveDeployment(R01MPublish publish) throws R01MPublisherException;
}
