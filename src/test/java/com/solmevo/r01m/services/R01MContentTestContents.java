/*
 * Builds the user contexts and content objects that the content model and administration tests
 * work with. admin gives the master system user, and editor gives a cached user context from a
 * test request for "editor". newContent builds an unsaved news content with a random name and one
 * "es" document carrying one data file, and savedContent saves such a content as the given user.
 * firstDocument reads the first entry of the document map that newContent fills.
 */
package com.solmevo.r01m.services;

import com.solmevo.r01m.context.R01MAuthManager;
import com.solmevo.r01m.context.R01MTestRequests;
import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.objects.contentmodel.R01MContent;
import com.solmevo.r01m.objects.contentmodel.R01MContentLocation;
import com.solmevo.r01m.objects.contentmodel.R01MContentTypologyInfo;
import com.solmevo.r01m.objects.contentmodel.R01MDataFile;
import com.solmevo.r01m.objects.contentmodel.R01MDocument;

import java.util.LinkedHashMap;
import java.util.UUID;

/**
 * Contents for the content model and administration tests: the users of the sign-in settings and
 * new contents of fresh names in the content work area, so that no test depends on another.
 */
public abstract class R01MContentTestContents {
	/**
	 * This is the same location that newContent builds separately for its contents.
	 */
	public static final R01MContentLocation WORK_AREA = new R01MContentLocation("r01mServer","r01mDataStore","r01mArea","r01mWorkArea");
	/**
	 * It differs from WORK_AREA only in its last part.
	 */
	public static final R01MContentLocation PORTAL_WORK_AREA = new R01MContentLocation("r01mServer","r01mDataStore","r01mArea","r01mPortalWorkArea");

	public static R01MUserContext admin() throws Exception {
		return R01MAuthManager.createMasterSystemUserContext();
	}
	public static R01MUserContext editor() throws Exception {
		return R01MClientFactory.getSecurityManagerAPI().createCachedUserContext(R01MTestRequests.request("editor"));
	}
	public static String freshName() {
		// The UUID has 32 hex characters once its dashes are removed, and its first 12 follow
		// "t_", which gives a 14-character name.
		return "t_" + UUID.randomUUID().toString().replace("-","").substring(0,12);
	}
	/**
	 * @return a news content (not saved) with an "es" document that has a data file
	 */
	public static R01MContent newContent() {
		R01MContent content = new R01MContent();
		content.setName(freshName());
		content.setDescription("Contenido de prueba");
		content.setStoreLocation(new R01MContentLocation("r01mServer","r01mDataStore","r01mArea","r01mWorkArea"));
		content.setTypo(new R01MContentTypologyInfo("r01mCluster","r01mFamilyInfo","r01mTypeNews"));
		content.setChargePerson("editor");
		// The documents map is set to a LinkedHashMap before addDocument, so documents keep
		// insertion order and firstDocument returns the "es" one.
		content.setDocuments(new LinkedHashMap());
		content.addDocument(newDocument("es","main"));
		return content;
	}
	public static R01MDocument newDocument(final String lang,final String internalName) {
		R01MDocument doc = new R01MDocument();
		doc.setLanguage(lang);
		doc.setInternalName(internalName);
		doc.setName("Documento " + lang);
		R01MDataFile dataFile = new R01MDataFile();
		dataFile.setName("data_" + lang);
		dataFile.setTemplateOid("r01mTemplate");
		dataFile.setInitialPage(1);
		doc.addDataFile(dataFile);
		return doc;
	}
	/**
	 * @return a new content saved by the user
	 */
	public static R01MContent savedContent(final R01MUserContext ctx) throws Exception {
		R01MContent content = newContent();
		// The same object handed to saveContent is returned, so the caller sees it as it stands
		// after the save.
		R01MClientFactory.getContentModelAPI(ctx).saveContent(content);
		return content;
	}
	public static R01MDocument firstDocument(final R01MContent content) {
		// The raw map needs the cast, and a content with no documents makes next throw
		// NoSuchElementException.
		return (R01MDocument)content.getDocuments().values().iterator().next();
	}
	public static R01MDataFile firstDataFile(final R01MDocument doc) {
		// A document with no data files makes next throw NoSuchElementException.
		return (R01MDataFile)doc.getDataFiles().values().iterator().next();
	}
}
