/*
 * Timing harness that opens and then closes the typology management XML file at a fixed path. It
 * then logs a success message and the elapsed time; any exception is printed to standard output.
 */
package com.solmevo.r01m.config.objects.typologymanagement;

import com.solmevo.r01f.log.R01FLog;

import java.io.FileInputStream;

public abstract class R01MTestObjects {

	public static void main(String[] args) {
		try {
			String filePath = "d:/tools/workSpaces/r01/r01mConfigData/wr01_system_loc/system_loc/typo/typologyManagement/euskadiplus/typologyManagementConfig.xml"; 
				boolean xmlToObj = true;			

				long t1 = System.currentTimeMillis();

				if (xmlToObj) {
					FileInputStream fis = new FileInputStream(filePath);
										
					fis.close();
					R01FLog.to("r01m.test").fine("-->convertido correctamente a objetos!!!");
					R01FLog.to("r01m.test").fine("\r\n\r\n\r\n\r\n");
				}

				long t2 = System.currentTimeMillis();
				// Integer division gives whole seconds, so 1500 ms logs as 1sg.
				R01FLog.to("r01m.test").fine("\r\n\r\nTime Elapsed: " + ((t2 - t1) / 1000) + "sg");
		}
		catch(Exception ex) {
			ex.printStackTrace(System.out);
		}
	}
}
