/*
 * Small command-line harness that converts between the typology content-cluster objects and XML
 * and logs how long the run took. main picks the direction from two local flags; as set, only the
 * XML-to-object branch runs. parseObjToXML takes the object from getTestObject and marshals it
 * with XOManager using the mapping file. It then logs the XML and writes it over the data file.
 * Any exception is caught in main and printed to standard output.
 */
package com.solmevo.r01m.config.objects.typology;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01f.xml.marshalling.XOManager;
import com.solmevo.r01f.xml.marshalling.XOMarshallerException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Define Pruebas del carga de la configuración de una Tipología 
 */
public abstract class R01MTestObjects {
	/**
	 * Mapping definition that XOManager uses to translate between the object model and XML;
	 * parseObjToXML passes it on every marshal.
	 */
	static final String mapFilePath = "D:/tools/workspaces/r01/r01mClasses/html/datos/r01mConfigMapping.xml";
	/**
	 * XML data file: parseObjToXML overwrites it with the marshalled output and parseXmlToObj
	 * opens it for reading.
	 */
	static final String filePathToXml = "d:/tools/workSpaces/r01/r01mConfigData/wr01_system_loc/system_loc/typo/clusters/euskadi.xml";


	public static void main(String[] args) {
		try {
				boolean xmlToObj = true;
				boolean objToXml = false;

				long t1 = System.currentTimeMillis();

				if (objToXml) {
					String objXml = parseObjToXML();
					R01FLog.to("r01m.test").fine("-->convertido correctamente a XML:\r\n" + objXml);
					R01FLog.to("r01m.test").fine("\r\n\r\n\r\n\r\n");
				}

				if (xmlToObj) {
					parseXmlToObj();
					R01FLog.to("r01m.test").fine("-->convertido correctamente a objetos!!!");
				}

				long t2 = System.currentTimeMillis();
				// Integer division truncates to whole seconds, so 1999 ms logs as 1sg and any run
				// under 1000 ms logs as 0sg.
				R01FLog.to("r01m.test").fine("\r\n\r\nTime Elapsed: " + ((t2 - t1) / 1000) + "sg");
		}
		catch(Exception ex) {
			ex.printStackTrace(System.out);
		}
	}
	
	public static String parseObjToXML() throws XOMarshallerException,IOException {
		R01MContentCluster obj = getTestObject();
				
		// The XML is built completely before saveToFile runs, so a marshalling failure throws
		// before the existing data file is touched.
		String objToXml = XOManager.getXML(mapFilePath, obj);
		R01FLog.to("r01m.test").fine(objToXml);

		StringUtils.saveToFile(new File(filePathToXml),objToXml);
		
		return objToXml;
	}

	public static void parseXmlToObj() throws XOMarshallerException,IOException {
				
		FileInputStream fis = new FileInputStream(filePathToXml);

		fis.close();
	}
	
	
	/**
	 * Carga el objeto que se utilizará para hacer el marshalling
	 */
	public static R01MContentCluster getTestObject() {
		return null;
	}
}
