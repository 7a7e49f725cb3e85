package com.solmevo.r01m.utils;

import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.contentmodel.R01MContentLocation;
import com.solmevo.r01m.objects.contentmodel.R01MContentTypologyInfo;

/**
 * Rutas de los contenidos y documentos en el almacenamiento.
 * A content lives in its work area at <code>&lt;typeOid&gt;/&lt;contentInternalName&gt;</code>
 * and each of its documents in the content folder at <code>&lt;lang&gt;_&lt;documentInternalName&gt;</code>.
 */
public abstract class R01MPathHelpper {
	/**
	 * Ruta del contenido relativa a su workarea, sin "/" inicial ni final (p.e. r01nTypeNews/mycontent)
	 * @param typo tipología del contenido
	 * @param loc ubicación del contenido (the work area is the root of the path)
	 * @param contentOid oid del contenido (used when there is no internal name)
	 * @param contentInternalName nombre interno del contenido
	 * @param contentName nombre del contenido
	 * @return la ruta
	 */
	public static String getContentWorkAreaRelativePath(final R01MContentTypologyInfo typo,final R01MContentLocation loc,
														final String contentOid,final String contentInternalName,final String contentName) {
		StringBuffer outPath = new StringBuffer();
		if (typo != null && !StringUtils.isEmptyString(typo.getTypeOid())) {
			outPath.append(typo.getTypeOid()).append("/");
		}
		outPath.append(StringUtils.isEmptyString(contentInternalName) ? contentOid : contentInternalName);
		return outPath.toString();
	}
	/**
	 * Ruta del documento relativa a la carpeta del contenido, sin "/" inicial ni final (p.e. es_mydoc)
	 * @param typo tipología del contenido
	 * @param loc ubicación del contenido
	 * @param contentOid oid del contenido
	 * @param contentInternalName nombre interno del contenido
	 * @param contentName nombre del contenido
	 * @param documentOid oid del documento (used when there is no internal name)
	 * @param documentLang idioma del documento
	 * @param documentInternalName nombre interno del documento
	 * @return la ruta
	 */
	public static String getDocumentContentRelativePath(final R01MContentTypologyInfo typo,final R01MContentLocation loc,
														final String contentOid,final String contentInternalName,final String contentName,
														final String documentOid,final String documentLang,final String documentInternalName) {
		return new StringBuffer().append(documentLang)
								 .append("_")
								 .append(StringUtils.isEmptyString(documentInternalName) ? documentOid : documentInternalName)
								 .toString();
	}
}
