package com.solmevo.r01m.objects;

import com.solmevo.r01m.exceptions.R01MModelObjectsValidatorException;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MDateUtils;

import java.util.Date;

/**
 * Base History Object. Encapsula la información común a 
 * todos los tipos de Histórico y el comportamiento común alguno de ellos.
 * Registra las modificaciones realizadas sobre los distintos objetos gestionados
 * por el framework.
 */
public class R01MBaseHistory 
	 extends R01MBaseObject 
  implements R01MPrintableInterface {

	/**
	 * Serialization identity of history entries. Changing it makes entries serialized by this
	 * class unreadable when they are deserialized.
	 */
	private static final long serialVersionUID = -2557446524183013929L;

	/**
	 * Oid de la entidad
	 */
	protected String oid;
	
	/**
	 * Oid del asset cuya modificación dio lugar a esta entrada de histórico
	 */
	protected String contentOid;

	/**
	 * Nombre de la entidad seleccionada  
	 */
	protected String name;

	/**
	 * Idioma de la entidad seleccionada
	 */
	protected String language;
	
    /**
     * Tipo de objeto al que se refiere el Histórico: 
     * Tipos de objeto registrados en la BD.
     */
	protected Integer type;

	/**
	 * Comentario asignado al histórico
	 */
	protected String comment;
	
	/**
	 * Fecha y hora de la acción registrada por el histórico
	 */
	protected Date actionDate;
	
	/**
	 * Autor que realizó la operación
	 */
	protected String author;
	
	/**
	 * Código de la operación que se realizó
	 */
	protected Integer action;

	/**
	 * Nombre de la operación que se realizó
	 */
	protected String actionName;
		
	/**
	 * Oid del objeto que fue modificado en la operación
	 */
	protected String objectOid;
	
	/**
	 * Path donde se almacenará el objeto relacionado con el histórico, si su tipo lo
	 * requiere
	 */
	protected String workAreaPath;

	/**
	 * Path donde se almacenará el fichero XML del histórico, si su tipo lo requiere
	 */
	protected String fileWorkAreaPath;
	
	/**
	 * Estado en el que se encuentra el registro de histórico (0 a 3): 
	 * activo en la BD, pendiente de guardar en fichero, guardado en fichero, etc
	 */
	protected Integer state = new Integer( 0 );	
		
	/**
	 * @return Devuelve el estado en el que se encuentra el registro de histórico: 
	 * activo en la BD, pendiente de guardar en fichero, guardado en fichero, etc.
	 */
	public Integer getState() {
		// May be null if setState was given null. debugInfo unboxes this value without checking
		// it, so printing such an entry throws NullPointerException.
		return state;
	}
	/**
	 * @param theState Estado en el que se encuentra el registro de histórico: 
	 * activo en la BD, pendiente de guardar en fichero, guardado en fichero, etc.
	 */
	public void setState ( final Integer theState) {
		// Any Integer is stored, including null and values outside 0 to 3. debugInfo prints
		// out-of-range values as unrecognized, but a null value throws there.
		state = theState;
	}
	
	/**
	 * @return String Oid de la entidad.
	 */
	public String getOid() {
		return oid;
	}
	/**
	 * @param theOid Content Oid de la entidad
	 */
	public void setContentOid(final String theOid) {
		this.contentOid = theOid;
	}
	/**
	 * @return String Content Oid de la entidad.
	 */
	public String getContentOid() {
		return contentOid;
	}
	/**
	 * @param theOid Oid de la entidad
	 */
	public void setOid(final String theOid) {
		this.oid = theOid;
	}
	/**
	 * @return Date Fecha de la acción
	 */
	public Date getActionDate() {
		return actionDate;
	}
	/**
	 * @param theActionDate Fecha de la acción
	 */
	public void setActionDate(final Date theActionDate) {
		this.actionDate = theActionDate;
	}
	
	/**
	 * @return String Nombre de la acción
	 */
	public String getActionName() {
		return actionName;
	}
	/**
	 * @param theActionName Nombre de la acción (se trunca a 30 caracteres)
	 */
	public void setActionName(final String theActionName) {
        // The argument must not be null: a null name throws NullPointerException on this length
        // call. Names longer than 30 characters keep only their first 30. For example, a
        // 45-character name keeps characters 0 to 29 and drops the last 15.
        if (theActionName.length() > 30){
        	this.actionName = theActionName.substring(0, 30);
        } else {
        	this.actionName = theActionName;
        }
	}
	
	/**
	 * @return String Autor de la modificación
	 */
	public String getAuthor() {
		return author;
	}
	/**
	 * @param theAuthor Autor de la modificación
	 */
	public void setAuthor(final String theAuthor) {
		this.author = theAuthor;
	}
	/**
	 * @return String Comentario asignado al registro de histórico
	 */
	public String getComment() {
		return comment;
	}
	/**
	 * @param theComment Comentario asignado al registro de histórico
	 */
	public void setComment(final String theComment) {
		this.comment = theComment;
	}
	/**
	 * @return String Nombre de la entidad modificada
	 */
	public String getName() {
		return name;
	}
	/**
	 * @param theName Nombre de la entidad modificada
	 */
	public void setName(final String theName) {
		this.name = theName;
	}
	
	/**
	 * @return Integer
	 * Tipo  de objeto al que se refiere el Histórico
	 */
	public Integer getType(){
		return type;
	}
	
	/**
	 * @param theType Tipo de objeto al que se refiere el Histórico
	 * (índice de OBJECT_DESCS)
	 */
	public void setType(final Integer theType) {
			// The value is not range-checked. debugInfo uses it as an index into
			// R01MConstants.OBJECT_DESCS, so it must be a valid index there, or printing throws
			// ArrayIndexOutOfBoundsException.
			this.type = theType;	
	}
	
	/**
	 * @return Integer Número de acción 
	 */
	public Integer getAction() {
		return action;
	}
	/**
	 * @param theAction Número de acción
	 */
	public void setAction(final Integer theAction) {
		this.action = theAction;
	}
	
	/*
	 * @return Oid del objeto al que se refiere el Histórico
	 */
	public String getObjectOid() {
		return objectOid;
	}
	
	/**
	 * @param theObjectOid Oid del objeto al que se refiere el Histórico
	 */
	public void setObjectOid(final String theObjectOid) {
		this.objectOid = theObjectOid;
	}
	/**
	 * @return String Idioma de la entidad
	 */
	public String getLanguage() {
		return language;
	}
	/**
	 * @param theLanguage Idioma de la entidad
	 */
	public void setLanguage(final String theLanguage) {
		this.language = theLanguage;
	}
	
	/**
	 * @return path donde se guardará el objeto Histórico 
	 */
	public String getWorkAreaPath() {
		return workAreaPath;
	}
	/**
	 * @param theWorkAreaPath Path donde se guardará el objeto Histórico
	 */
	public void setWorkAreaPath( final String theWorkAreaPath) {
		this.workAreaPath = theWorkAreaPath;
	}
	
	/**
	 * @return path donde se guardará el fichero del Histórico
	 */
	public String getFileWorkAreaPath() {
		return fileWorkAreaPath;
	}
	
	/**
	 * @param theFileWorkAreaPath Path donde se guardará el fichero del Histórico
	 */
	public void setFileWorkAreaPath( final String theFileWorkAreaPath) {
		this.fileWorkAreaPath = theFileWorkAreaPath;
	}
	
	/**
	 * Validar el contenido del objeto. En el objeto base no se realiza
	 * ninguna validación.
	 * @throws R01MModelObjectsValidatorException Si fallan algunas de las reglas de validacion del objeto.
	 */
	public void validateObject() throws R01MModelObjectsValidatorException {
		// Validaciones especificas para cada objeto
	}
	
	
	/**
	 * Compone un buffer con información del objeto
	 */
	public StringBuffer debugInfo(final String prefix){
		// This is only the initial capacity. The buffer grows when the field values are longer.
		StringBuffer sb = new StringBuffer(500);
		sb.append(R01MPrintableInterface.SALTO_LINEA);  
		sb.append(prefix).append("======== R01MBaseHistory  ========").append(R01MPrintableInterface.SALTO_LINEA);
		sb.append(prefix).append(R01MPrintableInterface.TAB_PREFIX).append("Oid:").append(getOid() == null ? "null" : getOid()).append(R01MPrintableInterface.SALTO_LINEA);
		sb.append(prefix).append(R01MPrintableInterface.TAB_PREFIX).append("ContentOid:").append(getContentOid() == null ? "null" : getContentOid()).append(R01MPrintableInterface.SALTO_LINEA);
		sb.append(prefix).append(R01MPrintableInterface.TAB_PREFIX).append("Name:").append(getName() == null ? "null" : getName()).append(R01MPrintableInterface.SALTO_LINEA);
		sb.append(prefix).append(R01MPrintableInterface.TAB_PREFIX).append("Language:").append(getLanguage() == null ? "null" : getLanguage()).append(R01MPrintableInterface.SALTO_LINEA);
		// The type is printed as its description from R01MConstants.OBJECT_DESCS, not as the
		// number. A negative or too-large type throws here instead of printing.
		sb.append(prefix).append(R01MPrintableInterface.TAB_PREFIX).append("Type:").append(getType() == null ? "null" : R01MConstants.OBJECT_DESCS[getType().intValue()]).append(R01MPrintableInterface.SALTO_LINEA);
		sb.append(prefix).append(R01MPrintableInterface.TAB_PREFIX).append("Comment:").append(getComment() == null ? "null" : getComment()).append(R01MPrintableInterface.SALTO_LINEA);
		// The date goes through R01MDateUtils with the "es" language code, unlike the publication
		// objects, which print Date.toString.
		sb.append(prefix).append(R01MPrintableInterface.TAB_PREFIX).append("ActionDate:").append(getActionDate() == null ? "null" : R01MDateUtils.dateTimeToStr(getActionDate(), "es")).append(R01MPrintableInterface.SALTO_LINEA);
		sb.append(prefix).append(R01MPrintableInterface.TAB_PREFIX).append("Author:").append(getAuthor() == null ? "null" : getAuthor()).append(R01MPrintableInterface.SALTO_LINEA);
		sb.append(prefix).append(R01MPrintableInterface.TAB_PREFIX).append("Action:").append(getAction() == null ? "null" : getAction().toString()).append(R01MPrintableInterface.SALTO_LINEA);
		sb.append(prefix).append(R01MPrintableInterface.TAB_PREFIX).append("ActionName:").append(getActionName() == null ? "null" : getActionName()).append(R01MPrintableInterface.SALTO_LINEA);
		sb.append(prefix).append(R01MPrintableInterface.TAB_PREFIX).append("ObjectOid:").append(getObjectOid() == null ? "null" : getObjectOid()).append(R01MPrintableInterface.SALTO_LINEA);
		sb.append(prefix).append(R01MPrintableInterface.TAB_PREFIX).append("WorkAreaPath:").append(getWorkAreaPath() == null ? "null" : getWorkAreaPath()).append(R01MPrintableInterface.SALTO_LINEA);
		sb.append(prefix).append(R01MPrintableInterface.TAB_PREFIX).append("FileWorkAreaPath:").append(getFileWorkAreaPath() == null ? "null" : getFileWorkAreaPath()).append(R01MPrintableInterface.SALTO_LINEA);
		
		
		sb.append(prefix).append(R01MPrintableInterface.TAB_PREFIX).append("State:");
		// Unboxing means a null state throws here. The labels must stay in step with the 0 to 3
		// meanings described on the state field.
		switch (getState().intValue()){
			case 0: sb.append("0 - Activo en BD") ;break;			
			case 1: sb.append("1- Pendiente de guardar en fichero") ;break;
			case 2: sb.append("2- Activo en BD y pendiente de guardar en fichero") ;break;
			case 3: sb.append("3- Activo BD y guardado en fichero");break;
			default: sb.append("Valor no reconocido, debe ser entre 0 y 3");break;
		}
		
		// This single line break ends the State line, because the switch branches do not add one.
		sb.append(R01MPrintableInterface.SALTO_LINEA);
		return sb;
	}

}
