package com.solmevo.r01m.objects;

import com.solmevo.r01m.exceptions.R01MModelObjectsValidatorException;

import java.util.Calendar;
import java.util.Date;

/**
 *   Entidad R01MPublicationTarget: Representa las URLs reales en las que se publica cada unidad de contenido
 * o bien, en caso de haber sido despublicado, las URLs de las que fue retirado. Sobre cada una de ellas se indica 
 * el estado de la URL en que se ubica la publicación o despublicación del contenido.
 * */
public class R01MBasePublicationTarget 
	 extends R01MBaseObject 
  implements R01MPrintableInterface {

	/**
	 * Serialization identity of publication targets. Changing it breaks deserialization of
	 * instances serialized with this value.
	 */
	private static final long serialVersionUID = 119970521009922458L;

	/**
	 * These state codes are indexes into PUBLICATION_STATE_LABELS. Both must change together.
	 */
	public static final int STATE_UNPUBLISHED = 0;
	public static final int STATE_PUBLISHED = 1;
	public static final int STATE_FAILED_UNPUBLISHED = 2;
	public static final int STATE_FAILED_PUBLISHED = 3;
	public static final int STATE_PUBLISH_RUNNING = 4;
	public static final int STATE_UNPUBLISH_RUNNING = 5;
	
	/**
	 * The order matches codes 0 to 5. getPublicationStateLabel and debugInfo assume exactly six
	 * entries.
	 */
	public static final String[] PUBLICATION_STATE_LABELS = new String[] { 
		"Despublicado", "Publicado", "Despublicado con errores", "Publicado con errores",
		"Publicación en ejecución", "Despublicacion en ejecución"
	};

	/**
	 * Oid asignado al objeto.
	 * */
	protected String oid;
	/**
	 * Oid de la Unidad de Publicación.
	 * */
	protected String publicationOid;
	/**
	 * Url/es real/es de la Unidad de Publicación 
	 * */
	protected String url;
	/**
	 * Fecha y hora en la que el contenido se publicó o despublicó.
	 * */
	protected Date publishDate = Calendar.getInstance().getTime();
	/**
	 * Estado en el que se encuentra la publicación/despublicación realizada.
	 * */
	protected int state;	
	/**
	 * Confirmación del publicador.
	 * */
	protected int publisherConfirmation;

	/**
	 * Constructor
	 */
	public R01MBasePublicationTarget () {
	}
	
	public String getKey() {
		// The key joins oid and state. For example, oid "abc" in state 1 gives "abc:1". The same
		// oid in two states yields two different keys. A null oid appears as the text "null".
		StringBuffer sb = new StringBuffer();
		sb.append(oid).append(":").append(state);
		return sb.toString();
	}
	
	/**
	 * @return String Oid del objeto.
	 */
	public String getOid() {
		return oid;
	}
	/**
	 * @param theOid Oid del objeto.
	 */
	public void setOid ( final String theOid) {
		oid = theOid;
	}

	/**
	 * @return String URL/s real/es de la Unidad de Publicación.
	 */
	public String getUrl() {
		return url;
	}
	/**
	 * @param theUrl URL/s real/es de la Unidad de Publicación.
	 */
	public void setUrl ( final String theUrl) {
		url = theUrl;
	}
	
	/**
	 * @return Date Fecha y hora en la que el contenido se publicó o despublicó.
	 */
	public Date getPublishDate() {
		return publishDate;
	}
	/**
	 * @param thePublishDate Fecha y hora en la que el contenido se publicó o despublicó.
	 */
	public void setPublishDate ( Date thePublishDate) {
		publishDate = thePublishDate;
	}

	/**
	 * @return Int Estado en el que se encuentra la publicación/despublicación realizada.
	 */
	public int getState() {
		return state;
	}
	/**
	 * @param theState Estado en el que se encuentra la publicación/despublicación realizada.
	 */
	public void setState ( int theState) {
		// The state is not checked against the six codes. Unknown values are labelled as unknown
		// by getPublicationStateLabel and debugInfo.
		state = theState;
	}
	
	/**
	 * @return String Oid de la Unidad de Publicación.
	 */
	public String getPublicationOid() {
		return publicationOid;
	}
	/**
	 * @param thePublicationOid Oid de la Unidad de Publicación.
	 */
	public void setPublicationOid ( final String thePublicationOid) {
		publicationOid = thePublicationOid;	
	}
	
	/**
	 * @return Confirmación del publicador.
	 */
	public int getPublisherConfirmation() {
		return publisherConfirmation;
	}
	/**
	 * @param thePublisherConfirmation Confirmación del publicador.
	 */
	public void setPublisherConfirmation ( int thePublisherConfirmation) {
		publisherConfirmation = thePublisherConfirmation;
	}
	
	public static String getPublicationStateLabel ( int publicationState) {
		// The bound 6 is the length of PUBLICATION_STATE_LABELS. For example, 4 gives "Publicación
		// en ejecución", and 6 gives "Estado desconocido".
		if ( publicationState >= 0 && publicationState < 6 ) {
			return PUBLICATION_STATE_LABELS[publicationState];
		} else {
			return "Estado desconocido";
		}
	}
	
	/**
	 * Validar el contenido del objeto
	 * @throws R01MModelObjectsValidatorException
	 */
	public void validateObject() throws R01MModelObjectsValidatorException {
		// Hacer cualquier validacion adicional sobre el contenido del objeto.
	}

	/**
	 * Compone un buffer con información del objeto
	 */
	public StringBuffer debugInfo(final String prefix){
		StringBuffer sb = new StringBuffer(120);
		sb.append(R01MPrintableInterface.SALTO_LINEA);
		sb.append(prefix).append("======== Publication ========").append(R01MPrintableInterface.SALTO_LINEA);
		sb.append(prefix).append(R01MPrintableInterface.TAB_PREFIX).append("Oid:").append(getOid() == null ? "null" : getOid()).append(R01MPrintableInterface.SALTO_LINEA);
		sb.append(prefix).append(R01MPrintableInterface.TAB_PREFIX).append("State:").append(getState()).append(" - ");
		// Unknown states print "Desconocido" here rather than leaving the label empty.
		if ( getState() >= 0 && getState() < 6 ) {
			sb.append(PUBLICATION_STATE_LABELS[getState()]);
		} else {
			sb.append("Desconocido");
		}
		sb.append(R01MPrintableInterface.SALTO_LINEA);
		sb.append(prefix).append(R01MPrintableInterface.TAB_PREFIX).append("Url:").append(getUrl() == null ? "null" : getUrl()).append(R01MPrintableInterface.SALTO_LINEA);
		sb.append(prefix).append(R01MPrintableInterface.TAB_PREFIX).append("PublishDate:").append(getPublishDate() == null ? "null" : getPublishDate().toString()).append(R01MPrintableInterface.SALTO_LINEA);
		// The confirmation is printed as a raw int, with no label.
		sb.append(prefix).append(R01MPrintableInterface.TAB_PREFIX).append("PublisherConfirmation:").append(publisherConfirmation).append(R01MPrintableInterface.SALTO_LINEA);
		return sb;
	}
}
