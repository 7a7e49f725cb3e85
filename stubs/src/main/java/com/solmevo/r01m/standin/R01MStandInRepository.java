/*
 * Stand-in for the R01M server (not rebuilt): its content repository. It keeps in memory the
 * contents by oid (each R01MContent with its documents and their data files) and the metadata
 * values of each document, loaded once from the seed standin/contents.xml (XOManager, element
 * names in standin/contents-mapping.xml). The content-model and content-admin stand-ins change
 * these maps; the search stand-in reads them.
 */
package com.solmevo.r01m.standin;

import com.solmevo.r01f.file.ResourcesLoader;
import com.solmevo.r01f.xml.marshalling.XOManager;
import com.solmevo.r01m.objects.contentmodel.R01MContent;

import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class R01MStandInRepository {
	/**
	 * Seed and its element names
	 */
	private static final String SEED_FILE = "standin/contents.xml";
	private static final String MAP_FILE = "standin/contents-mapping.xml";

	/**
	 * Contents and document metadata, once loaded
	 */
	private static Map _contents = null;
	private static Map _metaData = null;

	/**
	 * As read from the seed: the contents and, by document oid, a Map(metaDataOid,value)
	 */
	private List contents;
	private Map metaData;

	/**
	 * @return the live map oid -> R01MContent (with its documents and data files)
	 */
	public static Map getContents() {
		_load();
		return _contents;
	}
	/**
	 * @return the live map documentOid -> Map(metaDataOid,value) of the documents' metadata
	 */
	public static Map getMetaData() {
		_load();
		return _metaData;
	}

	private static synchronized void _load() {
		if (_contents != null) return;
		Map contentsByOid = Collections.synchronizedMap(new LinkedHashMap());
		Map metaDataByDocument = Collections.synchronizedMap(new HashMap());
		InputStream is = null;
		try {
			is = ResourcesLoader.getResourceFileAsStream(SEED_FILE);
			R01MStandInRepository seed = (R01MStandInRepository)XOManager.getObject(MAP_FILE,is);
			if (seed.contents != null) {
				for (Iterator it = seed.contents.iterator(); it.hasNext(); ) {
					R01MContent content = (R01MContent)it.next();
					contentsByOid.put(content.getOid(),content);
				}
			}
			if (seed.metaData != null) metaDataByDocument.putAll(seed.metaData);
		} catch (Exception ex) {
			throw new IllegalStateException("No se ha podido leer la semilla de contenidos " + SEED_FILE + ": " + ex.getMessage(),ex);
		} finally {
			try { if (is != null) is.close(); } catch (java.io.IOException ioEx) { /* already read */ }
		}
		_metaData = metaDataByDocument;
		_contents = contentsByOid;
	}
}
