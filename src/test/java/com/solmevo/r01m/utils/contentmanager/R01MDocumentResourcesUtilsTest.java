package com.solmevo.r01m.utils.contentmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.solmevo.r01m.objects.contentmodel.R01MContentLocation;
import com.solmevo.r01m.objects.contentmodel.R01MContentTypologyInfo;

import org.junit.Test;

/**
 * The renders and resources containers of a typology (and work area), and the paths of the files
 * that the renders generate for a document, from the typology and storage configurations.
 */
public class R01MDocumentResourcesUtilsTest {

	private static final R01MContentTypologyInfo NEWS = new R01MContentTypologyInfo("r01mCluster","r01mFamilyInfo","r01mTypeNews");

	@Test
	public void generatedFilePathOfAResource() throws Exception {
		assertEquals("r01mContainerImages/es_main/foto1_r01mRenderGallery.html",
					 R01MDocumentResourcesUtils.getDocumentResourceGeneratedFileDocumentRelativePath(NEWS,"gallery","r01mRenderGallery","es","main","r01mContainerImages","foto1"));
		// without a resource, or without a container either
		assertEquals("r01mContainerImages/eu_main/$[resourceInternalName]$_r01mRenderGallery.html",
					 R01MDocumentResourcesUtils.getDocumentResourceGeneratedFileDocumentRelativePath(NEWS,"gallery","r01mRenderGallery","eu","main","r01mContainerImages"));
		assertEquals("geo/es_main_r01mRenderMap.kml",R01MDocumentResourcesUtils.getGeoCatalogDocumentRelativePath(NEWS,"gallery","r01mRenderMap","es","main"));
		assertEquals(2,R01MDocumentResourcesUtils.getTypologyRenders(NEWS,"gallery").getRenders().size());
		assertNull(R01MDocumentResourcesUtils.getTypologyRenders(NEWS,"video"));
	}

	@Test
	public void allowedContainersOfWorkAreaAndTypology() throws Exception {
		// the work area's, then the typology's that are not there yet
		assertEquals("[r01mContainerImages, r01mContainerDocuments]",
					 R01MDocumentResourcesUtils.getAllowedContainersFromLocAndTypo(new R01MContentLocation("r01mServer","r01mDataStore","r01mArea","r01mWorkArea"),NEWS).toString());
		assertEquals("[r01mContainerImages]",
					 R01MDocumentResourcesUtils.getAllowedContainersFromLocAndTypo(new R01MContentLocation("r01mServer","r01mDataStore","r01mArea","r01mPortalWorkArea"),NEWS).toString());
	}
}
