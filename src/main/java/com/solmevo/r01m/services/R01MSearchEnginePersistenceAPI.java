/*
 * Stores and loads saved search queries and search guide definitions through a persistence
 * business delegate, converting between XML and objects with XOManager. Parsed queries and guide
 * definitions are kept in two static maps shared by all instances, created lazily under the class
 * lock, cleared by reset and, for guides, rebuilt by reloadGuidesInCache. Guide definitions get
 * their branch paths computed right after parsing, before they are cached or handed to
 * R01MSearchGuideManager to build guides. Delegate configuration errors are rethrown as
 * R01MSearchStorageException.
 */
package com.solmevo.r01m.services;

import com.solmevo.r01f.businessdelegate.BzdConfigException;
import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01f.xml.marshalling.XOManager;
import com.solmevo.r01f.xml.marshalling.XOMarshallerException;
import com.solmevo.r01m.config.objects.searchengine.guide.R01MSearchGuideDef;
import com.solmevo.r01m.config.objects.searchengine.guide.R01MSearchGuideDefBranch;
import com.solmevo.r01m.exceptions.R01MSearchGuideManagerException;
import com.solmevo.r01m.exceptions.R01MSearchStorageException;
import com.solmevo.r01m.objects.searchengine.guide.R01MSearchGuide;
import com.solmevo.r01m.objects.searchengine.query.R01MQueryObject;
import com.solmevo.r01m.searchengine.guides.R01MSearchGuideManager;
import com.solmevo.r01m.services.bzd.R01MSearchOrchestatorPersistenceManagerBzd;
import com.solmevo.r01m.utils.R01MConstants;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Search engine persistence API class, client of the query and search guide storage services
 */
public class R01MSearchEnginePersistenceAPI
     extends R01MBaseAPI
  implements Serializable {

	private static final long serialVersionUID = -4243903837553284884L;
	/**
	 * Cache of the loaded search guide definitions (R01MSearchGuideDef) by guide oid
     */
	private static volatile Map _guideDefsCache;
	/**
	 * Cache of parsed stored queries (R01MQueryObject) by query oid. Like the guide cache it is
	 * static, so all instances share it and it is not part of the serialized state. It stays null
	 * until the first load fills it.
	 */
	private static volatile Map _storedQueryCache;
	
	/**
	 * Built-in guide definition that loadGuideDef returns for the oid r01TestGuide instead of
	 * asking storage. It has one branch of type typo starting at path euskadi with maxLevels 3. It
	 * carries no XML declaration, which loadGuideDef prepends.
	 */
	private static String DEFAULT_GUIDEDEF = 
	"<searchGuideDef oid='r01TestGuide'>" +
		"<name><es>Test Guide</es><eu>eu_Test Guide</eu></name>" +
		"<description><es>Test Guide</es><eu>eu_Test Guide</eu></description>" +
		"<searchGuideDefBranch name='branchTypos' branchType='typo' startingPath='euskadi' maxLevels='3'/>" +
	"</searchGuideDef>";	
	
	/**
	 * Passes the name "searchEnginePersistence" to R01MBaseAPI; every storage call below casts the
	 * result of getBzd() to R01MSearchOrchestatorPersistenceManagerBzd.
	 */
	public R01MSearchEnginePersistenceAPI () {
		super("searchEnginePersistence");
	}
	/**
	 * 
	 * @param queryOid
	 * @return
	 * @throws R01MSearchStorageException
	 */
	public boolean existsQuery (final String queryOid)
	         throws R01MSearchStorageException {
		try {
			// The answer comes straight from storage; the query cache is not consulted.
			return ((R01MSearchOrchestatorPersistenceManagerBzd)super.getBzd()).existsQuery(queryOid);
		} catch (final BzdConfigException bzdConfigEx) {
			throw new R01MSearchStorageException ("Error en la configuracion del BZD del buscador!!!:" + bzdConfigEx.getMessage(),bzdConfigEx);
		}  
	}
	
	/**
	 * @param queryOid
	 * @return
	 * @throws R01MSearchStorageException
	 */
	public R01MQueryObject loadQuery (final String queryOid)
		     throws R01MSearchStorageException {
		if (queryOid == null) 
		    throw new R01MSearchStorageException ("No se puede cargar la query ya que el oid es nulo");	
		R01FLog.to ("r01m.searchAPI").info ("SEARCHENGINE CLIENT API: Cargar una query: " + queryOid);		
		try {				
			
			// Reads the volatile field once into a local, so a concurrent reset(), which sets the
			// field to null, cannot break the lookup between the null check and the get.
			final Map queryCache = _storedQueryCache;
			R01MQueryObject outQry = (queryCache == null) ? null : (R01MQueryObject)queryCache.get(queryOid);		
			// On a miss the query is loaded as XML, parsed with the query results mapping file and
			// then cached. Two threads that miss at once both load it, and the later put wins.
			if (outQry == null) {
				final String queryXML = ((R01MSearchOrchestatorPersistenceManagerBzd)super.getBzd()).execLoadQuery(queryOid);
				if (queryXML == null || queryXML.length() == 0) 
					throw new R01MSearchStorageException("Error al cargar la query " + queryOid + " el xml devuelto es null");	
					
				outQry = (R01MQueryObject)XOManager.getObject(R01MConstants.QUERY_RESULTS_MAPFILE,queryXML);			
	
				// The map is created lazily under the class lock, so concurrent first loads create
				// only one map; the put happens inside the same lock.
				synchronized (R01MSearchEnginePersistenceAPI.class) {
					if (_storedQueryCache == null) _storedQueryCache = Collections.synchronizedMap(new HashMap());
					_storedQueryCache.put(queryOid, outQry);
				}
			}
			return outQry;
		} catch(final XOMarshallerException xoEx) {
			throw new R01MSearchStorageException ("Error al pasar la query almacenada con oid=" + queryOid + " de XML a objetos: " + xoEx.getMessage(),xoEx);
		}
		catch (final BzdConfigException bzdConfigEx) {
			throw new R01MSearchStorageException ("Error en la configuracion del BZD del buscador!!!:" + bzdConfigEx.getMessage(),bzdConfigEx);
		}  
	}
	
	
		
	/**
	 * @param qry
	 * @throws R01MSearchStorageException
	 */
	public void saveQuery (final R01MQueryObject qry) 
		     throws R01MSearchStorageException {
		// The oid is required because it is both the cache key and the storage key.
		if (qry == null || qry.getQueryOid() == null) throw new R01MSearchStorageException ("No se puede guardar la query ya que esta o su oid son nulos");		
		
		R01FLog.to ("r01m.searchAPI").info ("SEARCHENGINE CLIENT API: Guardar una query: " + qry.getQueryOid());
		try {
			// old version in cache...
			final Map queryCache = _storedQueryCache;
			// The cached copy is evicted before storing, so the next loadQuery for this oid reads
			// the saved version from storage instead of the old object.
			if (queryCache != null) queryCache.remove(qry.getQueryOid());
			// save it
			final String queryXML = XOManager.getXML(R01MConstants.QUERY_RESULTS_MAPFILE, qry);	
			((R01MSearchOrchestatorPersistenceManagerBzd)super.getBzd()).execSaveQuery(qry.getQueryOid(),queryXML);
		} catch(final XOMarshallerException xoEx) {
			throw new R01MSearchStorageException ("Error al pasar la guia almacenada con oid=" + qry.getQueryOid() + " de XML a objetos: " + xoEx.getMessage(),xoEx);
		}
		catch (final BzdConfigException bzdConfigEx) {
			throw new R01MSearchStorageException ("Error en la configuracion del BZD del buscador!!!:" + bzdConfigEx.getMessage(),bzdConfigEx);
		}  
	
	}
	
	/**
	 * @param guideOid
	 * @param qry
	 * @return
	 * @throws R01MSearchGuideManagerException
	 */
	public R01MSearchGuide getGuide(final String guideOid, final R01MQueryObject qry)
	     throws R01MSearchGuideManagerException {
		// Delegates entirely to R01MSearchGuideManager; nothing is loaded or cached by this class
		// for this call.
		return R01MSearchGuideManager.getGuide(guideOid,qry);
	}
	
	
	/**
	 * Loads a Search Guide from an R01MSearchGuideDef XML definition using a R01MQueryObject
	 * @param guideXML 		XML definition of the guide
	 * @param qry 			A R01MQueryObject query
	 * @return The built guide
	 * @throws R01MSearchGuideManagerException
	 */
	public R01MSearchGuide getGuideFromXMLDefinition(final String guideXML, final R01MQueryObject qry)
	   throws R01MSearchGuideManagerException {		
		if (guideXML == null) throw new R01MSearchGuideManagerException("No se puede crear la guia de navegacion ya que el xml es nulo");
		
		R01FLog.to ("r01m.searchAPI").info ("SEARCHENGINE CLIENT API: Crear una guia de navegacion a partir de su definicion en xml: " + guideXML);
		try {
			if (guideXML == null || guideXML.length() == 0) 
				throw new R01MSearchGuideManagerException("Error al cargar la query a partir del XML");
				
			// The XML is parsed with the content model mapping file, the same one loadGuideDef
			// uses; the result is not put into the guide definitions cache.
			final R01MSearchGuideDef guideDef = (R01MSearchGuideDef)XOManager.getObject(R01MConstants.CONFIGCONTENTMODEL_MAPFILE,guideXML);			
			// Branch paths must be computed before the manager builds the guide from the
			// definition.
			guideDef.computeBranchPaths();
			return R01MSearchGuideManager.getGuide(guideDef,qry);
		} catch(final XOMarshallerException xoEx) {
			throw new R01MSearchGuideManagerException ("Error al pasar la guia de XML a objetos: " + xoEx.getMessage(),xoEx);
		}		
	}
	
	
	/**
	 * Gets the definition of a search Guide
	 * @param guideOid the guide's oid
	 * @return The definition is returned inside a R01MSearchGuideDef object
	 */
	public R01MSearchGuideDef loadGuideDef (final String guideOid)
		     throws R01MSearchStorageException {
		if (guideOid == null) throw new R01MSearchStorageException ("No se puede cargar la guia de navegacion ya que el oid es nulo");	
		R01FLog.to ("r01m.searchAPI").info ("SEARCHENGINE CLIENT API: Cargar una guia de navegacion: " + guideOid);
		try {				
			
			// Uses the same local snapshot as loadQuery, so a concurrent reset() or
			// reloadGuidesInCache() nulling the field cannot break the lookup.
			final Map guideCache = _guideDefsCache;
			R01MSearchGuideDef outGuide = (guideCache == null) ? null : (R01MSearchGuideDef)guideCache.get(guideOid);		
			if (outGuide == null) {
				String guideXML = null;
				// For the oid r01TestGuide, the XML comes from DEFAULT_GUIDEDEF with an ISO-8859-1
				// declaration prepended; any other oid is fetched from storage. Once parsed, it is
				// cached like any other guide.
				if (guideOid.equals("r01TestGuide") && (DEFAULT_GUIDEDEF != null) ) { 
					guideXML = "<?xml version='1.0' encoding='ISO-8859-1'?>" + DEFAULT_GUIDEDEF; 
				} else {
					guideXML = ((R01MSearchOrchestatorPersistenceManagerBzd)super.getBzd()).execLoadGuide(guideOid);
				}
				if (guideXML == null || guideXML.length() == 0) 
					throw new R01MSearchStorageException("Error al cargar la query " + guideOid + " el xml devuelto es null");	
				outGuide = (R01MSearchGuideDef)XOManager.getObject(R01MConstants.CONFIGCONTENTMODEL_MAPFILE,guideXML);			
				// Paths are computed once, before caching, so every definition handed out from the
				// cache already has them.
				outGuide.computeBranchPaths();
				synchronized (R01MSearchEnginePersistenceAPI.class) {
					if (_guideDefsCache == null) _guideDefsCache = Collections.synchronizedMap(new HashMap());
					_guideDefsCache.put(guideOid, outGuide);
				}
			}
			return outGuide;
		} catch(final XOMarshallerException xoEx) {
			throw new R01MSearchStorageException ("Error al pasar la query almacenada con oid=" + guideOid + " de XML a objetos: " + xoEx.getMessage(),xoEx);
		}
		catch (final BzdConfigException bzdConfigEx) {
			throw new R01MSearchStorageException ("Error en la configuracion del BZD del buscador!!!:" + bzdConfigEx.getMessage(),bzdConfigEx);
		}  
	}
	
	/**
	 * Clears the guide definitions cache and reloads every stored guide into it and into the guide manager
	 * @throws R01MSearchStorageException
	 */
	public void reloadGuidesInCache ()
	     	 throws R01MSearchStorageException {
		R01FLog.to ("r01m.searchAPI").info ("SEARCHENGINE CLIENT API: Recargar las guias de navegacion en cache");		
		try {			
			// The local cache is dropped, the guide manager is reset and storage is asked to
			// reload before the list is read. Readers in the meantime miss the cache and load from
			// storage on their own.
			_guideDefsCache = null;
			R01MSearchGuideManager.resetGuide();
			((R01MSearchOrchestatorPersistenceManagerBzd)super.getBzd()).execReloadGuidesInCache();
			// Each list entry is a String[] whose element 0 is the guide oid; a null or empty list
			// leaves both the cache and the manager empty.
			final List guides = ((R01MSearchOrchestatorPersistenceManagerBzd)super.getBzd()).execLoadGuideList();
			String guideXML = null;
			R01MSearchGuideDef outGuide = null;
			String[] guide=null;
			if(guides!=null && !guides.isEmpty()){
				for (final Iterator iter = guides.iterator(); iter.hasNext();) {
					guide = (String[])iter.next();
					guideXML = ((R01MSearchOrchestatorPersistenceManagerBzd)super.getBzd()).execLoadGuide(guide[0]);
					// The first guide with empty XML ends the loop with an exception. Guides
					// processed before it stay in the manager and the cache, and later ones are
					// not loaded.
					if (StringUtils.isEmptyString(guideXML))
						throw new R01MSearchStorageException ("Error al cargar el xml devuelto es null: "+guide[0]);
					outGuide = (R01MSearchGuideDef)XOManager.getObject(R01MConstants.CONFIGCONTENTMODEL_MAPFILE,guideXML);
					// The branch paths are computed before the manager composes the guide, as in
					// getGuideFromXMLDefinition: the guide's nodes take their paths from them.
					outGuide.computeBranchPaths();
					try {
						R01MSearchGuideManager.reloadGuide(outGuide);
					} catch (R01MSearchGuideManagerException ex) {
						// Manager failures are rewrapped as storage exceptions, so callers of this
						// method handle a single exception type.
						throw new R01MSearchStorageException("Error al recargar la guias en R01MSearhGuideManager: "+ex.getMessage(),ex);	
					}					
					
					synchronized (R01MSearchEnginePersistenceAPI.class) {
						// The cache was set to null at the start, so the first guide recreates it
						// here under the class lock.
						if (_guideDefsCache == null) _guideDefsCache = Collections.synchronizedMap(new HashMap());
						_guideDefsCache.put(guide[0], outGuide);
					}
				}
			}
		} catch(final XOMarshallerException xoEx) {
			throw new R01MSearchStorageException ("Error al pasar de XML a objetos: " + xoEx.getMessage(),xoEx);
		}
		catch (final BzdConfigException bzdConfigEx) {
			throw new R01MSearchStorageException ("Error en la configuracion del BZD del buscador!!!:" + bzdConfigEx.getMessage(),bzdConfigEx);
		}  
	}
	
	/**
	 * Gets the guide list info
	 * @return 
	 * @throws R01MSearchStorageException
	 */
	public List loadGuideList() throws R01MSearchStorageException {
		R01FLog.to ("r01m.searchAPI").info ("SEARCHENGINE CLIENT API: Cargar la lista de guias de navegacion");
		List outGuideList =null;
		try {				
			// Returns the delegate's list as is, possibly null; its entries have the String[] form
			// used in reloadGuidesInCache.
			outGuideList = ((R01MSearchOrchestatorPersistenceManagerBzd)super.getBzd()).execLoadGuideList();
		}
		catch (final BzdConfigException bzdConfigEx) {
			throw new R01MSearchStorageException ("Error en la configuracion del BZD del buscador!!!:" + bzdConfigEx.getMessage(),bzdConfigEx);
		}  
		return outGuideList;	
	}

	/**
	 * Gets the guide definition 
	 * @param guideOid
	 * @return the guide definition XML
	 * @throws R01MSearchStorageException
	 */
	public String loadXMLGuide(final String guideOid) throws R01MSearchStorageException {
		// An empty oid is rejected as well as null, while loadGuideDef rejects only null.
		if (guideOid == null || guideOid.equals("")) throw new R01MSearchStorageException("No se puede cargar la guia de navegacion ya que el oid es nulo");	
		R01FLog.to ("r01m.searchAPI").info ("SEARCHENGINE CLIENT API: Cargar el XML de la guia de navegacion " + guideOid);
		
		String xmlGuide ="";
		try {
			// Returns the stored XML text without parsing it and without touching the guide
			// definitions cache.
			xmlGuide = ((R01MSearchOrchestatorPersistenceManagerBzd)super.getBzd()).execLoadXMLGuide(guideOid);
		}
		catch (final BzdConfigException bzdConfigEx) {
			throw new R01MSearchStorageException ("Error en la configuracion del BZD del buscador!!!:" + bzdConfigEx.getMessage(),bzdConfigEx);
		}  
		
		return xmlGuide;	
	}	
	
	
	/**
	 * Deletes a Guide definition
	 * @param guideOid
	 * @throws R01MSearchStorageException
	 */
	public void deleteGuideDef(final String guideOid) throws R01MSearchStorageException {		
		R01FLog.to ("r01m.searchAPI").info ("SEARCHENGINE CLIENT API: Borrar la guia de navegacion " + guideOid);
		// Only storage is changed; a definition already cached for this oid stays there until
		// reset() or reloadGuidesInCache() clears it.
		try {	
			((R01MSearchOrchestatorPersistenceManagerBzd)super.getBzd()).execDeleteGuide(guideOid);			
		}
		catch (final BzdConfigException bzdConfigEx) {
			throw new R01MSearchStorageException ("Error en la configuracion del BZD del buscador!!!:" + bzdConfigEx.getMessage(),bzdConfigEx);
		}  
	}
	
	/**
	 * Saves a guide definition
	 * @param guideOid the guide oid (must agree with the guide definition oid otherwise an exception is thrown)
	 * @param guideDesc the guide description
	 * @param guideDef the guide definition
	 * @throws R01MSearchStorageException 
	 */
	public void saveGuideDef(final String guideOid, final String guideDesc, final R01MSearchGuideDef guideDef) 
		     throws R01MSearchStorageException {
		// Error codes tell the cases apart: 1 for a missing oid, 2 for a missing definition or
		// definition oid, 3 for an oid mismatch and 4 for a marshalling failure; configuration
		// errors carry no code.
		if (guideOid == null || guideOid.length() == 0) throw new R01MSearchStorageException (1,"NO se puede guardar la guia ya que el oid es nulo!!");	
		if (guideDef == null || guideDef.getOid() == null) throw new R01MSearchStorageException (2,"No se puede guardar la guia ya que esta o su oid son nulos");
		
		R01FLog.to ("r01m.searchAPI").info ("SEARCHENGINE CLIENT API: Guardar una guia de navegaci\u00f3n: " + guideDef.getOid());
		try {
			// first check that provided oid and the XML oid agrees
			if (!guideOid.equals(guideDef.getOid())) throw new R01MSearchStorageException (3,"NO se puede guardar la guia ya que el identificador suministrado NO coincide con el especificado en el XML");
			
			// Marshalled with the content model mapping file that loadGuideDef parses with, so a
			// saved definition can be read back there. The cache is not updated, so loadGuideDef
			// keeps returning any copy already cached for this oid until a reset.
			final String guideXML = XOManager.getXML(R01MConstants.CONFIGCONTENTMODEL_MAPFILE, guideDef);	
			((R01MSearchOrchestatorPersistenceManagerBzd)super.getBzd()).execSaveGuide(guideDef.getOid(),guideDesc,guideXML);
		} catch(final XOMarshallerException xoEx) {
			throw new R01MSearchStorageException (4,"Error al pasar la guia de navegacion con oid=" + guideDef.getOid() + " de XML a objetos: " + xoEx.getMessage(),xoEx);
		}
		catch (final BzdConfigException bzdConfigEx) {
			throw new R01MSearchStorageException ("Error en la configuracion del BZD del buscador!!!:" + bzdConfigEx.getMessage(),bzdConfigEx);
		}  
	
	}
	
	/**
	 * Saves a guide definition
	 * @param guideOid the guide oid
	 * @param guideDesc the guide description
	 * @param guideDefXML The guide definition in an XML (note the provided oid and the XML oid must agree otherwise an exception is thrown)
	 * @throws R01MSearchStorageException 
	 */
	public void saveGuideDef(final String guideOid, final String guideDesc, final String guideDefXML) 
			 throws R01MSearchStorageException {
		
		// Uses the same codes 1 to 3 as the object overload; this overload stores the XML text as
		// given, without parsing it.
		if (guideOid == null || guideOid.length() == 0) throw new R01MSearchStorageException (1,"NO se puede guardar la guia ya que el oid de la misma es nulo");	
		if (guideDefXML == null || guideDefXML.length() == 0) throw new R01MSearchStorageException (2,"No se puede guardar la guia ya que el XML es nulo");
		
		final String theGuideOid = getGuideDefOid(guideDefXML);
		// getGuideDefOid returns "unknown" rather than null when it finds no oid. XML that does
		// not match its pattern therefore skips the oid comparison.
		if (!"unknown".equals(theGuideOid) &&
			!theGuideOid.equals(guideOid)) throw new R01MSearchStorageException (3,"NO se puede guardar la guia ya que el identificador suministrado NO coincide con el especificado en el XML");
		
		R01FLog.to ("r01m.searchAPI").info ("SEARCHENGINE CLIENT API: Guardar una guia de navegaci\u00f3n desde su definicion en XML: " + guideDefXML);
		try {
			((R01MSearchOrchestatorPersistenceManagerBzd)super.getBzd()).execSaveGuide(guideOid,guideDesc,guideDefXML);
		}
		catch (final BzdConfigException bzdConfigEx) {
			throw new R01MSearchStorageException ("Error en la configuracion del BZD del buscador!!!:" + bzdConfigEx.getMessage(),bzdConfigEx);
		}  	
	}
	/**
	 * Gets an Oid of a guide from the XML def
	 * @param guideDefXML the guide xml definition
	 * @return the guideOid
	 */
	public String getGuideDefOid(final String guideDefXML) {
		// The whole input must be on one line, because . does not match line breaks and ^ and $
		// anchor the entire input. The oid must be the only attribute, followed directly by >, and
		// the text must end with </searchGuideDef> plus optional whitespace. Example: "<?xml
		// version='1.0'?><searchGuideDef oid='g1'><name/></searchGuideDef>" yields g1, while a
		// line break anywhere or another attribute after oid yields "unknown".
		String patternStr = "^.*<searchGuideDef\\s+oid=['\"]([^'\" ]+)['\"]>.*</searchGuideDef>\\s*$";
		
		// The pattern is compiled again on each call.
		final Pattern p =  Pattern.compile(patternStr);
		final Matcher m = p.matcher(guideDefXML);
		// "unknown" is the result when nothing matches, and saveGuideDef with XML relies on that
		// exact value.
		String guideDefOid = "unknown";
		if (m.find()) {
			try {
				guideDefOid = m.group(1);
			} catch(final Exception ex) {
				guideDefOid = "unknown";
			}
		}
		return guideDefOid;
	}
	/**
	 * Gets the definition of a branch in a guide
	 * @param branchDefPath its form is guideOid/branch_name
	 */
	public R01MSearchGuideDefBranch getGuideBranchDef(final String branchDefPath)
	   throws R01MSearchStorageException 	{
		R01MSearchGuideDefBranch outBranch = null;		
		
		// Get the guide
		final String[] branchSplited = branchDefPath.split("/");
		// Example: "r01TestGuide/branchTypos" splits into two parts. The first part selects the
		// guide through loadGuideDef and its cache, and the full path, not just the branch part,
		// is passed to getBranchDef. A path with no slash, such as "r01TestGuide", gives one part
		// and is rejected.
		if (branchSplited.length >= 2) {
			final R01MSearchGuideDef guideDef = this.loadGuideDef(branchSplited[0]);		
			outBranch = guideDef.getBranchDef(branchDefPath);
		} else {
			throw new R01MSearchStorageException("NO se ha encontrado el identificador de la guia en el path del branch (formato guideOid/branch_name1/branch_name2...");
		}
		return outBranch;		
	}
	/**
	 * Resets the guide def and stored query caches
	 */
	public void reset() {
		// Both caches are recreated lazily by the next load. Unlike reloadGuidesInCache, this
		// leaves R01MSearchGuideManager untouched and reloads nothing.
		_guideDefsCache = null;
		_storedQueryCache = null;
	}

}
