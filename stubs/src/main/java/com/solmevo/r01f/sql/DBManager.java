/*
 * Stand-in for the maker's r01f framework (not served anywhere): runs queries on a database
 * connection named in an application's settings, with plain JDBC (java.sql.DriverManager). The
 * connection "name" of application "appCode" is read from <appCode>.properties.xml:
 *
 *   <connections>
 *     <name>
 *       <url>jdbc:h2:mem:r01d</url>
 *       <user>sa</user>
 *       <password></password>
 *     </name>
 *   </connections>
 *
 * The JDBC driver must be on the class path.
 */
package com.solmevo.r01f.sql;

import com.solmevo.r01f.xmlproperties.XMLProperties;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DBManager {
	private final String _appCode;
	private final String _connectionName;

	public DBManager(final String appCode,
					 final String connectionName) {
		_appCode = appCode;
		_connectionName = connectionName;
	}
	/**
	 * Runs a query
	 * @param sql the query, with a '?' for each parameter
	 * @param params the values bound to the parameters, in order (null when there are none)
	 * @return one Map per row: the value of each column as a String (null for SQL NULL), by
	 *         column label; the keys are looked up without regard to case
	 * @throws SQLException when the connection is not configured or the query fails
	 */
	public List executeQuery(final String sql,
							 final List params) throws SQLException {
		String prefix = "connections/" + _connectionName + "/";
		String url = XMLProperties.get(_appCode,prefix + "url");
		if (url == null || url.length() == 0) throw new SQLException("No se ha configurado la conexion " + _connectionName + " en " + _appCode + ".properties.xml");
		Connection conn = DriverManager.getConnection(url,
													  XMLProperties.get(_appCode,prefix + "user"),
													  XMLProperties.get(_appCode,prefix + "password"));
		try {
			PreparedStatement stmt = conn.prepareStatement(sql);
			try {
				for (int i = 0; params != null && i < params.size(); i++) {
					stmt.setObject(i + 1,params.get(i));
				}
				List rows = new ArrayList();
				ResultSet rs = stmt.executeQuery();
				ResultSetMetaData meta = rs.getMetaData();
				while (rs.next()) {
					Map row = new TreeMap(String.CASE_INSENSITIVE_ORDER);
					for (int c = 1; c <= meta.getColumnCount(); c++) {
						row.put(meta.getColumnLabel(c),rs.getString(c));
					}
					rows.add(row);
				}
				rs.close();
				return rows;
			} finally {
				stmt.close();
			}
		} finally {
			conn.close();
		}
	}
}
