/*
 * Stand-in for the R01M server (which is not rebuilt): the storage of the search engine. It keeps
 * in memory the stored queries (XML by query oid) and the guide definitions (XML and description by
 * guide oid), seeded from standin/search/storage.xml and the files it names, and a cache of the
 * guide definitions it serves, refilled from the storage by execReloadGuidesInCache.
 */
package com.solmevo.r01m.standin;

import com.solmevo.r01f.file.ResourcesLoader;
import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01f.xml.marshalling.XOManager;
import com.solmevo.r01f.xml.marshalling.XOMarshallerException;
import com.solmevo.r01m.config.objects.searchengine.guide.R01MSearchGuideDef;
import com.solmevo.r01m.exceptions.R01MSearchStorageException;
import com.solmevo.r01m.services.bzd.R01MSearchOrchestatorPersistenceManagerBzd;
import com.solmevo.r01m.utils.R01MConstants;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class R01MSearchOrchestatorPersistenceManagerStandIn
  implements R01MSearchOrchestatorPersistenceManagerBzd {

	/** Folder of the seed data */
	private static final String SEED_PATH = "standin/search/";

	/** Stored queries: query oid -> query XML */
	private static Map _queries;
	/** Stored guides: guide oid -> String[] {guide oid, description, definition XML} */
	private static Map _guides;
	/** Guides served: guide oid -> String[] as above (filled from _guides on demand) */
	private static Map _guidesCache = new LinkedHashMap();

/////////////////////////////////////////////////////////////////////////////////////////
//	QUERIES
/////////////////////////////////////////////////////////////////////////////////////////
	public boolean existsQuery(final String queryOid) throws R01MSearchStorageException {
		return _queries().containsKey(queryOid);
	}
	public String execLoadQuery(final String queryOid) throws R01MSearchStorageException {
		String queryXML = (String)_queries().get(queryOid);
		if (queryXML == null) throw new R01MSearchStorageException("No existe la query almacenada " + queryOid);
		return queryXML;
	}
	public void execSaveQuery(final String queryOid,final String queryXML) throws R01MSearchStorageException {
		if (StringUtils.isEmptyString(queryOid) || StringUtils.isEmptyString(queryXML)) throw new R01MSearchStorageException("No se puede guardar una query sin oid o sin XML");
		_queries().put(queryOid,queryXML);
	}
/////////////////////////////////////////////////////////////////////////////////////////
//	GUIDES
/////////////////////////////////////////////////////////////////////////////////////////
	public String execLoadGuide(final String guideOid) throws R01MSearchStorageException {
		return _cachedGuide(guideOid)[2];
	}
	public String execLoadXMLGuide(final String guideOid) throws R01MSearchStorageException {
		return _cachedGuide(guideOid)[2];
	}
	public List execLoadGuideList() throws R01MSearchStorageException {
		List outGuides = new ArrayList();
		for (Iterator it = _guides().keySet().iterator(); it.hasNext(); ) {
			String[] guide = _cachedGuide((String)it.next());
			outGuides.add(new String[] {guide[0],guide[1]});
		}
		return outGuides;
	}
	public void execReloadGuidesInCache() throws R01MSearchStorageException {
		synchronized(_guidesCache) {
			_guidesCache.clear();
			for (Iterator it = _guides().keySet().iterator(); it.hasNext(); ) {
				_cachedGuide((String)it.next());
			}
		}
	}
	public void execSaveGuide(final String guideOid,final String guideDesc,final String guideXML) throws R01MSearchStorageException {
		if (StringUtils.isEmptyString(guideOid) || StringUtils.isEmptyString(guideXML)) throw new R01MSearchStorageException("No se puede guardar una guia sin oid o sin XML");
		_parseGuideDef(guideOid,guideXML);
		_guides().put(guideOid,new String[] {guideOid,guideDesc,guideXML});
		synchronized(_guidesCache) {
			_guidesCache.remove(guideOid);
		}
	}
	public void execDeleteGuide(final String guideOid) throws R01MSearchStorageException {
		if (_guides().remove(guideOid) == null) throw new R01MSearchStorageException("No existe la guia " + guideOid);
		synchronized(_guidesCache) {
			_guidesCache.remove(guideOid);
		}
	}
/////////////////////////////////////////////////////////////////////////////////////////
//	PRIVATE
/////////////////////////////////////////////////////////////////////////////////////////
	/** the guide served: from the cache, else read (and checked) from the storage */
	private static String[] _cachedGuide(final String guideOid) throws R01MSearchStorageException {
		synchronized(_guidesCache) {
			String[] guide = (String[])_guidesCache.get(guideOid);
			if (guide == null) {
				guide = (String[])_guides().get(guideOid);
				if (guide == null) throw new R01MSearchStorageException("No existe la guia " + guideOid);
				_parseGuideDef(guideOid,guide[2]);
				_guidesCache.put(guideOid,guide);
			}
			return guide;
		}
	}
	/** checks that the XML is the definition of the guide */
	private static void _parseGuideDef(final String guideOid,final String guideXML) throws R01MSearchStorageException {
		try {
			R01MSearchGuideDef guideDef = (R01MSearchGuideDef)XOManager.getObject(R01MConstants.CONFIGCONTENTMODEL_MAPFILE,guideXML);
			if (!guideOid.equals(guideDef.getOid())) throw new R01MSearchStorageException("La definicion de la guia " + guideOid + " tiene el oid " + guideDef.getOid());
		} catch (XOMarshallerException xoEx) {
			throw new R01MSearchStorageException("La definicion de la guia " + guideOid + " no se puede leer: " + xoEx.getMessage(),xoEx);
		} catch (ClassCastException ccEx) {
			throw new R01MSearchStorageException("El XML de la guia " + guideOid + " no es una definicion de guia",ccEx);
		}
	}
	private static synchronized Map _queries() throws R01MSearchStorageException {
		if (_queries == null) _loadSeed();
		return _queries;
	}
	private static synchronized Map _guides() throws R01MSearchStorageException {
		if (_guides == null) _loadSeed();
		return _guides;
	}
	/** reads standin/search/storage.xml: <query oid file/> and <guide oid description file/> entries */
	private static synchronized void _loadSeed() throws R01MSearchStorageException {
		Map queries = new LinkedHashMap();
		Map guides = new LinkedHashMap();
		try {
			NodeList entries = DocumentBuilderFactory.newInstance().newDocumentBuilder()
													 .parse(ResourcesLoader.getResourceFileAsStream(SEED_PATH + "storage.xml"))
													 .getDocumentElement().getChildNodes();
			for (int i = 0; i < entries.getLength(); i++) {
				if (!(entries.item(i) instanceof Element)) continue;
				Element entry = (Element)entries.item(i);
				String xml = StringUtils.loadBufferFromStream(ResourcesLoader.getResourceFileAsStream(SEED_PATH + entry.getAttribute("file"))).toString();
				if (entry.getTagName().equals("query")) {
					queries.put(entry.getAttribute("oid"),xml);
				} else if (entry.getTagName().equals("guide")) {
					// kept as the server writes it (one line, the oid as an attribute), so that it can be saved back
					xml = XOManager.getXML(R01MConstants.CONFIGCONTENTMODEL_MAPFILE,XOManager.getObject(R01MConstants.CONFIGCONTENTMODEL_MAPFILE,xml));
					guides.put(entry.getAttribute("oid"),new String[] {entry.getAttribute("oid"),entry.getAttribute("description"),xml});
				}
			}
		} catch (Exception ex) {
			throw new R01MSearchStorageException("Error al leer los datos iniciales del almacen de busquedas: " + ex.getMessage(),ex);
		}
		R01FLog.to("r01m.standin").info("Almacen de busquedas: " + queries.size() + " queries y " + guides.size() + " guias");
		_queries = queries;
		_guides = guides;
	}
}
