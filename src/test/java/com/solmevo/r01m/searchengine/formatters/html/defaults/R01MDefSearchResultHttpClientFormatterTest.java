/*
 * Checks that search result items of the news type are sent to an HTTP formatter service, and that
 * the service's answer is placed in the results page. Setup starts an in-process HttpServer on a
 * free localhost port. Its handler records each request body in _posted and answers with a fixed
 * HTML paragraph. Setup then swaps the news type's formatter entry for one that points at that
 * server, and teardown puts the earlier entry back and stops the server. Tests decode each posted
 * body, which is "item=" followed by URL-encoded JSON, and check its fields; the last test points
 * the formatter at a socket that accepts connections but never answers.
 */
package com.solmevo.r01m.searchengine.formatters.html.defaults;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solmevo.r01f.xml.marshalling.XOManager;
import com.solmevo.r01m.config.objects.formatters.R01MFormatterClassConfig;
import com.solmevo.r01m.objects.searchengine.query.R01MQueryObject;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItemGeoCatalog;
import com.solmevo.r01m.searchengine.R01MWebTestHelper;
import com.solmevo.r01m.searchengine.formatters.preferences.R01MSearchResultsFormatterPreferences;
import com.solmevo.r01m.searchengine.servlet.R01MSearchEngineWebRequestProcessor;
import com.solmevo.r01m.services.R01MClientFactory;
import com.solmevo.r01m.utils.R01MConstants;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * The result item formatter that posts the item to a formatter service, named in the params of the
 * typology configuration: a server on this machine.
 */
public class R01MDefSearchResultHttpClientFormatterTest {

	/**
	 * Key in the news type's formatter map that setup replaces and teardown restores.
	 */
	private static final String TYPE_KEY = "r01mTypeNews.type";

	private HttpServer _server;
	/**
	 * Synchronized because the server's handler adds to this list on its own thread, while the
	 * test thread reads it.
	 */
	private final List _posted = Collections.synchronizedList(new ArrayList());
	private Map _typeFormatters;
	/**
	 * The value that put returned for TYPE_KEY, so teardown can write the earlier formatter config
	 * back under the same key.
	 */
	private Object _typeFormatter;

	@Before
	public void startFormatterService() throws Exception {
		// Port 0 asks the system for any free port, and backlog 0 leaves the queue length to the
		// system default; the real port is read back from getAddress when the URL is built.
		_server = HttpServer.create(new InetSocketAddress("localhost",0),0);
		_server.createContext("/r01mFormatter",new HttpHandler() {
			public void handle(final HttpExchange exchange) throws java.io.IOException {
				InputStream is = exchange.getRequestBody();
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				// Copies the request body in 4 KB chunks until read returns -1 at end of stream.
				for (int n = is.read(buf); n > 0; n = is.read(buf)) body.write(buf,0,n);
				// Trimmed so that trailing whitespace or a line end cannot break the
				// startsWith("item=") checks and the JSON decoding done later.
				_posted.add(body.toString("UTF-8").trim());
				byte[] answer = "<p class=\"r01mRemote\">formatted remotely</p>".getBytes("UTF-8");
				// The declared length is the exact byte count of the answer, so the client reads a
				// fixed-length body.
				exchange.sendResponseHeaders(200,answer.length);
				OutputStream os = exchange.getResponseBody();
				os.write(answer);
				// Closing the response body stream completes the exchange for the client.
				os.close();
			}
		});
		_server.start();
		// the news type is formatted by the formatter service
		String url = "http://localhost:" + _server.getAddress().getPort() + "/r01mFormatter";
		// Builds the formatter config by unmarshalling XML with the content model mapping; the
		// params map holds the service URL under urlSearchResultClass.
		R01MFormatterClassConfig cfg = (R01MFormatterClassConfig)XOManager.getObject(R01MConstants.CONFIGCONTENTMODEL_MAPFILE,
				"<" + R01MFormatterClassConfig.class.getName() + ">"
			  + "<searchResultClass>" + R01MDefSearchResultHttpClientFormatter.class.getName() + "</searchResultClass>"
			  + "<params><entry><string>urlSearchResultClass</string><string>" + url + "</string></entry></params>"
			  + "</" + R01MFormatterClassConfig.class.getName() + ">");
		// The map is changed in place, so teardown must restore the same key in this same map
		// object.
		_typeFormatters = R01MClientFactory.getTypologyConfigAPI().getTypeConfig("r01mTypeNews").getSearchEngineFormattersConfig();
		_typeFormatter = _typeFormatters.put(TYPE_KEY,cfg);
	}
	@After
	public void stopFormatterService() {
		_typeFormatters.put(TYPE_KEY,_typeFormatter);
		_server.stop(0);
	}

	@Test
	public void itemsFormattedByTheFormatterService() throws Exception {
		R01MQueryObject qry = new R01MQueryObject();
		qry.addContentType("r01mTypeNews");
		String html = new R01MSearchEngineWebRequestProcessor().processSearchRequest("/search.jsp",new R01MWebTestHelper.WebSession().request("r01kLang","es"),
																					 qry,null,
																					 10,true,null).toString();
		// The remote answer must appear inside the result item block, right after the opening div
		// and followed by a newline, in place of locally formatted HTML.
		assertTrue(html,html.contains("<div class=\"r01srItemTypo_r01mFamilyInfoCat\">\n<p class=\"r01mRemote\">formatted remotely</p>\n"));
		JSONObject news = null;
		// Each posted body must be a news-type item; the loop also keeps the item whose document
		// oid is r01mDocNews1Es, so its name can be checked afterwards.
		for (Iterator it = _posted.iterator(); it.hasNext(); ) {
			String posted = (String)it.next();
			assertTrue(posted,posted.startsWith("item="));
			JSONObject item = new JSONObject(URLDecoder.decode(posted.substring("item=".length()),"UTF-8"));
			assertEquals("r01mTypeNews",item.getString("contentTypologyTypeOid"));
			if ("r01mDocNews1Es".equals(item.getString("documentOid"))) news = item;
		}
		// The failure message lists every posted body, which shows which items did arrive when the
		// expected news item is missing.
		assertTrue(_posted.toString(),news != null);
		assertEquals("Nueva ayuda a la economia local",news.getString("documentName"));
	}
	@Test
	public void geographicCatalogsPosted() throws Exception {
		R01MQueryObject qry = new R01MQueryObject();
		qry.addContentType("r01mTypeNews");
		// Takes the first item of a news search session and gives it a single geographic catalog,
		// so the nested list can be checked in the posted JSON.
		R01MSearchResultItem item = R01MClientFactory.getSearchEngineSessionAPI().createSession("es",qry).getAllSourcesSearchResultItems()[0];
		R01MSearchResultItemGeoCatalog geo = new R01MSearchResultItemGeoCatalog();
		geo.country = "ES";
		geo.municipality = "Bilbao";
		geo.city = "Bilbao-Deusto";
		geo.street = "Lehendakari Aguirre";
		item.geoCatalogs = new ArrayList();
		item.geoCatalogs.add(geo);
		// text with the characters of a form body
		item.documentName = "I+D & 100% local";
		R01MDefSearchResultHttpClientFormatter formatter = new R01MDefSearchResultHttpClientFormatter();
		formatter.setFormatterPreferences(new R01MSearchResultsFormatterPreferences());
		// composeDocument is called directly, without the request processor; the test reads
		// _posted.get(0) right after it returns, so the post must have finished by then.
		formatter.composeDocument("es",item,1,false,null,null,null,null,null,null);
		JSONObject posted = new JSONObject(URLDecoder.decode(((String)_posted.get(0)).substring("item=".length()),"UTF-8"));
		JSONObject postedGeo = posted.getJSONArray("geoCatalogs").getJSONObject(0);
		assertEquals("Bilbao",postedGeo.getString("municipality"));
		assertEquals("Bilbao-Deusto",postedGeo.getString("city"));
		// The name has '+', '&' and '%', which would change meaning in a form body; getting it
		// back unchanged after URL decoding shows the JSON was encoded before posting.
		assertEquals("I+D & 100% local",posted.getString("documentName"));
	}
	/**
	 * The timeout makes the test fail instead of hanging if the formatter waits forever for the
	 * silent socket.
	 */
	@Test(timeout = 30000)
	public void formatterServiceThatNeverAnswers() throws Exception {
		// A socket that accepts connections into its backlog but never reads or answers them, on
		// any free localhost port.
		ServerSocket silent = new ServerSocket(0,50,InetAddress.getByName("localhost"));
		try {
			((R01MFormatterClassConfig)_typeFormatters.get(TYPE_KEY)).getParams().put("urlSearchResultClass","http://localhost:" + silent.getLocalPort() + "/r01mFormatter");
			R01MQueryObject qry = new R01MQueryObject();
			qry.addContentType("r01mTypeNews");
			R01MSearchResultItem item = R01MClientFactory.getSearchEngineSessionAPI().createSession("es",qry).getAllSourcesSearchResultItems()[0];
			R01MDefSearchResultHttpClientFormatter formatter = new R01MDefSearchResultHttpClientFormatter();
			formatter.setFormatterPreferences(new R01MSearchResultsFormatterPreferences());
			String html = formatter.composeDocument("es",item,1,false,null,null,null,null,null,null).toString();
			// A service that never answers produces this error text in the output rather than an
			// exception out of composeDocument.
			assertTrue(html,html.contains("ERROR AL RECUPERAR EL CODIGO FORMATEADO"));
		} finally {
			// Closed in finally so the port is freed even when an assertion fails.
			silent.close();
		}
	}
}
