package com.solmevo.r01m.objects.resources;

import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.exceptions.R01MContentModelObjectsValidatorException;
import com.solmevo.r01m.objects.R01MPrintableInterface;
import com.solmevo.r01m.objects.R01MValidateInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Clase que define un grupo de recursos vinculados a un documento</p>
 * <p>Se define una clave (OID) por cada recurso vinculado que servira para poder acceder a un recurso vinculado en un momento dado.</p>
 *  <p> Internamente la clase utiliza un java.util.Map (HashMap) para estructurar todos los recursos vinculados a un documento.</p>
 *  <p> Se proporciona una función para generar toda la información de los recursos vinculados en formato JSON.</p>
 */
public class R01MLinkedResourcesGroup 
  implements R01MValidateInterface,
  			 R01MPrintableInterface,
  			 Serializable {

	private static final long serialVersionUID = 5077132047244529808L;

	/**
	 * Constantes definidas para caracterizar las diferentes acciones que se quieren realizar sobre un documento y la relación y relaciones vinculadas
	 */
	public static final int ACTION_DELETE = 0;
	public static final int ACTION_NEW = 1;
	public static final int ACTION_UPDATE = 2;
	public static final int ACTION_HTML_GENERATION = 3;

	
	/**
	 * Indica el nombre del grupo de recursos.
	 */
	private String  titleGroupLabel;
	
/**
 * Resources:
 * Map < key,value > con clave (oid) y valor (R01MLinkedResource) que almacena cada recurso por separado
 */
	private   Map   resources = new HashMap();
	
/**
 *  Getters & Setters
 */   
	public Map getResources() {
		// This returns the live map, not a copy, so changes made by a caller change the group.
		// setResources may store null; every method here treats null like an empty map.
		return this.resources;
	}
	public void setResources(final Map theResources) {
		this.resources = theResources;
	}
	
	public String getTitleGroupLabel() {
		return titleGroupLabel;
	}
	public void setTitleGroupLabel(String theTitleGroupLabel) {
		titleGroupLabel = theTitleGroupLabel;
	}
	
	
/**
 *  Métodos Publicos
 */
	/**
	 * Añade un recurso vinculado de tipo documento a la estructura de recursos
	 * @param contentOid oid del contenido
	 * @param documentOid oid del documento
	 * @return oid del recurso vinculado creado
	 */
	public String addLinkToContent(final String contentOid,final String documentOid) {
		// Passing null means no state is copied, so the resource keeps its defaults.
		return this.addLinkToContent(contentOid, documentOid, null);
	}
	/**
	 * Crea un recurso vinculado de tipo documento copiando el estado de otro recurso vinculado y lo almacena en la estructura
	 * de recursos vinculados 
	 * @param contentOid oid del contenido
	 * @param documentOid oid del documento
	 * @param currRes recurso vinculado del que se copia el estado
	 * @return oid del recurso vinculado creado
	 */
	public String addLinkToContent(final String contentOid,final String documentOid,final R01MLinkedResource currRes) {
		// The map key is the oid the new resource reports. A resource with an oid already present
		// replaces the earlier entry. A null map is replaced by a new HashMap before the put.
		R01MLinkedResource res = new R01MLinkedResource();
		res.linkToContent(contentOid, documentOid, currRes);
		Map linkedResources = null;
		if (this.getResources() == null) linkedResources = new HashMap();
		else                             linkedResources = this.getResources(); 
		linkedResources.put(res.getOid(),res);
		this.setResources(linkedResources);	
		return res.getOid();
	}
	/**
	 * Añade un recurso vinculado de tipo url a la estructura de recursos <p> Map < key,value > con clave (oid) y valor (R01MLinkedResource)
	 * @param url la URL
	 * @param text texto visible
	 * @param textAlt texto alternativo
	 * @return oid del recurso vinculado creado
	 */
	public String addLinkToUrl(final String url,final String text,final String textAlt) {
		// This follows the same keying and null-map rule as addLinkToContent.
		R01MLinkedResource res = new R01MLinkedResource();
		res.linkToUrl(url,text,textAlt);
		Map linkedResources = null;
		if (this.getResources() == null) linkedResources = new HashMap();
		else                             linkedResources = this.getResources(); 
		linkedResources.put(res.getOid(),res);
		this.setResources(linkedResources);	
		return res.getOid();
	}
	/**
	 * Obtiene los recursos vinculados asociados a un contenedor.
	 * @param containerId
	 * @return Lista de recursos vinculados del contenedor especificado
	 */
	public List getContainerLinkedResources(final String containerId) {
		// The result is never null: it is empty when there are no resources or no match. Order
		// follows HashMap iteration, not presentation order; sort with
		// COMPARE_BY_PRESENTATION_ORDER when order matters.
		List cotainerLinkedResources = new ArrayList();
		if (this.getResources() != null && !this.getResources().isEmpty()) {
			// por cada relación. Comprobar el contenedor
			for (Iterator itResources = this.getResources().values().iterator(); itResources.hasNext(); ) {
				R01MLinkedResource currResource = (R01MLinkedResource)itResources.next();
				if (currResource.getContainerId().equals(containerId))
					cotainerLinkedResources.add(currResource);
			}
		}
		return cotainerLinkedResources;
	}
	/**
	 * Obtiene los recursos vinculados agrupados por contenedor.
	 * @return Map con clave el contenedor y valor la lista de recursos vinculados del contenedor
	 */
	public Map getResourcesGroupByContainer() {
		// Each container key maps to the list of its resources, first seen creates the list. List
		// order follows HashMap iteration.
		Map containerLinkedResources = new HashMap();
		if (this.getResources() != null && !this.getResources().isEmpty()) {
			// por cada relación. Comprobar el contenedor
			for (Iterator itResources = this.getResources().values().iterator(); itResources.hasNext(); ) {
				R01MLinkedResource currResource = (R01MLinkedResource)itResources.next();
				if (containerLinkedResources.containsKey(currResource.getContainerId())) {
					List linkedResources = (List)containerLinkedResources.get(currResource.getContainerId());
					linkedResources.add(currResource);
				}
				else {
					List linkedResources = new ArrayList();
					linkedResources.add(currResource);
					containerLinkedResources.put(currResource.getContainerId(),linkedResources);				
				}
			}
		}
		return containerLinkedResources;
	}

	
	/**
	 * The JSON object is keyed by resource oid. This returns "" when there are no resources. Any
	 * JSONException returns the literal "error" and drops what was built so far.
	 */
	public String getJSONObjectAsString() {
		// Genera un JSON con todos los recursos vinculados asociados al documento.
		JSONObject allLinkedDocumentInfo = new JSONObject();
		if (this.getResources() != null && !this.getResources().isEmpty()) {			
			for (Iterator itResources = this.getResources().entrySet().iterator(); itResources.hasNext();) {
				Map.Entry me = (Map.Entry)itResources.next();
				R01MLinkedResource currResource = (R01MLinkedResource)me.getValue();
				JSONObject resourceInfo = new JSONObject();
				try {
					resourceInfo.put("containerId",    currResource.getContainerId());
					resourceInfo.put("presentationTags",      currResource.getPresentationTags());
					resourceInfo.put("relationId",     currResource.getRelationId());
					// presentationOrder is written as a JSON number, while the other values are
					// strings or the tag list.
					resourceInfo.put("presentationOrder",     currResource.getPresentationOrder());
					// link
					resourceInfo.put("linkName",       currResource.getLinkName());
					resourceInfo.put("linkDescription",currResource.getLinkDescription());
					resourceInfo.put("linkUrl",        currResource.getLinkUrl()); 
					// Representacion
					resourceInfo.put("relationDocumentOid",     currResource.getRelatedDocumentDocumentOid());
					resourceInfo.put("relationLabelSelection",  currResource.getUserInterfaceRelationTextSelector());					
					allLinkedDocumentInfo.put(currResource.getOid(),    resourceInfo);
				}
				catch(JSONException jsonExc) { return "error"; }
			}
			return allLinkedDocumentInfo.toString();
		}
		return "";
	}
	
	
/**
 * Validacion de los atributos de este objeto
 */
	/**
	 * Valida el objeto: los recursos vinculados
	 */
	public void validateObject() 
		    throws R01MContentModelObjectsValidatorException {
		// La validación de los recursos vinculados
		if (this.getResources() != null && !this.getResources().isEmpty()) {
			// A null value in the map is rejected. Validation stops at the first resource that
			// throws.
			for (Iterator itGalleries = this.getResources().values().iterator(); itGalleries.hasNext(); ) {
				R01MLinkedResource res = (R01MLinkedResource)itGalleries.next();
				if (res == null) throw new R01MContentModelObjectsValidatorException("[Object R01MLinkedResourcesGroup][Attribute resources] Contiene valores NULL.");
				res.validateObject();
			}
		}		
	}
	public StringBuffer debugInfo(final String prefix) {		
		String tabPrefix = new StringBuffer().append(prefix).append("\t").toString();
		StringBuffer sb = new StringBuffer(500);
		// A null or empty title prints as nothing.
		sb.append(prefix); sb.append("\tTitleGroupLabel:"); sb.append(StringUtils.isEmptyString(titleGroupLabel) ? "" : titleGroupLabel); sb.append("\r\n");
		sb.append(prefix); sb.append("\tResources:");
		if (this.getResources() != null && !this.getResources().isEmpty()) {
			for (Iterator itResources = this.getResources().values().iterator(); itResources.hasNext(); ) {
				R01MLinkedResource res = (R01MLinkedResource)itResources.next();
				sb.append(res.debugInfo(tabPrefix));
			}
		}
		sb.append("\r\n");
		return sb;
	}
	
}
