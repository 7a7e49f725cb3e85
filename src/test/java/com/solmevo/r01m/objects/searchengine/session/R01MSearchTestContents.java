package com.solmevo.r01m.objects.searchengine.session;

import com.solmevo.r01m.objects.cataloguing.R01MStructureCatalog;
import com.solmevo.r01m.objects.contentmodel.R01MContent;
import com.solmevo.r01m.objects.contentmodel.R01MContentLocation;
import com.solmevo.r01m.objects.contentmodel.R01MContentTypologyInfo;
import com.solmevo.r01m.objects.contentmodel.R01MDataFile;
import com.solmevo.r01m.objects.contentmodel.R01MDocument;
import com.solmevo.r01m.objects.contentmodel.R01MDocumentPublicationTarget;
import com.solmevo.r01m.objects.searchengine.query.R01MQueryObject;
import com.solmevo.r01m.standin.R01MStandInRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Test data of the search tests: contents put in the content repository stand-in, each with an "es"
 * and an "eu" document marked with this run's value of the metadata r01mTestRun, so that a query on
 * that metadata finds only them (whatever else the repository holds); remove() takes them out again.
 */
public class R01MSearchTestContents {
	/** the value of the metadata r01mTestRun of this run's documents */
	public final String run = "run" + System.nanoTime();
	private final List _contentOids = new ArrayList();

	/**
	 * Adds a content of the type (of the family r01mFamilyInfo, r01mFamilyNormative or opendata
	 * of the cluster r01mCluster) with its labels, whose documents have the date (r01mDate, dd/MM/yyyy)
	 * @return the oid of its "es" document (the "eu" one ends in Eu instead of Es)
	 */
	public String add(final String familyOid,final String typeOid,final String[] labelOids,
					  final boolean published,final String date) {
		String oid = run + "c" + _contentOids.size();
		R01MContent content = new R01MContent();
		content.setOid(oid);
		content.setName(oid);
		content.setDescription("Contenido de prueba " + oid);
		content.setStoreLocation(new R01MContentLocation("r01mServer","r01mDataStore","r01mArea","r01mWorkArea"));
		content.setTypo(new R01MContentTypologyInfo("r01mCluster",familyOid,typeOid));
		List labels = new ArrayList();
		for (int i = 0; labelOids != null && i < labelOids.length; i++) {
			R01MStructureCatalog cat = new R01MStructureCatalog();
			cat.structureOid = "r01eStructTopics";
			cat.oid = labelOids[i];
			labels.add(cat);
		}
		content.setLabels(labels);
		content.setDocuments(new HashMap());
		content.addDocument(_document(oid + "Es","es","Documento " + oid,published));
		content.addDocument(_document(oid + "Eu","eu","Dokumentua " + oid,published));
		for (Iterator it = content.getDocuments().keySet().iterator(); it.hasNext(); ) {
			Map metaData = new HashMap();
			metaData.put("r01mTestRun",run);
			metaData.put("r01mDate",date);
			R01MStandInRepository.getMetaData().put(it.next(),metaData);
		}
		R01MStandInRepository.getContents().put(oid,content);
		_contentOids.add(oid);
		return oid + "Es";
	}
	/**
	 * @return a query of the documents of this run
	 */
	public R01MQueryObject query() {
		R01MQueryObject qry = new R01MQueryObject();
		qry.addMetaData("r01mTestRun","EQ",run);
		return qry;
	}
	/**
	 * Takes the contents of this run out of the repository
	 */
	public void remove() {
		for (Iterator it = _contentOids.iterator(); it.hasNext(); ) {
			String oid = (String)it.next();
			R01MStandInRepository.getContents().remove(oid);
			R01MStandInRepository.getMetaData().remove(oid + "Es");
			R01MStandInRepository.getMetaData().remove(oid + "Eu");
		}
	}
	private static R01MDocument _document(final String oid,final String lang,final String name,final boolean published) {
		R01MDocument doc = new R01MDocument();
		doc.setOid(oid);
		doc.setLanguage(lang);
		doc.setInternalName("main");
		doc.setName(name);
		doc.setDescription(name);
		if (published) {
			R01MDocumentPublicationTarget target = new R01MDocumentPublicationTarget();
			target.setOid("r01mRepoInternet");
			target.setUrl("/" + oid + "/");
			target.setState(1);
			target.setPublishDate(new Date(0));
			List pubs = new ArrayList();
			pubs.add(target);
			doc.setPublicationInfo(pubs);
		}
		R01MDataFile df = new R01MDataFile();
		df.setOid(oid + "Df");
		df.setName("main_data");
		df.setPreviewUrl("/r01m/" + oid + "/main_data.html");
		df.setInitialPage(1);
		doc.addDataFile(df);
		return doc;
	}
}
