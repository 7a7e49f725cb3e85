/*
 * Builds a content name from the typology oid's first three characters, an underscore and the
 * current local time as yyyyMMddHHmmss.
 */
package com.solmevo.r01m.metadatagenerator;

import com.solmevo.r01f.util.DateUtils;

import java.util.Calendar;

/**
 * Genera nombre para el contenido de la siguiente forma: <arquetipo1°letra><arquetipo2°letra><arquetipo3°letra>_<yyyyMMddHHmmss> 
 */
public  class R01MLegeSareaMetadataGenerator
	  implements R01MMetadataGeneratorInterfaz {
	
	/* (non-Javadoc)
	 * @see com.solmevo.r01m.metadatagenerator.R01MMetadataGeneratorInterfaz#doComposeContentName(java.lang.String)
	 */
	public String doComposeContentName(String typologyOid) {
		StringBuffer contentName;
		contentName = new StringBuffer(50);
		// A null oid or one shorter than three characters throws before any date is added; for
		// example, oid "abcdef" gives "abc_" plus fourteen digits.
		contentName.append(typologyOid.substring(0, 3));
		contentName.append("_");
		contentName.append(DateUtils.getDateFormated(Calendar.getInstance().getTime(),
													 "yyyyMMddHHmmss"));		
		return contentName.toString();
	}
}
