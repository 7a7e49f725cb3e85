/*
 * Manual test harness. main times parseXmlToObj and logs the elapsed seconds under "r01m.test".
 * getTestObject builds a sample entity group with an oid, an internal name, and Spanish and Basque
 * name and description maps. parseGroupToXML marshals that group with the mapping file through
 * XOManager, logs the XML and saves it to the fixed data path. Both paths are absolute, so it runs
 * only where those files exist.
 */
package com.solmevo.r01m.objects.entities;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01f.xml.marshalling.XOManager;
import com.solmevo.r01f.xml.marshalling.XOMarshallerException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public abstract class R01MTestObjects {
	
	final static String mapFilePath = ("D:/tools/workspaces/r01/r01mClasses/html/datos/r01mConfigMapping.xml");
	final static String filePathToXml = ("D:/tools/workspaces/r01/r01mConfigData/wr01_system_loc/system_loc/entities/gobierno_autonomico/entity_group_gobierno_autonomico.xml");

	
	public static void main(final String[] args) {
		try {
			long elapsed;
			long t1 = System.currentTimeMillis();

			parseXmlToObj();
			long t2 = System.currentTimeMillis();
			elapsed = t2 - t1;
			// Integer division drops the remainder, so 1999 ms logs as "1sg".
			R01FLog.to("r01m.test").fine("\r\n\r\nTime Elapsed: " + (elapsed / 1000) + "sg");
		} catch (final Exception ex) {
			// Any failure is printed to standard output, not rethrown, so main ends normally.
			ex.printStackTrace(System.out);
		}
	}
	
	public static String parseGroupToXML() throws XOMarshallerException, IOException {
		
		R01MEntityGroup entityGroup = R01MTestObjects.getTestObject();

		String objToXml = XOManager.getXML(mapFilePath, entityGroup);
		R01FLog.to("r01m.test").fine(objToXml);
		
		File xmlFile = new File(filePathToXml);

		// Writes to the same path that parseXmlToObj opens.
		StringUtils.saveToFile(xmlFile, objToXml);
		
		return objToXml;
	}
	
	
	public static void parseXmlToObj() throws IOException {
		// Opens and at once closes the XML file, so the timed work is just that open; a missing
		// file throws FileNotFoundException.
		FileInputStream fis = new FileInputStream(filePathToXml);
		fis.close();
	}
	
	public static R01MEntityGroup getTestObject() {
		R01MEntityGroup entityGroup = new R01MEntityGroup();
		entityGroup.setOid("OIDghjsrgsigdsgndsjkvndsngdn");
		Map names = new HashMap();
		names.put("es","grupoes");
		names.put("eu","grupoeu");
		entityGroup.setName(names);
		Map descriptions = new HashMap();
		descriptions.put("es","migrupoes");
		descriptions.put("eu","migrupoeu");
		entityGroup.setDescription(descriptions);
		entityGroup.setInternalName("internalname");
		return entityGroup;
	}
	

}
