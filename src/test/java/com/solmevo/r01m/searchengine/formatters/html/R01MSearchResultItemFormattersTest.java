/*
 * Checks how a typology-dependent formatter is picked for a search result item, and that every
 * such formatter can write the seed items. _seedItems searches the cluster r01mCluster, published
 * or not, and _item picks one result by document oid. _formatterClass asks
 * R01MSearchResultItemFormatterUtils which formatter an item gets for a source.
 * _typologyFormatterClasses walks the compiled classes of the html formatter package to find every
 * concrete formatter. The tests also change the items they get (typology, metadata, RISP
 * documents) before formatting them.
 */
package com.solmevo.r01m.searchengine.formatters.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solmevo.r01m.objects.searchengine.query.R01MQueryObject;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.objects.searchengine.session.R01MSearchSession;
import com.solmevo.r01m.searchengine.R01MWebTestHelper;
import com.solmevo.r01m.searchengine.formatters.R01MSearchResultItemFormatterUtils;
import com.solmevo.r01m.searchengine.formatters.html.contentlist.R01MContentListSearchResultItemsHtmlFormatter;
import com.solmevo.r01m.searchengine.formatters.html.contentlist.typo.R01MContentListTypoTransferenciaFormatter;
import com.solmevo.r01m.searchengine.formatters.html.contentlist.typodependant.R01MContentListSearchResultItemTypoEventsFormatter;
import com.solmevo.r01m.searchengine.formatters.html.contentlist.typodependant.R01MContentListSearchResultItemTypoLegislacionFormatter;
import com.solmevo.r01m.searchengine.formatters.html.defaults.R01MDefSearchResultHttpClientFormatter;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoDefaultFormatter;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoJuridicDocumentationFormatter;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoNewsFormatter;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoNormativeFormatter;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoOpendataFormatter;
import com.solmevo.r01m.searchengine.formatters.interfaces.R01MSearchResultItemTypoDependantFormatter;
import com.solmevo.r01m.searchengine.formatters.preferences.R01MSearchResultsFormatterPreferences;

import java.io.File;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;

/**
 * The result items by typology: the formatter of each typology, chosen through the typology
 * configuration (searchEngineFormattersConfig) and the settings (searchEngine/defaultHTMLFormatters).
 */
public class R01MSearchResultItemFormattersTest {

	/**
	 * The "es" items of the seed contents, published or not
	 */
	private static R01MSearchResultItem[] _seedItems() throws Exception {
		R01MQueryObject qry = new R01MQueryObject();
		qry.addContentCluster("r01mCluster");
		qry.setPublishedItemsOnly(false);
		return new R01MSearchSession("es",qry,false,true).getAllSourcesSearchResultItems();
	}
	/**
	 * Searches the items in order by document oid. A missing oid fails the test with an
	 * AssertionError that names it.
	 */
	private static R01MSearchResultItem _item(final R01MSearchResultItem[] items,final String documentOid) {
		for (int i = 0; i < items.length; i++) {
			if (documentOid.equals(items[i].documentOid)) return items[i];
		}
		throw new AssertionError("No item " + documentOid);
	}
	/**
	 * sourceFormatter tells whether the item is written for a search result page or for a content
	 * list. The formatter chosen for an item depends on it.
	 */
	private static R01MSearchResultsFormatterPreferences _prefs(final String sourceFormatter) {
		R01MSearchResultsFormatterPreferences prefs = new R01MSearchResultsFormatterPreferences();
		prefs.sourceFormatter = sourceFormatter;
		return prefs;
	}
	private static Class _formatterClass(final R01MSearchResultItem item,final String sourceFormatter) {
		// Passes null as the first argument. Only the class of the formatter found is compared.
		return R01MSearchResultItemFormatterUtils.obtainTypoDependantFormatter(null,item,_prefs(sourceFormatter)).getClass();
	}
	private static void _typologyFormatterClasses(final File dir,final String pkg,final List out) throws Exception {
		// Walks class files laid out in directories. Each directory level adds one segment to the
		// package name, so files/a/B.class under pkg gives pkg.a.B.
		File[] files = dir.listFiles();
		for (int i = 0; i < files.length; i++) {
			String name = files[i].getName();
			if (files[i].isDirectory()) {
				_typologyFormatterClasses(files[i],pkg + "." + name,out);
			} else if (name.endsWith(".class") && name.indexOf('$') < 0) {
				Class c = Class.forName(pkg + "." + name.substring(0,name.length() - ".class".length()));
				// Only concrete implementations of the typology-dependent interface are kept,
				// since the test instantiates each one.
				if (R01MSearchResultItemTypoDependantFormatter.class.isAssignableFrom(c) && !Modifier.isAbstract(c.getModifiers())) out.add(c);
			}
		}
	}

	@Test
	public void typologyFormattersChosenByTheConfiguration() throws Exception {
		R01MSearchResultItem[] items = _seedItems();
		String searchResult = R01MSearchResultsFormatterPreferences.SOURCE_SEARCH_RESULT;
		String contentList = R01MSearchResultsFormatterPreferences.SOURCE_CONTENT_LIST;
		// by type, by family (in the family's configuration), and the default of the settings
		assertEquals(R01MDefSearchResultItemTypoNewsFormatter.class,_formatterClass(_item(items,"r01mDocNews1Es"),searchResult));
		assertEquals(R01MContentListSearchResultItemTypoEventsFormatter.class,_formatterClass(_item(items,"r01mDocEvent1Es"),contentList));
		assertEquals(R01MContentListSearchResultItemTypoLegislacionFormatter.class,_formatterClass(_item(items,"r01mDocNormative1Es"),contentList));
		assertEquals(R01MDefSearchResultItemTypoOpendataFormatter.class,_formatterClass(_item(items,"r01mDocOpendata1Es"),searchResult));
		R01MSearchResultItem noConfig = _item(items,"r01mDocNews1Es");
		// Oids that no configuration knows make the choice fall to the default formatter of the
		// settings. This changes the item returned by _seedItems in place.
		noConfig.contentTypology.typeOid = "r01mTypeWithoutFormatters";
		noConfig.contentTypology.familyOid = "r01mFamilyWithoutFormatters";
		assertEquals(R01MDefSearchResultItemTypoDefaultFormatter.class,_formatterClass(noConfig,searchResult));

		// the search page writes each item with the formatter of its typology
		String body = new R01MWebTestHelper.Browser().get("/search.jsp?queryText=economia&r01kLang=es").body;
		// The date shown is the document's date in dd/MM/yyyy, followed by the document name.
		assertTrue(body,body.contains("<span class='Typo_r01mFamilyInfo'>11/01/2024&nbsp;-&nbsp;</span>Nueva ayuda a la economia local"));
		assertTrue(body,body.contains("<div class=\"r01srItemTypoNormativeItem\"><strong>Rango: </strong>"));
		assertTrue(body,body.contains("<div class=\"r01AgreemetTypologies \">Enlace externo <span>(0)</span></div>"));
		// the event with its dates (as the search results carry them: dd/MM/yyyy)
		body = new R01MWebTestHelper.Browser().get("/search.jsp?queryText=concierto&r01kLang=es").body;
		assertTrue(body,body.contains("(01/06/2025&nbsp;-&nbsp;02/06/2025)"));
	}
	@Test
	public void everyTypologyFormatterWritesASeedItem() throws Exception {
		List classes = new ArrayList();
		_typologyFormatterClasses(new File(R01MContentSearchResultsHtmlFormatter.class.getResource("R01MContentSearchResultsHtmlFormatter.class").toURI()).getParentFile(),
								  R01MContentSearchResultsHtmlFormatter.class.getPackage().getName(),classes);
		classes.remove(R01MDefSearchResultHttpClientFormatter.class);		// it posts the item (R01MDefSearchResultHttpClientFormatterTest)
		// Requiring more than 100 classes catches a walk that finds too few, such as one from a
		// wrong directory, which would let the loop below pass with almost nothing checked.
		assertTrue(classes.toString(),classes.size() > 100);
		R01MSearchResultItem[] items = _seedItems();
		for (Iterator it = classes.iterator(); it.hasNext(); ) {
			Class formatterClass = (Class)it.next();
			// Each formatter writes each seed item. A new formatter is made for each item, so
			// nothing one item leaves in a formatter's fields reaches the next.
			for (int i = 0; i < items.length; i++) {
				// the promotions' title is their own metadata
				items[i].documentMetaData.put("promTitle",items[i].documentName);
				R01MSearchResultItemTypoDependantFormatter formatter = (R01MSearchResultItemTypoDependantFormatter)formatterClass.newInstance();
				// Formatters of the contentlist package get the content list source and all others
				// the search result source, the same split the configuration uses.
				formatter.setFormatterPreferences(_prefs(formatterClass.getName().indexOf(".contentlist.") > 0 ? R01MSearchResultsFormatterPreferences.SOURCE_CONTENT_LIST
																											  : R01MSearchResultsFormatterPreferences.SOURCE_SEARCH_RESULT));
				// Every part is composed by the formatter under test and handed back to its
				// composeDocument. The title text is wrapped in a link to /item.
				StringBuffer doc = formatter.composeDocument("es",items[i],1,false,
															 R01MSearchResultItemFormatterUtils.composeItemLink(new StringBuffer("/item"),formatter.composeDocumentTitleText("es",items[i]),null,null),
															 formatter.composeDocumentDescription("es",items[i]),
															 formatter.composeTypoInfo("es",items[i]),formatter.composeTypoDetails("es",items[i]),
															 formatter.composeCatalogDetails("es",items[i]),formatter.composeMetaDataDetails("es",items[i]));
				// The message names both the formatter class and the document, so a failing pair
				// can be found.
				assertTrue(formatterClass + " " + items[i].documentOid,doc.length() > 0);
				// the tags of the links of the normative (x46a) and juridic documentation (x46b) applications
				if (formatterClass == R01MDefSearchResultItemTypoNormativeFormatter.class || formatterClass == R01MDefSearchResultItemTypoJuridicDocumentationFormatter.class) {
					assertTrue(formatterClass + " " + doc,doc.indexOf("<div class=\"r01AgreemetTypologies \">Enlace externo <span>(0)</span></div>") > 0);
				}
			}
		}
	}
	@Test
	public void contentListsDoNotChangeTheSharedEmptyTypology() throws Exception {
		R01MSearchResultItem[] items = _seedItems();
		// With no metadata, every item falls back to the empty typology text.
		for (int i = 0; i < items.length; i++) items[i].documentMetaData.clear();		// no typology details
		R01MContentListSearchResultItemsHtmlFormatter formatter = new R01MContentListSearchResultItemsHtmlFormatter();
		// The list formatter is given no typology-dependent formatter class names of its own.
		formatter.setTypoDependantFormatterClassNames(null);
		String html = formatter.doFormatResultItems("es",_prefs(null),items).toString();
		// Every item gets the empty typology element with a plain space.
		assertTrue(html,html.contains("<div class=\"r01CLItemTypoDet\"><em class=\"r01srItemTypoDet\"> </em></div>"));
		R01MContentListTypoTransferenciaFormatter transfers = new R01MContentListTypoTransferenciaFormatter();
		transfers.setFormatterPreferences(_prefs(R01MSearchResultsFormatterPreferences.SOURCE_CONTENT_LIST));
		// The transfer formatter writes an item with the same empty details. Afterwards the shared
		// EMPTY_TYPO must still read &nbsp;, which shows the call did not write into that shared
		// buffer.
		transfers.composeDocument("es",items[0],1,false,new StringBuffer("t"),null,null,transfers.composeTypoDetails("es",items[0]),null,null);
		assertEquals("<em class=\"r01srItemTypoDet\">&nbsp;</em>",R01MDefSearchResultItemTypoDefaultFormatter.EMPTY_TYPO.toString());
	}
	@Test
	public void rispDocumentsOfTheItem() throws Exception {
		R01MSearchResultItem item = _item(_seedItems(),"r01mDocOpendata1Es");
		item.contentRispDocumentsInfo = new HashMap();
		// Each value is a format code and a path inside the content folder, separated by a comma.
		// The link is the content's /contenidos folder followed by that path, as the ZIP check
		// below shows.
		item.contentRispDocumentsInfo.put("d1","ZIP,/es_main/data/centros.zip");
		item.contentRispDocumentsInfo.put("d2","ZIPTHIN,/es_main/data/centros_min.zip");
		item.contentRispDocumentsInfo.put("d3","CSV,/es_main/data/centros.csv");
		R01MSearchResultsFormatterPreferences prefs = _prefs(null);
		// Turns on the RISP details, so the three data files are written as links.
		prefs.showRisp = true;
		R01MDefSearchResultItemTypoDefaultFormatter formatter = new R01MDefSearchResultItemTypoDefaultFormatter();
		formatter.setFormatterPreferences(prefs);
		String risp = formatter.composeRispDetails("","es",item).toString();
		assertTrue(risp,risp.contains("<a href=\"/contenidos/r01mTypeOpendata/r01m_opendata_one/es_main/data/centros.zip\" class=\"zip\" title=\"Fichero ZIP\" ><strong><span class=\"file\">ZIP</span>"));
		assertTrue(risp,risp.contains("centros_min.zip\" class=\"zipthin\" title=\"Fichero ZIP reducido\" ><strong><span class=\"file\">ZIP reducido</span>"));
		assertTrue(risp,risp.contains("centros.csv\" class=\"csv\" title=\"Fichero CSV\" ><strong><span class=\"file\">CSV</span>"));
		// These three formats don't bring the "Acceder a los datos" label.
		assertFalse(risp,risp.contains("r01RispResultLabel\">Acceder a los datos"));
	}
}
