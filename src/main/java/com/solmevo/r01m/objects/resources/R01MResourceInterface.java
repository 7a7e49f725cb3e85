package com.solmevo.r01m.objects.resources;

/**
 * Common view of a document resource: its resource type
 * (R01MBaseResource.RESOURCE_TYPE_LINK or RESOURCE_TYPE_GALLERY).
 */
public interface R01MResourceInterface {

	public int getDocumentResourceType();

}
