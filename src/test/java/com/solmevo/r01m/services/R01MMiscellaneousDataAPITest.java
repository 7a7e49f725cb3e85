/*
 * Checks the reference-data lookups of the miscellaneous data API in one test. Each lookup is a
 * map from a code to a name in the requested language: provinces, municipalities of a province,
 * languages, depth levels, events, statuses and update periods.
 */
package com.solmevo.r01m.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;

/**
 * Miscellaneous reference data (the stand-in's data file) through the miscellaneous data API.
 */
public class R01MMiscellaneousDataAPITest {

	@Test
	public void referenceData() throws Exception {
		R01MMiscellaneousDataAPI api = R01MClientFactory.getMiscellaneousAPI();
		Map provinces = api.loadProvinces("eu");
		// The comparison is order-sensitive, so the province keys must come back in exactly the
		// sequence 01, 20, 48.
		assertEquals(Arrays.asList(new String[] {"01","20","48"}),Arrays.asList(provinces.keySet().toArray()));
		assertEquals("Araba",provinces.get("01"));
		assertEquals("Bilbao",api.loadMunicipalities("es","48").get("48020"));
		// An unknown province code gives an empty map rather than an exception.
		assertTrue(api.loadMunicipalities("es","99").isEmpty());
		assertEquals("Euskara",api.getLanguages("eu").get("eu"));
		assertEquals("Avanzado",api.getDeepthLevels("es").get("3"));
		assertEquals("Erakusketa",api.getEvents("eu").get("exhibition"));
		assertEquals("Derogado",api.getStatus("es").get("repealed"));
		// a language with no names gives the default language's
		assertEquals("Mensual",api.getUpdatePeriods("en").get("monthly"));
		// After reset the provinces are loaded again, here in Spanish, and there are still three.
		api.reset();
		assertEquals(3,api.loadProvinces("es").size());
	}
}
