package com.solmevo.r01m.services.bzd;

import com.solmevo.r01m.exceptions.R01MSearchStorageException;

import java.util.List;

/**
 * Business rules to store the search queries and guides (as XML).
 */
public interface R01MSearchOrchestatorPersistenceManagerBzd {

	/**
	 * Checks if a query is stored
	 * @param queryOid the query oid
	 * @return true if it is stored
	 */
	public boolean existsQuery(String queryOid) throws R01MSearchStorageException;

	/**
	 * Loads a query
	 * @param queryOid the query oid
	 * @return the query XML
	 */
	public String execLoadQuery(String queryOid) throws R01MSearchStorageException;

	/**
	 * Saves a query
	 * @param queryOid the query oid
	 * @param queryXML the query XML
	 */
	public void execSaveQuery(String queryOid, String queryXML) throws R01MSearchStorageException;

	/**
	 * Loads a guide definition
	 * @param guideOid the guide oid
	 * @return the guide definition XML
	 */
	public String execLoadGuide(String guideOid) throws R01MSearchStorageException;

	/**
	 * Loads the XML of a guide
	 * @param guideOid the guide oid
	 * @return the guide XML
	 */
	public String execLoadXMLGuide(String guideOid) throws R01MSearchStorageException;

	/**
	 * Loads the list of guides
	 * @return the guides, each one a String[] whose first element is the guide oid
	 */
	public List execLoadGuideList() throws R01MSearchStorageException;

	/**
	 * Reloads the guides cached in the server
	 */
	public void execReloadGuidesInCache() throws R01MSearchStorageException;

	/**
	 * Saves a guide
	 * @param guideOid the guide oid
	 * @param guideDesc the guide description
	 * @param guideXML the guide definition XML
	 */
	public void execSaveGuide(String guideOid, String guideDesc, String guideXML) throws R01MSearchStorageException;

	/**
	 * Deletes a guide
	 * @param guideOid the guide oid
	 */
	public void execDeleteGuide(String guideOid) throws R01MSearchStorageException;
}
