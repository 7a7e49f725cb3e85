/*
 * Stand-in for the R01M server (not rebuilt): its catalogue. It keeps in memory the bags, the bag
 * groups, the labels (with their terms by language), the structure definitions and the relations
 * that make up each structure's tree (a relation puts a label under the relation relationParentId of
 * the same structure, 0 being the root), and the recatalogation packets (by oid, the label changes
 * fromLabelOid -> toLabelOid). All is loaded once from the seed standin/catalog.xml (XOManager,
 * element names in standin/catalog-mapping.xml). The structures config is read from the r01e
 * settings. Running a packet changes the labels of the contents (R01MStandInRepository) and of the
 * portal pages (R01MStandInPortals).
 */
package com.solmevo.r01m.standin;

import com.solmevo.r01f.clone.CloneUtils;
import com.solmevo.r01f.file.ResourcesLoader;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01f.xml.marshalling.XOManager;
import com.solmevo.r01f.xmlproperties.XMLProperties;
import com.solmevo.r01m.config.objects.cataloguing.R01MChangesLabelsPacket;
import com.solmevo.r01m.config.objects.cataloguing.R01MPacketInfo;
import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.exceptions.R01MCatalogElementNotFoundException;
import com.solmevo.r01m.exceptions.R01MCatalogElementNotRemovableException;
import com.solmevo.r01m.exceptions.R01MCatalogException;
import com.solmevo.r01m.exceptions.R01MDuplicateCatalogElementException;
import com.solmevo.r01m.objects.cataloguing.R01MStructureCatalog;
import com.solmevo.r01m.objects.cataloguing.structures.R01MBag;
import com.solmevo.r01m.objects.cataloguing.structures.R01MBagGroup;
import com.solmevo.r01m.objects.cataloguing.structures.R01MLabel;
import com.solmevo.r01m.objects.cataloguing.structures.R01MLabelSearchFilter;
import com.solmevo.r01m.objects.cataloguing.structures.R01MRelation;
import com.solmevo.r01m.objects.cataloguing.structures.R01MStructure;
import com.solmevo.r01m.objects.cataloguing.structures.R01MStructureDefinition;
import com.solmevo.r01m.objects.cataloguing.structures.R01MStructureItem;
import com.solmevo.r01m.objects.cataloguing.structures.R01MTerm;
import com.solmevo.r01m.objects.contentmodel.R01MContent;
import com.solmevo.r01m.objects.portalmodel.R01MPage;
import com.solmevo.r01m.services.bzd.R01MCatalogManagerBzd;
import com.solmevo.r01m.utils.R01MConstants;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class R01MCatalogManagerStandIn
  implements R01MCatalogManagerBzd {
	/**
	 * Seed and its element names
	 */
	private static final String SEED_FILE = "standin/catalog.xml";
	private static final String MAP_FILE = "standin/catalog-mapping.xml";
	/**
	 * States of a packet
	 */
	private static final Integer PACKET_PENDING = new Integer(R01MPacketInfo.STATE_PENDING);
	private static final Integer PACKET_LAUNCHED = new Integer(R01MPacketInfo.STATE_LAUNCHED);
	private static final Integer PACKET_HISTORY = new Integer(R01MPacketInfo.STATE_HISTORY);

	/**
	 * The catalogue, once loaded: bags by oid, bag groups by id, labels by oid, structure
	 * definitions by oid, relations by id, packets' changes by oid and packets' states by oid
	 */
	private static Map _bags = null;
	private static Map _bagGroups;
	private static Map _labels;
	private static Map _structures;
	private static Map _relations;
	private static Map _packets;
	private static Map _packetStates;
	private static int _nextId;

	/**
	 * As read from the seed
	 */
	private List bags;
	private List bagGroups;
	private List labels;
	private List structures;
	private List relations;
	private Map packets;

	public R01MCatalogManagerStandIn() {
		_load();
	}

///////////////////////////////////////////////////////////////////////////////////////////////////
//	BAGS
///////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * useGuid: true to look the bag up by its oid, false by its xlnets uid
	 */
	public synchronized boolean doCheckBagExistence(final String bagOid,final boolean useGuid) throws R01MCatalogException {
		if (useGuid) return _bags.containsKey(bagOid);
		return _bagByXlnetsUid(bagOid) != null;
	}
	public synchronized R01MBag doLoadBag(final String bagOid) throws R01MCatalogException,R01MCatalogElementNotFoundException {
		return (R01MBag)CloneUtils.cloneByReflection(_bag(bagOid));
	}
	public synchronized R01MBag doLoadBag(final int bagId) throws R01MCatalogException,R01MCatalogElementNotFoundException {
		return (R01MBag)CloneUtils.cloneByReflection(_bag(bagId));
	}
	public synchronized R01MBag doLoadBagByXlnetsUid(final String xLNetsUid) throws R01MCatalogException,R01MCatalogElementNotFoundException {
		R01MBag bag = _bagByXlnetsUid(xLNetsUid);
		if (bag == null) throw new R01MCatalogElementNotFoundException("No existe la bolsa de uid " + xLNetsUid);
		return (R01MBag)CloneUtils.cloneByReflection(bag);
	}
	public synchronized String doGetBagOidFromXlNetsUid(final String xlNetsUid) throws R01MCatalogElementNotFoundException,R01MCatalogException {
		return doLoadBagByXlnetsUid(xlNetsUid).getBagGUID();
	}
	/**
	 * All the bags, sorted by their name in the language if one is given
	 */
	public synchronized List doLoadBags(final String languageCode) throws R01MCatalogException {
		List outBags = (List)CloneUtils.cloneByReflection(new ArrayList(_bags.values()));
		if (languageCode != null) {
			Collections.sort(outBags,new Comparator() {
										public int compare(final Object o1,final Object o2) {
											return ((R01MBag)o1).getName(languageCode).compareToIgnoreCase(((R01MBag)o2).getName(languageCode));
										}
								   });
		}
		return outBags;
	}
	public synchronized List doGetAllBagXLNetsUids() throws R01MCatalogException {
		List outUids = new ArrayList();
		for (Iterator it = _bags.values().iterator(); it.hasNext(); ) {
			outUids.add(((R01MBag)it.next()).getBagXlnetsUID());
		}
		return outUids;
	}
	/**
	 * Saves a bag: a new one gets the next id
	 * @return the bag id
	 */
	public synchronized int doSaveBag(final R01MUserContext userContext,final R01MBag bag) throws R01MDuplicateCatalogElementException,R01MCatalogException {
		R01MBag other = _bagByXlnetsUid(bag.getBagXlnetsUID());
		if (other != null && !other.getBagGUID().equals(bag.getBagGUID())) throw new R01MDuplicateCatalogElementException("Ya existe una bolsa de uid " + bag.getBagXlnetsUID());
		R01MBag stored = (R01MBag)_bags.get(bag.getBagGUID());
		R01MBag newBag = (R01MBag)CloneUtils.cloneByReflection(bag);
		newBag.setBagId(stored != null ? stored.getBagId() : _nextId++);
		newBag.setBelongStructures(_structureOidsOfBag(newBag.getBagId()));
		_bags.put(newBag.getBagGUID(),newBag);
		return newBag.getBagId();
	}
	public synchronized R01MBag doLoadBagWithLabel(final String labelOid) throws R01MCatalogException,R01MCatalogElementNotFoundException {
		return doLoadBag(_label(labelOid).getBagId());
	}
	public synchronized R01MBag doLoadBagWithStructure(final String structureOid) throws R01MCatalogException,R01MCatalogElementNotFoundException {
		return doLoadBag(_structure(structureOid).getBagId());
	}
	/**
	 * Removes a bag, which must hold no labels nor structures
	 * @param bagOid the bag oid
	 * @param bagId its id (not used: the oid names the bag)
	 */
	public synchronized void doRemoveBag(final R01MUserContext userContext,final String bagOid,final int bagId) throws R01MCatalogElementNotFoundException,R01MCatalogElementNotRemovableException,R01MCatalogException {
		R01MBag bag = _bag(bagOid);
		if (!_labelsOfBag(bag.getBagId()).isEmpty() || !_structureOidsOfBag(bag.getBagId()).isEmpty()) {
			throw new R01MCatalogElementNotRemovableException("La bolsa " + bagOid + " tiene etiquetas o estructuras");
		}
		_bags.remove(bagOid);
	}

///////////////////////////////////////////////////////////////////////////////////////////////////
//	BAG GROUPS (a group holds the ids, as text, of its bags)
///////////////////////////////////////////////////////////////////////////////////////////////////
	public synchronized List doLoadBagGroupsByBag(final int bagId) throws R01MCatalogException {
		List outGroups = new ArrayList();
		for (Iterator it = _bagGroups.values().iterator(); it.hasNext(); ) {
			R01MBagGroup group = (R01MBagGroup)it.next();
			if (group.getBelongBags() != null && group.getBelongBags().contains(Integer.toString(bagId))) outGroups.add(CloneUtils.cloneByReflection(group));
		}
		return outGroups;
	}
	/**
	 * All the bag groups, sorted by their name in the language
	 */
	public synchronized List doLoadBagGroups(final String userLang) throws R01MCatalogException {
		List outGroups = (List)CloneUtils.cloneByReflection(new ArrayList(_bagGroups.values()));
		Collections.sort(outGroups,new Comparator() {
										public int compare(final Object o1,final Object o2) {
											return String.valueOf(((R01MBagGroup)o1).getName(userLang)).compareToIgnoreCase(String.valueOf(((R01MBagGroup)o2).getName(userLang)));
										}
							   });
		return outGroups;
	}
	public synchronized R01MBagGroup doLoadBagGroup(final int bagGroupId,final String userLang) throws R01MCatalogException,R01MCatalogElementNotFoundException {
		R01MBagGroup group = (R01MBagGroup)_bagGroups.get(new Integer(bagGroupId));
		if (group == null) throw new R01MCatalogElementNotFoundException("No existe el grupo de bolsas " + bagGroupId);
		return (R01MBagGroup)CloneUtils.cloneByReflection(group);
	}
	/**
	 * Saves a bag group: a new one (no id) gets the next id
	 * @return the bag group id
	 */
	public synchronized int doSaveBagGroup(final R01MBagGroup bagGroup) throws R01MDuplicateCatalogElementException,R01MCatalogException {
		for (Iterator it = _bagGroups.values().iterator(); it.hasNext(); ) {
			R01MBagGroup other = (R01MBagGroup)it.next();
			if (other.getGuid().equals(bagGroup.getGuid()) && other.getId() != bagGroup.getId()) throw new R01MDuplicateCatalogElementException("Ya existe el grupo de bolsas " + bagGroup.getGuid());
		}
		if (bagGroup.getId() != R01MBagGroup.EMPTY_ID && !_bagGroups.containsKey(new Integer(bagGroup.getId()))) throw new R01MCatalogElementNotFoundException("No existe el grupo de bolsas " + bagGroup.getId());
		R01MBagGroup newGroup = (R01MBagGroup)CloneUtils.cloneByReflection(bagGroup);
		if (newGroup.getId() == R01MBagGroup.EMPTY_ID) newGroup.setId(_nextId++);
		_bagGroups.put(new Integer(newGroup.getId()),newGroup);
		return newGroup.getId();
	}
	public synchronized void doRemoveBagGroup(final int bagGroupId) throws R01MCatalogException {
		if (_bagGroups.remove(new Integer(bagGroupId)) == null) throw new R01MCatalogElementNotFoundException("No existe el grupo de bolsas " + bagGroupId);
	}

///////////////////////////////////////////////////////////////////////////////////////////////////
//	LABELS
///////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * @return the label, or null when there is none of that oid
	 */
	public synchronized R01MLabel doLoadLabel(final String labelOid) throws R01MCatalogException {
		return (R01MLabel)CloneUtils.cloneByReflection(_labels.get(labelOid));
	}
	public synchronized R01MLabel doLoadLabelByExtOID(final String extOid) throws R01MCatalogException,R01MCatalogElementNotFoundException {
		for (Iterator it = _labels.values().iterator(); it.hasNext(); ) {
			R01MLabel label = (R01MLabel)it.next();
			if (extOid != null && extOid.equals(label.getExtOID())) return (R01MLabel)CloneUtils.cloneByReflection(label);
		}
		throw new R01MCatalogElementNotFoundException("No existe la etiqueta de oid externo " + extOid);
	}
	/**
	 * The labels of a bag (of all of them if null), sorted by their term in the language
	 */
	public synchronized List doLoadOrderedLabels(final String bagOid,final String languageCode) throws R01MCatalogException,R01MCatalogElementNotFoundException {
		List outLabels = doLoadLabels(bagOid);
		final String lang = languageCode != null ? languageCode : R01MConstants.DEFAULT_LANG;
		Collections.sort(outLabels,new Comparator() {
										public int compare(final Object o1,final Object o2) {
											return ((R01MLabel)o1).getStandarizedTermValue(lang).compareToIgnoreCase(((R01MLabel)o2).getStandarizedTermValue(lang));
										}
							   });
		return outLabels;
	}
	/**
	 * The labels of a bag (of all of them if null)
	 */
	public synchronized List doLoadLabels(final String bagOid) throws R01MCatalogException,R01MCatalogElementNotFoundException {
		Collection found = bagOid != null ? _labelsOfBag(_bag(bagOid).getBagId()) : _labels.values();
		return (List)CloneUtils.cloneByReflection(new ArrayList(found));
	}
	/**
	 * @return the label, or null when there is none of that id
	 */
	public synchronized R01MLabel doLoadLabel(final int labelId) throws R01MCatalogException {
		return (R01MLabel)CloneUtils.cloneByReflection(_labelById(labelId));
	}
	/**
	 * Saves a label in a bag: a new one gets the next id
	 * @return the label id
	 */
	public synchronized int doSaveLabel(final R01MUserContext userContext,final String bagOid,final R01MLabel label) throws R01MCatalogElementNotFoundException,R01MCatalogException {
		R01MBag bag = _bag(bagOid);
		R01MLabel stored = (R01MLabel)_labels.get(label.getOid());
		R01MLabel newLabel = (R01MLabel)CloneUtils.cloneByReflection(label);
		newLabel.setLabelId(stored != null ? stored.getLabelId() : _nextId++);
		newLabel.setBagId(bag.getBagId());
		for (Iterator it = newLabel.getStandardizedTerms().values().iterator(); it.hasNext(); ) {
			((R01MTerm)it.next()).setLabelId(newLabel.getLabelId());
		}
		_labels.put(newLabel.getOid(),newLabel);
		return newLabel.getLabelId();
	}
	/**
	 * Removes a label of a bag, which must be in no structure
	 * (the client API passes the bag oid first, then the label oid)
	 */
	public synchronized void doRemoveLabel(final R01MUserContext userContext,final String bagOid,final String labelOid) throws R01MCatalogElementNotFoundException,R01MCatalogElementNotRemovableException,R01MCatalogException {
		R01MLabel label = _label(labelOid);
		if (label.getBagId() != _bag(bagOid).getBagId()) throw new R01MCatalogElementNotFoundException("La etiqueta " + labelOid + " no esta en la bolsa " + bagOid);
		if (!_relationsOfLabel(label.getLabelId()).isEmpty()) throw new R01MCatalogElementNotRemovableException("La etiqueta " + labelOid + " esta en alguna estructura");
		_labels.remove(labelOid);
	}
	/**
	 * Moves a label from a bag to another
	 */
	public synchronized void doMoveLabel(final R01MUserContext userContext,final String labelOid,final String fromBagOid,final String toBagOid) throws R01MCatalogElementNotFoundException,R01MCatalogException {
		R01MLabel label = _label(labelOid);
		if (label.getBagId() != _bag(fromBagOid).getBagId()) throw new R01MCatalogElementNotFoundException("La etiqueta " + labelOid + " no esta en la bolsa " + fromBagOid);
		label.setBagId(_bag(toBagOid).getBagId());
	}
	/**
	 * Moves the relation relationId (a label and its branch) of a structure under the relation
	 * targetRelationId (0: the root) of a structure (the client API's order of arguments)
	 */
	public synchronized void doMoveLabel(final R01MUserContext userContext,final String bagOid,final String structureOid,final String labelOid,
										 final int relationId,final int role,final String targetStructureOid,final int targetStructureId,
										 final int targetLabelId,final int targetRelationId,final int targetRole) throws R01MCatalogElementNotFoundException,R01MCatalogException {
		R01MRelation relation = _relation(relationId);
		if (relation.getStructureId() != _structure(structureOid).getStructureId() || relation.getLabelId2() != _label(labelOid).getLabelId()) {
			throw new R01MCatalogElementNotFoundException("La relacion " + relationId + " no es la de la etiqueta " + labelOid + " en la estructura " + structureOid);
		}
		R01MStructureDefinition target = _structure(targetStructureOid);
		int parentLabelId = targetRelationId != 0 ? _relation(targetRelationId).getLabelId2() : 0;
		List branch = _branch(relation.getRelationId());
		if (targetRelationId != 0 && branch.contains(_relations.get(new Integer(targetRelationId)))) throw new R01MCatalogException("No se puede mover la etiqueta dentro de su propia rama");
		for (Iterator it = branch.iterator(); it.hasNext(); ) {
			((R01MRelation)it.next()).setStructureId(target.getStructureId());
		}
		relation.setRelationParentId(targetRelationId);
		relation.setLabelId1(parentLabelId);
	}
	/**
	 * The labels whose term (standardized or synonym) in the filter language holds the text, of the
	 * filter bags and structures (any if none); without disabled structures, labels that are only
	 * in disabled structures are left out
	 */
	public synchronized List doLoadSearchLabel(final R01MLabelSearchFilter filter) throws R01MCatalogException {
		List outLabels = new ArrayList();
		String text = filter.getTermText() != null ? filter.getTermText().toLowerCase() : "";
		for (Iterator it = _labels.values().iterator(); it.hasNext(); ) {
			R01MLabel label = (R01MLabel)it.next();
			if (filter.getBagOids() != null && !filter.getBagOids().isEmpty() && !filter.getBagOids().contains(_bagOid(label.getBagId()))) continue;
			List labelStructures = _structuresOfLabel(label.getLabelId());
			if (filter.getStructureOids() != null && !filter.getStructureOids().isEmpty()) {
				labelStructures.retainAll(filter.getStructureOids());
				if (labelStructures.isEmpty()) continue;
			}
			if (!filter.isWithDisabledStructures() && !labelStructures.isEmpty()) {
				boolean enabled = false;
				for (Iterator sIt = labelStructures.iterator(); sIt.hasNext(); ) {
					if (((R01MStructureDefinition)_structures.get(sIt.next())).getStructureState() == R01MStructureDefinition.STRUCTURE_STATUS_ENABLED) enabled = true;
				}
				if (!enabled) continue;
			}
			if (_termsOf(label,filter.getLanguageId()).toLowerCase().indexOf(text) >= 0) outLabels.add(CloneUtils.cloneByReflection(label));
		}
		return outLabels;
	}
	/**
	 * The labels of a structure at a role (depth, 1 being the top), all of them or the one given
	 */
	public synchronized List doLoadLabelInStructureWithRole(final String structureOid,final String labelOid,final int role) throws R01MCatalogException {
		List outLabels = new ArrayList();
		R01MStructureDefinition def = (R01MStructureDefinition)_structures.get(structureOid);
		if (def == null) return outLabels;
		for (Iterator it = _relationsOfStructure(def.getStructureId()).iterator(); it.hasNext(); ) {
			R01MRelation relation = (R01MRelation)it.next();
			R01MLabel label = _labelById(relation.getLabelId2());
			if (_depth(relation) == role && (StringUtils.isEmptyString(labelOid) || label.getOid().equals(labelOid))) outLabels.add(CloneUtils.cloneByReflection(label));
		}
		return outLabels;
	}

///////////////////////////////////////////////////////////////////////////////////////////////////
//	RELATIONS
///////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Adds a relation: its label (labelId2) goes under the relation relationParentId or, if that is
	 * 0, under the relation of its parent label (labelId1) in the structure (the root if 0)
	 * @return the relation id
	 */
	public synchronized int doAddRelation(final R01MUserContext userContext,final String bagOid,final R01MRelation newRelation,final int role) throws R01MCatalogElementNotFoundException,R01MCatalogException {
		if (!_structureIds().contains(new Integer(newRelation.getStructureId()))) throw new R01MCatalogElementNotFoundException("No existe la estructura " + newRelation.getStructureId());
		if (_labelById(newRelation.getLabelId2()) == null) throw new R01MCatalogElementNotFoundException("No existe la etiqueta " + newRelation.getLabelId2());
		R01MRelation relation = (R01MRelation)CloneUtils.cloneByReflection(newRelation);
		if (relation.getRelationParentId() == 0 && relation.getLabelId1() != 0) {
			for (Iterator it = _relationsOfStructure(relation.getStructureId()).iterator(); it.hasNext(); ) {
				R01MRelation parent = (R01MRelation)it.next();
				if (parent.getLabelId2() == relation.getLabelId1()) relation.setRelationParentId(parent.getRelationId());
			}
			if (relation.getRelationParentId() == 0) throw new R01MCatalogElementNotFoundException("La etiqueta " + relation.getLabelId1() + " no esta en la estructura " + relation.getStructureId());
		} else if (relation.getRelationParentId() != 0) {
			R01MRelation parent = _relation(relation.getRelationParentId());
			if (parent.getStructureId() != relation.getStructureId()) throw new R01MCatalogElementNotFoundException("La relacion " + parent.getRelationId() + " no esta en la estructura " + relation.getStructureId());
			relation.setLabelId1(parent.getLabelId2());
		}
		relation.setRelationId(_nextId++);
		_relations.put(new Integer(relation.getRelationId()),relation);
		return relation.getRelationId();
	}
	/**
	 * Removes a relation and its branch (the client API's order: role, then the relation id)
	 */
	public synchronized void doRemoveRelation(final R01MUserContext userContext,final String bagOid,final int role,final int relationId) throws R01MCatalogElementNotFoundException,R01MCatalogException {
		for (Iterator it = _branch(_relation(relationId).getRelationId()).iterator(); it.hasNext(); ) {
			_relations.remove(new Integer(((R01MRelation)it.next()).getRelationId()));
		}
	}
	/**
	 * Sets the order of the given relations
	 */
	public synchronized void doUpdateOrderRelations(final R01MUserContext userContext,final String bagOid,final List relations) throws R01MCatalogElementNotFoundException,R01MCatalogException {
		for (Iterator it = relations.iterator(); it.hasNext(); ) {
			R01MRelation relation = (R01MRelation)it.next();
			_relation(relation.getRelationId()).setOrder(relation.getOrder());
		}
	}
	/**
	 * The child relations of the relation relId (0: the root) of a structure, with their terms in a
	 * language
	 */
	public synchronized List doLoadChildRelations(final String structureOid,final int relId,final String languageTerm) throws R01MCatalogElementNotFoundException,R01MCatalogException {
		List outRelations = new ArrayList();
		for (Iterator it = _childRelations(_structure(structureOid).getStructureId(),relId).iterator(); it.hasNext(); ) {
			outRelations.add(_describedRelation((R01MRelation)it.next(),languageTerm));
		}
		return outRelations;
	}
	/**
	 * The child labels (R01MLabel) of the labels (R01MLabel) in any structure; their children too
	 * if recursive
	 */
	public synchronized List doLoadChildren(final List parentLabels,final boolean recursive) throws R01MCatalogElementNotFoundException,R01MCatalogException {
		List outLabels = new ArrayList();
		for (Iterator it = parentLabels.iterator(); it.hasNext(); ) {
			R01MLabel parent = _label(((R01MLabel)it.next()).getOid());
			for (Iterator rIt = _relations.values().iterator(); rIt.hasNext(); ) {
				R01MRelation relation = (R01MRelation)rIt.next();
				R01MLabel child = _labelById(relation.getLabelId2());
				if (relation.getLabelId1() != parent.getLabelId() || _containsLabel(outLabels,child)) continue;
				outLabels.add(CloneUtils.cloneByReflection(child));
				if (recursive) {
					List grandChildren = doLoadChildren(Collections.singletonList(child),true);
					for (Iterator gIt = grandChildren.iterator(); gIt.hasNext(); ) {
						R01MLabel grandChild = (R01MLabel)gIt.next();
						if (!_containsLabel(outLabels,grandChild)) outLabels.add(grandChild);
					}
				}
			}
		}
		return outLabels;
	}
	/**
	 * The labels of the same bag whose description starts with that of the label, or the other
	 * way round
	 */
	public synchronized List doLoadSimilarLabels(final String labelOid) throws R01MCatalogElementNotFoundException,R01MCatalogException {
		R01MLabel label = _label(labelOid);
		List outLabels = new ArrayList();
		for (Iterator it = _labels.values().iterator(); it.hasNext(); ) {
			R01MLabel other = (R01MLabel)it.next();
			if (_similar(label,other)) outLabels.add(CloneUtils.cloneByReflection(other));
		}
		return outLabels;
	}
	/**
	 * The relations of the labels similar to the label
	 */
	public synchronized List doLoadSimilarRelations(final String labelOid) throws R01MCatalogElementNotFoundException,R01MCatalogException {
		List outRelations = new ArrayList();
		for (Iterator it = doLoadSimilarLabels(labelOid).iterator(); it.hasNext(); ) {
			for (Iterator rIt = _relationsOfLabel(((R01MLabel)it.next()).getLabelId()).iterator(); rIt.hasNext(); ) {
				outRelations.add(_describedRelation((R01MRelation)rIt.next(),R01MConstants.DEFAULT_LANG));
			}
		}
		return outRelations;
	}

///////////////////////////////////////////////////////////////////////////////////////////////////
//	STRUCTURES
///////////////////////////////////////////////////////////////////////////////////////////////////
	public synchronized R01MStructure doLoadStructure(final String structureOid) throws R01MCatalogElementNotFoundException,R01MCatalogException {
		return _buildStructure(_structure(structureOid),R01MConstants.DEFAULT_LANG,0,-1);
	}
	/**
	 * The structure from the relation relationParentId (0: the root) down numRolesToReturn levels
	 * (all of them if 0 or less), with the terms in a language
	 */
	public synchronized R01MStructure doLoadStructure(final String structureOid,final String languageTerm,final int relationParentId,final int numRolesToReturn) throws R01MCatalogElementNotFoundException,R01MCatalogException {
		if (relationParentId != 0) _relation(relationParentId);
		return _buildStructure(_structure(structureOid),languageTerm,relationParentId,numRolesToReturn);
	}
	public synchronized List doLoadStructuresWithLabel(final String labelOid) throws R01MCatalogException {
		List outStructures = new ArrayList();
		R01MLabel label = (R01MLabel)_labels.get(labelOid);
		if (label == null) return outStructures;
		for (Iterator it = _structuresOfLabel(label.getLabelId()).iterator(); it.hasNext(); ) {
			outStructures.add(doLoadStructure((String)it.next()));
		}
		return outStructures;
	}
	public synchronized R01MStructureDefinition doLoadStructureDefinition(final String structureOid) throws R01MCatalogElementNotFoundException,R01MCatalogException {
		return (R01MStructureDefinition)CloneUtils.cloneByReflection(_structure(structureOid));
	}
	/**
	 * The definitions of the structures of the bags (all if null) of a type and status
	 * (STRUCTURE_EMPTY_CHAR: any)
	 */
	public synchronized List doLoadStructureDefinitions(final List bagsOids,final char structureType,final char structureStatus) throws R01MCatalogException {
		List outDefs = new ArrayList();
		for (Iterator it = _structures.values().iterator(); it.hasNext(); ) {
			R01MStructureDefinition def = (R01MStructureDefinition)it.next();
			if (_matches(def,bagsOids,structureType,structureStatus)) outDefs.add(CloneUtils.cloneByReflection(def));
		}
		return outDefs;
	}
	public synchronized List doLoadStructuresInBag(final String bagOid,final char structureType,final char structureStatus,final String languageCode,final int maxRole) throws R01MCatalogElementNotFoundException,R01MCatalogException {
		_bag(bagOid);
		List outStructures = new ArrayList();
		for (Iterator it = _structures.values().iterator(); it.hasNext(); ) {
			R01MStructureDefinition def = (R01MStructureDefinition)it.next();
			if (_matches(def,Collections.singletonList(bagOid),structureType,structureStatus)) outStructures.add(_buildStructure(def,languageCode,0,maxRole));
		}
		return outStructures;
	}
	/**
	 * The oids of the structures of a group
	 */
	public synchronized List doLoadStructuresInGroup(final String groupOid) throws R01MCatalogException {
		List outOids = new ArrayList();
		for (Iterator it = _structures.values().iterator(); it.hasNext(); ) {
			R01MStructureDefinition def = (R01MStructureDefinition)it.next();
			if (groupOid != null && groupOid.equals(def.getStructureGroup())) outOids.add(def.getStructureGUID());
		}
		return outOids;
	}
	/**
	 * The structures that hold some labels, each with only the branches that lead to them
	 */
	public synchronized List doGetLabelsInItsStructures(final String[] labelOids) throws R01MCatalogElementNotFoundException,R01MCatalogException {
		Map outStructures = new LinkedHashMap();
		for (int i = 0; i < labelOids.length; i++) {
			int labelId = _label(labelOids[i]).getLabelId();
			for (Iterator it = _relationsOfLabel(labelId).iterator(); it.hasNext(); ) {
				R01MRelation relation = (R01MRelation)it.next();
				R01MStructureDefinition def = _structureById(relation.getStructureId());
				R01MStructure structure = (R01MStructure)outStructures.get(def.getStructureGUID());
				if (structure == null) {
					structure = new R01MStructure((R01MStructureDefinition)CloneUtils.cloneByReflection(def));
					outStructures.put(def.getStructureGUID(),structure);
				}
				_addBranch(structure,relation);
			}
		}
		return new ArrayList(outStructures.values());
	}
	/**
	 * The structure items of the branch criteria (R01MStructureCatalog: structure, label and role,
	 * any role if empty), each with its parents
	 */
	public synchronized List doLoadBranches(final List branchCriteria) throws R01MCatalogElementNotFoundException,R01MCatalogException {
		List outItems = new ArrayList();
		for (Iterator it = branchCriteria.iterator(); it.hasNext(); ) {
			R01MStructureCatalog criteria = (R01MStructureCatalog)it.next();
			R01MStructure structure = doLoadStructure(criteria.getStructureOid());
			int role = StringUtils.isEmptyString(criteria.getRole()) ? -1 : Integer.parseInt(criteria.getRole());
			R01MStructureItem found = null;
			for (Iterator iIt = structure.findLabel(criteria.getOid()).iterator(); iIt.hasNext() && found == null; ) {
				R01MStructureItem item = structure.findLabelInSubBranch((R01MStructureItem)iIt.next(),criteria.getOid());
				if (role < 0 || item.getRole() == role) found = item;
			}
			if (found == null) throw new R01MCatalogElementNotFoundException("La etiqueta " + criteria.getOid() + " no esta en la estructura " + criteria.getStructureOid());
			outItems.add(found);
		}
		return outItems;
	}
	/**
	 * The definitions of the structures named (by oid) in the r01e settings at a path
	 */
	public synchronized List doGetStructuresConfig(final String propXPath) throws R01MCatalogException {
		List outDefs = new ArrayList();
		for (Iterator it = XMLProperties.getPropertyList(R01MConstants.STRUCTURES_APPCODE,propXPath).iterator(); it.hasNext(); ) {
			R01MStructureDefinition def = (R01MStructureDefinition)_structures.get(it.next());
			if (def != null) outDefs.add(CloneUtils.cloneByReflection(def));
		}
		return outDefs;
	}
	/**
	 * The labels of a structure that are in another structure too
	 */
	public synchronized List doValidateLabelsInOtherStructure(final String structureOid) throws R01MCatalogException {
		List outLabels = new ArrayList();
		R01MStructureDefinition def = (R01MStructureDefinition)_structures.get(structureOid);
		if (def == null) throw new R01MCatalogElementNotFoundException("No existe la estructura " + structureOid);
		for (Iterator it = _relationsOfStructure(def.getStructureId()).iterator(); it.hasNext(); ) {
			R01MLabel label = _labelById(((R01MRelation)it.next()).getLabelId2());
			if (_structuresOfLabel(label.getLabelId()).size() > 1 && !_containsLabel(outLabels,label)) outLabels.add(CloneUtils.cloneByReflection(label));
		}
		return outLabels;
	}
	/**
	 * Saves a structure in a bag: a new one gets the next id; if it comes with items, they replace
	 * its relations
	 * @return the structure id
	 */
	public synchronized int doSaveStructure(final R01MUserContext userCtx,final R01MStructure structure,final String bagOid) throws R01MCatalogElementNotFoundException,R01MCatalogException {
		R01MBag bag = _bag(bagOid);
		R01MStructureDefinition def = (R01MStructureDefinition)CloneUtils.cloneByReflection(structure.getSDefinition());
		R01MStructureDefinition stored = (R01MStructureDefinition)_structures.get(def.getStructureGUID());
		def.setStructureId(stored != null ? stored.getStructureId() : _nextId++);
		def.setBagId(bag.getBagId());
		if (structure.getStructureItems() != null && !structure.getStructureItems().isEmpty()) {
			_checkItemLabels(structure.getStructureItems());
			_relations.values().removeAll(_relationsOfStructure(def.getStructureId()));
			_addItemsRelations(def.getStructureId(),0,0,structure.getStructureItems());
		}
		_structures.put(def.getStructureGUID(),def);
		if (stored != null) _refreshBelongStructures(stored.getBagId());
		_refreshBelongStructures(bag.getBagId());
		return def.getStructureId();
	}
	public synchronized void doRemoveStructure(final R01MUserContext userCtx,final String bagOid,final String structureOid) throws R01MCatalogElementNotFoundException,R01MCatalogException {
		R01MStructureDefinition def = _structure(structureOid);
		if (def.getBagId() != _bag(bagOid).getBagId()) throw new R01MCatalogElementNotFoundException("La estructura " + structureOid + " no esta en la bolsa " + bagOid);
		_relations.values().removeAll(_relationsOfStructure(def.getStructureId()));
		_structures.remove(structureOid);
		_refreshBelongStructures(def.getBagId());
	}
	public synchronized void doMoveStructure(final R01MUserContext userCtx,final String structureOid,final String fromBagOid,final String toBagOid) throws R01MCatalogElementNotFoundException,R01MCatalogException {
		R01MStructureDefinition def = _structure(structureOid);
		if (def.getBagId() != _bag(fromBagOid).getBagId()) throw new R01MCatalogElementNotFoundException("La estructura " + structureOid + " no esta en la bolsa " + fromBagOid);
		def.setBagId(_bag(toBagOid).getBagId());
		_refreshBelongStructures(_bag(fromBagOid).getBagId());
		_refreshBelongStructures(def.getBagId());
	}

///////////////////////////////////////////////////////////////////////////////////////////////////
//	RECATALOGATION PACKETS
///////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * The info of the packets that are not in the history
	 */
	public synchronized List doLoadPacketsInfo(final R01MUserContext userCtx) throws R01MCatalogException {
		List outInfos = new ArrayList();
		for (Iterator it = _packets.keySet().iterator(); it.hasNext(); ) {
			String packetOid = (String)it.next();
			if (!PACKET_HISTORY.equals(_packetStates.get(packetOid))) outInfos.add(_packetInfo(packetOid));
		}
		return outInfos;
	}
	/**
	 * @return the number of packets (Integer) by state: "pending", "launched", "history"
	 */
	public synchronized Map doLoadPacketAdminInfo(final R01MUserContext userCtx) throws R01MCatalogException {
		String[] names = new String[] {"pending","launched","history"};
		int[] counts = new int[names.length];
		for (Iterator it = _packetStates.values().iterator(); it.hasNext(); ) {
			counts[((Integer)it.next()).intValue()]++;
		}
		Map outInfo = new LinkedHashMap();
		for (int i = 0; i < names.length; i++) {
			outInfo.put(names[i],new Integer(counts[i]));
		}
		return outInfo;
	}
	public synchronized R01MPacketInfo doLoadPacketInfo(final R01MUserContext userCtx,final String packetOid) throws R01MCatalogElementNotFoundException,R01MCatalogException {
		return _packetInfo(packetOid);
	}
	/**
	 * Runs a pending packet: its label changes are made in the contents and the portal pages
	 */
	public synchronized void doLaunchPacket(final R01MUserContext userCtx,final String packetOid,final int numOperations,final List listeners,final int typeProccessor,final boolean forceProcessor) throws R01MCatalogException {
		Map changes = _packet(packetOid);
		if (!forceProcessor && !PACKET_PENDING.equals(_packetStates.get(packetOid))) throw new R01MCatalogException("El paquete " + packetOid + " ya se ha lanzado");
		_recatalog(changes);
		_packetStates.put(packetOid,PACKET_LAUNCHED);
	}
	/**
	 * The changes that a packet would make in a system (r01n: contents, r01g: portal pages), as
	 * "objectOid: fromLabelOid > toLabelOid" lines, at most numOperations of them (all if 0 or less)
	 */
	public synchronized List doPreviewReport(final R01MUserContext userCtx,final String packetOid,final int numOperations,final String system) throws R01MCatalogException {
		Map changes = _packet(packetOid);
		List outLines = new ArrayList();
		Map objectsLabels = new LinkedHashMap();
		if (system == null || system.equals(R01MConstants.CONTENTMANAGER_APPCODE)) {
			for (Iterator it = R01MStandInRepository.getContents().values().iterator(); it.hasNext(); ) {
				R01MContent content = (R01MContent)it.next();
				objectsLabels.put(content.getOid(),content.getLabels());
			}
		}
		if (system == null || system.equals(R01MConstants.PORTALMANAGER_APPCODE)) objectsLabels.putAll(R01MStandInPortals.getPagesLabels());
		for (Iterator it = objectsLabels.entrySet().iterator(); it.hasNext(); ) {
			Map.Entry me = (Map.Entry)it.next();
			for (Iterator lIt = _labelsToChange((List)me.getValue(),changes).iterator(); lIt.hasNext() && (numOperations <= 0 || outLines.size() < numOperations); ) {
				R01MStructureCatalog cat = (R01MStructureCatalog)lIt.next();
				outLines.add(me.getKey() + ": " + cat.getOid() + " > " + changes.get(cat.getOid()));
			}
		}
		return outLines;
	}
	public synchronized void doMovePacketToHistory(final R01MUserContext userCtx,final String packetOid) throws R01MCatalogException {
		_packet(packetOid);
		_packetStates.put(packetOid,PACKET_HISTORY);
	}
	/**
	 * Makes the label changes of a packet in the contents and the portal pages
	 */
	public synchronized void doExecuteRecatalogationProcess(final R01MUserContext userCtx,final R01MChangesLabelsPacket packet) throws R01MCatalogException {
		_recatalog(_packet(packet.getPacketOid()));
	}

	/**
	 * @return the label changes (fromLabelOid -> toLabelOid) of a packet
	 */
	static synchronized Map getPacketChanges(final String packetOid) throws R01MCatalogException {
		_load();
		return new HashMap(_packet(packetOid));
	}

///////////////////////////////////////////////////////////////////////////////////////////////////
//	PRIVATE: LOOK UPS
///////////////////////////////////////////////////////////////////////////////////////////////////
	private static R01MBag _bag(final String bagOid) throws R01MCatalogElementNotFoundException {
		R01MBag bag = bagOid != null ? (R01MBag)_bags.get(bagOid) : null;
		if (bag == null) throw new R01MCatalogElementNotFoundException("No existe la bolsa " + bagOid);
		return bag;
	}
	private static R01MBag _bag(final int bagId) throws R01MCatalogElementNotFoundException {
		for (Iterator it = _bags.values().iterator(); it.hasNext(); ) {
			R01MBag bag = (R01MBag)it.next();
			if (bag.getBagId() == bagId) return bag;
		}
		throw new R01MCatalogElementNotFoundException("No existe la bolsa " + bagId);
	}
	private static String _bagOid(final int bagId) {
		try {
			return _bag(bagId).getBagGUID();
		} catch (R01MCatalogElementNotFoundException notFoundEx) {
			return null;
		}
	}
	private static R01MBag _bagByXlnetsUid(final String xlnetsUid) {
		for (Iterator it = _bags.values().iterator(); it.hasNext(); ) {
			R01MBag bag = (R01MBag)it.next();
			if (xlnetsUid != null && xlnetsUid.equals(bag.getBagXlnetsUID())) return bag;
		}
		return null;
	}
	private static R01MLabel _label(final String labelOid) throws R01MCatalogElementNotFoundException {
		R01MLabel label = labelOid != null ? (R01MLabel)_labels.get(labelOid) : null;
		if (label == null) throw new R01MCatalogElementNotFoundException("No existe la etiqueta " + labelOid);
		return label;
	}
	private static R01MLabel _labelById(final int labelId) {
		for (Iterator it = _labels.values().iterator(); it.hasNext(); ) {
			R01MLabel label = (R01MLabel)it.next();
			if (label.getLabelId() == labelId) return label;
		}
		return null;
	}
	private static List _labelsOfBag(final int bagId) {
		List outLabels = new ArrayList();
		for (Iterator it = _labels.values().iterator(); it.hasNext(); ) {
			R01MLabel label = (R01MLabel)it.next();
			if (label.getBagId() == bagId) outLabels.add(label);
		}
		return outLabels;
	}
	private static boolean _containsLabel(final List labels,final R01MLabel label) {
		for (Iterator it = labels.iterator(); it.hasNext(); ) {
			if (((R01MLabel)it.next()).getOid().equals(label.getOid())) return true;
		}
		return false;
	}
	/**
	 * @return the standardized terms and synonyms of a label in a language (all if null), one a line
	 */
	private static String _termsOf(final R01MLabel label,final String lang) {
		StringBuffer terms = new StringBuffer();
		for (Iterator it = label.getStandardizedTerms().values().iterator(); it.hasNext(); ) {
			R01MTerm term = (R01MTerm)it.next();
			if (lang == null || lang.equals(term.getLanguage())) terms.append(term.getValue()).append('\n');
		}
		for (Iterator it = label.getLanguageSynonyms().entrySet().iterator(); it.hasNext(); ) {
			Map.Entry me = (Map.Entry)it.next();
			if (lang != null && !lang.equals(me.getKey())) continue;
			for (Iterator tIt = ((Collection)me.getValue()).iterator(); tIt.hasNext(); ) {
				terms.append(((R01MTerm)tIt.next()).getValue()).append('\n');
			}
		}
		return terms.toString();
	}
	private static boolean _similar(final R01MLabel label,final R01MLabel other) {
		if (other.getLabelId() == label.getLabelId() || other.getBagId() != label.getBagId()) return false;
		if (StringUtils.isEmptyString(label.getDescription()) || StringUtils.isEmptyString(other.getDescription())) return false;
		String desc = label.getDescription().toLowerCase();
		String otherDesc = other.getDescription().toLowerCase();
		return desc.startsWith(otherDesc) || otherDesc.startsWith(desc);
	}
	private static R01MStructureDefinition _structure(final String structureOid) throws R01MCatalogElementNotFoundException {
		R01MStructureDefinition def = structureOid != null ? (R01MStructureDefinition)_structures.get(structureOid) : null;
		if (def == null) throw new R01MCatalogElementNotFoundException("No existe la estructura " + structureOid);
		return def;
	}
	private static R01MStructureDefinition _structureById(final int structureId) {
		for (Iterator it = _structures.values().iterator(); it.hasNext(); ) {
			R01MStructureDefinition def = (R01MStructureDefinition)it.next();
			if (def.getStructureId() == structureId) return def;
		}
		return null;
	}
	private static List _structureIds() {
		List outIds = new ArrayList();
		for (Iterator it = _structures.values().iterator(); it.hasNext(); ) {
			outIds.add(new Integer(((R01MStructureDefinition)it.next()).getStructureId()));
		}
		return outIds;
	}
	private static List _structureOidsOfBag(final int bagId) {
		List outOids = new ArrayList();
		for (Iterator it = _structures.values().iterator(); it.hasNext(); ) {
			R01MStructureDefinition def = (R01MStructureDefinition)it.next();
			if (def.getBagId() == bagId) outOids.add(def.getStructureGUID());
		}
		return outOids;
	}
	private static void _refreshBelongStructures(final int bagId) {
		for (Iterator it = _bags.values().iterator(); it.hasNext(); ) {
			R01MBag bag = (R01MBag)it.next();
			if (bag.getBagId() == bagId) bag.setBelongStructures(_structureOidsOfBag(bagId));
		}
	}
	/**
	 * @return the oids of the structures where a label is
	 */
	private static List _structuresOfLabel(final int labelId) {
		List outOids = new ArrayList();
		for (Iterator it = _relationsOfLabel(labelId).iterator(); it.hasNext(); ) {
			R01MStructureDefinition def = _structureById(((R01MRelation)it.next()).getStructureId());
			if (def != null && !outOids.contains(def.getStructureGUID())) outOids.add(def.getStructureGUID());
		}
		return outOids;
	}
	private static boolean _matches(final R01MStructureDefinition def,final List bagsOids,final char structureType,final char structureStatus) {
		return (bagsOids == null || bagsOids.contains(_bagOid(def.getBagId())))
			&& (structureType == R01MStructureDefinition.STRUCTURE_EMPTY_CHAR || structureType == def.getStructureType())
			&& (structureStatus == R01MStructureDefinition.STRUCTURE_EMPTY_CHAR || structureStatus == def.getStructureState());
	}
	private static R01MRelation _relation(final int relationId) throws R01MCatalogElementNotFoundException {
		R01MRelation relation = (R01MRelation)_relations.get(new Integer(relationId));
		if (relation == null) throw new R01MCatalogElementNotFoundException("No existe la relacion " + relationId);
		return relation;
	}
	private static List _relationsOfStructure(final int structureId) {
		List outRelations = new ArrayList();
		for (Iterator it = _relations.values().iterator(); it.hasNext(); ) {
			R01MRelation relation = (R01MRelation)it.next();
			if (relation.getStructureId() == structureId) outRelations.add(relation);
		}
		return outRelations;
	}
	private static List _relationsOfLabel(final int labelId) {
		List outRelations = new ArrayList();
		for (Iterator it = _relations.values().iterator(); it.hasNext(); ) {
			R01MRelation relation = (R01MRelation)it.next();
			if (relation.getLabelId2() == labelId) outRelations.add(relation);
		}
		return outRelations;
	}
	/**
	 * @return the relations under a relation (0: the root) of a structure, in their order
	 */
	private static List _childRelations(final int structureId,final int relationId) {
		List outRelations = new ArrayList();
		for (Iterator it = _relationsOfStructure(structureId).iterator(); it.hasNext(); ) {
			R01MRelation relation = (R01MRelation)it.next();
			if (relation.getRelationParentId() == relationId) outRelations.add(relation);
		}
		Collections.sort(outRelations,new Comparator() {
											public int compare(final Object o1,final Object o2) {
												return ((R01MRelation)o1).getOrder() - ((R01MRelation)o2).getOrder();
											}
								   });
		return outRelations;
	}
	/**
	 * @return a relation and every relation under it
	 */
	private static List _branch(final int relationId) {
		List outRelations = new ArrayList();
		R01MRelation relation = (R01MRelation)_relations.get(new Integer(relationId));
		outRelations.add(relation);
		for (Iterator it = _childRelations(relation.getStructureId(),relationId).iterator(); it.hasNext(); ) {
			outRelations.addAll(_branch(((R01MRelation)it.next()).getRelationId()));
		}
		return outRelations;
	}
	/**
	 * @return the level of a relation in its structure (1: the top)
	 */
	private static int _depth(final R01MRelation relation) {
		int depth = 1;
		for (R01MRelation r = relation; r.getRelationParentId() != 0; r = (R01MRelation)_relations.get(new Integer(r.getRelationParentId()))) {
			depth++;
		}
		return depth;
	}
	private static R01MRelation _describedRelation(final R01MRelation relation,final String lang) {
		R01MRelation outRelation = (R01MRelation)CloneUtils.cloneByReflection(relation);
		outRelation.setTermInLanguage(_labelById(relation.getLabelId2()).getStandarizedTermValue(lang != null ? lang : R01MConstants.DEFAULT_LANG));
		outRelation.setHasChildren(!_childRelations(relation.getStructureId(),relation.getRelationId()).isEmpty());
		return outRelation;
	}
	private static R01MPacketInfo _packetInfo(final String packetOid) throws R01MCatalogElementNotFoundException {
		R01MPacketInfo outInfo = new R01MPacketInfo();
		outInfo.setPacketOid(packetOid);
		outInfo.setChanges(new HashMap(_packet(packetOid)));
		outInfo.setState(((Integer)_packetStates.get(packetOid)).intValue());
		return outInfo;
	}
	private static Map _packet(final String packetOid) throws R01MCatalogElementNotFoundException {
		Map changes = packetOid != null ? (Map)_packets.get(packetOid) : null;
		if (changes == null) throw new R01MCatalogElementNotFoundException("No existe el paquete " + packetOid);
		return changes;
	}

///////////////////////////////////////////////////////////////////////////////////////////////////
//	PRIVATE: STRUCTURE TREES
///////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Builds the items of a structure from its relations, under the relation fromRelationId
	 * (0: the root) and down numRoles levels (all if 0 or less); each item lists the items of the
	 * same structure whose labels are similar to its own
	 */
	private static R01MStructure _buildStructure(final R01MStructureDefinition def,final String lang,final int fromRelationId,final int numRoles) {
		R01MStructure structure = new R01MStructure((R01MStructureDefinition)CloneUtils.cloneByReflection(def));
		int role = fromRelationId != 0 ? _depth((R01MRelation)_relations.get(new Integer(fromRelationId))) + 1 : 1;
		List allItems = new ArrayList();
		for (Iterator it = _childRelations(def.getStructureId(),fromRelationId).iterator(); it.hasNext(); ) {
			structure.addStructureItem(_buildItem(def,(R01MRelation)it.next(),null,lang != null ? lang : R01MConstants.DEFAULT_LANG,role,numRoles,allItems));
		}
		for (Iterator it = allItems.iterator(); it.hasNext(); ) {
			R01MStructureItem item = (R01MStructureItem)it.next();
			item.setSimilarLabels(new ArrayList());
			for (Iterator oIt = allItems.iterator(); oIt.hasNext(); ) {
				R01MStructureItem other = (R01MStructureItem)oIt.next();
				if (_similar(_labelById(item.getRootLabelId()),_labelById(other.getRootLabelId()))) item.addSimilarLabel(other);
			}
		}
		return structure;
	}
	private static R01MStructureItem _buildItem(final R01MStructureDefinition def,final R01MRelation relation,final R01MStructureItem parent,
												final String lang,final int role,final int numRoles,final List allItems) {
		R01MLabel label = _labelById(relation.getLabelId2());
		R01MStructureItem item = new R01MStructureItem();
		item.setStructureGuid(def.getStructureGUID());
		item.setStructureId(def.getStructureId());
		item.setRelationId(relation.getRelationId());
		item.setRelationParentId(relation.getRelationParentId());
		item.setRootLabelId(label.getLabelId());
		item.setRootLabelOid(label.getOid());
		item.setChildLabelId(relation.getLabelId1());
		item.setChildLabelPath((parent != null ? parent.getChildLabelPath() : "") + "/" + label.getOid());
		item.setStandarizedTermInLanguage(label.getStandarizedTermValue(lang));
		item.setLabelDescription(label.getDescription());
		item.setRole(role);
		item.setParent(parent);
		allItems.add(item);
		List children = _childRelations(def.getStructureId(),relation.getRelationId());
		item.setHasChildren(!children.isEmpty());
		if (numRoles <= 0 || role < numRoles) {
			for (Iterator it = children.iterator(); it.hasNext(); ) {
				item.addChild(_buildItem(def,(R01MRelation)it.next(),item,lang,role + 1,numRoles,allItems));
			}
		}
		return item;
	}
	/**
	 * Adds to a structure the items from the root down to a relation
	 */
	private static void _addBranch(final R01MStructure structure,final R01MRelation relation) {
		List path = new ArrayList();
		for (R01MRelation r = relation; r != null; r = r.getRelationParentId() != 0 ? (R01MRelation)_relations.get(new Integer(r.getRelationParentId())) : null) {
			path.add(0,r);
		}
		Map items = structure.getStructureItems();
		R01MStructureItem parent = null;
		for (int i = 0; i < path.size(); i++) {
			R01MRelation r = (R01MRelation)path.get(i);
			String labelOid = _labelById(r.getLabelId2()).getOid();
			R01MStructureItem item = (R01MStructureItem)items.get(labelOid);
			if (item == null) {
				item = _buildItem(structure.getSDefinition(),r,parent,R01MConstants.DEFAULT_LANG,i + 1,i + 1,new ArrayList());
				item.setSimilarLabels(new ArrayList());
				items.put(labelOid,item);
			}
			if (i < path.size() - 1) item.setHasChildren(true);
			parent = item;
			items = item.getChildren();
		}
	}
	private static void _checkItemLabels(final Map items) throws R01MCatalogElementNotFoundException {
		for (Iterator it = items.values().iterator(); it.hasNext(); ) {
			R01MStructureItem item = (R01MStructureItem)it.next();
			_label(item.getRootLabelOid());
			if (item.getChildren() != null) _checkItemLabels(item.getChildren());
		}
	}
	/**
	 * Makes the relations of the items (and their children) under a relation of a structure
	 */
	private static void _addItemsRelations(final int structureId,final int parentRelationId,final int parentLabelId,final Map items) {
		int order = 1;
		for (Iterator it = items.values().iterator(); it.hasNext(); ) {
			R01MStructureItem item = (R01MStructureItem)it.next();
			R01MLabel label = (R01MLabel)_labels.get(item.getRootLabelOid());
			R01MRelation relation = new R01MRelation(parentLabelId,label.getLabelId(),R01MRelation.RELATION_HIERARCHY_CODE,structureId,order++);
			relation.setRelationId(_nextId++);
			relation.setRelationParentId(parentRelationId);
			_relations.put(new Integer(relation.getRelationId()),relation);
			if (item.getChildren() != null) _addItemsRelations(structureId,relation.getRelationId(),label.getLabelId(),item.getChildren());
		}
	}

///////////////////////////////////////////////////////////////////////////////////////////////////
//	PRIVATE: RECATALOGATION
///////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * @return the catalogations (R01MStructureCatalog) of a list that a packet's changes replace
	 */
	private static List _labelsToChange(final List cats,final Map changes) {
		List outCats = new ArrayList();
		if (cats == null) return outCats;
		for (Iterator it = cats.iterator(); it.hasNext(); ) {
			R01MStructureCatalog cat = (R01MStructureCatalog)it.next();
			if (changes.containsKey(cat.getOid())) outCats.add(cat);
		}
		return outCats;
	}
	private static void _recatalog(final Map changes) {
		for (Iterator it = R01MStandInRepository.getContents().values().iterator(); it.hasNext(); ) {
			R01MContent content = (R01MContent)it.next();
			for (Iterator cIt = _labelsToChange(content.getLabels(),changes).iterator(); cIt.hasNext(); ) {
				R01MStructureCatalog cat = (R01MStructureCatalog)cIt.next();
				cat.oid = (String)changes.get(cat.getOid());
			}
		}
		for (Iterator it = R01MStandInPortals.getPages().values().iterator(); it.hasNext(); ) {
			R01MPage page = (R01MPage)it.next();
			for (Iterator cIt = _labelsToChange(page.getLabels(),changes).iterator(); cIt.hasNext(); ) {
				R01MStructureCatalog cat = (R01MStructureCatalog)cIt.next();
				cat.oid = (String)changes.get(cat.getOid());
			}
		}
	}

///////////////////////////////////////////////////////////////////////////////////////////////////
//	PRIVATE: SEED
///////////////////////////////////////////////////////////////////////////////////////////////////
	private static synchronized void _load() {
		if (_bags != null) return;
		InputStream is = null;
		try {
			is = ResourcesLoader.getResourceFileAsStream(SEED_FILE);
			R01MCatalogManagerStandIn seed = (R01MCatalogManagerStandIn)XOManager.getObject(MAP_FILE,is);
			int maxId = 0;
			_bagGroups = new LinkedHashMap();
			for (Iterator it = seed.bagGroups.iterator(); it.hasNext(); ) {
				R01MBagGroup group = (R01MBagGroup)it.next();
				_bagGroups.put(new Integer(group.getId()),group);
				maxId = Math.max(maxId,group.getId());
			}
			_labels = new LinkedHashMap();
			for (Iterator it = seed.labels.iterator(); it.hasNext(); ) {
				R01MLabel label = (R01MLabel)it.next();
				if (label.getLanguageSynonyms() == null) label.setLanguageSynonyms(new HashMap());
				_labels.put(label.getOid(),label);
				maxId = Math.max(maxId,label.getLabelId());
			}
			_structures = new LinkedHashMap();
			for (Iterator it = seed.structures.iterator(); it.hasNext(); ) {
				R01MStructureDefinition def = (R01MStructureDefinition)it.next();
				_structures.put(def.getStructureGUID(),def);
				maxId = Math.max(maxId,def.getStructureId());
			}
			_relations = new LinkedHashMap();
			for (Iterator it = seed.relations.iterator(); it.hasNext(); ) {
				R01MRelation relation = (R01MRelation)it.next();
				_relations.put(new Integer(relation.getRelationId()),relation);
				maxId = Math.max(maxId,relation.getRelationId());
			}
			_packets = new LinkedHashMap(seed.packets);
			_packetStates = new HashMap();
			for (Iterator it = _packets.keySet().iterator(); it.hasNext(); ) {
				_packetStates.put(it.next(),PACKET_PENDING);
			}
			Map bagsByOid = new LinkedHashMap();
			for (Iterator it = seed.bags.iterator(); it.hasNext(); ) {
				R01MBag bag = (R01MBag)it.next();
				bagsByOid.put(bag.getBagGUID(),bag);
				maxId = Math.max(maxId,bag.getBagId());
			}
			_nextId = maxId + 1;
			_bags = bagsByOid;
			for (Iterator it = _bags.values().iterator(); it.hasNext(); ) {
				R01MBag bag = (R01MBag)it.next();
				bag.setBelongStructures(_structureOidsOfBag(bag.getBagId()));
			}
		} catch (Exception ex) {
			throw new IllegalStateException("No se ha podido leer la semilla del catalogo " + SEED_FILE + ": " + ex.getMessage(),ex);
		} finally {
			try { if (is != null) is.close(); } catch (java.io.IOException ioEx) { /* already read */ }
		}
	}
}
