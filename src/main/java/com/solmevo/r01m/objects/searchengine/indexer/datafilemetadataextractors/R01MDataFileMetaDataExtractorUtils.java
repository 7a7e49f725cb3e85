package com.solmevo.r01m.objects.searchengine.indexer.datafilemetadataextractors;

import com.solmevo.r01m.utils.contentmanager.R01MDataFileXMLUtils;

import java.io.InputStream;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * Utilidades para extraer los metaDatos de los archivos de datos (DCR)
 */
public class R01MDataFileMetaDataExtractorUtils {
/**
 * Parsea un DCR a un arbol DOM
 * @param dcrIs stream del DCR.
 * @return el documento DOM
 * @exception SAXException
 */
	public static Document parseDCR(final InputStream dcrIs) throws SAXException {
		return R01MDataFileXMLUtils.parseDCR(dcrIs);
	}
}
