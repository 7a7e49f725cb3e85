/*
 * Runs the catalogue helpers against the stored catalogue. A label is rendered as HTML with its
 * structure name and path in a language. Catalogation entries are matched and removed within a
 * list. Structure definitions are read from a configuration path. The validator checks that the
 * catalogue API applies before saving are also covered.
 */
package com.solmevo.r01m.utils.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.solmevo.r01m.context.R01MAuthManager;
import com.solmevo.r01m.exceptions.R01MCatalogModelObjectsValidatorException;
import com.solmevo.r01m.objects.cataloguing.R01MStructureCatalog;
import com.solmevo.r01m.objects.cataloguing.structures.R01MBag;
import com.solmevo.r01m.objects.cataloguing.structures.R01MLabel;
import com.solmevo.r01m.objects.cataloguing.structures.R01MStructureDefinition;
import com.solmevo.r01m.services.R01MCatalogManagerAPI;
import com.solmevo.r01m.services.R01MClientFactory;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Catalogue helpers on the catalogue of the stand-in: a label shown with its structure and path,
 * lists of catalogations, the structures configured for a use, and the checks of the objects the
 * catalogue API saves.
 */
public class R01MCatalogUtilsTest {

	/**
	 * Sets the public fields directly. Per the expectations below, a match needs the same
	 * structure, oid and role.
	 */
	private static R01MStructureCatalog cat(final String structureOid,final String oid,final String role) {
		R01MStructureCatalog cat = new R01MStructureCatalog();
		cat.structureOid = structureOid;
		cat.oid = oid;
		cat.role = role;
		return cat;
	}

	@Test
	public void labelFormattedWithItsPath() throws Exception {
		R01MCatalogManagerAPI api = R01MClientFactory.getCatalogAPI(R01MAuthManager.createMasterSystemUserContext());
		// The output is the structure name in brackets, then the label's path from its parent,
		// joined by " > ". In eu a top-level label shows only its own text.
		assertEquals("<span class=\"r01lCCTextoPlano\"><b>[Temas]:</b>&nbsp;Economía > Economía: empleo</span>",
					 api.getLabelFormatted("r01eStructTopics","r01eLabelEconomyEmployment","es").toString());
		assertEquals("<span class=\"r01lCCTextoPlano\"><b>[Gaiak]:</b>&nbsp;Osasuna</span>",
					 api.getLabelFormatted("r01eStructTopics","r01eLabelHealth","eu").toString());
		// a label or structure that is not there
		assertEquals("",api.getLabelFormatted("r01eStructTopics","r01eLabelNone","es").toString());
		assertEquals("",api.getLabelFormatted("r01eStructNone","r01eLabelHealth","es").toString());
	}

	@Test
	public void catalogationLists() {
		List cats = new ArrayList();
		cats.add(cat("r01eStructTopics","r01eLabelHealth","1"));
		cats.add(cat("r01eStructTopics","r01eLabelCulture","1"));
		cats.add(cat("r01eStructTopics","r01eLabelHealth","1"));
		// A different role, or a null oid, finds no match.
		assertTrue(R01MCatalogUtils.existCatalogInList(cat("r01eStructTopics","r01eLabelHealth","1"),cats));
		assertFalse(R01MCatalogUtils.existCatalogInList(cat("r01eStructTopics","r01eLabelHealth","2"),cats));
		assertFalse(R01MCatalogUtils.existCatalogInList(cat("r01eStructTopics",null,"1"),cats));
		// every entry that matches goes
		List rest = R01MCatalogUtils.removeCatalogFromList(cat("r01eStructTopics","r01eLabelHealth","1"),cats);
		assertEquals(1,rest.size());
		assertEquals("r01eLabelCulture",((R01MStructureCatalog)rest.get(0)).getOid());
		// A null entry returns the very same list object.
		assertSame(cats,R01MCatalogUtils.removeCatalogFromList(null,cats));
	}

	@Test
	public void structuresConfiguredForAUse() {
		// Definitions come in configured order, with the departments structure first.
		List defs = R01MCatalogUtils.getStructuresConfig("structures/organization/structure");
		assertEquals(2,defs.size());
		assertEquals("r01eStructDepartamentos",((R01MStructureDefinition)defs.get(0)).getStructureGUID());
		// An unconfigured path gives an empty list, not null.
		assertEquals(0,R01MCatalogUtils.getStructuresConfig("structures/none/structure").size());
	}

	@Test
	public void catalogObjectsCheckedBeforeSaving() throws Exception {
		R01MCatalogManagerAPI api = R01MClientFactory.getCatalogAPI(R01MAuthManager.createMasterSystemUserContext());
		R01MLabel noBag = new R01MLabel();
		noBag.setOid("r01eLabelNoBag");
		try {
			// A label with only an oid and no bag id is refused before saving.
			api.saveLabel("r01eBag",noBag);
			fail("a label needs its bag");
		} catch (R01MCatalogModelObjectsValidatorException valEx) {
			// expected
		}
		try {
			// An empty bag is refused the same way.
			api.saveBag(new R01MBag());
			fail("a bag needs its XLNets uid");
		} catch (R01MCatalogModelObjectsValidatorException valEx) {
			// expected
		}
		// The index picks the validator method to call. Each must reject a null argument with the
		// validator exception, and the names only label the failure message.
		Object[] nulls = {"bag","label","structure","bagGroup","relation"};
		for (int i = 0; i < nulls.length; i++) {
			try {
				if (i == 0) R01MCatalogModelObjectsValidator.validateBag(null);
				if (i == 1) R01MCatalogModelObjectsValidator.validateLabel(null);
				if (i == 2) R01MCatalogModelObjectsValidator.validateStructure(null);
				if (i == 3) R01MCatalogModelObjectsValidator.validateBagGroup(null);
				if (i == 4) R01MCatalogModelObjectsValidator.validateRelation(null);
				fail("a null " + nulls[i]);
			} catch (R01MCatalogModelObjectsValidatorException valEx) {
				// expected
			}
		}
	}
}
