package com.solmevo.r01m.objects;

import com.solmevo.r01m.exceptions.R01MModelObjectsValidatorException;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;

/**
 *   Entidad R01MPublicationRequested: Representa las peticiones de publicación lanzadas por el usuario administrador
 * de contenido, de forma que la aplicación sepa cuáles son los objetos, repositorios y publicaciones que el administrador
 * ha asignado a la tarea de realizar las correspondientes operaciones periódicas de publicación o despublicación.
 */
public class R01MBasePublicationRequested 
	 extends R01MBaseObject 
  implements R01MPrintableInterface {

	/**
	 * Serialization identity of publication requests. Changing it breaks deserialization of
	 * instances serialized with this value.
	 */
	private static final long serialVersionUID = 1430852176106784642L;
	
	/**
	 * These operation codes double as indexes into PUBLICATION_TYPE_LABELS. If a code is added or
	 * its value changes, the label order must change with it.
	 */
	public static final int PUBLICACION_INMEDIATA = 0;
	public static final int PUBLICACION_PROGRAMADA = 1;
	public static final int DESPUBLICACION_INMEDIATA = 2;
	public static final int DESPUBLICACION_PROGRAMADA = 3;
	
	/**
	 * The order matches the codes above: index 0 is immediate publication and index 3 is scheduled
	 * unpublication. getPublicationTypeLabel and debugInfo both assume exactly four entries.
	 */
	public static final String[] PUBLICATION_TYPE_LABELS = new String[] { "Publicación Inmediata",
		"Publicación Programada", "Despublicación Inmediata", "Despublicación Programada"
	};
	
	/**
	 * Oid asignado al objeto.
	 */
	protected String oid;
	/**
	 * Oid del Repositorio al que se refiere la publicación.
	 */
	protected String repositoryOid;
	/**
	 * Fecha límite cuando acaba el plazo del tipo de publicación pendiente.
	 */
	protected Date operationDate = Calendar.getInstance().getTime();
	/**
	 * Tipo de operación pendiente (publicación o despublicación; inmediata o programada).
	 */
	protected int operationType = PUBLICACION_INMEDIATA; 
	/**
	 * Url a la que se llamará cuando se ejecute la operación.
	 */
	private String callbackUrl = null;
	/**
	 * Parámetros que serán pasados al llamar a la url de callback cuando se ejecute la operación.
	 */
	private Map callbackUrlParameters = null;
		
	
	/**
	 * Constructor 
	 */
	public R01MBasePublicationRequested () {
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
	public void setOid( final String theOid) {
		oid = theOid;
	}
	
	/**
	 * @return Tipo de operación pendiente (publicación o despublicación; inmediata o programada). Puede tomar los siguientes valores:
	 * <ul>
	 * <li>R01MPublicationRequested.PUBLICACION_INMEDIATA
	 * <li>R01MPublicationRequested.PUBLICACION_PROGRAMADA
	 * <li>R01MPublicationRequested.DESPUBLICACION_INMEDIATA
	 * <li>R01MPublicationRequested.DESPUBLICACION_PROGRAMADA
	 * </ul>
	 */
	public int getOperationType() {
		return operationType;
	}
	
	/**
	 * @param theOperationType Tipo de operación pendiente (publicación o despublicación; inmediata o programada). Puede tomar los siguientes valores:
	 * <ul>
	 * <li>R01MPublicationRequested.PUBLICACION_INMEDIATA
	 * <li>R01MPublicationRequested.PUBLICACION_PROGRAMADA
	 * <li>R01MPublicationRequested.DESPUBLICACION_INMEDIATA
	 * <li>R01MPublicationRequested.DESPUBLICACION_PROGRAMADA
	 * </ul>
	 */
	public void setOperationType(int theOperationType) {
		// The code is not checked against the four known values, so any int is stored. Unknown
		// values get the fallback text from getPublicationTypeLabel and an empty label in
		// debugInfo.
		this.operationType = theOperationType;
	}
	
	/**
	 * @return Date Fecha límite cuando acaba el plazo del tipo de publicación pendiente.
	 */
	public Date getOperationDate() {
		return operationDate;
	}
	
	/**
	 * @param theOperationDate Fecha límite cuando acaba el plazo del tipo de publicación pendiente.
	 */
	public void setOperationDate(Date theOperationDate) {
		this.operationDate = theOperationDate;
	}
	
	/**
	 * @return String Oid del Repositorio al que se refiere la publicación.
	 */
	public String getRepositoryOid() {
		return repositoryOid;
	}
	
	/**
	 * @param theRepositoryOid Oid del Repositorio al que se refiere la publicación.
	 */
	public void setRepositoryOid(String theRepositoryOid) {
		this.repositoryOid = theRepositoryOid;
	}
	
	/**
	 * @return String URL a la que se llamará cuando se ejecute la operación.
	 */
	public String getCallbackUrl() {
		return callbackUrl;
	}
	
	/**
	 * @param theCallbackUrl URL a la que se llamará cuando se ejecute la operación.
	 */
	public void setCallbackUrl(String theCallbackUrl) {
		this.callbackUrl = theCallbackUrl;
	}
	
	/**
	 * @return Map Parámetros que serán pasados al llamar a la url de callback cuando se ejecute la operación.
	 */
	public Map getCallbackUrlParameters() {
		return callbackUrlParameters;
	}
	
	/**
	 * @param theCallbackUrlParameters Parámetros que serán pasados al llamar a la url de callback cuando se ejecute la operación.
	 */
	public void setCallbackUrlParameters(Map theCallbackUrlParameters) {
		// The given map itself is stored, so later changes made by the caller are seen through
		// this object.
		this.callbackUrlParameters = theCallbackUrlParameters;
	}
	
	
	public static String getPublicationTypeLabel ( int publicationType) {
		// The upper bound 4 is the length of PUBLICATION_TYPE_LABELS and must grow with it. For
		// example, 1 gives "Publicación Programada", while -1 or 7 give the unknown-type text.
		if ( publicationType >= 0 && publicationType < 4 ) {
			return PUBLICATION_TYPE_LABELS[publicationType];
		} else {
			return "Tipo de publicación desconocida";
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
		sb.append(prefix).append("======== PublicationRequested ========").append(R01MPrintableInterface.SALTO_LINEA);
		sb.append(prefix).append(R01MPrintableInterface.TAB_PREFIX).append("Oid:").append(getOid() == null ? "null" : getOid()).append(R01MPrintableInterface.SALTO_LINEA);
		sb.append(prefix).append(R01MPrintableInterface.TAB_PREFIX).append("RepositoryOid:").append(getRepositoryOid() == null ? "null" : getRepositoryOid()).append(R01MPrintableInterface.SALTO_LINEA);
		// Date.toString formats with the default time zone, so output differs between hosts with
		// different settings.
		sb.append(prefix).append(R01MPrintableInterface.TAB_PREFIX).append("OperationDate:").append(getOperationDate() == null ? "null" : getOperationDate().toString()).append(R01MPrintableInterface.SALTO_LINEA);
		// The number is always printed, but the label is appended only for codes 0 to 3. An
		// unknown code leaves the line ending in " - ".
		sb.append(prefix).append(R01MPrintableInterface.TAB_PREFIX).append("OperationType:").append(getOperationType()).append(" - ");
		if ( getOperationType() >= 0 && getOperationType() < 4 ) {
			sb.append(PUBLICATION_TYPE_LABELS[getOperationType()]);
		}
		sb.append(R01MPrintableInterface.SALTO_LINEA);
		return sb;
	}
}
