/*
 * Reads a linked-resources XML file, turns it into an R01MLinkedResourcesGroup through XOManager
 * and the mapping file, then logs that object written back to XML and the elapsed time.
 */
package com.solmevo.r01m.objects.resources;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.xml.marshalling.XOManager;

import java.io.FileInputStream;

public abstract class R01MTestObjects {


/**
 *  Test de la clase
 * @param args
 */
	public static void main(String[] args) {
		try {
			  String mapFilePath = "D:/tools/workspaces/r01/r01mClasses/html/datos/r01mLinkMapping.xml"; 
	 
			  String filePath = "d:/temp/linked_resources.xml";
			  FileInputStream fis = new FileInputStream(filePath);
			  long t1 = System.currentTimeMillis();
			  for (int i = 0; i < 1; i++) {

				  	R01MLinkedResourcesGroup linkedResourcesGroup;
					try {
						// The mapping file drives the conversion, and the finally block closes the
						// stream whether or not parsing succeeds.
						linkedResourcesGroup = (R01MLinkedResourcesGroup)XOManager.getObject(mapFilePath,fis);
					} finally {
						fis.close();
					}
					R01FLog.to("r01m.test").fine("-->convertido correctamente a objetos!!!");
					R01FLog.to("r01m.test").fine(XOManager.getXML(mapFilePath,linkedResourcesGroup));
					R01FLog.to("r01m.test").fine("\r\n\r\n\r\n\r\n");
			  }						
			  long t2 = System.currentTimeMillis();
			  // Integer division truncates to whole seconds, so 1500 ms is logged as 1.
			  R01FLog.to("r01m.test").fine(new StringBuffer().append("\r\n\r\nTime Elapsed: ").append((t2 - t1)/1000L).append("sg").toString());
		} catch (Exception ex) {
			ex.printStackTrace(System.out);
		}
	}

}
