/*
 * Tests list metadata values through R01MMetaDataManagerAPI from R01MClientFactory, looked up
 * either by metadata path (cluster, family, type, metadata) or by an R01MContentTypeMetaData built
 * in the test. Results are arrays of [value, description] rows, compared through
 * Arrays.deepToString. One test writes its own table into the same in-memory database, connecting
 * with the configured URL before asking for values. _metaData turns an oid, a widget and property
 * entries into a configuration through XOManager, so a test chooses the SQL each finder runs.
 */
package com.solmevo.r01m.metadatamanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.solmevo.r01f.xml.marshalling.XOManager;
import com.solmevo.r01f.xmlproperties.XMLProperties;
import com.solmevo.r01m.config.objects.typology.R01MContentTypeMetaData;
import com.solmevo.r01m.exceptions.R01MMetaDataManagerException;
import com.solmevo.r01m.services.R01MClientFactory;
import com.solmevo.r01m.services.R01MMetaDataManagerAPI;
import com.solmevo.r01m.utils.R01MConstants;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Arrays;

import org.junit.Test;

/**
 * The values of list metadata: R01MMetaDataManagerAPI > R01MMetaDataManagerProxy (the
 * metaDataManager delegate) > the manager that the typology metadata names
 * (R01MMetaDataManagerDefaultImpl) > SQL on H2 in memory (connection contentQueryConnection of
 * r01d.properties.xml, filled from r01d/r01dMetaDataValues.sql).
 */
public class R01MMetaDataManagerTest {
	@Test
	public void loadsTheProvincesPerLanguage() throws Exception {
		R01MMetaDataManagerAPI api = R01MClientFactory.getMetaDataManagerAPI();
		// Each row is the value code and its description in the requested language, ordered by
		// code.
		assertEquals("[[01, Álava], [20, Guipúzcoa], [31, Navarra], [48, Vizcaya]]",
					 Arrays.deepToString(api.loadMetaDataValuesAndDescriptions("es","r01mCluster","r01mFamilyInfo","r01mTypeNews","r01mProvince")));
		assertEquals("[[01, Araba], [20, Gipuzkoa], [31, Nafarroa], [48, Bizkaia]]",
					 Arrays.deepToString(api.loadMetaDataValuesAndDescriptions("eu","r01mCluster","r01mFamilyInfo","r01mTypeNews","r01mProvince")));
		assertEquals("Bizkaia",api.loadMetaDataValueDescription("eu","r01mCluster","r01mFamilyInfo","r01mTypeNews","r01mProvince","48"));
		// no language: Spanish
		assertEquals("Vizcaya",api.loadMetaDataValueDescription(null,"r01mCluster","r01mFamilyInfo","r01mTypeNews","r01mProvince","48"));
		// An unknown code gives null rather than an exception.
		assertNull(api.loadMetaDataValueDescription("es","r01mCluster","r01mFamilyInfo","r01mTypeNews","r01mProvince","99"));
	}

	@Test
	public void loadsTheValuesOfARelatedMetaDataValue() throws Exception {
		// The related lookup picks the finder from the related metadata name and the language and
		// passes NAV as the related value; only code 31 comes back.
		R01MMetaDataManagerAPI api = R01MClientFactory.getMetaDataManagerAPI();
		// finder findByR01mCommunity_<lang>
		assertEquals("[[31, Nafarroa]]",
					 Arrays.deepToString(api.loadMetaDataValuesAndDescriptionsByRelatedMetaData("eu","r01mCluster","r01mFamilyInfo","r01mTypeNews","r01mProvince",
							 																	  null,"r01mCommunity","NAV")));
		// the value cannot widen the query
		assertEquals("[]",
					 Arrays.deepToString(api.loadMetaDataValuesAndDescriptionsByRelatedMetaData("es","r01mCluster","r01mFamilyInfo","r01mTypeNews","r01mProvince",
							 																	  null,"r01mCommunity","NAV' OR '1'='1")));
		// a related metadata without a finder
		try {
			// r01mCountry has no findByR01mCountry_es entry, so the manager throws and its message
			// names the missing key in angle brackets.
			api.loadMetaDataValuesAndDescriptionsByRelatedMetaData("es","r01mCluster","r01mFamilyInfo","r01mTypeNews","r01mProvince",
																   null,"r01mCountry","ES");
			fail();
		} catch (R01MMetaDataManagerException mdEx) {
			assertTrue(mdEx.getMessage(),mdEx.getMessage().contains("<findByR01mCountry_es>"));
		}
	}

	@Test
	public void fallsBackToTheDefaultLanguageWhenALanguageHasNoValues() throws Exception {
		// values with a Spanish description only
		Connection conn = DriverManager.getConnection(XMLProperties.get(R01MConstants.SYSTEMADMINISTRATION_APPCODE,"connections/contentQueryConnection/url"),"sa","");
		// CREATE TABLE IF NOT EXISTS and MERGE keyed on CODE let this test run again against the
		// same database without duplicate key errors.
		try {
			Statement stmt = conn.createStatement();
			stmt.execute("CREATE TABLE IF NOT EXISTS R01M_TEST_SIZE (CODE VARCHAR(2) PRIMARY KEY, NAME_ES VARCHAR(20), NAME_EU VARCHAR(20))");
			// Only NAME_ES is filled, so NAME_EU stays null on both rows and the findAll_eu query,
			// which keeps rows with NAME_EU IS NOT NULL, returns nothing.
			stmt.execute("MERGE INTO R01M_TEST_SIZE (CODE, NAME_ES) KEY (CODE) VALUES ('S', 'Pequeño'), ('L', 'Grande')");
			stmt.close();
		} finally {
			// Closing in finally releases the connection even when a statement fails.
			conn.close();
		}
		// findAll and the description column are given per language with an _es or _eu suffix,
		// while CODE names the value column for every language.
		R01MContentTypeMetaData sizeCfg = _metaData("r01mSize","list",
													"<entry><string>findAll_es</string><string>SELECT CODE, NAME_ES FROM R01M_TEST_SIZE ORDER BY CODE</string></entry>"
												  + "<entry><string>findAll_eu</string><string>SELECT CODE, NAME_EU FROM R01M_TEST_SIZE WHERE NAME_EU IS NOT NULL</string></entry>"
												  + "<entry><string>metaDataValueColumnName</string><string>CODE</string></entry>"
												  + "<entry><string>metaDataValueDescriptionColumnName_es</string><string>NAME_ES</string></entry>"
												  + "<entry><string>metaDataValueDescriptionColumnName_eu</string><string>NAME_EU</string></entry>");
		// Asked in eu, the empty eu query falls back to the es query, so the Spanish names come
		// back in its ORDER BY CODE order, L before S.
		assertEquals("[[L, Grande], [S, Pequeño]]",
					 Arrays.deepToString(R01MClientFactory.getMetaDataManagerAPI().loadMetaDataValuesAndDescriptions("eu",sizeCfg)));
	}

	@Test
	public void loadsValuesOfListMetaDataOnly() throws Exception {
		R01MMetaDataManagerAPI api = R01MClientFactory.getMetaDataManagerAPI();
		String provinceSQL = "<entry><string>findAll_es</string><string>SELECT CODE, NAME_ES FROM R01M_PROVINCE</string></entry>"
						   + "<entry><string>findByPrimaryKey_es</string><string>SELECT NAME_ES FROM R01M_PROVINCE WHERE CODE = '$[metaDataValue]$'</string></entry>"
						   + "<entry><string>findByR01mCommunity_es</string><string>SELECT CODE, NAME_ES FROM R01M_PROVINCE WHERE COMMUNITY = '$[relatedMetaDataValue]$'</string></entry>"
						   + "<entry><string>metaDataValueColumnName</string><string>CODE</string></entry>"
						   + "<entry><string>metaDataValueDescriptionColumnName_es</string><string>NAME_ES</string></entry>";
		// The same SQL succeeds below under a multipleList widget, so these failures come from the
		// widget alone: a text widget and no widget element at all.
		R01MContentTypeMetaData[] notLists = new R01MContentTypeMetaData[] {_metaData("r01mProvinceText","text",provinceSQL),
																			  _metaData("r01mProvinceNoWidget",null,provinceSQL)};
		// Each call has its own try, so a call that does not throw is reported with the oid of the
		// configuration it ran on.
		for (int i = 0; i < notLists.length; i++) {
			try {
				api.loadMetaDataValuesAndDescriptions("es",notLists[i]);
				fail(notLists[i].getOid());
			} catch (R01MMetaDataManagerException mdEx) {
				assertTrue(mdEx.getMessage(),mdEx.getMessage().contains("NO es de tipo 'list' o 'multipleList'"));
			}
			try {
				api.loadMetaDataValueDescription("es",notLists[i],"48");
				fail(notLists[i].getOid());
			} catch (R01MMetaDataManagerException mdEx) {
				assertTrue(mdEx.getMessage(),mdEx.getMessage().contains("NO es de tipo 'list' o 'multipleList'"));
			}
			try {
				api.loadMetaDataValuesAndDescriptionsByRelatedMetaData("es",notLists[i],null,"r01mCommunity","EUS");
				fail(notLists[i].getOid());
			} catch (R01MMetaDataManagerException mdEx) {
				assertTrue(mdEx.getMessage(),mdEx.getMessage().contains("NO es de tipo 'list' o 'multipleList'"));
			}
		}
		// a multiple list is a list
		assertEquals(4,api.loadMetaDataValuesAndDescriptions("es",_metaData("r01mProvinces","multipleList",provinceSQL)).length);
	}

	/**
	 * A metadata configuration whose values R01MMetaDataManagerDefaultImpl loads with the given
	 * properties (XStream map entries)
	 */
	private static R01MContentTypeMetaData _metaData(final String oid,
													 final String widget,
													 final String propertyEntries) throws Exception {
		// Leaving out the widget element when widget is null gives a configuration with no widget,
		// which the second rejected case needs.
		String xml = "<com.solmevo.r01m.config.objects.typology.R01MContentTypeMetaData>"
				   + "<oid>" + oid + "</oid>"
				   + (widget != null ? "<widget>" + widget + "</widget>" : "")
				   + "<valuesManager>"
				   + "<implClassName>com.solmevo.r01m.metadatamanager.R01MMetaDataManagerDefaultImpl</implClassName>"
				   + "<properties>" + propertyEntries + "</properties>"
				   + "</valuesManager>"
				   + "</com.solmevo.r01m.config.objects.typology.R01MContentTypeMetaData>";
		// XOManager builds the object under the id r01mMetaDataManagerTest; the cast holds because
		// the root element names R01MContentTypeMetaData.
		return (R01MContentTypeMetaData)XOManager.getObject("r01mMetaDataManagerTest",xml);
	}
}
