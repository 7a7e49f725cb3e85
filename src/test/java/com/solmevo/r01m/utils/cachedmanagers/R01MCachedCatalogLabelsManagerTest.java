/*
 * Checks a catalogue label's description and terms through the cached manager, for a label already
 * in the catalogue and for one the test saves itself through the catalogue API. Standardized terms
 * come back as a language-to-text map, and all terms as a list of two-entry String arrays holding
 * language and text. An unknown oid gives null from all three lookups.
 */
package com.solmevo.r01m.utils.cachedmanagers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.solmevo.r01m.context.R01MAuthManager;
import com.solmevo.r01m.objects.cataloguing.structures.R01MLabel;
import com.solmevo.r01m.objects.cataloguing.structures.R01MTerm;
import com.solmevo.r01m.services.R01MClientFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.Test;

/**
 * A label of the stand-in's catalogue and its terms by language.
 */
public class R01MCachedCatalogLabelsManagerTest {

	@Test
	public void labelAndItsTerms() {
		assertEquals("Salud",R01MCachedCatalogLabelsManager.getLabel("r01eLabelHealth").getDescription());
		Map terms = R01MCachedCatalogLabelsManager.getStructureLabelStandarizedTerms("r01eLabelHealth");
		// One standardized term per language, es and eu, so the map has two keys.
		assertEquals(2,terms.size());
		assertEquals("Salud",terms.get("es"));
		assertEquals("Osasuna",terms.get("eu"));
		List allTerms = R01MCachedCatalogLabelsManager.getStructureLabelTerms("r01eLabelHealth");
		assertEquals(2,allTerms.size());
		// The order of the first two arrays is not fixed, so the expected text is picked from the
		// array's own language.
		String[] first = (String[])allTerms.get(0);
		assertEquals(first[0].equals("es") ? "Salud" : "Osasuna",first[1]);
		// a label that is not there
		assertNull(R01MCachedCatalogLabelsManager.getLabel("r01eLabelNone"));
		assertNull(R01MCachedCatalogLabelsManager.getStructureLabelStandarizedTerms("r01eLabelNone"));
		assertNull(R01MCachedCatalogLabelsManager.getStructureLabelTerms("r01eLabelNone"));
	}

	@Test
	public void synonymsFollowTheStandardizedTerms() throws Exception {
		R01MLabel label = new R01MLabel();
		// A random suffix gives each run a new label oid.
		label.setOid("r01eLabel" + UUID.randomUUID().toString().replace("-","").substring(0,12));
		label.setBagId(1);
		label.setDescription("Agua");
		label.addStandardizedTerm(new R01MTerm("Agua","es"));
		label.addStandardizedTerm(new R01MTerm("Ura","eu"));
		// A second "es" standardized term: the map keyed by language can hold only one of the two.
		label.addStandardizedTerm(new R01MTerm("Aguas","es"));
		label.addLanguageSynonymous(new R01MTerm("Recursos hídricos","es"));
		R01MClientFactory.getCatalogAPI(R01MAuthManager.createMasterSystemUserContext()).saveLabel("r01eBag",label);

		List terms = R01MCachedCatalogLabelsManager.getStructureLabelTerms(label.getOid());
		// Four entries are expected: one standardized term per language in either order, then the
		// extra "es" term, then the synonym.
		assertEquals(4,terms.size());
		Map standardized = new HashMap();
		// The first two entries may come in either order, so they are compared through a map.
		for (int i = 0; i < 2; i++) standardized.put(((String[])terms.get(i))[0],((String[])terms.get(i))[1]);
		assertEquals("Agua",standardized.get("es"));
		assertEquals("Ura",standardized.get("eu"));
		assertEquals("Aguas",((String[])terms.get(2))[1]);
		assertEquals("Recursos hídricos",((String[])terms.get(3))[1]);
		// Three standardized terms collapse to two map entries because two of them share "es".
		assertEquals(2,R01MCachedCatalogLabelsManager.getStructureLabelStandarizedTerms(label.getOid()).size());
	}
}
