/*
 * Exercises the catalogue API, obtained with a master system user context, on a catalogue seeded
 * with the bag r01eBag and its labels, structures and packets. Helpers make bags whose xlnets uid
 * is their own GUID, labels with es and eu terms, and lists of label oids. Most tests create their
 * own bags and labels, load them back by each lookup the API offers, and then trigger the expected
 * duplicate, validation, not found, not removable and security exceptions. Later tests move and
 * reorder relations by numeric ids, read similar labels, take a packet through launch and archive,
 * and recatalogue a portal page built with the portal API test's helpers.
 */
package com.solmevo.r01m.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.solmevo.r01f.xml.marshalling.XOManager;
import com.solmevo.r01m.config.objects.cataloguing.R01MChangesLabelsPacket;
import com.solmevo.r01m.config.objects.cataloguing.R01MPacketInfo;
import com.solmevo.r01m.context.R01MAuthManager;
import com.solmevo.r01m.exceptions.R01MCatalogElementNotFoundException;
import com.solmevo.r01m.exceptions.R01MCatalogElementNotRemovableException;
import com.solmevo.r01m.exceptions.R01MCatalogException;
import com.solmevo.r01m.exceptions.R01MCatalogModelObjectsValidatorException;
import com.solmevo.r01m.exceptions.R01MDuplicateCatalogElementException;
import com.solmevo.r01m.exceptions.R01MSecurityException;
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
import com.solmevo.r01m.objects.portalmodel.R01MPage;
import com.solmevo.r01m.utils.R01MConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;

/**
 * The catalogue API (bags, bag groups, labels, structures, relations, packets, recatalogation) on the
 * stand-in's catalogue, seeded with the bag r01eBag and its structures.
 */
public class R01MCatalogManagerAPITest {

	static R01MCatalogManagerAPI api() throws R01MSecurityException {
		// Every test uses the master system user, so these tests don't depend on user roles.
		return R01MClientFactory.getCatalogAPI(R01MAuthManager.createMasterSystemUserContext());
	}
	/**
	 * A new bag with a fresh xlnets uid
	 */
	static R01MBag newBag() {
		R01MBag bag = new R01MBag();
		// Reusing the bag's GUID as its xlnets uid gives each new bag a distinct uid.
		bag.setBagXlnetsUID(bag.getBagGUID());
		bag.setName("Bolsa de prueba","es");
		return bag;
	}
	/**
	 * A new label of a bag with its terms in es and eu
	 */
	static R01MLabel newLabel(final int bagId,final String es,final String eu) {
		R01MLabel label = new R01MLabel();
		label.setBagId(bagId);
		label.setDescription(es);
		label.addStandardizedTerm(new R01MTerm(es,"es"));
		label.addStandardizedTerm(new R01MTerm(eu,"eu"));
		return label;
	}
	/**
	 * Returns the oids in list order, so lists of labels can be compared with assertEquals.
	 */
	static List oidsOf(final List labels) {
		List oids = new ArrayList();
		for (Iterator it = labels.iterator(); it.hasNext(); ) {
			oids.add(((R01MLabel)it.next()).getOid());
		}
		return oids;
	}

	@Test
	public void bags() throws Exception {
		R01MCatalogManagerAPI api = api();
		R01MBag bag = newBag();
		// saveBag returns the numeric id; the bag is then loadable both by GUID and by that id.
		int bagId = api.saveBag(bag);
		assertEquals("Bolsa de prueba",api.loadBag(bag.getBagGUID()).getName("es"));
		assertEquals(bag.getBagGUID(),api.loadBag(bagId).getBagGUID());
		assertTrue(api.checkBagExistence(bag.getBagGUID(),true));
		assertEquals(bag.getBagGUID(),api.getBagOidFromXlNetsUid(bag.getBagXlnetsUID()));
		assertTrue(api.getAllBagXLNetsUids().contains("r01eBag"));
		assertEquals(bagId,api.loadBagByXlnetsUid(bag.getBagXlnetsUID()).getBagId());
		assertEquals("r01eBag",api.loadBagWithLabel("r01eLabelHealth").getBagGUID());
		assertTrue(api.loadBag("r01eBag").getBelongStructures().contains(R01MConstants.FIXED_STRUCTURES.departamentosStructOid));

		// Removal takes both the GUID and the numeric id; afterwards loadBag throws instead of
		// returning null.
		api.removeBag(bag.getBagGUID(),bagId);
		assertFalse(api.checkBagExistence(bag.getBagGUID(),true));
		try {
			api.loadBag(bag.getBagGUID());
			fail("a removed bag is not found");
		} catch (R01MCatalogElementNotFoundException notFoundEx) {
			// removed
		}
	}
	@Test
	public void bagRules() throws Exception {
		R01MCatalogManagerAPI api = api();
		R01MBag bag = newBag();
		api.saveBag(bag);
		// another bag with the same xlnets uid
		R01MBag other = newBag();
		// Only the uid is copied; the new bag's GUID is different, yet the save is refused as a
		// duplicate.
		other.setBagXlnetsUID(bag.getBagXlnetsUID());
		try {
			api.saveBag(other);
			fail("two bags cannot share an xlnets uid");
		} catch (R01MDuplicateCatalogElementException dupEx) {
			// duplicate
		}
		// the validator runs before the delegate: a bag needs its xlnets uid
		other.setBagXlnetsUID("");
		// An empty uid gives a validation error, not a duplicate error.
		try {
			api.saveBag(other);
			fail("a bag without xlnets uid is not valid");
		} catch (R01MCatalogModelObjectsValidatorException valEx) {
			// not valid
		}
		// a bag holding labels and structures stays
		try {
			api.removeBag("r01eBag",1);
			fail("a bag in use cannot be removed");
		} catch (R01MCatalogElementNotRemovableException notRemovableEx) {
			// The refused removal leaves the seeded bag in place.
			assertTrue(api.checkBagExistence("r01eBag",true));
		}
	}
	@Test
	public void bagGroups() throws Exception {
		R01MCatalogManagerAPI api = api();
		int bagId = api.saveBag(newBag());
		R01MBagGroup group = new R01MBagGroup();
		group.setName("es","Grupo de prueba");
		// Member bags are given as numeric ids written as strings.
		group.setBelongBags(Collections.singletonList(Integer.toString(bagId)));
		int groupId = api.saveBagGroup(group);
		assertEquals("Grupo de prueba",api.loadBagGroup(groupId,"es").getName("es"));
		// loadBagGroupsByBag finds the group through the bag id listed in its members.
		assertEquals(group.getGuid(),((R01MBagGroup)api.loadBagGroupsByBag(bagId).get(0)).getGuid());

		// a new group with the same guid is a duplicate; no group is a security error
		try {
			// Saving the same object again reuses its GUID and is refused as a duplicate.
			api.saveBagGroup(group);
			fail("the guid of a bag group is unique");
		} catch (R01MDuplicateCatalogElementException dupEx) {
			// duplicate
		}
		try {
			api.saveBagGroup(null);
			fail("a null bag group is refused");
		} catch (R01MSecurityException secEx) {
			// refused before the delegate
		}
		api.removeBagGroup(groupId);
		// Once the group is removed, no group lists the bag.
		assertTrue(api.loadBagGroupsByBag(bagId).isEmpty());
		try {
			api.loadBagGroup(groupId,"es");
			fail("a removed bag group is not found");
		} catch (R01MCatalogElementNotFoundException notFoundEx) {
			// removed
		}
	}
	@Test
	public void labels() throws Exception {
		R01MCatalogManagerAPI api = api();
		R01MBag bag = newBag();
		int bagId = api.saveBag(bag);
		R01MLabel label = newLabel(bagId,"Zumo de prueba","Proba zukua");
		int labelId = api.saveLabel(bag.getBagGUID(),label);
		assertEquals("Proba zukua",api.loadLabel(label.getOid()).getStandarizedTermValue("eu"));
		assertEquals(label.getOid(),api.loadLabel(labelId).getOid());
		// The new bag holds exactly the one saved label.
		assertEquals(Arrays.asList(new Object[] {label.getOid()}),oidsOf(api.loadLabels(bag.getBagGUID())));
		assertTrue(oidsOf(api.loadSearchLabel(new R01MLabelSearchFilter("zumo de","es"))).contains(label.getOid()));
		// The search matches only terms in the filter's language, so the es text finds nothing
		// among eu terms; "zumo de" also matches "Zumo de prueba" despite the capital letter.
		assertFalse(oidsOf(api.loadSearchLabel(new R01MLabelSearchFilter("zumo de","eu"))).contains(label.getOid()));
		List ordered = oidsOf(api.loadOrderedLabels("r01eBag","es"));
		// Labels come back ordered for es, with culture before health in the seeded bag.
		assertTrue(ordered.indexOf("r01eLabelCulture") < ordered.indexOf("r01eLabelHealth"));

		R01MBag otherBag = newBag();
		api.saveBag(otherBag);
		// Move names the source and the target bag; the label is then found in the target bag.
		api.moveLabelToBag(label.getOid(),bag.getBagGUID(),otherBag.getBagGUID());
		assertEquals(otherBag.getBagGUID(),api.loadBagWithLabel(label.getOid()).getBagGUID());
		api.removeLabel(otherBag.getBagGUID(),label.getOid());
		// Unlike loadBag, loadLabel returns null for a removed label.
		assertNull(api.loadLabel(label.getOid()));
	}
	@Test
	public void labelRules() throws Exception {
		R01MCatalogManagerAPI api = api();
		// the validator: a label needs its bag id
		try {
			// Bag id 0 counts as missing, so validation fails before the bag GUID is looked up.
			api.saveLabel("r01eBag",newLabel(0,"Sin bolsa","Poltsarik gabe"));
			fail("a label without bag id is not valid");
		} catch (R01MCatalogModelObjectsValidatorException valEx) {
			// not valid
		}
		// unknown bag
		try {
			// A nonzero bag id passes validation, so the unknown bag GUID is what fails.
			api.saveLabel("r01eBagNone",newLabel(1,"Otra","Beste bat"));
			fail("a label goes into an existing bag");
		} catch (R01MCatalogElementNotFoundException notFoundEx) {
			// not found
		}
		// a label in a structure stays
		try {
			api.removeLabel("r01eBag","r01eLabelHealth");
			fail("a label in a structure cannot be removed");
		} catch (R01MCatalogElementNotRemovableException notRemovableEx) {
			// The refused removal leaves the label in place.
			assertNotNull(api.loadLabel("r01eLabelHealth"));
		}
	}
	@Test
	public void structures() throws Exception {
		R01MCatalogManagerAPI api = api();
		R01MStructure topics = api.loadStructure("r01eStructTopics");
		assertEquals("Temas",topics.getSDefinition().getName("es"));
		// Items are keyed by their root label oid at each level, children included.
		R01MStructureItem economy = (R01MStructureItem)topics.getStructureItems().get("r01eLabelEconomy");
		R01MStructureItem employment = (R01MStructureItem)economy.getChildren().get("r01eLabelEconomyEmployment");
		// The child item has role 2 and a link back to its parent item.
		assertEquals(2,employment.getRole());
		assertEquals(economy,employment.getParent());
		// The structure name in brackets, then the path from the root label joined by " > ".
		assertEquals("<span class=\"r01lCCTextoPlano\"><b>[Temas]:</b>&nbsp;Economía > Economía: empleo</span>",
					 api.getLabelFormatted("r01eStructTopics","r01eLabelEconomyEmployment","es").toString());

		// down to a role, in a language
		R01MStructure topLevel = api.loadStructure("r01eStructTopics","eu",1);
		economy = (R01MStructureItem)topLevel.getStructureItems().get("r01eLabelEconomy");
		assertEquals("Ekonomia",economy.getStandarizedTermInLanguage());
		assertTrue(economy.hasChildren() && economy.getChildren().isEmpty());
		assertEquals("r01eLabelGeoAraba",api.getStructureItem("r01eStructAmbitoGeografico","r01eLabelGeoAraba",2).getRootLabelOid());
		assertEquals("r01eLabelHealth",api.getStructureItem("r01eStructTopics","r01eLabelHealth",1,false).getRootLabelOid());
		try {
			// A label asked for at a role it doesn't hold is not found.
			api.getStructureItem("r01eStructTopics","r01eLabelHealth",2);
			fail("the label is not at that role");
		} catch (R01MCatalogElementNotFoundException notFoundEx) {
			// not there
		}

		// definitions, bags, groups and configured structures
		assertEquals(11,api.loadStructureDefinition(R01MConstants.FIXED_STRUCTURES.ambitoGeograficoStructOid).getStructureId());
		// Counts and orders here follow the seeded catalogue.
		assertEquals(7,api.loadStructuresInBag("r01eBag",R01MStructureDefinition.STRUCTURE_TYPE_AXIS,R01MStructureDefinition.STRUCTURE_STATUS_ENABLED).size());
		assertEquals(Arrays.asList(new Object[] {"r01eStructDepartamentos","r01eStructAreaActuacion"}),api.loadStructuresInGroup("r01eGroupOrganizacion"));
		// Entry 1 of the configured axis structures.
		assertEquals("r01eStructAmbitoGeografico",((R01MStructureDefinition)api.getStructuresConfig("structures/axis/structure").get(1)).getStructureGUID());
		assertEquals("r01eStructTopics",((R01MStructure)api.getLabelsInItsStructures(new String[] {"r01eLabelEconomyEmployment"}).get(0)).getSDefinition().getStructureGUID());
		// The cache API serves the same structure by GUID.
		assertEquals("r01eStructTopics",R01MClientFactory.getCatalogCachesAPI().getStructureFromCache("r01eStructTopics").getSDefinition().getStructureGUID());
		try {
			api.loadStructure("r01eStructNone");
			fail("an unknown structure is not found");
		} catch (R01MCatalogElementNotFoundException notFoundEx) {
			// not found
		}
	}
	@Test
	public void saveMoveAndRemoveStructure() throws Exception {
		R01MCatalogManagerAPI api = api();
		R01MBag bag = newBag();
		int bagId = api.saveBag(bag);
		R01MLabel parent = newLabel(bagId,"Padre","Gurasoa");
		R01MLabel child = newLabel(bagId,"Hijo","Umea");
		api.saveLabel(bag.getBagGUID(),parent);
		api.saveLabel(bag.getBagGUID(),child);

		R01MStructureDefinition def = new R01MStructureDefinition();
		def.setName("Estructura de prueba","es");
		R01MStructure structure = new R01MStructure(def);
		R01MStructureItem parentItem = new R01MStructureItem();
		// Each item carries the GUID of the new definition, which is also the structure's GUID.
		parentItem.setStructureGuid(def.getStructureGUID());
		parentItem.setRootLabelOid(parent.getOid());
		R01MStructureItem childItem = new R01MStructureItem();
		childItem.setStructureGuid(def.getStructureGUID());
		childItem.setRootLabelOid(child.getOid());
		// The child is hung under the parent before the parent is added as a root item.
		parentItem.addChild(childItem);
		structure.addStructureItem(parentItem);
		// saveStructure returns the id, and the stored definition records that id and the bag id.
		int structureId = api.saveStructure(bag.getBagGUID(),structure);

		R01MStructure loaded = api.loadStructure(def.getStructureGUID());
		assertEquals(structureId,loaded.getSDefinition().getStructureId());
		assertEquals(bagId,loaded.getSDefinition().getBagId());
		assertTrue(((R01MStructureItem)loaded.getStructureItems().get(parent.getOid())).getChildren().containsKey(child.getOid()));
		// The bag records the new structure as its own.
		assertTrue(api.loadBag(bag.getBagGUID()).getBelongStructures().contains(def.getStructureGUID()));

		R01MBag otherBag = newBag();
		api.saveBag(otherBag);
		api.moveStructure(def.getStructureGUID(),bag.getBagGUID(),otherBag.getBagGUID());
		assertEquals(otherBag.getBagGUID(),api.loadBagWithStructure(def.getStructureGUID()).getBagGUID());
		api.removeStructure(otherBag.getBagGUID(),def.getStructureGUID());
		// With the structure removed, the child label is in no structure, so it can be removed,
		// unlike the seeded label in labelRules.
		assertTrue(api.loadStructuresWithLabel(child.getOid()).isEmpty());
		api.removeLabel(bag.getBagGUID(),child.getOid());

		// the validator: a structure needs its definition
		try {
			api.saveStructure(bag.getBagGUID(),new R01MStructure());
			fail("a structure without definition is not valid");
		} catch (R01MCatalogModelObjectsValidatorException valEx) {
			// not valid
		}
	}
	@Test
	public void relations() throws Exception {
		R01MCatalogManagerAPI api = api();
		R01MBag bag = newBag();
		int bagId = api.saveBag(bag);
		R01MLabel label = newLabel(bagId,"Turismo de prueba","Proba turismoa");
		int labelId = api.saveLabel(bag.getBagGUID(),label);
		// under r01eLabelCulture (103) in r01eStructTopics (10)
		int relationId = api.addRelation(bag.getBagGUID(),new R01MRelation(103,labelId,R01MRelation.RELATION_HIERARCHY_CODE,10,1),2);
		// The new relation is the only child listed under relation 1003 of the topics structure,
		// with its es term.
		List children = api.loadChildRelations("r01eStructTopics",1003,"es");
		assertEquals(1,children.size());
		assertEquals("Turismo de prueba",((R01MRelation)children.get(0)).getTermInLanguage());
		// Entry 2 of the root-level relations (parent 0) has children.
		assertTrue(((R01MRelation)api.loadChildRelations("r01eStructTopics",0,"es").get(2)).hasChildren());
		assertEquals(Collections.singletonList(label.getOid()),oidsOf(api.loadChildren(Collections.singletonList(api.loadLabel("r01eLabelCulture")))));

		// moved under r01eLabelHealth (relation 1002)
		api.moveLabel(bag.getBagGUID(),"r01eStructTopics",label.getOid(),relationId,2,"r01eStructTopics",10,102,1002,2);
		// The moved relation keeps its id and no longer appears under relation 1003.
		assertEquals(relationId,((R01MRelation)api.loadChildRelations("r01eStructTopics",1002,"es").get(0)).getRelationId());
		assertTrue(api.loadChildRelations("r01eStructTopics",1003,"es").isEmpty());

		R01MRelation reordered = (R01MRelation)api.loadChildRelations("r01eStructTopics",1002,"es").get(0);
		reordered.setOrder(7);
		// The order is changed on a loaded relation and saved with updateOrderRelations; reloading
		// shows 7.
		api.updateOrderRelations(bag.getBagGUID(),Collections.singletonList(reordered));
		assertEquals(7,((R01MRelation)api.loadChildRelations("r01eStructTopics",1002,"es").get(0)).getOrder());

		api.removeRelation(bag.getBagGUID(),2,relationId);
		assertTrue(api.loadChildRelations("r01eStructTopics",1002,"es").isEmpty());
		try {
			// Removing the same relation a second time is not found.
			api.removeRelation(bag.getBagGUID(),2,relationId);
			fail("a removed relation is not found");
		} catch (R01MCatalogElementNotFoundException notFoundEx) {
			// not found
		}
		// the validator: a relation needs its guid
		R01MRelation noGuid = new R01MRelation(103,labelId,R01MRelation.RELATION_HIERARCHY_CODE,10,1);
		// Only the GUID is removed, so the validation error comes from the missing GUID.
		noGuid.setRelationGuid(null);
		try {
			api.addRelation(bag.getBagGUID(),noGuid,2);
			fail("a relation without guid is not valid");
		} catch (R01MCatalogModelObjectsValidatorException valEx) {
			// not valid
		}
	}
	@Test
	public void similarLabels() throws Exception {
		R01MCatalogManagerAPI api = api();
		// Economy has one similar label, reached through relation 1001.
		assertEquals(Collections.singletonList("r01eLabelEconomyEmployment"),oidsOf(api.loadSimilarLabels("r01eLabelEconomy")));
		assertEquals(1001,((R01MRelation)api.loadSimilarRelations("r01eLabelEconomy").get(0)).getRelationId());
		// each item of a loaded structure lists the ids of its similar labels
		R01MStructure topics = api.loadStructure("r01eStructTopics");
		R01MStructureItem economy = (R01MStructureItem)topics.getStructureItems().get("r01eLabelEconomy");
		// Similar labels are listed as label ids in string form.
		assertEquals(Collections.singletonList("101"),economy.getSimilarLabels());
		// The debug dump of a structure includes a similar labels section.
		assertTrue(topics.debugInfo("").toString().indexOf("SimilarLabels:") > 0);
	}
	@Test
	public void packets() throws Exception {
		R01MCatalogManagerAPI api = api();
		int pending = api.loadPackets().size();
		// The admin info's pending count equals the number of listed packets.
		assertEquals(new Integer(pending),api.loadPacketAdminInfo().get("pending"));
		// The preview with no application code is empty.
		assertTrue(api.previewReport("r01ePacketArchive",0,null).isEmpty());
		R01MPacketInfo info = api.loadPacket("r01ePacketArchive");
		assertEquals("r01ePacketArchive",info.getPacketOid());
		assertEquals(R01MPacketInfo.STATE_PENDING,info.getState());
		// A packet's changes map each old label oid to its new one.
		assertEquals(Collections.singletonMap("r01eLabelRecatOld","r01eLabelRecatTo"),info.getChanges());
		assertEquals(Collections.singletonMap("r01eLabelRecatFrom","r01eLabelRecatTo"),api.loadPacket("r01ePacketRecat").getChanges());
		api.launchPacket("r01ePacketArchive",0,null,0,false);
		assertEquals(R01MPacketInfo.STATE_LAUNCHED,api.loadPacket("r01ePacketArchive").getState());
		try {
			// Launching an already launched packet again, with these arguments, throws a catalogue
			// exception.
			api.launchPacket("r01ePacketArchive",0,null,0,false);
			fail("a launched packet is not launched again unless forced");
		} catch (R01MCatalogException catEx) {
			// launched
		}
		api.archivePacket("r01ePacketArchive");
		// Archiving takes the packet out of the list, so there is one packet less and none has its
		// oid.
		assertEquals(pending - 1,api.loadPackets().size());
		for (Iterator it = api.loadPackets().iterator(); it.hasNext(); ) {
			assertFalse("r01ePacketArchive".equals(((R01MPacketInfo)it.next()).getPacketOid()));
		}
	}
	@Test
	public void packetsAndRecatalogation() throws Exception {
		R01MCatalogManagerAPI api = api();
		R01MPage page = R01MPortalManagerAPITest.newPage("recat");
		R01MStructureCatalog cat = new R01MStructureCatalog();
		cat.structureOid = "r01eStructTopics";
		cat.oid = "r01eLabelRecatFrom";
		cat.role = "1";
		// The page is catalogued with the label the recat packet replaces, in the topics structure
		// at role "1".
		page.setLabels(Collections.singletonList(cat));
		R01MPortalManagerAPI portalAPI = R01MPortalManagerAPITest.adminAPI();
		portalAPI.savePortalPage(page);

		assertNotNull(api.loadPacket("r01ePacketRecat"));
		// With the portal application code, the preview lists the page and its label change as
		// "oid: old > new".
		assertTrue(api.previewReport("r01ePacketRecat",0,R01MConstants.PORTALMANAGER_APPCODE).contains(page.getOid() + ": r01eLabelRecatFrom > r01eLabelRecatTo"));
		// A packet holding only its oid, built from XML with the structures mapping, is enough for
		// grouping and recatalogation.
		R01MChangesLabelsPacket packet = (R01MChangesLabelsPacket)XOManager.getObject(R01MConstants.STRUCTURESMODEL_MAPFILE,
																					   "<" + R01MChangesLabelsPacket.class.getName() + "><packetOid>r01ePacketRecat</packetOid></" + R01MChangesLabelsPacket.class.getName() + ">");
		// The packet gives exactly one operation for the page.
		assertTrue(((List)portalAPI.getOperationsGroupByPages(packet).get(page.getOid())).size() == 1);
		try {
			// An editor's portal API refuses to group operations by page.
			R01MClientFactory.getPortalModelAPI(R01MPortalManagerAPITest.portalUser(R01MAuthManager.ROLE_EDITOR),R01MPortalManagerAPITest.PORTAL).getOperationsGroupByPages(packet);
			fail("only the master groups the operations by page");
		} catch (R01MSecurityException secEx) {
			// not the master
		}
		// Recatalogation rewrites the page's label to the target label; the page is deleted
		// afterwards.
		api.executeRecatalogationProcess(packet);
		assertEquals("r01eLabelRecatTo",((R01MStructureCatalog)portalAPI.loadPortalPage(page.getOid()).getLabels().get(0)).getOid());
		portalAPI.deletePortalPage(page.getOid());

		try {
			api.loadPacket("r01ePacketNone");
			fail("an unknown packet is not found");
		} catch (R01MCatalogElementNotFoundException notFoundEx) {
			// not found
		}
	}
}
