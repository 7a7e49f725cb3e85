package com.solmevo.r01m.utils.contentmanager;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01m.config.objects.container.R01MResourcesContainerConfig;
import com.solmevo.r01m.config.objects.typology.R01MResourcesPresentationRenderConfig;
import com.solmevo.r01m.config.objects.typology.R01MResourcesRenderConfig;
import com.solmevo.r01m.config.objects.typology.R01MResourcesRenderGroup;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.exceptions.R01MContentModelException;
import com.solmevo.r01m.objects.contentmodel.R01MContentLocation;
import com.solmevo.r01m.objects.contentmodel.R01MContentTypologyInfo;
import com.solmevo.r01m.services.R01MClientFactory;
import com.solmevo.r01m.utils.R01MVariables;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;

/**
 * Static helpers that read typology and work-area configuration to resolve render groups, allowed
 * containers and generated resource paths.
 */
public class R01MDocumentResourcesUtils {
	private static final String LOG_TYPE_ID = "r01m.util";
	/**
	 * Read once when the class loads, so a later change of the log level does not switch the
	 * guarded debug messages on or off.
	 */
	private static final boolean DEBUG = R01FLog.getLogLevel(LOG_TYPE_ID).intValue()!=Level.OFF.intValue();


/**
 * Obtiene los renderizadores de un tipo para una tipología de contenidos
 * 
 * @param  typo  Información de la tipología
 * @param  renderGroupType  tipo de grupo de renderizadores
 * 
 * @return R01MResourcesRenderGroup  grupo de renderizadores
 */  
public static R01MResourcesRenderGroup getTypologyRenders (R01MContentTypologyInfo typo, String renderGroupType)
		throws R01MContentModelException {

	
	// Guarded so the message is only built when logging is on. A null typo fails here with a
	// NullPointerException.
	if (DEBUG) R01FLog.to(LOG_TYPE_ID).fine(new StringBuffer().append("Obtener los renderizadores del tipo '").append(renderGroupType).append("' para la tipología '").append(typo.getTypeOid()).append("'.").toString());
	
	// Configuración de los renderizadores de la tipología
	R01MResourcesPresentationRenderConfig rendersTypoCfg = null;
	
		// ==== Recuperar los renderizadores de la tipología
		try {
			// Only R01MConfigLoadException is wrapped. Any other exception from the config API
			// reaches the caller unchanged.
			rendersTypoCfg = R01MClientFactory.getTypologyConfigAPI().getTypeConfig(typo.getTypeOid()).getPresentationRenderConfig();
		} catch (R01MConfigLoadException cfgExc) {
			R01FLog.to(LOG_TYPE_ID).severe(new StringBuffer().append("Error en la carga de los renderizadores para la tipologia '").append(typo.getTypeOid()).append("'. Error:").append(cfgExc.getMessage()).toString());
			// The cause is kept, so callers handle a single exception type and still see the load
			// error.
			throw new R01MContentModelException(new StringBuffer().append("Error en la carga de los renderizadores para la tipologia '").append(typo.getTypeOid()).append("'.").toString(), cfgExc);
		}

	// ==== Obtener los renderer y procesar
	if (DEBUG) R01FLog.to(LOG_TYPE_ID).fine("Obtener los renderers y procesar ......");
	R01MResourcesRenderGroup renderGroup = null;
	//Groups
	if (rendersTypoCfg!=null && rendersTypoCfg.getRenderGroups()!=null && !rendersTypoCfg.getRenderGroups().isEmpty()){
		// The result stays null when there is no config, no groups or no group under this key.
		// Callers must expect null.
		if (rendersTypoCfg.getRenderGroups().containsKey(renderGroupType)){
			renderGroup = (R01MResourcesRenderGroup)rendersTypoCfg.getRenderGroups().get(renderGroupType);
		}
	}
	// Logged at fine without the DEBUG guard, so the message string is built whenever no group is
	// found.
	if (renderGroup == null) R01FLog.to(LOG_TYPE_ID).fine(new StringBuffer().append("No se han definido renderizadores del tipo '").append(renderGroupType).append("' para la tipología '").append(typo.getTypeOid()).append("'.").toString());
	return renderGroup;
}

/**
 * Obtener la lista de los contenedores permitidos para un storage y una tipología
 * 
 * @param  loc  Localización física del contenido
 * @param  typo  Información de la tipología
 * 
 * @return List  contenedores permitidos
 */  
 public static List getAllowedContainersFromLocAndTypo (R01MContentLocation loc, R01MContentTypologyInfo typo)
		throws R01MContentModelException {

	
	if (DEBUG) R01FLog.to(LOG_TYPE_ID).fine(new StringBuffer().append("Obtener los contenedores permitidos para el storage '").append(loc.getWorkAreaOid()).append("' y la tipología '").append(typo.getTypeOid()).append("'.").toString());
	
	// Configuración de los contenedores permitidos
	R01MResourcesContainerConfig allowedLocCfg = null;
	R01MResourcesContainerConfig allowedTypoCfg = null;
	
		// ==== Recuperar los contenedores permitidos por el localizador
		try {
			// The work-area config is loaded first. If it fails, the typology config is never
			// read.
			allowedLocCfg = R01MClientFactory.getStorageConfigAPI().getWorkAreaConfig(loc.getWorkAreaOid()).getAllowedResourcesContainers();
		} catch (R01MConfigLoadException cfgExc) {
			R01FLog.to(LOG_TYPE_ID).severe(new StringBuffer().append("Error en la carga de los contenedores para la workarea '").append(loc.getWorkAreaOid()).append("'. Error:").append(cfgExc.getMessage()).toString());
			throw new R01MContentModelException(new StringBuffer().append("Error en la carga de los contenedores para la workarea '").append(loc.getWorkAreaOid()).append("'.").toString(), cfgExc);
		}
		// ==== Recuperar los contenedores permitidos por la tipología
		try {
			allowedTypoCfg = R01MClientFactory.getTypologyConfigAPI().getTypeConfig(typo.getTypeOid()).getAllowedResourcesContainers();
		} catch (R01MConfigLoadException cfgExc) {
			R01FLog.to(LOG_TYPE_ID).severe(new StringBuffer().append("Error en la carga de los contenedores para la tipologia '").append(typo.getTypeOid()).append("'. Error:").append(cfgExc.getMessage()).toString());
			throw new R01MContentModelException(new StringBuffer().append("Error en la carga de los contenedores para la tipologia '").append(typo.getTypeOid()).append("'.").toString(), cfgExc);
		}

	// ==== Unir los contenedores sin repetir
	List containersListToProcess = new ArrayList();
	// --- De la workarea
	if (allowedLocCfg!=null && allowedLocCfg.getAllowedContainers()!=null && !allowedLocCfg.getAllowedContainers().isEmpty()){
		// Work-area entries are copied as they are, so duplicates inside that list are kept.
		Iterator itContainers = allowedLocCfg.getAllowedContainers().iterator ();
		while (itContainers.hasNext()) containersListToProcess.add(itContainers.next());
	}
	// --- De la tipología
	if (allowedTypoCfg!=null && allowedTypoCfg.getAllowedContainers()!=null && !allowedTypoCfg.getAllowedContainers().isEmpty()){
		Iterator itContainers = allowedTypoCfg.getAllowedContainers().iterator ();
		while (itContainers.hasNext()) {
			// Typology entries are cast to String, and a non-String entry throws
			// ClassCastException.
			String containerTypoId = (String)itContainers.next();
			// Work-area order comes first, then typology entries that are not yet present.
			// Example: work area [A,B] plus typology [B,C] gives [A,B,C].
			if (!containersListToProcess.contains(containerTypoId)) containersListToProcess.add(containerTypoId);
		}
	}
	if (DEBUG) R01FLog.to(LOG_TYPE_ID).fine(new StringBuffer().append("Fin obtener los contenedores permitidos para el storage '").append(loc.getWorkAreaOid()).append("' y la tipología '").append(typo.getTypeOid()).append("'.").toString());
	// Never null. The list is empty when neither config lists containers.
	return containersListToProcess;
}



/**
 * Obtiene la ruta relativa al documento de un recurso con evaluación de variables de configuración sin contar con el sufijo
 * 
 * @param  typo  Información de la tipología
 * @param  renderGroupType  tipo de grupo de renderizadores
 * @param  renderId  Id del renderizador
 * @param  documentLanguage  idioma del documento
 * @param  documentInternalName  nombre interno del documento
 * @param  containerId  nombre del contenedor
 * 
 * @return String  ruta interna del recurso al documento
 */  
public static String getDocumentResourceGeneratedFileDocumentRelativePath (R01MContentTypologyInfo typo, String renderGroupType, String renderId, String documentLanguage, String documentInternalName, String containerId)
		throws R01MContentModelException {

	// ==== Obtener los renderer y procesar
	R01MResourcesRenderGroup renderGroup = getTypologyRenders(typo,renderGroupType);
	// Obtener las variables
	Properties vars = new Properties();
	// Properties rejects null values, so every argument put here must be non-null or a
	// NullPointerException is thrown.
	vars.put("documentLanguage",documentLanguage);
	vars.put("documentInternalName",documentInternalName);
	vars.put("container",containerId);
	vars.put("renderId",renderId);
	// Obtener el path al recurso generado
	String effectiveGeneratedFileName = null;
	// A missing group or renderId throws R01MContentModelException. A render without a "fileName"
	// property throws NullPointerException.
	effectiveGeneratedFileName = _renderConfig(typo,renderGroupType,renderId,renderGroup).getProperties().get("fileName").toString();
	// The variables put above are substituted into the configured fileName template.
	effectiveGeneratedFileName = R01MVariables.customize(effectiveGeneratedFileName,vars);
	return effectiveGeneratedFileName;
}
/**
 * Same as the previous overload, plus resourceInternalName, which the template may reference.
 */
public static String getDocumentResourceGeneratedFileDocumentRelativePath (R01MContentTypologyInfo typo, String renderGroupType, String renderId, String documentLanguage, String documentInternalName, String containerId, String resourceInternalName)
		throws R01MContentModelException {

	// ==== Obtener los renderer y procesar
	R01MResourcesRenderGroup renderGroup = getTypologyRenders(typo,renderGroupType);
	// Obtener las variables
	Properties vars = new Properties();
	vars.put("documentLanguage",documentLanguage);
	vars.put("documentInternalName",documentInternalName);
	vars.put("container",containerId);
	vars.put("renderId",renderId);
	vars.put("resourceInternalName",resourceInternalName);
	// Obtener el path al recurso generado
	String effectiveGeneratedFileName = null;
	effectiveGeneratedFileName = _renderConfig(typo,renderGroupType,renderId,renderGroup).getProperties().get("fileName").toString();
	effectiveGeneratedFileName = R01MVariables.customize(effectiveGeneratedFileName,vars);
	return effectiveGeneratedFileName;
}
/**
 * Variant without a container. The template can only use language, internal name and renderId.
 */
public static String getGeoCatalogDocumentRelativePath (R01MContentTypologyInfo typo, String renderGroupType, String renderId, String documentLanguage, String documentInternalName)
		throws R01MContentModelException {

	// ==== Obtener los renderer y procesar
	R01MResourcesRenderGroup renderGroup = getTypologyRenders(typo,renderGroupType);
	// Obtener las variables
	Properties vars = new Properties();
	vars.put("documentLanguage",documentLanguage);
	vars.put("documentInternalName",documentInternalName);
	vars.put("renderId",renderId);
	// Obtener el path al recurso generado
	String effectiveGeneratedFileName = null;
	effectiveGeneratedFileName = _renderConfig(typo,renderGroupType,renderId,renderGroup).getProperties().get("fileName").toString();
	effectiveGeneratedFileName = R01MVariables.customize(effectiveGeneratedFileName,vars);
	return effectiveGeneratedFileName;
}

/**
 * The render renderId of the group, or R01MContentModelException when the group or the render is missing.
 */
private static R01MResourcesRenderConfig _renderConfig (R01MContentTypologyInfo typo, String renderGroupType, String renderId, R01MResourcesRenderGroup renderGroup)
		throws R01MContentModelException {
	R01MResourcesRenderConfig renderCfg = (renderGroup!=null && renderGroup.getRenders()!=null) ? (R01MResourcesRenderConfig)renderGroup.getRenders().get(renderId) : null;
	if (renderCfg == null) throw new R01MContentModelException(new StringBuffer().append("No se ha definido el renderizador '").append(renderId).append("' del tipo '").append(renderGroupType).append("' para la tipología '").append(typo.getTypeOid()).append("'.").toString());
	return renderCfg;
}

}
