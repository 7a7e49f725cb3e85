package com.solmevo.r01m.services.bzd;

import com.solmevo.r01m.config.objects.cataloguing.R01MChangesLabelsPacket;
import com.solmevo.r01m.config.objects.cataloguing.R01MPacketInfo;
import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.exceptions.R01MCatalogElementNotFoundException;
import com.solmevo.r01m.exceptions.R01MCatalogException;
import com.solmevo.r01m.exceptions.R01MCatalogModelObjectsValidatorException;
import com.solmevo.r01m.exceptions.R01MSecurityException;
import com.solmevo.r01m.objects.cataloguing.structures.R01MStructure;
import com.solmevo.r01m.objects.cataloguing.structures.R01MStructureDefinition;

import java.util.List;
import java.util.Map;

/**
 * BZD of the catalog: the bags and labels operations, plus the structures, the recatalogation packets and the bag groups' structures.
 */
public interface R01MCatalogManagerBzd
		 extends R01MCatalogBagsBzd,
		 		 R01MCatalogLabelsBzd {

///////////////////////////////////////////////////////////////////////////////////////////////////
//	STRUCTURES
///////////////////////////////////////////////////////////////////////////////////////////////////
	/** Loads a structure with all its items */
	public R01MStructure doLoadStructure(String structureOid) throws R01MCatalogElementNotFoundException, R01MCatalogException;

	/** Loads a structure, with the terms in a language, from a relation and down to a number of roles */
	public R01MStructure doLoadStructure(String structureOid, String languageTerm, int relationParentId, int numRolesToReturn) throws R01MCatalogElementNotFoundException, R01MCatalogException;

	/** Loads the structures that hold a label */
	public List doLoadStructuresWithLabel(String labelOid) throws R01MCatalogException;

	/** Loads the definition of a structure */
	public R01MStructureDefinition doLoadStructureDefinition(String structureOid) throws R01MCatalogElementNotFoundException, R01MCatalogException;

	/** Loads the definitions of the structures of some bags, of a type and status */
	public List doLoadStructureDefinitions(List bagsOids, char structureType, char structureStatus) throws R01MCatalogException;

	/** Loads the structures of a bag, of a type and status, with the terms in a language and down to a role */
	public List doLoadStructuresInBag(String bagOid, char structureType, char structureStatus, String languageCode, int maxRole) throws R01MCatalogElementNotFoundException, R01MCatalogException;

	/** Loads the structures of a bag group */
	public List doLoadStructuresInGroup(String bagGroupOid) throws R01MCatalogException;

	/** Returns the structures that hold some labels, each one with the branches of those labels */
	public List doGetLabelsInItsStructures(String[] labelOids) throws R01MCatalogElementNotFoundException, R01MCatalogException;

	/** Loads the branches of structures that meet some criteria (R01MBranchSearchCriteria) */
	public List doLoadBranches(List branchCriteria) throws R01MCatalogElementNotFoundException, R01MCatalogException;

	/** Returns the structures configured under a property path */
	public List doGetStructuresConfig(String propXPath) throws R01MCatalogException;

	/** Returns the labels of a structure that are also in another structure */
	public List doValidateLabelsInOtherStructure(String structureOid) throws R01MCatalogException;

	/**
	 * Saves a structure in a bag
	 * @return the internal id of the structure
	 */
	public int doSaveStructure(R01MUserContext userCtx, R01MStructure structure, String bagOid) throws R01MSecurityException, R01MCatalogElementNotFoundException,
																									  R01MCatalogModelObjectsValidatorException, R01MCatalogException;

	/** Removes a structure from a bag */
	public void doRemoveStructure(R01MUserContext userCtx, String bagOid, String structureOid) throws R01MSecurityException, R01MCatalogElementNotFoundException, R01MCatalogException;

	/** Moves a structure from a bag to another */
	public void doMoveStructure(R01MUserContext userCtx, String structureOid, String fromBagOid, String toBagOid) throws R01MSecurityException, R01MCatalogElementNotFoundException, R01MCatalogException;

///////////////////////////////////////////////////////////////////////////////////////////////////
//	RECATALOGATION PACKETS
///////////////////////////////////////////////////////////////////////////////////////////////////
	/** Loads the info of every packet */
	public List doLoadPacketsInfo(R01MUserContext userCtx) throws R01MSecurityException, R01MCatalogException;

	/** Loads the administration info of the packets */
	public Map doLoadPacketAdminInfo(R01MUserContext userCtx) throws R01MSecurityException, R01MCatalogException;

	/** Loads the info of a packet */
	public R01MPacketInfo doLoadPacketInfo(R01MUserContext userCtx, String packetOid) throws R01MSecurityException, R01MCatalogElementNotFoundException, R01MCatalogException;

	/** Launches the processing of a packet */
	public void doLaunchPacket(R01MUserContext userCtx, String packetOid, int numOperations, List listeners, int typeProccessor, boolean forceProcessor) throws R01MSecurityException, R01MCatalogException;

	/** Returns the report of what a packet would do in a system */
	public List doPreviewReport(R01MUserContext userCtx, String packetOid, int numOperations, String system) throws R01MSecurityException, R01MCatalogException;

	/** Moves a packet to the history */
	public void doMovePacketToHistory(R01MUserContext userCtx, String packetOid) throws R01MSecurityException, R01MCatalogException;

	/** Runs the recatalogation of a packet of label changes */
	public void doExecuteRecatalogationProcess(R01MUserContext userCtx, R01MChangesLabelsPacket packet) throws R01MSecurityException, R01MCatalogException;
}
