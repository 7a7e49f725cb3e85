package com.solmevo.r01m.utils;

import com.solmevo.r01m.objects.contentmodel.R01MContentLocation;
import com.solmevo.r01m.objects.contentmodel.R01MContentTypologyInfo;
import com.solmevo.r01m.objects.portalmodel.R01MPortalLocation;

import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Variables con las que se rellenan los patrones de URLs y de nombres de fichero.
 * A pattern names a variable as <code>$[name]$</code>. The variables composed here are
 * <code>lang</code>, <code>scope</code> and <code>model.&lt;name&gt;</code>, one for each
 * argument (e.g. <code>$[model.contentOid]$</code>, <code>$[model.serverOid]$</code>,
 * <code>$[model.typeOid]$</code>, <code>$[model.generatedFileName]$</code>), plus
 * <code>model.contentPath</code> and <code>model.documentPath</code> (see R01MPathHelpper).
 * Null arguments give no variable.
 */
public abstract class R01MVariables {
	/**
	 * $[name]$
	 */
	private static final Pattern VARIABLE_PATTERN = Pattern.compile("\\$\\[([^\\]\\$]+)\\]\\$");
	
	/**
	 * Compone las variables de un objeto del modelo de contenidos
	 * @return las variables
	 */
	public static Properties composeVariableParams(final String lang,final String scope,
												   final R01MContentLocation loc,final R01MContentTypologyInfo typo,
												   final String contentOid,final String contentInternalName,final String contentName,
												   final String documentOid,final String documentLanguage,final String documentInternalName,
												   final String dataFileOid,final String dataFileInternalName,final String dataFileName,
												   final String templateOid,final String presentationTemplateOid,final String presentationTemplateInstanceId,
												   final String generatedFileName,
												   final String logicalPublicationTargetOid,final String publicationTargetOid) {
		Properties vars = new Properties();
		_put(vars,"lang",lang);
		_put(vars,"scope",scope);
		if (loc != null) {
			_put(vars,"model.serverOid",loc.getServerOid());
			_put(vars,"model.dataRepositoryOid",loc.getDataRepositoryOid());
			_put(vars,"model.areaOid",loc.getAreaOid());
			_put(vars,"model.workAreaOid",loc.getWorkAreaOid());
		}
		if (typo != null) {
			_put(vars,"model.clusterOid",typo.getClusterOid());
			_put(vars,"model.familyOid",typo.getFamilyOid());
			_put(vars,"model.typeOid",typo.getTypeOid());
		}
		_put(vars,"model.contentOid",contentOid);
		_put(vars,"model.contentInternalName",contentInternalName);
		_put(vars,"model.contentName",contentName);
		_put(vars,"model.documentOid",documentOid);
		_put(vars,"model.documentLanguage",documentLanguage);
		_put(vars,"model.documentInternalName",documentInternalName);
		_put(vars,"model.dataFileOid",dataFileOid);
		_put(vars,"model.dataFileInternalName",dataFileInternalName);
		_put(vars,"model.dataFileName",dataFileName);
		_put(vars,"model.templateOid",templateOid);
		_put(vars,"model.presentationTemplateOid",presentationTemplateOid);
		_put(vars,"model.presentationTemplateInstanceId",presentationTemplateInstanceId);
		_put(vars,"model.generatedFileName",generatedFileName);
		_put(vars,"model.logicalPublicationTargetOid",logicalPublicationTargetOid);
		_put(vars,"model.publicationTargetOid",publicationTargetOid);
		if (contentOid != null || contentInternalName != null) {
			_put(vars,"model.contentPath",R01MPathHelpper.getContentWorkAreaRelativePath(typo,loc,
																						 contentOid,contentInternalName,contentName));
			if (documentLanguage != null && (documentOid != null || documentInternalName != null)) {
				_put(vars,"model.documentPath",R01MPathHelpper.getDocumentContentRelativePath(typo,loc,
																							  contentOid,contentInternalName,contentName,
																							  documentOid,documentLanguage,documentInternalName));
			}
		}
		return vars;
	}
	/**
	 * Compone las variables de una página de portal
	 * @return las variables
	 */
	public static Properties composePortalVariableParams(final String lang,final String scope,
														 final R01MPortalLocation loc,final String portalOid,
														 final String pageOid,final String pageInternalName,final String pageLang,
														 final String logicalPublicationTargetOid,final String publicationTargetOid) {
		Properties vars = new Properties();
		_put(vars,"lang",lang);
		_put(vars,"scope",scope);
		if (loc != null) {
			_put(vars,"model.serverOid",loc.getServerOid());
			_put(vars,"model.dataRepositoryOid",loc.getDataRepositoryOid());
			_put(vars,"model.areaOid",loc.getAreaOid());
			_put(vars,"model.workAreaOid",loc.getWorkAreaOid());
		}
		_put(vars,"model.portalOid",portalOid);
		_put(vars,"model.pageOid",pageOid);
		_put(vars,"model.pageInternalName",pageInternalName);
		_put(vars,"model.pageLang",pageLang);
		_put(vars,"model.logicalPublicationTargetOid",logicalPublicationTargetOid);
		_put(vars,"model.publicationTargetOid",publicationTargetOid);
		return vars;
	}
	/**
	 * Sustituye en el patrón cada $[name]$ por el valor de la variable. A variable that is not
	 * given stays as it is.
	 * @param template patrón
	 * @param vars variables
	 * @return el patrón con las variables sustituidas
	 */
	public static String customize(final String template,final Properties vars) {
		if (template == null || vars == null) return template;
		Matcher m = VARIABLE_PATTERN.matcher(template);
		StringBuffer outSb = new StringBuffer(template.length());
		while (m.find()) {
			String value = vars.getProperty(m.group(1));
			m.appendReplacement(outSb,Matcher.quoteReplacement(value != null ? value : m.group(0)));
		}
		m.appendTail(outSb);
		return outSb.toString();
	}
	private static void _put(final Properties vars,final String name,final String value) {
		if (value != null) vars.setProperty(name,value);
	}
}
