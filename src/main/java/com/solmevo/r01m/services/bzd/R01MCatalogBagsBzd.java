package com.solmevo.r01m.services.bzd;

import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.exceptions.R01MCatalogElementNotFoundException;
import com.solmevo.r01m.exceptions.R01MCatalogElementNotRemovableException;
import com.solmevo.r01m.exceptions.R01MCatalogException;
import com.solmevo.r01m.exceptions.R01MDuplicateCatalogElementException;
import com.solmevo.r01m.exceptions.R01MSecurityException;
import com.solmevo.r01m.objects.cataloguing.structures.R01MBag;
import com.solmevo.r01m.objects.cataloguing.structures.R01MBagGroup;

import java.util.List;

/**
 * BZD responsible of the bags related operations
 */
public interface R01MCatalogBagsBzd {

	/**
	 * Checks if a bag with the bag id received exists or not 
	 * @param bagId the id of the bag to be checked
	 * @param excludeSubordinates if it must exclude subordinates bags or not
	 * @return true if there is a bag with that id or false otherwise
	 * @throws R01MCatalogException
	 */
	public boolean doCheckBagExistence(final String bagId, final boolean excludeSubordinates) throws R01MCatalogException;
	  
	/**
	 * Loads a bag and its subordinate bag groups  
	 * @param bagId the id of the bag to be loaded
	 * @return the bag with that id
	 * @throws R01MCatalogException 
	 * @throws R01MCatalogElementNotFoundException 
	 */
	public R01MBag doLoadBag(final String bagId) throws R01MCatalogException, R01MCatalogElementNotFoundException;
	
	
  /**
   * Loads a bag and its subordinate bag groups from its internal id  
   * @param internalBagId the internal id of the bag to be loaded
   * @return the bag with that id
   * @throws R01MCatalogException 
   * @throws R01MCatalogElementNotFoundException 
   */
	public R01MBag doLoadBag(final int internalBagId) throws R01MCatalogException, R01MCatalogElementNotFoundException;
  

 
  	/**
	 * Loads a bag based on the xLNetsUid property
	 * @param xLNetsUid the xLNetsUid of the bag to be loaded
	 * @return the bag with that id
	 * @throws R01MCatalogException 
	 * @throws R01MCatalogElementNotFoundException 
	 */
	public R01MBag doLoadBagByXlnetsUid(final String xLNetsUid) throws R01MCatalogException, R01MCatalogElementNotFoundException;

	/**
	 * Looks for the bag identified by the given xlNetsUid in order to return its oid
	 * @param xlNetsUid the unique bag identifier
	 * @return the oid of the bag identified by the given xlNetsUid
	 * @throws R01MCatalogElementNotFoundException
	 * @throws R01MCatalogException
	 */
	public String doGetBagOidFromXlNetsUid(String xlNetsUid) throws R01MCatalogElementNotFoundException, R01MCatalogException;
  
	
	/**
	 * Loads the bags of a structure
	 * @param structureId the id of the structure whose bags are to be loaded
	 * @return the list of the bags of the structure
	 * @throws R01MCatalogException 
	 */
	public List doLoadBags(final String structureId) throws R01MCatalogException;
	
  /**
   * Returns a list of the xlNetsUids of all the bags in the application
   * @return a list of the xlNetsUids of all the bags in the application
   * @throws R01MCatalogException
   */
  public List doGetAllBagXLNetsUids() throws R01MCatalogException;

  
	/**
	 * Save a bag. If the bag already exists, this method updates its properties. Else, inserts a the new bag to the catalog structure
	 * @param userContext the context of the user that saves the bag
	 * @param bag the bag to be saved
	 * @throws R01MSecurityException 
	 * @throws R01MDuplicateCatalogElementException 
	 * @throws R01MCatalogException 
	 */
	public int doSaveBag(final R01MUserContext userContext, final R01MBag bag) throws R01MSecurityException, R01MDuplicateCatalogElementException, R01MCatalogException;

  /**
   * Loads the bag which the label belongs to
   * @param labelId the id of the label
   * @return the bag which the label belongs to
   * @throws R01MCatalogException
   * @throws R01MCatalogElementNotFoundException
   */
  public R01MBag doLoadBagWithLabel(final String labelId) throws R01MCatalogException, R01MCatalogElementNotFoundException;
	  
	/**
	 * Loads the bag which the structure belongs to
	 * @param structureId the id of the structure
	 * @return the bag which the structure belongs to
	 * @throws R01MCatalogException 
	 * @throws R01MCatalogElementNotFoundException 
	 */
	public R01MBag doLoadBagWithStructure(final String structureId) throws R01MCatalogException, R01MCatalogElementNotFoundException;
	  
	/**
	 * Remove a bag. If the bag has subordinate bag groups, its remove is not possible
	 * @param userContext the context of the user that removes the bag
	 * @param bagId the id of the bag to be removed
   * @param severity the severity with which the given method is called
	 * @throws R01MSecurityException 
	 * @throws R01MCatalogElementNotFoundException 
	 * @throws R01MCatalogElementNotRemovableException 
	 * @throws R01MCatalogException 
	 */
	public void doRemoveBag(final R01MUserContext userContext, final String bagId, final int severity) throws R01MSecurityException, R01MCatalogElementNotFoundException, R01MCatalogElementNotRemovableException, R01MCatalogException;

	/**
	 * Loads a list of bag groups related to the bag identified by the given internalId
	 * @param internalId the id of the bag
	 * @return  a list of bag groups related to the bag identified by the given internalId
	 * @throws R01MCatalogException
	 */
	public List doLoadBagGroupsByBag(int internalId) throws R01MCatalogException;
	
	/**
	 * Loads a list of bag groups related to the label identified by the given OID
	 * @param oid the oid of the label
	 * @return  a list of bag groups related to the label identified by the given OID
	 * @throws R01MCatalogException
	 */
	public List doLoadBagGroups(String oid) throws R01MCatalogException;
	
	/**
	 * Loads the specified bag group determined by the given internalId
	 * @param internalId the bag group identifier
	 * @param globalBagId the id of the bag
	 * @return the specified bag group determined by the given internalId
	 * @throws R01MCatalogException
	 * @throws R01MCatalogElementNotFoundException
	 */
	public R01MBagGroup doLoadBagGroup(int internalId, String globalBagId) throws R01MCatalogException, R01MCatalogElementNotFoundException;
  
	/**
   * Saves a bag group
   * @param bagGroup the bag group to be saved
   * @return internal Id assigned to the created or modified bag group
   * @throws R01MDuplicateCatalogElementException
   * @throws R01MCatalogException
   */
	public int doSaveBagGroup(R01MBagGroup bagGroup) throws R01MDuplicateCatalogElementException, R01MCatalogException;

	/**
	 * Removes the bag group determined by the given internalId
	 * @param internalId The id of the bag group
	 * @throws R01MCatalogException
	 */
	public void doRemoveBagGroup(int internalId) throws R01MCatalogException;

}
