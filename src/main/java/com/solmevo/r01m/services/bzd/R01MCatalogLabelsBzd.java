package com.solmevo.r01m.services.bzd;

import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.exceptions.R01MCatalogElementNotFoundException;
import com.solmevo.r01m.exceptions.R01MCatalogElementNotRemovableException;
import com.solmevo.r01m.exceptions.R01MCatalogException;
import com.solmevo.r01m.exceptions.R01MCatalogModelObjectsValidatorException;
import com.solmevo.r01m.exceptions.R01MSecurityException;
import com.solmevo.r01m.objects.cataloguing.structures.R01MLabel;
import com.solmevo.r01m.objects.cataloguing.structures.R01MLabelSearchFilter;
import com.solmevo.r01m.objects.cataloguing.structures.R01MRelation;

import java.util.List;

/**
 * Interface of the BZD responsible of the labels related operations
 */
public interface R01MCatalogLabelsBzd {

  /**
   * Loads a label from the catalog
   * @param labelId the id of the label to be loaded
   * @return the label with that id
   * @throws R01MCatalogException 
   */
  public R01MLabel doLoadLabel(final String labelId) throws R01MCatalogException;

	/**
	 * Loads a label based on its external oid
	 * @param xLNetsUid the xLNetsUid of the label to be loaded
	 * @return the label with that external oid
	 * @throws R01MCatalogException 
	 * @throws R01MCatalogElementNotFoundException 
	 */
	public R01MLabel doLoadLabelByExtOID(final String xLNetsUid) throws R01MCatalogException, R01MCatalogElementNotFoundException;

  /**
   * Loads the childs labels of a label with a specific order
   * @param labelId of the label whose children labels are to be loaded
   * @param customOrder the custom order followed for load the labels hierarchy
   * @return the list of the childs labels of the label identified by labelId
   * @throws R01MCatalogException 
   * @throws R01MCatalogElementNotFoundException 
   */
  public List doLoadOrderedLabels(final String labelId, final String customOrder) throws R01MCatalogException, R01MCatalogElementNotFoundException;

  /**
   * Loads the childs labels of a label based
   * @param labelId of the label whose children labels are to be loaded
   * @return the list of the childs labels of the label identified by labelId
   * @throws R01MCatalogException 
   * @throws R01MCatalogElementNotFoundException 
   */
  public List doLoadLabels(final String labelId) throws R01MCatalogException, R01MCatalogElementNotFoundException;


  /**
   * Loads a label from the catalog
   * @param internalLabeldId the id of the label to be loaded
   * @return the label with that id
   * @throws R01MCatalogException 
   */
  public R01MLabel doLoadLabel(final int internalLabeldId) throws R01MCatalogException;
  
  /**
   * Save a label object
   * @param userContext R01MUserContext the current user session object
   * @param mainParentOid the R01MCatalogTreeNode SID whose the label will belong
   * @param label R01MLabel the label to save
   * @return int the internal id of the saved label
   * @throws R01MSecurityException 
   * @throws R01MCatalogElementNotFoundException 
   * @throws R01MCatalogModelObjectsValidatorException 
   * @throws R01MCatalogException 
   */
  public int doSaveLabel(final R01MUserContext userContext, final String mainParentOid, final R01MLabel label) throws R01MSecurityException, R01MCatalogElementNotFoundException, R01MCatalogModelObjectsValidatorException, R01MCatalogException;


  /**
   * Removes a label object
   * @param userContext R01MUserContext
   * @param labelId String
   * @param mainParentOid the R01MCatalogTreeNode SID from which the label will be detele
   * @throws R01MSecurityException
   * @throws R01MCatalogElementNotFoundException
   * @throws R01MCatalogElementNotRemovableException
   * @throws R01MCatalogException
   */
  public void doRemoveLabel(final R01MUserContext userContext, final String labelId,  final String mainParentOid) throws R01MSecurityException, R01MCatalogElementNotFoundException, R01MCatalogElementNotRemovableException, R01MCatalogException;

  /**
   * Moves a label object from a source bag to a target bag
   * @param userContext the user content object
   * @param labelId the label to be moved
   * @param fromBag the source bag
   * @param toBag the target bag
   * @throws R01MSecurityException
   * @throws R01MCatalogElementNotFoundException
   * @throws R01MCatalogException
   */
  public void doMoveLabel(final R01MUserContext userContext, final String labelId, final String fromBag, final String toBag ) throws R01MSecurityException, R01MCatalogElementNotFoundException, R01MCatalogException;


  /**
   * Moves a label object
   * @param userContext R01MUserContext
   * @param fromBag String
   * @param toBag String
   * @param fromTreeNodeId String
   * @param newPosition int
   * @param expandLevels int
   * @param parentId String
   * @param labelId int
   * @param sourceAction int
   * @param sourceViewType int
   * @param position int
   * @throws R01MSecurityException
   * @throws R01MCatalogElementNotFoundException
   * @throws R01MCatalogException
   */
  public void doMoveLabel(final R01MUserContext userContext, final String fromBag, final String toBag, final String fromTreeNodeId,
	                      final int newPosition, final int expandLevels, final String parentId,
	                      final int labelId, final int sourceAction, final int sourceViewType, final int position) throws R01MSecurityException, R01MCatalogElementNotFoundException, R01MCatalogException;

  /**
   * Looks for labels in all the catalogs of the application
   * @param filter R01MLabelSearchFilter the search filter to find the labels
   * @return List the labels found
   * @throws R01MCatalogException
   */
  public List doLoadSearchLabel(final R01MLabelSearchFilter filter) throws R01MCatalogException;

  /**
   * Loads the labels which belong to the structure which owns the role
   * @param structureId String structure id
   * @param roleId the role which the labels are allowed
   * @param systemId int the system which the labels belog to
   * @return List the labels found
   * @throws R01MCatalogException 
   */
  public List doLoadLabelInStructureWithRole(final String structureId,
                                             final String roleId,
                                             final int systemId) throws R01MCatalogException;
  
  /**
   * Add a new relation to this label
   * @param userContext R01MUserContext the current user session object
   * @param mainParentOid String the catalog tree node which the root of the relation belong
   * @param newRelation R01MRelation the new relation
   * @param labelLanguages the languages to be filled for the children labels if they dont exists
   * @return the internal id for the given relation
   * @throws R01MSecurityException 
   * @throws R01MCatalogElementNotFoundException 
   * @throws R01MCatalogModelObjectsValidatorException 
   * @throws R01MCatalogException 
   */
  public int doAddRelation(final R01MUserContext userContext, final String mainParentOid, final R01MRelation newRelation, final int labelLanguages) throws R01MSecurityException, R01MCatalogElementNotFoundException, R01MCatalogModelObjectsValidatorException, R01MCatalogException;

  /**
   * Removes a relation which a parent and a child labels are passed as parameter
   * @param userContext R01MUserContext current user session object
   * @param mainParentOid String the catalog tree node which the parent's root of the relation belong
   * @param parentId int the parent label
   * @param childId int the child label
   * @throws R01MSecurityException 
   * @throws R01MCatalogElementNotFoundException
   * @throws R01MCatalogException
   */
  public void doRemoveRelation(final R01MUserContext userContext, final String mainParentOid, final int parentId, final int childId) throws R01MSecurityException, R01MCatalogElementNotFoundException, R01MCatalogException;

  /**
   * Updates the order of the relations associated to a label based on the range value
   * @param userContext R01MUserContext the current user session object
   * @param mainParentOid String the catalog tree node which the parent's root of the relation belong
   * @param range the new range of the relation
   * @throws R01MSecurityException 
   * @throws R01MCatalogElementNotFoundException
   * @throws R01MCatalogException
   */
  public void doUpdateOrderRelations(final R01MUserContext userContext, final String mainParentOid, final List range) throws R01MSecurityException, R01MCatalogElementNotFoundException, R01MCatalogException;

  /**
   * Loads the relations of a label
   * @param labelId String the label id
   * @param systemId the Id of the system whose relations are to be loaded
   * @param languageId String the language whose relation are to be loaded
   * @return List the relations of the label
   * @throws R01MCatalogElementNotFoundException 
   * @throws R01MCatalogException 
   */
  public List doLoadChildRelations(final String labelId, final int systemId, final String languageId) throws R01MCatalogElementNotFoundException, R01MCatalogException;
  
  /**
   * Returns a label's children
   * @param labels all the descendants for each label would be added
   * @param recursive if true loads children's children too
   * @return the list of children
   * @throws R01MCatalogElementNotFoundException
   * @throws R01MCatalogException
   */
  public List doLoadChildren(final List labels, final boolean recursive) throws R01MCatalogElementNotFoundException, R01MCatalogException;

  /**
   * Loads the list of labels similar to the label identified by its id, being  similar when its descriptions 
   *  start with the same value and are of the same agg label "type"
   * @param labelId the id of the label
   * @return a list of R01MLabel
   * @throws R01MCatalogElementNotFoundException
   * @throws R01MCatalogException
   */
  public List doLoadSimilarLabels(final String labelId)  throws R01MCatalogElementNotFoundException, R01MCatalogException;
  
  /**
   * Loads the list of relations similar to the label identified by its id, being  similar when its descriptions 
   *  start with the same value and are of the same agg label "type"
   * @param labelId the id of the label
   * @return list of R01MRelation
   * @throws R01MCatalogElementNotFoundException
   * @throws R01MCatalogException
   */
  public List doLoadSimilarRelations(final String labelId)  throws R01MCatalogElementNotFoundException, R01MCatalogException;
}
