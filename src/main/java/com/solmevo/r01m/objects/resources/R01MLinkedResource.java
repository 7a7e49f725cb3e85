package com.solmevo.r01m.objects.resources;

import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.exceptions.R01MContentModelObjectsValidatorException;
import com.solmevo.r01m.objects.R01MPrintableInterface;
import com.solmevo.r01m.objects.R01MValidateInterface;
import com.solmevo.r01m.objects.contentmodel.R01MLinkedRelationsGroup;
import com.solmevo.r01m.objects.link.R01MLink;
import com.solmevo.r01m.services.R01MClientFactory;

import java.util.Comparator;
import java.util.List;

/**
 * <p>Clase que define un recurso vinculado a un documento</p>
 * <p>La clase parte del objeto R01MLink el cual mapea la información de enlace (enlace, texto, textoAlt), por lo que el recurso vinculado
 * queda caracterizado por un enlace y por los datos de la relación (identificador, contenedor, etiqueta, etc).</p>  
 * <p>La clase <b>R01MLinkedResourcesGroup</b> agrupa los recursos vinculados a un documento y ofrece una API para obtenerlos por contenedor.
 * El oid del recurso vinculado relacionado es accesible a través del método {@link #getRelationOid()}.</p>
 */
public class R01MLinkedResource 
     extends R01MBaseResource
  implements R01MResourceInterface,
             R01MValidateInterface,
             R01MPrintableInterface {

	private static final long serialVersionUID = 3723313359503584195L;

/**
 *  Constantes definidas para caracterizar las diferentes relaciones entre documentos 
 */	
	public static final String RELATION_LABEL_SRC = "src";
	public static final String RELATION_LABEL_DST = "dst";
	/**
	 * This is the starting relationId. When the configuration has relations, validateObject
	 * rejects it unless "default" is one of them.
	 */
	public static final String RELATION_ID_DEFAULT = "default";
	
	
/**
 * Atributos
 */
	
	/**
	 * Indica el identificador de la relacion
	 * Esta representada por el identificador de la relacion definida en la
	 * configuracion de las relaciones entre contenidos
	 */
	private String relationId = RELATION_ID_DEFAULT;
	
	/**
	 * Indica el identificador del recurso vinculado relacionado
	 */
	private String relatedDocumentLinkedResourceOid;
	
	
	/**
	 * Indica si el documento que define el enlace es el propietario de la relación.
	 */
	private boolean relationOwner = true;
	
	/**
	 * Etiqueta que puede ser mostrada en el texto del link segun la relación.
	 */
	private String    userInterfaceRelationTextSelector = ""; 
	
	
	/**
	 * Especifica el contenedor de presentación donde se mostrará la relación 
	 */
	private String containerId = "euskadinet";
	
	
/**
 * Métodos Publicos
 */
	
	/**
	 * Relaciona el recurso vinculado a una URL especificando el
     * texto por el que es visible por los usuarios
	 * @param url la URL
	 * @param text texto visible
	 * @param textAlt texto alternativo
	 */
	public void linkToUrl(final String url,
						  final String text,final String textAlt) {
		// Each call builds a new link and replaces any link set before. Text and title are set
		// only when non-empty, so a null or empty value leaves whatever addLinkItemFromURL put on
		// the first item.
		R01MLink linkComp = new R01MLink();
		linkComp.addLinkItemFromURL(url);
		if (!StringUtils.isEmptyString(text)) linkComp.getFirstLinkItem().setText(text);
		if (!StringUtils.isEmptyString(textAlt)) linkComp.getFirstLinkItem().setTitle(textAlt);
		this.setLink(linkComp);
	}
	/**
	 * Relaciona el recurso vinculado a una Url
	 * @param url la URL
	 */
	public void linkToUrl(final String url) {
		// Both texts are null, so neither setter runs and only the URL is set on the link.
		this.linkToUrl(url,null,null);
	}
	/**
	 * Relaciona el recurso vinculado a un documento de r01m a partir del oid
	 * del contenido y del documento.
	 *    
	 * @param contentOid    oid del contenido
	 * @param documentOid   oid del documento
	 */
	public void linkToContent(final String contentOid,
		         			  final String documentOid) {
		R01MLink linkComp = new R01MLink();
		// The link is given type 2 before the document item is added. The three-argument overload
		// does the same, so keep both in step.
		linkComp.setType(2);
		linkComp.addLinkItemDocument(contentOid,documentOid);
		this.setLink(linkComp);
	}
	/**
	 * Relaciona el recurso vinculado a un documento de r01m a partir del oid
	 * del contenido y del documento, copiando el estado de otro recurso vinculado.
	 *    
	 * @param contentOid    oid del contenido
	 * @param documentOid   oid del documento
	 * @param currRes       recurso vinculado del que se copia el estado
	 */
	public void linkToContent(final String contentOid,
		         			  final String documentOid,
		         			  final R01MLinkedResource currRes) {
		// With no resource to copy from, this behaves exactly like the two-argument overload.
		if (currRes == null) {
			this.linkToContent(contentOid,documentOid);
			return;
		}
		// The source values are read into locals before any setter on this object runs.
		// Presentation order and the default-rendering flag are always copied. Relation id, text
		// selector and tags are copied only when non-empty, so empty source values keep this
		// object's own values (relation "default", empty selector).
		int currPresentationOrder                         = currRes.getPresentationOrder();
		boolean currShowByDefaultRendering                = currRes.isShowByDefaultRendering();
		String currUserInterfaceRelationTextSelector      = currRes.getUserInterfaceRelationTextSelector();
		String currRelationId                             = currRes.getRelationId();
		List presentationTags                             = currRes.getPresentationTags();
	    
		R01MLink linkComp = new R01MLink();
		linkComp.setType(2);
		linkComp.addLinkItemDocument(contentOid,documentOid);
		this.setLink(linkComp);
		
		if (!StringUtils.isEmptyString(currRelationId                ))   this.setRelationId(currRelationId);
		this.setPresentationOrder(currPresentationOrder);
		this.setShowByDefaultRendering(currShowByDefaultRendering);
		if (!StringUtils.isEmptyString(currUserInterfaceRelationTextSelector)) this.setUserInterfaceRelationTextSelector(currUserInterfaceRelationTextSelector);		
		if (!StringUtils.isEmptyString(currRelationId                       )) this.setRelationId(currRelationId);	
		if (presentationTags != null && !presentationTags.isEmpty())   this.setPresentationTags(presentationTags);	
	}

	
	
	
/**
 * Getters & Setters
 */
	
	public String getRelationOid() {
		// This is an alias. It reads and writes the same field as the
		// relatedDocumentLinkedResourceOid accessors.
		return this.getRelatedDocumentLinkedResourceOid();
	}
	public void setRelationOid(final String theRelationOid) {
		this.setRelatedDocumentLinkedResourceOid(theRelationOid);
	}
	public String getRelatedDocumentLinkedResourceOid() {
		return this.relatedDocumentLinkedResourceOid;
	}
	public void setRelatedDocumentLinkedResourceOid(final String theRelationOid) {
		this.relatedDocumentLinkedResourceOid = theRelationOid;
	}
	
	public String getRelationId() {
		return this.relationId;
	}
	public void setRelationId(final String theRelationId) {
		 this.relationId = theRelationId;
	}


	public String getContainerId() {
		return containerId;
	}
	public void setContainerId(String theContainerId) {
		containerId = theContainerId;
	}
	/**
	 * The base-relation accessors are aliases over relationOwner, which starts as true.
	 */
	public boolean isBaseRelationContent() {
		return this.isRelationOwner();
	}
	public boolean isRelationOwner() {
		return this.relationOwner;
	}
	public void setBaseRelationContent(boolean bBaseRelationContent) {
		this.relationOwner = bBaseRelationContent;
	}
	public void setRelationOwner(final boolean bOwnerOfRelation) {
		this.relationOwner = bOwnerOfRelation;
	}
	
	
	/**
	 * This is an alias over userInterfaceRelationTextSelector, which starts as an empty string,
	 * not null.
	 */
	public String getRelationLabelSelection() {
		return this.getUserInterfaceRelationTextSelector();
	}
	public void setRelationLabelSelection(final String theRelationLabelSelection) {
		this.setUserInterfaceRelationTextSelector(theRelationLabelSelection);
	}
	public String getUserInterfaceRelationTextSelector() {
		return this.userInterfaceRelationTextSelector;
	}
	public void setUserInterfaceRelationTextSelector(final String theUserInterfaceRelationTextSelector) {
		this.userInterfaceRelationTextSelector = theUserInterfaceRelationTextSelector;
	}

	
	public String getRelatedRelationContentOid() {
		return this.getRelatedDocumentContentOid();
	}
	public String getRelationDocumentOid() {
		return this.getRelatedDocumentOid();
	}
	public String getDocumentRepositoryOid() {
		return this.getRelatedDocumentContentRepositoryOid();
	}
	public String getRelationContentOid() {
		return this.getRelatedDocumentContentOid();
	}
	public String getRelatedDocumentContentOid() {
		// With no link these return "" rather than null. With a link they read only the first link
		// item.
		if (this.getLink() != null) return this.getLink().getFirstLinkItem().getContentOid();
			return "";
	}
	public String getRelatedDocumentOid() {
		return this.getRelatedDocumentDocumentOid();
	}
	public String getRelatedDocumentDocumentOid() {
		if (this.getLink() != null) return this.getLink().getFirstLinkItem().getDocumentOid();
			return "";
	}
	public String getRelatedDocumentContentRepositoryOid() {
		if (this.getLink() != null) return this.getLink().getFirstLinkItem().getDocumentRepositoryOid();
			return "";
	}


	
/**
 * Métodos de validación
 */
		
	public void validateObject() 
	    throws R01MContentModelObjectsValidatorException {
		
		// Validacion del Objeto generico
		super.validateObject();
		
		// Validacion de si la relación existe en la configuración de las relaciones 
		R01MLinkedRelationsGroup relations = null;		
		// Any failure while loading the relation configuration becomes a validator exception that
		// keeps only the original message.
		try {
			relations = R01MClientFactory.getLinkedRelationsConfigAPI().getLinkedRelationsConfig();
		} catch(Exception ex) {
			throw new R01MContentModelObjectsValidatorException(new StringBuffer().append("Error al cargar la configuracion de las relaciones: ").append(ex.getMessage()).toString());
		}
		// The relation id is checked only when the configuration holds at least one relation and
		// the id is non-empty. A null configuration or an empty relation map accepts any id.
		if (relations != null && !relations.getRelations().isEmpty() &&
			!StringUtils.isEmptyString(this.relationId)) {
			if (!relations.getRelations().containsKey(this.relationId))
				throw new R01MContentModelObjectsValidatorException(new StringBuffer().append("La relacion especificada '").append(this.relationId).append("' no existe.").toString());
		}
		// Validacion del contenedor
		if (StringUtils.isEmptyString(this.containerId))
			throw new R01MContentModelObjectsValidatorException("[Object R01MBaseResource] El identificador del contenedor es nulo o vacío.");
	}
	
	/**
	 * This appends this class's fields after the base class output, using CRLF line ends.
	 */
	public StringBuffer debugInfo(final String prefix) {
		StringBuffer sb = new StringBuffer(500);
		sb.append(super.debugInfo(prefix));
		sb.append(prefix); sb.append("\tRelationId: "); sb.append((this.relationId == null ? "null" : this.relationId)); sb.append("\r\n");
		sb.append("\r\n");
		sb.append(prefix); sb.append("\tRelationOid: "); sb.append((this.relatedDocumentLinkedResourceOid == null ? "null" : this.relatedDocumentLinkedResourceOid)); sb.append("\r\n");
		sb.append(prefix); sb.append("\tBaseRelationContent: "); sb.append(this.relationOwner); sb.append("\r\n");
		sb.append(prefix); sb.append("\tRelationLabelSelection: "); sb.append(this.userInterfaceRelationTextSelector); sb.append("\r\n");
		sb.append(prefix); sb.append("\tContainerId:"); sb.append(this.containerId != null ? this.containerId : "null"); sb.append("\r\n");
		sb.append("\r\n");
		return sb;
	}
	public int getDocumentResourceType() {
		return 0;
	}
	
	/**
	 * Funcion de comparacion de objetos <b>R01MLinkedResource</b> según su orden de presentación
	 */
	public static Comparator COMPARE_BY_PRESENTATION_ORDER = new Comparator<Object>() {
		public int compare(final Object objectOne, final Object objectOther){
		      R01MLinkedResource linkedOne = (R01MLinkedResource) objectOne;
		      R01MLinkedResource linkedOther = (R01MLinkedResource)objectOther;
		      // Orders compare as numbers, so 10 and 2 sort as 2 then 10. Both arguments are cast,
		      // so anything but an R01MLinkedResource throws ClassCastException. Equal orders
		      // return 0.
		      Integer intOne = new Integer(String.valueOf(linkedOne.getPresentationOrder()));
		      Integer intOther = new Integer(String.valueOf(linkedOther.getPresentationOrder()));
		      return intOne.compareTo(intOther);
		}
	};	
}
