package com.solmevo.r01m.utils;

import com.solmevo.r01f.guids.GUIDDispenserException;
import com.solmevo.r01f.guids.GUIDDispenserManager;
import com.solmevo.r01f.log.R01FLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Utilidades comunes: generación de oids y literales de interfaz.
 */
public abstract class R01MUtils {
	/**
	 * Literales ya cargados, por nombre de recurso (un Properties vacío si no existe el recurso)
	 */
	private static Map _literalBundles = new HashMap();
	
	/**
	 * Genera un nuevo oid: el código de aplicación seguido de un GUID del dispensador
	 * @param appCode código de aplicación
	 * @return el oid
	 * @throws GUIDDispenserException si el dispensador no da un GUID
	 */
	public static String generateNewOid(final String appCode) throws GUIDDispenserException {
		return new StringBuffer().append(appCode)
								 .append(GUIDDispenserManager.createDispenser().getGUID())
								 .toString();
	}
	/**
	 * Genera un nuevo oid para una subaplicación. The kind of object ("content", "portal"...)
	 * does not change the form of the oid: it is logged only.
	 * @param appCode código de aplicación
	 * @param objectKind subaplicación
	 * @return el oid
	 * @throws GUIDDispenserException si el dispensador no da un GUID
	 */
	public static String generateNewOid(final String appCode,final String objectKind) throws GUIDDispenserException {
		String outOid = generateNewOid(appCode);
		R01FLog.to("r01m.util").finest("New oid " + outOid + " (" + objectKind + ")");
		return outOid;
	}
	/**
	 * Obtiene un literal. The literals live in the class path resource
	 * <code>&lt;appCode&gt;/&lt;bundle&gt;_&lt;lang&gt;.properties</code> (UTF-8), e.g.
	 * <code>r01m/searchEngineResources_es.properties</code>. A key missing in the language's
	 * file is looked up in the DEFAULT_LANG file; a key missing there too gives "".
	 * @param appCode código de aplicación
	 * @param bundle nombre del fichero de literales
	 * @param lang idioma
	 * @param key clave del literal
	 * @return el literal o "" si no existe
	 */
	public static String getLiteral(final String appCode,final String bundle,
									final String lang,final String key) {
		String effectiveLang = lang != null ? lang : R01MConstants.DEFAULT_LANG;
		String outLiteral = _loadLiterals(appCode,bundle,effectiveLang).getProperty(key);
		if (outLiteral == null && !R01MConstants.DEFAULT_LANG.equals(effectiveLang)) {
			outLiteral = _loadLiterals(appCode,bundle,R01MConstants.DEFAULT_LANG).getProperty(key);
		}
		if (outLiteral == null) {
			R01FLog.to("r01m.util").warning("No literal " + key + " in " + _literalsResourceName(appCode,bundle,effectiveLang));
			outLiteral = "";
		}
		return outLiteral;
	}
	/**
	 * Lee el stream completo hasta el final y devuelve sus bytes
	 */
	public static byte[] readStreamFully(final InputStream is) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = is.read(buf)) != -1) bos.write(buf,0,n);
		return bos.toByteArray();
	}
	private static String _literalsResourceName(final String appCode,final String bundle,final String lang) {
		return new StringBuffer().append(appCode).append("/")
								 .append(bundle).append("_").append(lang)
								 .append(".properties").toString();
	}
	private static synchronized Properties _loadLiterals(final String appCode,final String bundle,final String lang) {
		String resName = _literalsResourceName(appCode,bundle,lang);
		Properties outProps = (Properties)_literalBundles.get(resName);
		if (outProps == null) {
			outProps = new Properties();
			InputStream is = R01MUtils.class.getClassLoader().getResourceAsStream(resName);
			if (is == null) {
				R01FLog.to("r01m.util").warning("Literals file " + resName + " not found in the class path");
			} else {
				try {
					outProps.load(new InputStreamReader(is,"UTF-8"));
				} catch (IOException ioEx) {
					R01FLog.to("r01m.util").severe("Literals file " + resName + " could not be read: " + ioEx.getMessage());
				} finally {
					try {
						is.close();
					} catch (IOException ioEx) {
						// nothing to do
					}
				}
			}
			_literalBundles.put(resName,outProps);
		}
		return outProps;
	}
}
