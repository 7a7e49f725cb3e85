/*
 * Checks R01MContentModelObjectsValidator on contents built in memory by the shared helpers and on
 * stored contents. validateContent changes objects in place: it fills data file URLs, normalizes
 * aliases and drops repeated catalogations, and the tests read these back right away. Aliases are
 * checked for repeats inside one content and against stored documents. Cluster, location and copy
 * moves are judged against the work area configuration, and a catalogation must name a label
 * belonging to its structure at its role.
 */
package com.solmevo.r01m.utils.contentmanager;

import static com.solmevo.r01m.services.R01MContentTestContents.admin;
import static com.solmevo.r01m.services.R01MContentTestContents.firstDataFile;
import static com.solmevo.r01m.services.R01MContentTestContents.firstDocument;
import static com.solmevo.r01m.services.R01MContentTestContents.freshName;
import static com.solmevo.r01m.services.R01MContentTestContents.newContent;
import static com.solmevo.r01m.services.R01MContentTestContents.newDocument;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.exceptions.R01MContentModelObjectsValidatorException;
import com.solmevo.r01m.objects.R01MURLAlias;
import com.solmevo.r01m.objects.cataloguing.R01MStructureCatalog;
import com.solmevo.r01m.objects.contentmodel.R01MContent;
import com.solmevo.r01m.objects.contentmodel.R01MContentLocation;
import com.solmevo.r01m.objects.contentmodel.R01MContentTypologyInfo;
import com.solmevo.r01m.objects.contentmodel.R01MDataFile;
import com.solmevo.r01m.objects.contentmodel.R01MDocument;
import com.solmevo.r01m.services.R01MClientFactory;

import java.util.ArrayList;

import org.junit.Test;

/**
 * Checks of the content model objects before they are saved, on the storage and typology
 * configurations, the catalogue and the contents of the stand-in.
 */
public class R01MContentModelObjectsValidatorTest {

	/**
	 * Moving r01mContentNews1 to this location is expected to be refused, while r01mPortalWorkArea
	 * on the same server and repository is accepted.
	 */
	private static final R01MContentLocation WORK_AREA = new R01MContentLocation("r01mServer","r01mDataStore","r01mArea","r01mWorkArea");

	/**
	 * Builds an alias for language "es" with a fixed target and a null third argument. Only the
	 * alias text varies.
	 */
	private static R01MURLAlias alias(final String text) {
		return new R01MURLAlias(text,"/contenidos/x.html",null,"es");
	}
	/**
	 * Builds a catalogation by setting its public fields directly.
	 */
	private static R01MStructureCatalog label(final String structureOid,final String labelOid,final String role) {
		R01MStructureCatalog label = new R01MStructureCatalog();
		label.structureOid = structureOid;
		label.oid = labelOid;
		label.role = role;
		return label;
	}

	@Test
	public void validateContentBeforeSaving() throws Exception {
		R01MContent content = newContent();
		R01MDocument es = firstDocument(content);
		String aliasText = freshName();
		es.setUrlAliases(new ArrayList());
		// The capital letter and leading slash are there so the normalization can be checked.
		es.getUrlAliases().add(alias("/Noticias/" + aliasText));
		content.setLabels(new ArrayList());
		content.getLabels().add(label("r01eStructTopics","r01eLabelHealth","1"));
		// This duplicate of the previous entry is expected to be dropped, which leaves 2 of the 3
		// entries.
		content.getLabels().add(label("r01eStructTopics","r01eLabelHealth","1"));
		content.getLabels().add(label("r01eStructTopics","r01eLabelCulture","1"));

		R01MContentModelObjectsValidator.validateContent(admin(),content);
		// the data file gets the urls of its template and server
		R01MDataFile df = firstDataFile(es);
		// The URL carries the oids that newContent generated for the content and its data file.
		assertEquals("http://localhost:8080/r01n/template/edit?workArea=r01mWorkArea&content=" + content.getOid() + "&lang=es&dataFile=" + df.getOid(),df.getEditUrl());
		assertEquals("http://localhost:8080/r01n/preview/r01mWorkArea/" + content.getOid() + "/es/" + df.getOid() + "/index.html",df.getPreviewUrl());
		assertTrue(df.getGenerateUrl(),df.getGenerateUrl().startsWith("http://localhost:8080/r01n/template/generate?"));
		// the alias is normalized, repeated labels go
		assertEquals("noticias/" + aliasText + "/",((R01MURLAlias)es.getUrlAliases().get(0)).getAlias());
		assertEquals(2,content.getLabels().size());
		// urls given are kept
		df.setEditUrl("/mi/editor");
		R01MContentModelObjectsValidator.validateContent(admin(),content);
		assertEquals("/mi/editor",df.getEditUrl());
	}

	@Test
	public void aliasesMustBeUnique() throws Exception {
		R01MUserContext admin = admin();
		// twice in the same content
		R01MContent content = newContent();
		R01MDocument eu = newDocument("eu","main");
		content.addDocument(eu);
		String aliasText = freshName();
		firstDocument(content).setUrlAliases(new ArrayList());
		firstDocument(content).getUrlAliases().add(alias(aliasText));
		eu.setUrlAliases(new ArrayList());
		// The trailing slash makes no difference after normalization, so both documents end up
		// with the same alias.
		eu.getUrlAliases().add(alias(aliasText + "/"));
		try {
			R01MContentModelObjectsValidator.validateContent(admin,content);
			fail("the alias is repeated");
		} catch (R01MContentModelObjectsValidatorException valEx) {
			// The check uses indexOf > 0, so the word must appear past the first character of the
			// message.
			assertTrue(valEx.getMessage(),valEx.getMessage().indexOf("repetido") > 0);
		}
		// taken by a stored document: that document may keep it, another one may not have it
		eu.getUrlAliases().clear();
		R01MClientFactory.getContentModelAPI(admin).saveContent(content);
		R01MDocument stored = R01MClientFactory.getContentModelAPI(admin).loadDocument(firstDocument(content).getOid());
		// A stored document validated against its own alias passes.
		R01MContentModelObjectsValidator.validateDocument(admin,content,stored.getOid());
		R01MContent other = newContent();
		firstDocument(other).setUrlAliases(new ArrayList());
		firstDocument(other).getUrlAliases().add(alias(aliasText));
		try {
			// A new content claiming the stored alias is refused.
			R01MContentModelObjectsValidator.validateDocument(admin,other,firstDocument(other).getOid());
			fail("the alias exists");
		} catch (R01MContentModelObjectsValidatorException valEx) {
			assertTrue(valEx.getMessage(),valEx.getMessage().indexOf("ya existe") > 0);
		}
	}

	@Test
	public void documentAndDataFileMustExist() throws Exception {
		R01MContent content = newContent();
		R01MDocument es = firstDocument(content);
		// A valid document and data file pair passes and also fills the data file's URLs.
		R01MContentModelObjectsValidator.validateDataFile(content,es.getOid(),firstDataFile(es).getOid());
		assertTrue(firstDataFile(es).getEditUrl().startsWith("http://localhost:8080/r01n/template/edit?"));
		assertEquals(firstDataFile(es),R01MContentModelObjectsValidator.getDataFileInitialDataFile(content,es.getOid()));
		// Each row is {document oid, data file oid} with exactly one unknown oid.
		String[][] wrong = {{es.getOid(),"r01mNoDataFile"},{"r01mNoDoc",firstDataFile(es).getOid()}};
		for (int i = 0; i < wrong.length; i++) {
			try {
				R01MContentModelObjectsValidator.validateDataFile(content,wrong[i][0],wrong[i][1]);
				fail("no such document or data file");
			} catch (R01MContentModelObjectsValidatorException valEx) {
				// expected
			}
		}
		try {
			R01MContentModelObjectsValidator.validateDocument(admin(),content,"r01mNoDoc");
			fail("no such document");
		} catch (R01MContentModelObjectsValidatorException valEx) {
			// expected
		}
	}

	@Test
	public void movesAndCopies() throws Exception {
		R01MUserContext admin = admin();
		// cluster: the target must be allowed for the family and type in the work area
		R01MContentTypologyInfo news = new R01MContentTypologyInfo("r01mCluster","r01mFamilyInfo","r01mTypeNews");
		// r01mClusterArchive is allowed for news. The current cluster is not, and neither is the
		// event type in the archive.
		assertTrue(R01MContentModelObjectsValidator.validateChangeCluster(WORK_AREA,news,"r01mClusterArchive"));
		assertFalse(R01MContentModelObjectsValidator.validateChangeCluster(WORK_AREA,news,"r01mCluster"));
		assertFalse(R01MContentModelObjectsValidator.validateChangeCluster(WORK_AREA,new R01MContentTypologyInfo("r01mCluster","r01mFamilyInfo","r01mTypeEvent"),"r01mClusterArchive"));
		try {
			// An unknown work area throws instead of returning false.
			R01MContentModelObjectsValidator.validateChangeCluster(new R01MContentLocation("r01mServer","r01mDataStore","r01mArea","r01mNoWorkArea"),news,"r01mClusterArchive");
			fail("no such work area");
		} catch (R01MContentModelObjectsValidatorException valEx) {
			// expected
		}
		// location: same server and repository, another (work) area
		R01MContentLocation portalArea = new R01MContentLocation("r01mServer","r01mDataStore","r01mArea","r01mPortalWorkArea");
		// Another work area on the same server and repository passes. The news content's current
		// location and another server both fail.
		assertTrue(R01MContentModelObjectsValidator.validateChangeLocation(admin,"r01mContentNews1",portalArea));
		assertFalse(R01MContentModelObjectsValidator.validateChangeLocation(admin,"r01mContentNews1",WORK_AREA));
		assertFalse(R01MContentModelObjectsValidator.validateChangeLocation(admin,"r01mContentNews1",new R01MContentLocation("r01mOtherServer","r01mDataStore","r01mArea","r01mWorkArea")));
		try {
			// An unknown content throws instead of returning false.
			R01MContentModelObjectsValidator.validateChangeLocation(admin,"r01mNoContent",portalArea);
			fail("no such content");
		} catch (R01MContentModelObjectsValidatorException valEx) {
			// expected
		}
		// copy: same server and repository, and a valid name
		assertTrue(R01MContentModelObjectsValidator.validateCopyToLocation("r01mContentNews1",portalArea,"copia_01",admin));
		assertFalse(R01MContentModelObjectsValidator.validateCopyToLocation("r01mContentNews1",new R01MContentLocation("r01mOtherServer","r01mDataStore","r01mArea","r01mWorkArea"),"copia_01",admin));
		// The names are rejected for a capital letter, a dash, being empty, and 34 characters.
		// Each must throw rather than return false.
		String[] badNames = {"Copia","copia-01","","copia_de_un_nombre_demasiado_largo"};
		for (int i = 0; i < badNames.length; i++) {
			try {
				R01MContentModelObjectsValidator.validateCopyToLocation("r01mContentNews1",portalArea,badNames[i],admin);
				fail(badNames[i]);
			} catch (R01MContentModelObjectsValidatorException valEx) {
				// expected
			}
		}
	}

	@Test
	public void labelMustBeInItsStructureAtItsRole() throws Exception {
		R01MUserContext admin = admin();
		// Health is accepted at role "1" and EconomyEmployment at role "2".
		R01MContentModelObjectsValidator.validatePairStructureCatalog(admin,label("r01eStructTopics","r01eLabelHealth","1"));
		R01MContentModelObjectsValidator.validatePairStructureCatalog(admin,label("r01eStructTopics","r01eLabelEconomyEmployment","2"));
		// Rejected rows: EconomyEmployment at role "1", a label outside the topics structure, and
		// an unknown structure.
		String[][] wrong = {{"r01eStructTopics","r01eLabelEconomyEmployment","1"},
							{"r01eStructTopics","r01eLabelGeoAraba","1"},
							{"r01eStructNone","r01eLabelHealth","1"}};
		for (int i = 0; i < wrong.length; i++) {
			try {
				R01MContentModelObjectsValidator.validatePairStructureCatalog(admin,label(wrong[i][0],wrong[i][1],wrong[i][2]));
				fail(wrong[i][0] + "/" + wrong[i][1] + "/" + wrong[i][2]);
			} catch (R01MContentModelObjectsValidatorException valEx) {
				// expected
			}
		}
	}
}
