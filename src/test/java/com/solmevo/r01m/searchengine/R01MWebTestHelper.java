/*
 * Gives tests two ways into the search web code. The first is a browser: _port() starts one
 * embedded Jetty server on the first request and keeps it for the rest of the JVM, and Browser.get
 * sends plain HTTP requests to it, carrying the session cookie from one response to the next
 * request. The second is WebSession, which builds HttpServletRequest proxies sharing one in-memory
 * HttpSession, so code that takes a request can be called directly without the server. The
 * attributes of a WebSession live only in its own map and are separate from the sessions the
 * server keeps.
 */
package com.solmevo.r01m.searchengine;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.tomcat.InstanceManager;
import org.apache.tomcat.SimpleInstanceManager;
import org.eclipse.jetty.annotations.ServletContainerInitializersStarter;
import org.eclipse.jetty.apache.jsp.JettyJasperInitializer;
import org.eclipse.jetty.plus.annotation.ContainerInitializer;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.util.thread.QueuedThreadPool;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * The web application of src/main/webapp (its JSP pages, web.xml and the TLD of the tags) served,
 * once per JVM, by an embedded Jetty with the JSP support of apache-jsp on a free port of this
 * machine; a browser that keeps its session cookie; and servlet requests of a browser session for
 * the code that takes a request without a page.
 */
public class R01MWebTestHelper {

	/**
	 * Set once, under the class lock of _port(). Null means the server has not been started yet.
	 * _port holds the connector's real port after the start.
	 */
	private static Server _server;
	private static int _port;

	/**
	 * Synchronized so that concurrent first calls start only one server; later calls just return
	 * the stored port. Nothing in this class stops the server.
	 */
	private static synchronized int _port() throws Exception {
		if (_server == null) {
			QueuedThreadPool threads = new QueuedThreadPool();
			// Daemon threads don't keep the JVM alive once the tests end, so the server needs no
			// shutdown.
			threads.setDaemon(true);
			Server server = new Server(threads);
			ServerConnector connector = new ServerConnector(server);
			connector.setHost("localhost");
			// Port 0 lets the system pick a free port. The real port can only be read from the
			// connector after start().
			connector.setPort(0);
			server.addConnector(connector);

			WebAppContext webApp = new WebAppContext("src/main/webapp","/");
			// The webapp class loader asks the test classpath first, so pages and test code share
			// the same loaded classes and their static state.
			webApp.setParentLoaderPriority(true);
			// JettyJasperInitializer is the apache-jsp container initializer. Registering it here,
			// with the InstanceManager attribute and the starter bean below, sets up Jasper so the
			// .jsp pages get compiled and served.
			webApp.setAttribute("org.eclipse.jetty.containerInitializers",
								Arrays.asList(new ContainerInitializer(new JettyJasperInitializer(),null)));
			webApp.setAttribute(InstanceManager.class.getName(),new SimpleInstanceManager());
			webApp.addBean(new ServletContainerInitializersStarter(webApp),true);
			server.setHandler(webApp);
			server.start();
			// _server is assigned only after start() returns. If the start throws, it stays null
			// and the next call tries again.
			_server = server;
			_port = connector.getLocalPort();
		}
		return _port;
	}

/////////////////////////////////////////////////////////////////////////////////////////
//	THROUGH THE PAGES
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * The answer to a request
	 */
	public static class Response {
		public int status;
		public String body;
		private HttpURLConnection _connection;

		/**
		 * Reads the header from the connection kept by Browser.get. _connection is set only there,
		 * so this works only on a Response returned by get.
		 */
		public String header(final String name) {
			return _connection.getHeaderField(name);
		}
	}
	/**
	 * A browser: the requests it sends share a web session (its cookie); redirections are not followed
	 */
	public static class Browser {
		/**
		 * The name=value part of the last Set-Cookie received, or null until the server sends one.
		 */
		private String _cookie;

		public Response get(final String pathAndQuery) throws Exception {
			HttpURLConnection conn = (HttpURLConnection)new URL("http://localhost:" + _port() + pathAndQuery).openConnection();
			// A redirect comes back as is, with its 3xx status and Location header, so a test can
			// check where it points.
			conn.setInstanceFollowRedirects(false);
			if (_cookie != null) conn.setRequestProperty("Cookie",_cookie);
			Response res = new Response();
			res._connection = conn;
			// getResponseCode sends the request and waits for the status line. The headers and
			// body are read after it.
			res.status = conn.getResponseCode();
			String setCookie = conn.getHeaderField("Set-Cookie");
			// Attributes after the first ';' are dropped, so "JSESSIONID=abc; Path=/" is kept as
			// "JSESSIONID=abc" and sent back as the Cookie header.
			if (setCookie != null) _cookie = setCookie.split(";")[0];
			// A status of 400 or above has its body in the error stream. That stream may be null,
			// and the body is then empty.
			InputStream is = res.status < 400 ? conn.getInputStream() : conn.getErrorStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			if (is != null) {
				byte[] buf = new byte[4096];
				// Copies 4096-byte chunks until read returns -1 at the end of the stream. A read
				// of 0 also ends the loop.
				for (int n = is.read(buf); n > 0; n = is.read(buf)) bytes.write(buf,0,n);
				is.close();
			}
			// Always decoded as UTF-8, whatever charset the response declares.
			res.body = new String(bytes.toByteArray(),"UTF-8");
			return res;
		}
	}

/////////////////////////////////////////////////////////////////////////////////////////
//	SERVLET REQUESTS
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * The requests of one web session
	 */
	public static class WebSession {
		/**
		 * The session attributes of this WebSession. Every request it builds shares them, and the
		 * test reads them through getAttribute.
		 */
		private final Map _attributes = new HashMap();
		private final HttpSession _session = (HttpSession)Proxy.newProxyInstance(R01MWebTestHelper.class.getClassLoader(),
																				  new Class[] {HttpSession.class},
																				  new InvocationHandler() {
																						// Only getAttribute, setAttribute and
																						// removeAttribute touch the map. Every other
																						// HttpSession method returns null, so a method with
																						// a primitive return type would throw
																						// NullPointerException through the proxy.
																						public Object invoke(final Object proxy,final Method method,final Object[] args) {
																							String name = method.getName();
																							if (name.equals("getAttribute")) return _attributes.get(args[0]);
																							if (name.equals("setAttribute")) _attributes.put(args[0],args[1]);
																							if (name.equals("removeAttribute")) _attributes.remove(args[0]);
																							return null;
																						}
																				  });
		public Object getAttribute(final String name) {
			return _attributes.get(name);
		}
		/**
		 * @param params parameter names and values, e.g. "r01kLang","es","r01kQry","..."
		 */
		public HttpServletRequest request(final String... params) {
			final Map paramMap = new HashMap();
			// Each value is wrapped in a one-element array, as the servlet API holds parameter
			// values. A repeated name keeps only its last value, and an odd count throws
			// ArrayIndexOutOfBoundsException at the last name.
			for (int i = 0; i < params.length; i += 2) paramMap.put(params[i],new String[] {params[i+1]});
			return (HttpServletRequest)Proxy.newProxyInstance(R01MWebTestHelper.class.getClassLoader(),
															  new Class[] {HttpServletRequest.class},
															  new InvocationHandler() {
																	public Object invoke(final Object proxy,final Method method,final Object[] args) {
																		String name = method.getName();
																		// Returns the first value of the name, or null when
																		// it is absent, as the servlet API does.
																		if (name.equals("getParameter")) return paramMap.containsKey(args[0]) ? ((String[])paramMap.get(args[0]))[0] : null;
																		if (name.equals("getParameterValues")) return paramMap.get(args[0]);
																		if (name.equals("getParameterMap")) return paramMap;
																		// Every request of this WebSession returns the same
																		// session proxy, so attributes set while handling
																		// one request are still there for the next.
																		if (name.equals("getSession")) return _session;
																		// The remote address and encoding are fixed. Any
																		// method not handled here returns null.
																		if (name.equals("getRemoteAddr")) return "127.0.0.1";
																		if (name.equals("getCharacterEncoding")) return "UTF-8";
																		return null;
																	}
															  });
		}
	}
}
