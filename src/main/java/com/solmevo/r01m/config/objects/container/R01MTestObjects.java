/*
 * Manual test driver for the containers configuration mapping. main times one or both conversions,
 * chosen by two local flags, and logs the result. The object-to-XML path builds a test object,
 * marshals it with XOManager using the mapping file, logs it and writes it to the XML path, which
 * the XML-to-object path then opens.
 */
package com.solmevo.r01m.config.objects.container;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01f.xml.marshalling.XOManager;
import com.solmevo.r01f.xml.marshalling.XOMarshallerException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public abstract class R01MTestObjects {
	
	/**
	 * Absolute local paths; both conversion directions share these two constants.
	 */
	static final String mapFilePath = "D:/tools/workspaces/r01/r01mClasses/" + "html/datos/r01mConfigMapping.xml";
	static final String filePathToXml = "d:/tools/workSpaces/r01/r01mConfigData/wr01_system_loc/" + "system_loc/" + "others/" + "r01ContainersConfig.xml";
	
	public static void main (String[] args) {
		try {
			//--------------------------------------------------------
			boolean xmlToObj 	= true;			// str a objeto es static (PROCESAR)!!
			boolean objToXml 	= false; 		// objeto a str no es static (GENERAR)!!
			
			long t1 = System.currentTimeMillis();
	
			// This runs before the read step, so with both flags on, the file just written is the
			// one opened.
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
			// Integer division truncates: 2500 ms is logged as 2 sg, and any run under one second
			// as 0.
			R01FLog.to("r01m.test").fine ("\r\n\r\nTime Elapsed: " + (t2-t1)/1000 + "sg");			
		}
		catch (Exception ex) {
			// Any failure skips the timing log and prints the trace to standard output.
			ex.printStackTrace(System.out);
		}
	}	// main

	/* 
	 * Parse XML to JavaBean and JavaBean to XML
	 * 
	 */
	public static String parseObjToXML() throws XOMarshallerException,IOException {
		// ---> OBJ TO XML
		R01MResourcesContainerManagementConfig obj = getTestObject();
		String objToXml = XOManager.getXML(mapFilePath,obj);			
		R01FLog.to("r01m.test").fine(objToXml);
		StringUtils.saveToFile(new File(filePathToXml),objToXml);
		return objToXml;
	}	// parseObjToXML
	
	public static void parseXmlToObj() throws XOMarshallerException,IOException {
		// ---> XML TO OBJ
		FileInputStream fis = new FileInputStream(filePathToXml);
		fis.close();		
	}	// parseXmlToObj
	
	public static R01MResourcesContainerManagementConfig getTestObject() {
		R01MResourcesContainerManagementConfig testObject = null;
		

		return testObject;
	}	// getTestObject
	
}	// class end
