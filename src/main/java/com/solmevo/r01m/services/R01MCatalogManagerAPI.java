package com.solmevo.r01m.services;

import com.solmevo.r01f.businessdelegate.BzdConfigException;
import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.config.objects.cataloguing.R01MChangesLabelsPacket;
import com.solmevo.r01m.config.objects.cataloguing.R01MPacketInfo;
import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.exceptions.R01MCatalogElementNotFoundException;
import com.solmevo.r01m.exceptions.R01MCatalogElementNotRemovableException;
import com.solmevo.r01m.exceptions.R01MCatalogException;
import com.solmevo.r01m.exceptions.R01MCatalogModelObjectsValidatorException;
import com.solmevo.r01m.exceptions.R01MDuplicateCatalogElementException;
import com.solmevo.r01m.exceptions.R01MSecurityException;
import com.solmevo.r01m.objects.cataloguing.structures.R01MBag;
import com.solmevo.r01m.objects.cataloguing.structures.R01MBagGroup;
import com.solmevo.r01m.objects.cataloguing.structures.R01MLabel;
import com.solmevo.r01m.objects.cataloguing.structures.R01MLabelSearchFilter;
import com.solmevo.r01m.objects.cataloguing.structures.R01MRelation;
import com.solmevo.r01m.objects.cataloguing.structures.R01MStructure;
import com.solmevo.r01m.objects.cataloguing.structures.R01MStructureDefinition;
import com.solmevo.r01m.objects.cataloguing.structures.R01MStructureItem;
import com.solmevo.r01m.services.bzd.R01MCatalogManagerBzd;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.catalog.R01MCatalogModelObjectsValidator;
import com.solmevo.r01m.utils.catalog.R01MCatalogUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

public class R01MCatalogManagerAPI
     extends R01MBaseAPI {

    /** Debug enabled flag */
    private static final boolean DEBUG = R01FLog.getLogLevel("r01m.catalogAPI").intValue() != Level.OFF.intValue();

	/** Separadores para mas facilmente insertar mensajes en el LOG */
    private static final String LOG_SEP_INI = "\r\n\r\n\r\n\r\n\r\n\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n";
    private static final String LOG_SEP_END = "\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n";

    /** Constantes */
	public static final String WITHOUT_TERM = "**Sin t&eacute;rmino**";
	public static final String WITHOUT_BAGGROUP = "**Sin Agrupaci&oacute;n**";
	public static final String WITHOUT_DESCRIPTION = "** Sin descripci&oacute;n **";

	public static final String CTE_LABEL_GUID = "root";
	public static final String CTE_STRUCTURE_GUID = "0";
	public static final String CTE_BAG_GUID = "-1";

    /** The user context */
    private transient R01MUserContext _userCtx = null;

	/** The caches API */
	private static R01MCatalogCachesAPI _cachesAPI = new R01MCatalogCachesAPI();
	
    /** class constructor */
    public R01MCatalogManagerAPI() {
    	super("catalogManager");
    	_userCtx = null;
    }

    /** class constructor 
     * @param theUserCtx the user context
     */
    public R01MCatalogManagerAPI(final R01MUserContext theUserCtx) {
    	super("catalogManager");  	
    	_userCtx = theUserCtx;
    }

    
    // ================================================================================================================
    //      BAGS API
    // ================================================================================================================
    /**
     * Checks the existence of a Bag
     * @param bagOid	the bag oid
     * @return true or false
     * @throws R01MCatalogException
     */
    public boolean checkBagExistence(final String bagOid,
								     final boolean useGuid) throws R01MCatalogException {
		///--- Check Bag existence
		try {
			return ((R01MCatalogManagerBzd)getBzd()).doCheckBagExistence(bagOid,
																		 useGuid);
			
		} catch (BzdConfigException bzdConfigEx) {
			throw new R01MCatalogException("Error en la configuracion del BZD de la catalogación!!!:" + bzdConfigEx.getMessage(),bzdConfigEx);
		}
	}

	/**
     * Loads a Bag
     * @param bagOid	the bag oid
     * @return the bag object
     * @throws R01MCatalogElementNotFoundException
     * @throws R01MCatalogException
     */
	public R01MBag loadBag(final String bagOid) throws R01MCatalogElementNotFoundException,R01MCatalogException {
		return loadBag(bagOid,
					   true);	// force server?
	}
	public R01MBag loadBag(final String bagOid,
						   final boolean forceServer) throws R01MCatalogElementNotFoundException,R01MCatalogException {
        // si el bagOid's es empty no hay carga de bag
        if (StringUtils.isEmptyString(bagOid)) return null;
		
		R01MBag bag = null;
		
		try {
			///--- 0. Ver si la bag está en la caché
			if (!forceServer) {
				bag = _cachesAPI.getBagFromCache(bagOid);
			}
			if (bag != null) return bag;
			
			///--- 1. Load bag
			bag = ((R01MCatalogManagerBzd)getBzd()).doLoadBag(bagOid);
		} catch (BzdConfigException bzdConfigEx) {
			throw new R01MCatalogException("Error en la configuracion del BZD de la catalogación!!!:" + bzdConfigEx.getMessage(),bzdConfigEx);
		}
		return bag;
	}
	public R01MBag loadBag(final int bagId) throws R01MCatalogElementNotFoundException,R01MCatalogException {
		R01MBag bag = null;
		try {
			bag = ((R01MCatalogManagerBzd)getBzd()).doLoadBag(bagId);
		} catch (BzdConfigException bzdConfigEx) {
			throw new R01MCatalogException("Error en la configuracion del BZD de la catalogación!!!:" + bzdConfigEx.getMessage(),bzdConfigEx);
		}
		return bag;
	}

	/**
     * Loads a Bag filtering by xlnetsBagUid
     * @param xlnetsBagUid	the id of the bag
     * @return the bag object
     * @throws R01MCatalogElementNotFoundException
     * @throws R01MCatalogException
     */
	public R01MBag loadBagByXlnetsUid(final String xlnetsBagUid) throws R01MCatalogElementNotFoundException,R01MCatalogException {
        // si el xlnetsBagUid es empty no hay carga de bag
        if (StringUtils.isEmptyString(xlnetsBagUid)) return null;
		try {
			///--- Load bag
			return ((R01MCatalogManagerBzd)getBzd()).doLoadBagByXlnetsUid(xlnetsBagUid);
		} catch (BzdConfigException bzdConfigEx) {
			throw new R01MCatalogException("Error en la configuracion del BZD de la catalogación!!!:" + bzdConfigEx.getMessage(),bzdConfigEx);
		}
	}

	/**
     * Gets and R01MBag oid (NOT bagId) from xlNets Uid
     * @param xlnetsBagUid	the id of the bag
     * @return the bag GUID
     * @throws R01MCatalogElementNotFoundException
     * @throws R01MCatalogException
     */
	public String getBagOidFromXlNetsUid(final String xlnetsBagUid) throws R01MCatalogElementNotFoundException,R01MCatalogException {
		try {
			///--- Load bag oid
			return ((R01MCatalogManagerBzd)getBzd()).doGetBagOidFromXlNetsUid(xlnetsBagUid);
		} catch (BzdConfigException bzdConfigEx) {
			throw new R01MCatalogException("Error en la configuracion del BZD de la catalogación!!!:" + bzdConfigEx.getMessage(),bzdConfigEx);
		}
	}
	
	/**
     * Loads all the Bags
     * @return all the bags
     * @throws R01MCatalogException
     */
	public List loadBags() throws R01MCatalogException {
		return loadBags(null,	// the language
					    true);	// force server?
	}
	public List loadBags(final String languageCode) throws R01MCatalogException {
		return loadBags(languageCode,
				  		true);	// force server?
	}
	public List loadBags(final String languageCode,
					 	 final boolean forceServer) throws R01MCatalogException {
		///--- Debug
		String opDesc = "Cargando todas las bolsas de catalogación. forceServer = " + forceServer;
		if (DEBUG) R01FLog.to("r01m.portalAPI").info(LOG_SEP_INI + "CLIENT API (init): " + opDesc);

		///--- Load bags
		try { 
			List bagsList = null;
			
			///--- 0. Ver si están las bags en la caché
			if (!forceServer) {
				bagsList = _cachesAPI.getAllBags(languageCode);
			}
			
			if (bagsList != null) return bagsList;
			
			///--- 1. Load bags
			bagsList = ((R01MCatalogManagerBzd)getBzd()).doLoadBags(languageCode);
			
			// Debug
			R01FLog.to("r01m.portalAPI").info(LOG_SEP_END + "CLIENT API (end): " + opDesc);
			
			// Return the result
			return bagsList;
		} catch (BzdConfigException bzdConfigEx) {
			throw new R01MCatalogException("Error en la configuracion del BZD de la catalogación!!!:" + bzdConfigEx.getMessage(),bzdConfigEx);
		}
	}
	
	/**
     * Gets the xlNets uids of all the bags
     * @return list of xlNets uids
     * @throws R01MCatalogException
     */	
	public List getAllBagXLNetsUids() throws R01MCatalogException {
		try {
			///--- Load uids
			return ((R01MCatalogManagerBzd)getBzd()).doGetAllBagXLNetsUids();
		} catch (BzdConfigException bzdConfigEx) {
			throw new R01MCatalogException("Error en la configuracion del BZD de la catalogación!!!:" + bzdConfigEx.getMessage(),bzdConfigEx);
		}
	}
	
	/**
     * Saves the bag
     * @param theBag   The bag to save
     * @return the id of the new Bag.
     * @throws R01MSecurityException
     * @throws R01MDuplicateCatalogElementException
     * @throws R01MCatalogException
     */
    public int saveBag(final R01MBag theBag) throws R01MSecurityException,
													R01MDuplicateCatalogElementException,
													R01MCatalogModelObjectsValidatorException,
													R01MCatalogException {
		///--- Validate the user context
    	if (!_validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");
    	
    	R01MCatalogModelObjectsValidator.validateBag(theBag);
    	
    	///--- Save the bag
		try {
			return ((R01MCatalogManagerBzd)getBzd()).doSaveBag(_userCtx,
					 										   theBag);
		} catch (BzdConfigException bzdConfigEx) {
			throw new R01MCatalogException("Error en la configuracion del BZD de la catalogación!!!:" + bzdConfigEx.getMessage(),bzdConfigEx);
		}
    }

	/**
     * Loads the Bag with the label (if one has the label set as parameter)
     * @param labelOid	the label oid
     * @return the bag
     * @throws R01MCatalogElementNotFoundException
     * @throws R01MCatalogException
     */
	public R01MBag loadBagWithLabel(final String labelOid) throws R01MCatalogElementNotFoundException,R01MCatalogException {
		try {
			///--- Load bag whith label in the root structure
			return ((R01MCatalogManagerBzd)getBzd()).doLoadBagWithLabel(labelOid);
		} catch (BzdConfigException bzdConfigEx) {
			throw new R01MCatalogException("Error en la configuracion del BZD de la catalogación!!!:" + bzdConfigEx.getMessage(),bzdConfigEx);
		}
	}
    
	/**
	 * Gets the bag that contains a given structure
	 * @param structureOid the structure oid
	 * @return the bag
	 * @throws R01MCatalogException
	 * @throws R01MCatalogElementNotFoundException 
	 */
	public R01MBag loadBagWithStructure(final String structureOid) throws R01MCatalogException, R01MCatalogElementNotFoundException {
		try {
			return ((R01MCatalogManagerBzd)getBzd()).doLoadBagWithStructure(structureOid);
		} catch (BzdConfigException bzdConfigEx) {
			throw new R01MCatalogException("Error en la configuracion del BZD de la catalogación!!!:" + bzdConfigEx.getMessage(),bzdConfigEx);
		}
	}

	// ================================================================================================================
    //      LABELS API
    // ================================================================================================================
	/**
     * Loads a Label
     * @param labelOid	the label oid
     * @param forceServer an indication if we want the server object or a cloning from a cached object
     * @return the label object
     * @throws R01MCatalogException
     */
	public R01MLabel loadLabel(final String labelOid) throws R01MCatalogException {
		return loadLabel(labelOid,
						 true);
	}
	public R01MLabel loadLabel(final String labelOid,
							   final boolean forceServer) throws R01MCatalogException {
		try {
			R01MLabel label = null;
			
			///--- 0. Ver si la etiqueta está en la caché
			if (!forceServer) {
				label = _cachesAPI.getLabelFromCache(labelOid);
			}
			if (label != null) return label;
			
			///--- 1. Load label
			label = ((R01MCatalogManagerBzd)getBzd()).doLoadLabel(labelOid);
			return label;
		} catch (BzdConfigException bzdConfigEx) {
			throw new R01MCatalogException("Error en la configuracion del BZD de la catalogación!!!:" + bzdConfigEx.getMessage(),bzdConfigEx);
		}
	}

    /**
     * Loads a Label using an extended Objetct Oid
     * @param extOid	the label oid
     * @return the label object
     * @throws R01MCatalogElementNotFoundException
     * @throws R01MCatalogException
     */
	public R01MLabel loadLabelByExtOID(final String extOid) throws R01MCatalogException,R01MCatalogElementNotFoundException {
		try {
			return ((R01MCatalogManagerBzd)getBzd()).doLoadLabelByExtOID(extOid);
		} catch (BzdConfigException bzdConfigEx) {
			throw new R01MCatalogException("Error en la configuracion del BZD de la catalogación!!!:" + bzdConfigEx.getMessage(),bzdConfigEx);
		}
	}
	
    /**
     * Load labels
     * @return the list of labels
     */
	public List loadOrderedLabels(final String languageCode) throws R01MCatalogElementNotFoundException,R01MCatalogException {
		return loadOrderedLabels(null,		// the bag oid
								 languageCode);
	}
	public List loadOrderedLabels(final String bagOid,
								  final String languageCode) throws R01MCatalogElementNotFoundException,R01MCatalogException {
		try {
			return ((R01MCatalogManagerBzd)getBzd()).doLoadOrderedLabels(bagOid,
																		 languageCode);
		} catch (BzdConfigException bzdConfigEx) {
			throw new R01MCatalogException("Error en la configuracion del BZD de la catalogación!!!:" + bzdConfigEx.getMessage(),bzdConfigEx);
		}
	}
    /**
     * Load labels
     * @param bagOid the bag oid
     * @return the list of labels
     */
    public List loadLabels(final String bagOid) throws R01MCatalogElementNotFoundException,R01MCatalogException {
    	return loadLabels(bagOid,
					      true);
    }
    public List loadLabels(final String bagOid,
						   final boolean forceServer) throws R01MCatalogElementNotFoundException,R01MCatalogException {
		try {
			List labels = null;
			
			///--- 0. Ver si están las etiquetas en la caché
			if (!forceServer && StringUtils.isEmptyString(bagOid)) {
				labels = _cachesAPI.getAllLabels();
			}
			if (labels != null) return labels;
			
			///--- Load labels
			labels = ((R01MCatalogManagerBzd)getBzd()).doLoadLabels(bagOid);
			return labels;
		} catch (BzdConfigException bzdConfigEx) {
			throw new R01MCatalogException("Error en la configuracion del BZD de la catalogación!!!:" + bzdConfigEx.getMessage(),bzdConfigEx);
		}
    }
	public R01MLabel loadLabel(final int labelId) throws R01MCatalogException {
		try {
			return ((R01MCatalogManagerBzd)getBzd()).doLoadLabel(labelId);
		} catch (BzdConfigException bzdConfigEx) {
			throw new R01MCatalogException("Error en la configuracion del BZD de la catalogación!!!:" + bzdConfigEx.getMessage(),bzdConfigEx);
		}
	}
	public int saveLabel(final String bagOid,
					     final R01MLabel label) throws R01MSecurityException,
								  			 	   R01MCatalogElementNotFoundException,
								  				   R01MCatalogModelObjectsValidatorException,
								  				   R01MCatalogException {
		///--- Validate the user context
    	if (!_validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");
    	
    	R01MCatalogModelObjectsValidator.validateLabel(label);

    	///--- Save the label
		try {
			return ((R01MCatalogManagerBzd)getBzd()).doSaveLabel(_userCtx,
																 bagOid,
																 label);
		} catch (BzdConfigException bzdConfigEx) {
			throw new R01MCatalogException("Error en la configuracion del BZD de la catalogación!!!:" + bzdConfigEx.getMessage(),bzdConfigEx);
		}
	}

	public void removeLabel(final String bagOid,
							final String labelOid) throws R01MSecurityException,
														  R01MCatalogElementNotFoundException,R01MCatalogElementNotRemovableException,
														  R01MCatalogException {
		///--- Validate the user context
    	if (!_validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
		try {
			///--- Remove the label
			((R01MCatalogManagerBzd)getBzd()).doRemoveLabel(_userCtx,
															bagOid,
															labelOid);
		} catch (BzdConfigException bzdConfigEx) {
			throw new R01MCatalogException("Error en la configuracion del BZD de la catalogación!!!:" + bzdConfigEx.getMessage(),bzdConfigEx);
		}
	}

	public void moveLabelToBag(final String labelGuid,
							   final String bagGuid,
							   final String newBagGuid) throws R01MSecurityException,
		   														   R01MCatalogElementNotFoundException,
		   														   R01MCatalogException {
		///--- Validate the user context
    	if (!_validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
		try {
			///--- Move the label to another bag
			((R01MCatalogManagerBzd)getBzd()).doMoveLabel(_userCtx,
															   labelGuid,
															   bagGuid,
															   newBagGuid);
		} catch (BzdConfigException bzdConfigEx) {
			throw new R01MCatalogException("Error en la configuracion del BZD de la catalogación!!!:" + bzdConfigEx.getMessage(),bzdConfigEx);
		}
	}

	/**
	 * Moves (changes the parent) a label from one structureGuid to another structureGuid
	 * @param bagOid the original bag guid
	 * @param structureGuid the original structure guid
	 * @param labelGuid the original parent label guid
	 * @param relationId the relation id
	 * @param role the role in the original structure
	 * @param structureGuidTarget the target structure guid
	 * @param targetStructureId the target structure id
	 * @param targetLabelId the target label id
	 * @param targetRelationId the target relation id
	 * @param targetRole the target role in the structure
	 * @throws R01MSecurityException
	 * @throws R01MCatalogElementNotFoundException
	 * @throws R01MCatalogException
	 */
	public void moveLabel(final String bagOid,
						  final String structureGuid,
						  final String labelGuid,
						  final int relationId,
						  final int role,
						  final String structureGuidTarget,
						  final int targetStructureId,
						  final int targetLabelId,
						  final int targetRelationId,
						  final int targetRole) throws R01MSecurityException,
		  															 R01MCatalogElementNotFoundException,
		  															 R01MCatalogException {
		///--- Validate the user context
    	if (!_validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
		try {
			///--- Move the label to another structureId and/or another label in the same structureId
			((R01MCatalogManagerBzd)getBzd()).doMoveLabel(_userCtx,
														  bagOid,
														  structureGuid,
														  labelGuid,
														  relationId,
														  role,
														  structureGuidTarget,
														  targetStructureId,
														  targetLabelId,
														  targetRelationId,
														  targetRole);
		} catch (BzdConfigException bzdConfigEx) {
			throw new R01MCatalogException("Error en la configuracion del BZD de la catalogación!!!:" + bzdConfigEx.getMessage(),bzdConfigEx);
		}
	}	
	
	public List loadSearchLabel(final R01MLabelSearchFilter searchCriteriaObj) throws R01MCatalogException,R01MSecurityException {
		///--- Validate the user context
    	if (!_validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");
    	
		try {
			return ((R01MCatalogManagerBzd)getBzd()).doLoadSearchLabel(searchCriteriaObj);
		} catch (BzdConfigException bzdConfigEx) {
			throw new R01MCatalogException("Error en la configuracion del BZD de la catalogación!!!:" + bzdConfigEx.getMessage(),bzdConfigEx);
		}
	}
	
	public List loadLabelInStructureWithRole(final String structureOid,
											 final String labelOid,
											 final int role) throws R01MCatalogException, R01MSecurityException {
		///--- Validate the user context
    	if (!_validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");
    	
		try {
			return ((R01MCatalogManagerBzd)getBzd()).doLoadLabelInStructureWithRole(structureOid,
																					labelOid,
																					role);
		} catch (BzdConfigException bzdConfigEx) {
			throw new R01MCatalogException("Error en la configuracion del BZD de la catalogación!!!:" + bzdConfigEx.getMessage(),bzdConfigEx);
		}
	}

	// ================================================================================================================
	//       STRUCTURES API
	// ================================================================================================================
	/**
     * Loads the structure object
     * @param structureOid	the oid of the structure to load
     * @return the structure object
     * @throws R01MCatalogException
     */
	public R01MStructure loadStructure(final String structureOid) throws R01MCatalogElementNotFoundException,R01MCatalogException {
		return loadStructure(structureOid,
					  		 true);
	}
	public R01MStructure loadStructure(final String structureOid,
					   		           final boolean forceServer) throws R01MCatalogElementNotFoundException,R01MCatalogException {
		try {
			R01MStructure structure = null;
			
			///--- 0. Ver si la estructura está en la caché
			if (!forceServer) {
				structure = _cachesAPI.getStructureFromCache(structureOid);
			}
			if (structure != null) return structure;
			
			///--- Load tree
			return ((R01MCatalogManagerBzd)getBzd()).doLoadStructure(structureOid);
		} catch (BzdConfigException bzdConfigEx) {
			throw new R01MCatalogException("Error en la configuracion del BZD de la catalogación!!!:" + bzdConfigEx.getMessage(),bzdConfigEx);
		}
	}
    /**
     * Loads the tree structure 
     * @param structureOid	the oid of the structure to load
     * @param languageTerm the language term
     * @param numRolesToReturn the number of roles to load
     * @return the structure object
     * @throws R01MCatalogException
     */
	public R01MStructure loadStructure(final String structureOid,
					   				   final String languageTerm,
					   				   final int numRolesToReturn) throws R01MCatalogElementNotFoundException,R01MCatalogException {
		return loadStructure(structureOid,
				 	 		 languageTerm,
				 	 		 0,
				 	 		 numRolesToReturn,
				 	 		 true);	// force server
	}

	public R01MStructure loadStructure(final String structureOid,
						   			   final String languageTerm,
						   			   final int relationParentId,
						   			   final int numRolesToReturn,
						   			   final boolean forceServer) throws R01MCatalogElementNotFoundException,R01MCatalogException {
		try {
			R01MStructure structure = null;
			
			///--- 0. Ver si la estructura está en la caché
			if (!forceServer) {
				structure = _cachesAPI.getStructureFromCache(structureOid);
			}
			if (structure != null) return structure;
			
			///--- 1. Load tree
			structure = ((R01MCatalogManagerBzd)getBzd()).doLoadStructure(structureOid,
																		  languageTerm,
																		  relationParentId,
																		  numRolesToReturn);
			return structure;
		} catch (BzdConfigException bzdConfigEx) {
			throw new R01MCatalogException("Error en la configuracion del BZD de la catalogación!!!:" + bzdConfigEx.getMessage(),bzdConfigEx);
		}
	}
	/**
	 * Gets the versions of structures with a given label Oid
	 * @param labelOid the label oid
	 * @return a List of structures that have the labelOid as term
	 * @throws R01MCatalogException
	 */
	public List loadStructuresWithLabel(final String labelOid) throws R01MCatalogException {
		try {
			return ((R01MCatalogManagerBzd)getBzd()).doLoadStructuresWithLabel(labelOid);
		} catch (BzdConfigException bzdConfigEx) {
			throw new R01MCatalogException("Error en la configuracion del BZD de la catalogación!!!:" + bzdConfigEx.getMessage(),bzdConfigEx);
		}
	}
	/**
	 * Gets the full structure definition object
	 * @param structureOid the structure oid
	 * @return the structure definition
	 * @throws R01MCatalogException
	 * @throws R01MCatalogElementNotFoundException 
	 */
	public R01MStructureDefinition loadStructureDefinition(final String structureOid) throws R01MCatalogElementNotFoundException,R01MCatalogException {
		return loadStructureDefinition(structureOid,true);
	}
	public R01MStructureDefinition loadStructureDefinition(final String structureOid,
								     		  			   final boolean forceServer) throws R01MCatalogElementNotFoundException,R01MCatalogException {
		try {
			R01MStructure structure = null;
			
			///--- 0. Ver si la estructura está en la caché
			if (!forceServer) {
				structure = _cachesAPI.getStructureFromCache(structureOid);
			}
			if (structure != null) return structure.getSDefinition();
			
			///--- 1. Load definition
			R01MStructureDefinition structureDef = null;
			structureDef = ((R01MCatalogManagerBzd)getBzd()).doLoadStructureDefinition(structureOid);
			return structureDef;
		} catch (BzdConfigException bzdConfigEx) {
			throw new R01MCatalogException("Error en la configuracion del BZD de la catalogación!!!:" + bzdConfigEx.getMessage(),bzdConfigEx);
		}
	}	
	/**
     * Loads the structures in all the bags of the list bagsOids
     * @param bagsOids  The list of oids of bags with the structures to load
     * @param structureType the type of the structures to load
     * @param structureStatus the status of the structures to load
     * @return List of the structures objects
     * @throws R01MCatalogException
     */
	public List loadStructureDefinitions(final List bagsOids,
									     final char structureType,
									     final char structureStatus) throws R01MCatalogException {
		try {
			return ((R01MCatalogManagerBzd)getBzd()).doLoadStructureDefinitions(bagsOids,
																			    structureType,
																			    structureStatus);
		} catch (BzdConfigException bzdConfigEx) {
			throw new R01MCatalogException("Error en la configuracion del BZD de la catalogación!!!:" + bzdConfigEx.getMessage(),bzdConfigEx);
		}
	}	
	/**
     * Loads the structures in a given bag
     * @param bagOid  The bag Oid with the structures to load
     * @param structureType the type of the structures to load
     * @param structureStatus the status of the structures to load
     * @return List of the structures objects
     * @throws R01MCatalogException
     */
	public List loadStructuresInBag(final String bagOid,
									final char structureType,
									final char structureStatus) throws R01MCatalogElementNotFoundException,R01MCatalogException {
		return loadStructuresInBag(bagOid,
								   structureType,
								   structureStatus,
								   R01MConstants.DEFAULT_LANG,
								   true);	// force server?
	}
	public List loadStructuresInBag(final String bagOid,
									final char structureType,
									final char structureStatus,
									final String languageCode) throws R01MCatalogElementNotFoundException,R01MCatalogException {
		
		return loadStructuresInBag(bagOid,
								   structureType,
								   structureStatus,
								   languageCode,
								   true,	// force server?
								   -1);		// get all roles
	}
	public List loadStructuresInBag(final String bagOid,
									final char structureType,
									final char structureStatus,
									final String languageCode,
									final boolean forceServer) throws R01MCatalogElementNotFoundException,R01MCatalogException {
		return loadStructuresInBag(bagOid,
								   structureType,
								   structureStatus,
								   languageCode,
								   forceServer,
								   -1);		// get all roles
	}
	public List loadStructuresInBag(final String bagOid,
									final char structureType,
									final char structureStatus,
									final String languageCode,
									final int maxRole) throws R01MCatalogElementNotFoundException,R01MCatalogException {
		
		return loadStructuresInBag(bagOid,
								   structureType,
								   structureStatus,
								   languageCode,
								   true,	// force server?
								   maxRole);
	}
	public List loadStructuresInBag(final String bagOid,
									final char structureType,
									final char structureStatus,
									final String languageCode,
									final boolean forceServer,
									final int maxRole) throws R01MCatalogElementNotFoundException,R01MCatalogException {

		try {
			List structures = null;
			
			///--- 0. Ver si la lista de estructuras está en caché
			if (!forceServer) {
				structures = _cachesAPI.getStructuresInBagFromCache(bagOid,
																	structureType);
			}
			if (structures != null) return structures;
	
			return ((R01MCatalogManagerBzd)getBzd()).doLoadStructuresInBag(bagOid,
																		   structureType,
																		   structureStatus,
																		   languageCode,
																		   maxRole);
		} catch (BzdConfigException bzdConfigEx) {
			throw new R01MCatalogException("Error en la configuracion del BZD de la catalogación!!!:" + bzdConfigEx.getMessage(),bzdConfigEx);
		}
	}
	
	/**
     * Gets the labels within the structures the labels belong to and within the label too
     * @param labelOids  The List of labels oids
     * @return List of the structures objects
     * @throws R01MCatalogException
     */
	public List getLabelsInItsStructures(final String[] labelOids) throws R01MCatalogElementNotFoundException,R01MCatalogException {
		
		try {
			List branch = ((R01MCatalogManagerBzd)getBzd()).doGetLabelsInItsStructures(labelOids);
			return branch;
	
		} catch (BzdConfigException bzdConfigEx) {
			throw new R01MCatalogException("Error en la configuracion del BZD de la catalogación!!!:" + bzdConfigEx.getMessage(),bzdConfigEx);
		}
	}
	
	/**
     * Gets the branches of a tree
     * @param branchCriteria  The List of R01MBranchSearchCriteria objs
     * @return List of the structures objects
     * @throws R01MCatalogException
     * @throws R01MCatalogElementNotFoundException 
     */
	public List loadBranches(final List branchCriteria) throws R01MCatalogElementNotFoundException,R01MCatalogException {
		
		try {
			List branches = ((R01MCatalogManagerBzd)getBzd()).doLoadBranches(branchCriteria);
			return branches;
	
		} catch (BzdConfigException bzdConfigEx) {
			throw new R01MCatalogException("Error en la configuracion del BZD de la catalogación!!!:" + bzdConfigEx.getMessage(),bzdConfigEx);
		}
	}
	
    /**
     * gets the structures configurations
     * @param propXPath the xpath of the config property
     * @return the structures configurations
	 * @throws R01MCatalogException
     */
	public List getStructuresConfig(final String propXPath) throws R01MCatalogException  {
		try {
			return ((R01MCatalogManagerBzd)getBzd()).doGetStructuresConfig(propXPath);
	
		} catch (BzdConfigException bzdConfigEx) {
			throw new R01MCatalogException("Error en la configuracion del BZD de la catalogación!!!:" + bzdConfigEx.getMessage(),bzdConfigEx);
		}
	}
	
	/**
     * Gets the children nodes
     * @param nodes a List of R01MIntervalNode defining the intervals for the nodes
     *        to which we want to get their children
     * @return a flattened List of visual R01MBaseNode
     * @throws R01MCatalogException 
     * @throws R01MCatalogElementNotFoundException 
     */
	public List loadChildren(final List nodes) throws R01MCatalogElementNotFoundException,R01MCatalogException {
		try {
			return ((R01MCatalogManagerBzd)getBzd()).doLoadChildren(nodes,
																 	false);
		} catch (BzdConfigException bzdConfigEx) {
			throw new R01MCatalogException("Error en la configuracion del BZD de la catalogación!!!:" + bzdConfigEx.getMessage(),bzdConfigEx);
		}
	}
    /**
     * Gets the children relations
     * @param structureOid the structure oid
     * @param relId the relation id
     * @param languageTerm the term's language
     * @return a List of children
     * @throws R01MCatalogException
     * @throws R01MCatalogElementNotFoundException 
     */
	public List loadChildRelations(final String structureOid,
								   final int relId,
								   final String languageTerm) throws R01MCatalogElementNotFoundException,R01MCatalogException {
		List children = null;
		try {
			children = ((R01MCatalogManagerBzd)getBzd()).doLoadChildRelations(structureOid,
																			  relId,
																			  languageTerm);
		} catch (BzdConfigException bzdConfigEx) {
			throw new R01MCatalogException("Error en la configuracion del BZD de la catalogación!!!:" + bzdConfigEx.getMessage(),bzdConfigEx);
		}
		return children;
	}
	
	/**
     * Gets the children nodes ordered by the term
     * @param nodes a List of R01MIntervalNode defining the intervals for the nodes
     *        to which we want to get their children
     * @return a flattened List of visual R01MBaseNode
     * @throws R01MCatalogException 
     * @throws R01MCatalogElementNotFoundException 
     */
	public List loadChildrenOrdered(final List nodes) throws R01MCatalogElementNotFoundException,R01MCatalogException {
		try {
			return ((R01MCatalogManagerBzd)getBzd()).doLoadChildren(nodes,
																 	true);
		} catch (BzdConfigException bzdConfigEx) {
			throw new R01MCatalogException("Error en la configuracion del BZD de la catalogación!!!:" + bzdConfigEx.getMessage(),bzdConfigEx);
		}
	}
		
    /**
     * Load similar labels
     * @param labelOid the label oid
     * @return the similar labels
     * @throws R01MCatalogException
     * @throws R01MCatalogElementNotFoundException 
     */
    public List loadSimilarLabels(final String labelOid) throws R01MCatalogElementNotFoundException,R01MCatalogException {
		try {
			return ((R01MCatalogManagerBzd)getBzd()).doLoadSimilarLabels(labelOid);
		} catch (BzdConfigException bzdConfigEx) {
			throw new R01MCatalogException("Error en la configuracion del BZD de la catalogación!!!:" + bzdConfigEx.getMessage(),bzdConfigEx);
		}
    }
    /**
     * Load similar relations
     * @param labelOid the label oid
     * @return the similar relations
	 * @throws R01MCatalogException
	 * @throws R01MCatalogElementNotFoundException 
     */
    public List loadSimilarRelations(final String labelOid) throws R01MCatalogElementNotFoundException,R01MCatalogException {
		try {
			return ((R01MCatalogManagerBzd)getBzd()).doLoadSimilarRelations(labelOid);
		} catch (BzdConfigException bzdConfigEx) {
			throw new R01MCatalogException("Error en la configuracion del BZD de la catalogación!!!:" + bzdConfigEx.getMessage(),bzdConfigEx);
		}
    }
    /**
     * Add a new relation
     * @param bagOid the bag oid
     * @param relation the relation to add
     * @param role the position in the structure where the relation should be added: father, children, etc.
     * @return the relation id
     * @throws R01MCatalogException
     * @throws R01MSecurityException
     * @throws R01MCatalogElementNotFoundException 
     */
    public int addRelation(final String bagOid,
    					   final R01MRelation relation,
    					   final int role) throws R01MSecurityException,
    		  										R01MCatalogElementNotFoundException,
    		  										R01MCatalogModelObjectsValidatorException,
    		  										R01MCatalogException {
		///--- Validate the user context
    	if (!_validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");
    	
    	R01MCatalogModelObjectsValidator.validateRelation(relation);
    	
    	///--- Add the relation
		try {
			return ((R01MCatalogManagerBzd)getBzd()).doAddRelation(_userCtx,
																   bagOid,
																   relation,
																   role);
		} catch (BzdConfigException bzdConfigEx) {
			throw new R01MCatalogException("Error en la configuracion del BZD de la catalogación!!!:" + bzdConfigEx.getMessage(),bzdConfigEx);
		}
    }
    /**
     * Removes a relation
     * @param bagOid the bag oid
     * @param role the position in the structure where the relation should be removed: father, children, etc.
     * @param relationId the relation id
     * @throws R01MCatalogException
     * @throws R01MCatalogElementNotFoundException 
     * @throws R01MSecurityException 
     */
    public void removeRelation(final String bagOid,
    						   final int role,
    						   final int relationId) throws R01MSecurityException,R01MCatalogElementNotFoundException,R01MCatalogException {
		///--- Validate the user context
    	if (!_validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");
    	
    	///--- Remove the relation
		try {
			((R01MCatalogManagerBzd)getBzd()).doRemoveRelation(_userCtx,
					 										   bagOid,
					 										   role,
					 										   relationId);
		} catch (BzdConfigException bzdConfigEx) {
			throw new R01MCatalogException("Error en la configuracion del BZD de la catalogación!!!:" + bzdConfigEx.getMessage(),bzdConfigEx);
		}
    }
    
    /**
     * Updates relations order 
     * @param bagOid the bag oid
     * @param relations a List of relations to be reordered
     * @throws R01MCatalogException
     * @throws R01MCatalogElementNotFoundException 
     * @throws R01MSecurityException 
     */
    public void updateOrderRelations(final String bagOid,
    								 final List relations) throws R01MSecurityException,R01MCatalogElementNotFoundException,R01MCatalogException {
    	try {
    		((R01MCatalogManagerBzd)getBzd()).doUpdateOrderRelations(_userCtx,
																	 bagOid,
																	 relations);
		} catch (BzdConfigException bzdConfigEx) {
			throw new R01MCatalogException("Error en la configuracion del BZD de la catalogación!!!:" + bzdConfigEx.getMessage(),bzdConfigEx);
		}
    }
    
	/**
	 * Validate the labels in a structure: check if a label guid is in another structure
	 * @param structureGuid the structure guid
	 * @throws R01MCatalogException
	 */
	public List validateLabelsInOtherStructure(final String structureGuid) throws R01MCatalogException {
		try {
			return ((R01MCatalogManagerBzd)getBzd()).doValidateLabelsInOtherStructure(structureGuid);
		} catch (BzdConfigException bzdConfigEx) {
			throw new R01MCatalogException("Error en la configuracion del BZD de la catalogación!!!:" + bzdConfigEx.getMessage(),bzdConfigEx);
		}
	}    
    
    /**
     * Saves a structure in a bag
     * @param bagOid the bag oid
     * @param structure the structure to save
     * @return the structure id
     * @throws R01MCatalogException
     * @throws R01MCatalogElementNotFoundException 
     * @throws R01MSecurityException 
     */
    public int saveStructure(final String bagOid,
    					     final R01MStructure structure) throws R01MSecurityException,
								  			 			   R01MCatalogElementNotFoundException,
								  			 			   R01MCatalogModelObjectsValidatorException,
								  			 			   R01MCatalogException {
		///--- Validate the user context
    	if (!_validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");
    	
    	R01MCatalogModelObjectsValidator.validateStructure(structure);

    	///--- Save the structure
		try {
			return ((R01MCatalogManagerBzd)getBzd()).doSaveStructure(_userCtx,
															    	 structure,
															    	 bagOid);
		} catch (BzdConfigException bzdConfigEx) {
			throw new R01MCatalogException("Error en la configuracion del BZD de la catalogación!!!:" + bzdConfigEx.getMessage(),bzdConfigEx);
		}
	}

	public void removeStructure(final String bagOid,
						   	    final String structureOid) throws R01MSecurityException,
		  													  R01MCatalogElementNotFoundException,
		  													  R01MCatalogException {
		///--- Validate the user context
    	if (!_validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
		try {
			///--- Remove the structure
			((R01MCatalogManagerBzd)getBzd()).doRemoveStructure(_userCtx,
															    bagOid,
															    structureOid);
		} catch (BzdConfigException bzdConfigEx) {
			throw new R01MCatalogException("Error en la configuracion del BZD de la catalogación!!!:" + bzdConfigEx.getMessage(),bzdConfigEx);
		}
	}
	public void moveStructure(final String structureGuid,
							  final String bagGuid,
							  final String newBagGuid) throws R01MSecurityException,
		   												      R01MCatalogElementNotFoundException,
		   												      R01MCatalogException {
		///--- Validate the user context
    	if (!_validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
		try {
			///--- Move the structure to another bag
			((R01MCatalogManagerBzd)getBzd()).doMoveStructure(_userCtx,
															  structureGuid,
															  bagGuid,
															  newBagGuid);
		} catch (BzdConfigException bzdConfigEx) {
			throw new R01MCatalogException("Error en la configuracion del BZD de la catalogación!!!:" + bzdConfigEx.getMessage(),bzdConfigEx);
		}
	}


	// ================================================================================================================
    //      PACKET REPORTS API
    // ================================================================================================================
    /**
     * Loads packets
     * @return list of packets
     * @throws R01MCatalogException
     * @throws R01MSecurityException
     */	
	public List loadPackets() throws R01MSecurityException,R01MCatalogException {

        // Validate the user context
      	if (!_validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");
        
        //---Load packets
		try {
			return ((R01MCatalogManagerBzd)getBzd()).doLoadPacketsInfo(_userCtx);
		} catch (BzdConfigException bzdConfigEx) {
			throw new R01MCatalogException("Error en la configuracion del BZD de la catalogación!!!:" + bzdConfigEx.getMessage(),bzdConfigEx);
		}		
	}
    /**
     * Loads packet admin info
     * @return the packet admin info
     * @throws R01MCatalogException
     * @throws R01MSecurityException
     */	
	public Map loadPacketAdminInfo() throws R01MSecurityException,R01MCatalogException {
	    // Validate the user context
	  	if (!_validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");
	    
	    //---Load packets admin info
		try {
			return ((R01MCatalogManagerBzd)getBzd()).doLoadPacketAdminInfo(_userCtx);
		} catch (BzdConfigException bzdConfigEx) {
			throw new R01MCatalogException("Error en la configuracion del BZD de la catalogación!!!:" + bzdConfigEx.getMessage(),bzdConfigEx);
		}		
	}
    /**
     * Loads a packet
     * @param packetOid
     * @return the packet
     * @throws R01MSecurityException
     * @throws R01MCatalogException
     * @throws R01MCatalogElementNotFoundException
     */
    public R01MPacketInfo loadPacket(final String packetOid) throws R01MSecurityException,R01MCatalogException,R01MCatalogElementNotFoundException {

        // Validate the user context
      	if (!_validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");
        
        //---Load packet
		try {
			return ((R01MCatalogManagerBzd)getBzd()).doLoadPacketInfo(_userCtx,packetOid);
		} catch (BzdConfigException bzdConfigEx) {
			throw new R01MCatalogException("Error en la configuracion del BZD de la catalogación!!!:" + bzdConfigEx.getMessage(),bzdConfigEx);
		}		
	}

    /**
     * Execute a reports packet
     * @param packetOid
     * @param numOperations
     * @param listeners
     * @param typeProccessor
     * @param forceProcessor
     * @throws R01MSecurityException
     * @throws R01MCatalogException
     */
	public void launchPacket(final String packetOid, 
			                    final int numOperations, 
			                    final List listeners,
			                    final int typeProccessor, 
			                    final boolean forceProcessor) throws R01MSecurityException, R01MCatalogException
    {

        // Validate the user context
      	if (!_validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
      	try {
            //---Launch the packet
	        ((R01MCatalogManagerBzd)getBzd()).doLaunchPacket(_userCtx,packetOid,numOperations,listeners,typeProccessor,forceProcessor);

        } catch (BzdConfigException bzdConfigEx) {
            throw new R01MCatalogException("Error en la configuracion del BZD de la catalogación!!!:" + bzdConfigEx.getMessage(),bzdConfigEx);
        }           
    }

    /**
     * Preview a report
     */
    public List previewReport(final String packetOid, final int numOperations, final String system) 
            throws R01MSecurityException, R01MCatalogException
    {
        // Validate the user context
      	if (!_validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");
        
        //---Preview the report
        try {
            return ((R01MCatalogManagerBzd)getBzd()).doPreviewReport(_userCtx,packetOid,numOperations,system);       
                
        } catch (BzdConfigException bzdConfigEx) {
            throw new R01MCatalogException("Error en la configuracion del BZD de la catalogación!!!:" + bzdConfigEx.getMessage(),bzdConfigEx);
        }           
        
    }        

    /**
     * Changes the status of the packet to history
     * @param packetOid
     * @throws R01MSecurityException
     * @throws R01MCatalogException
     */
    public void archivePacket(final String packetOid) throws R01MSecurityException,R01MCatalogException {

        // Validate the user context
      	if (!_validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");
      	
      	///--- Move the packet to history
		try {
			((R01MCatalogManagerBzd)getBzd()).doMovePacketToHistory(_userCtx,packetOid);
		} catch (BzdConfigException bzdConfigEx) {
			throw new R01MCatalogException("Error en la configuracion del BZD de la catalogación!!!:" + bzdConfigEx.getMessage(),bzdConfigEx);
		}                  			
	}
	
	
	/**
	 * Recatalogation API: executes a change labels process
	 * @param packet the packet with the label changes to be performed
	 * @throws R01MSecurityException the security exception
	 * @throws R01MCatalogException the catalog exception
	 */
	public void executeRecatalogationProcess(R01MChangesLabelsPacket packet) throws R01MSecurityException, R01MCatalogException {
		// 0.- Validate the context
		if (!_validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
		try {
			((R01MCatalogManagerBzd)getBzd()).doExecuteRecatalogationProcess(_userCtx,
																		     packet);
		} catch (BzdConfigException bzdConfigEx) {
			throw new R01MCatalogException("Error en la configuracion del BZD de la catalogación!!!:" + bzdConfigEx.getMessage(),bzdConfigEx);
		}
	}	
	
	
	
	
	/**
	 * Gets a Structure Item given a parent structure and a label guid
	 * @param structureOid the structure oid
	 * @param labelChildGuid the label child guid
	 * @param role the role in the label
	 * @return the structure item
	 * @throws R01MCatalogElementNotFoundException
	 * @throws R01MCatalogException
	 */
	public R01MStructureItem getStructureItem(final String structureOid,
                                       	      final String labelChildGuid,
                                    	      final int role) throws R01MCatalogElementNotFoundException,R01MCatalogException {
		return getStructureItem(structureOid,
							    labelChildGuid,
							    role,
							    true);
	}
    public R01MStructureItem getStructureItem(final String structureOid,
			   						   		  final String labelChildGuid,
			   						   		  final int role,
			   						   		  final boolean forceServer) throws R01MCatalogElementNotFoundException,R01MCatalogException {
        
		R01MStructureItem structureItem = null;
		
		///--- 0. Ver si la estructura item está en la caché
		if (!forceServer) {
			structureItem = _cachesAPI.getStructureItemFromCache(structureOid,
					 											 labelChildGuid,
					 											 role);
		}
		if (structureItem != null) return structureItem;

		///--- 1. Load the structure to access the tree
		R01MStructure structure = loadStructure(structureOid,
												"es",
												role);
        
        // recursive find of the structure item in the structure
        structureItem = findStructureItem(structure.getStructureItems(),labelChildGuid,role);
        if (structureItem == null)
            throw new R01MCatalogElementNotFoundException("La etiqueta " + labelChildGuid + " no existe en la estructura " + structureOid + " al nivel " + role);
        return structureItem;
    }

    private R01MStructureItem findStructureItem(final Map structureItems,
                                                final String labelOidToFind,
                                                final int role)
    {
    	R01MStructureItem structureItem = null;
        Iterator iter = structureItems.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry me = (Map.Entry)iter.next();
            R01MStructureItem structureItemTemp = (R01MStructureItem)me.getValue();
            if (structureItemTemp.getRootLabelOid().equals(labelOidToFind) && (structureItemTemp.getRole() == role || role == -1)) {
                return structureItemTemp;
            } else {
                if ((structureItemTemp.getChildren() != null) && (structureItemTemp.getChildren().size() > 0) && (structureItemTemp.getRole() < role || role == -1)){
                    structureItem = findStructureItem(structureItemTemp.getChildren(),labelOidToFind,role);
                    if (structureItem != null) return structureItem;
                }
            }   
        }
        return null;
    }

    public R01MBagGroup loadBagGroup(final int bagGroupId,
			 		   				 final String userLang)  throws R01MSecurityException,R01MCatalogException,R01MCatalogElementNotFoundException {
    	// Validate the user context
	  	if (!_validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");
	    
	    //---Load bag group
		try {
			return ((R01MCatalogManagerBzd)getBzd()).doLoadBagGroup(bagGroupId,userLang);
		} catch (BzdConfigException bzdConfigEx) {
			throw new R01MCatalogException("Error en la configuracion del BZD de la catalogación!!!:" + bzdConfigEx.getMessage(),bzdConfigEx);
		}

    }

    public List loadBagGroups(final String userLang) throws R01MSecurityException,R01MCatalogException {
    	// Validate the user context
	  	if (!_validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");
	    
	    //---Load bag groups
		try {
			return ((R01MCatalogManagerBzd)getBzd()).doLoadBagGroups(userLang);
		} catch (BzdConfigException bzdConfigEx) {
			throw new R01MCatalogException("Error en la configuracion del BZD de la catalogación!!!:" + bzdConfigEx.getMessage(),bzdConfigEx);
		}

    }

    public int saveBagGroup(final R01MBagGroup theBagGroup) throws R01MSecurityException,R01MDuplicateCatalogElementException,R01MCatalogModelObjectsValidatorException,R01MCatalogException {
    	// Validate the user context
	  	if (theBagGroup == null || !_validateContext(_userCtx)) throw new R01MSecurityException("El objeto de grupo de bolsas es NULO o el contexto de usuario NO es valido!");
	  	
	  	R01MCatalogModelObjectsValidator.validateBagGroup(theBagGroup);
	    
	    //---Save bag group
		try {
			return ((R01MCatalogManagerBzd)getBzd()).doSaveBagGroup(theBagGroup);
		} catch (BzdConfigException bzdConfigEx) {
			throw new R01MCatalogException("Error en la configuracion del BZD de la catalogación!!!:" + bzdConfigEx.getMessage(),bzdConfigEx);
		}

    }

	public void removeBagGroup(final int bagGroupId) throws R01MSecurityException, R01MCatalogException {
    	// Validate the user context
	  	if (!_validateContext(_userCtx)) throw new R01MSecurityException("El identificador de grupo de bolsas es NULO o el contexto de usuario NO es valido!");
	  	
		try {
			//---Remove the bag group
            ((R01MCatalogManagerBzd)getBzd()).doRemoveBagGroup(bagGroupId);
		} catch (BzdConfigException bzdConfigEx) {
			throw new R01MCatalogException("Error en la configuracion del BZD de la catalogación!!!:" + bzdConfigEx.getMessage(),bzdConfigEx);
		}

    }

    public List loadBagGroupsByBag(final int bagId) throws R01MCatalogException {
		try {
			return ((R01MCatalogManagerBzd)getBzd()).doLoadBagGroupsByBag(bagId);
		} catch (BzdConfigException bzdConfigEx) {
			throw new R01MCatalogException("Error en la configuracion del BZD de la catalogación!!!:" + bzdConfigEx.getMessage(),bzdConfigEx);
		}

    }

	public void removeBag(final String bagGuid,
			         	  final int bagId) throws R01MSecurityException,
														  R01MCatalogElementNotFoundException,R01MCatalogElementNotRemovableException,
														  R01MCatalogException {
		///--- Validate the user context
    	if (!_validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
		try {
			///--- Remove the bag
			((R01MCatalogManagerBzd)getBzd()).doRemoveBag(_userCtx,
														  bagGuid,
														  bagId);
		} catch (BzdConfigException bzdConfigEx) {
			throw new R01MCatalogException("Error en la configuracion del BZD de la catalogación!!!:" + bzdConfigEx.getMessage(),bzdConfigEx);
		}
	}    

    /**
	 * Gets the structures of a bagsGroup
	 * @param tagGroup the tag oid
	 * @return List of structures
	 * @throws R01MCatalogException
	 */
	public List loadStructuresInGroup(final String tagGroup) throws R01MCatalogException {
		try {
			return ((R01MCatalogManagerBzd)getBzd()).doLoadStructuresInGroup(tagGroup);
		} catch (BzdConfigException bzdConfigEx) {
			throw new R01MCatalogException("Error en la configuracion del BZD de la catalogación!!!:" + bzdConfigEx.getMessage(),bzdConfigEx);
		}
	}
    
    /**
     * Gets the way of labels with each relation
     * @param structureOid the structure oid
     * @param labelOid the label oid
     * @param lang the language
     * @return the stringbuffer formatted 
     */
    public StringBuffer getLabelFormatted(final String structureOid,final String labelOid,final String lang){
        return R01MCatalogUtils.getLabelFormatted(structureOid,labelOid,lang);
    }


    /**
     * Validates the user context
     * @param userCtx the user context to be validated
     * @return always true: every user context is accepted
     */
    private boolean _validateContext(R01MUserContext userCtx) {
     	return true;
    }
}
