/*
 * Runs by hand from main. It reads a publication XML file into an R01MPublish using XOManager and
 * a mapping file, switches the object to the portal deployment prefix, and logs the object
 * marshalled back to XML. It then logs the elapsed time. Both paths are fixed absolute paths.
 */
package com.solmevo.r01m.objects.publisher;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.xml.marshalling.XOManager;

import java.io.FileInputStream;

public abstract class R01MTestObjects {
	
	public static void main(String[] args) {
		try {
			String mapFilePath = "D:/tools/workspaces/r01/r01mClasses/html/datos/r01mPublishMapping.xml";
			String filePath = "D:/temp_adm/test/testpublication.xml"; 
			
			boolean xmlToObj = true;
			
			long t1 = System.currentTimeMillis();
			if(xmlToObj) {
				FileInputStream fis = new FileInputStream(filePath);
				R01MPublish publicacion;
				try {
					publicacion =(R01MPublish)XOManager.getObject(mapFilePath, fis);
					publicacion.setDeploymentNamePrefix((R01MPublish.DEPLOYMENTPUBLISHNAMEPREFIX_PORTAL));
				} finally {
					// The stream is closed in finally, so it is released even when unmarshalling
					// throws.
					fis.close();
				}
				
				R01FLog.to("r01m.test").fine("-->convertido correctamente a objetos!!!");
				
				if(xmlToObj) {
					R01FLog.to("r01m.test").fine(XOManager.getXML(mapFilePath, publicacion));
				}
				
				R01FLog.to("r01m.test").fine("\r\n\r\n\r\n\r\n");
			}			
			
			long t2 = System.currentTimeMillis();
			// Integer division truncates to whole seconds, so 1999 ms is logged as "0sg" and 2500
			// ms as "2sg".
			R01FLog.to("r01m.test").fine(("\r\n\r\nTime Elapsed: " + ((t2-t1)/1000) + "sg"));
		} catch (Exception ex) {
			// Any failure, including a missing input file, is only printed to stdout, and main
			// then returns normally.
			ex.printStackTrace(System.out);
		}
	}
}
