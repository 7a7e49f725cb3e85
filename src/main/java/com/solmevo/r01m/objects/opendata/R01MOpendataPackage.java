package com.solmevo.r01m.objects.opendata;

import com.solmevo.r01f.guids.GUIDDispenserException;
import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.exceptions.R01MContentModelObjectsValidatorException;
import com.solmevo.r01m.objects.contentmodel.R01MBaseContentModelObject;
import com.solmevo.r01m.objects.contentmodel.R01MContentLocation;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MUtils;

import java.io.Serializable;

/**
 * Objeto que guarda los datos del paquete a exportar 
 */
public class R01MOpendataPackage
     extends R01MBaseContentModelObject
     implements Serializable,R01MBaseOpendataPackageInterface {
	
	private static final long serialVersionUID = -9085596384694146317L;
		
/////////////////////////////////////////////////////////////////////////////////////////
//  DATA MODEL
/////////////////////////////////////////////////////////////////////////////////////////
	public static final String PERIODICITY_ONCE = "O";
	/**
	 * Codes for periodicityPackage. Neither the setter nor validateObject checks that the value is
	 * one of them; validation only requires it to be non-null.
	 */
	public static final String PERIODICITY_DAILY = "D";
	public static final String PERIODICITY_WEEKLY = "S";
	public static final String PERIODICITY_BIWEEKLY = "Q";
	public static final String PERIODICITY_MONTHLY = "M";
	public static final String PERIODICITY_QUARTERLY = "T";
	public static final String PERIODICITY_YEARLY = "A";
	
	/**
	 * Values for statePackage. The field is a plain int and any other number is accepted.
	 */
	public static final int ACTIVE = 1;
	public static final int NO_ACTIVE = 0;
	
	/** Alta autom?ica por distintos motivos */
	private String oid = null;
    /** Nombre del paquete */
	private String namePackage = null;
	/** Path del paquete en formato MTOMD */
	private R01MContentLocation storeData = null;
	/** Datos necesarios para el alta autom?ica const?en el caso de que el paquete sea creado por un workarea interno a m?ima */
	/** path del documento en m?ima (workarea) */
	private String workareaRelativePath = null;
	/** Periodicidad que viene definida en las propiedades del content-model */
	private String periodicityPackage = null;
	/** dia de la periodicidad */
	private String datePackage = null;
	/** estado del paquete, activo 1 o 0 en caso contrario */
	private int statePackage;
	/** B?queda a realizar en el workarea del repositorio */
	private String searchPackage = null;
	/** Indica si se exportan o no los adjuntos */
	private int exportAttachments;
	/** N?mero de versiones de idiomas a exportar en caso de estar activa la gesti? multiidioma */
	private int langVersions;
	/** oidContent relacionado con el package */
	private String contentOidPackage; 
	/** Tama?del paquete */
	private long sizePackage;
	/** Mensaje de error */
	private String errMessagePackage;
	/** Fecha ?tima actualizaci?package */
	private long updateDatePackage;
	/** Estado de procesamiento de datos de un package */
	private int onProcessPackage;
	
	
/////////////////////////////////////////////////////////////////////////////////////////
//  CONSTRUCTOR
/////////////////////////////////////////////////////////////////////////////////////////
	// Constructor para cargar al instanciar el package con una llamada sin parametros.
	public R01MOpendataPackage() {
			// Every instance gets a new oid at construction, including those built through the
			// other constructors. This happens even when setOid later replaces the oid.
			try {
				// generate the new oid
				oid = R01MUtils.generateNewOid(R01MConstants.CONTENTMANAGER_APPCODE,"content");
			} catch (GUIDDispenserException guidDispEx) {
				// A GUID failure aborts construction, so no package is left with a shared oid.
				guidDispEx.printStackTrace(System.out);
				throw new IllegalStateException("[Object R01MOpendataPackage] No se ha podido generar el oid", guidDispEx);
			}
	}
	
    /**
     * Constructor b?ico
     * @param theStoreData path del paquete
     * @param theNamePackage nombre del paquete
     * @param theWorkareaRelativePath path a partir del wizare en el gestor documental
     * @param thePeriodicityPackage Periodo de tiempo a comprobar si hay nuevos documentos
     * @param theDatePackage Dia o dia-mes
     * @param theStatePackage Activo (1) o Desactivo (0)
     */
	public R01MOpendataPackage(final R01MContentLocation theStoreData,final String theNamePackage,
							   final String theWorkareaRelativePath,final String thePeriodicityPackage,
							   final String theDatePackage,final int theStatePackage,final String theSearchPackage,
							   final int theExportAttachments,final int theLangVersions){
		// This constructor does not set contentOidPackage, so validateObject fails on contentOid
		// until setContentOidPackage is called. langVersions is set only by this constructor.
		this();
		storeData = theStoreData;
		namePackage = theNamePackage;
		workareaRelativePath = theWorkareaRelativePath;
		periodicityPackage = thePeriodicityPackage;
		datePackage = theDatePackage;
		statePackage = theStatePackage;
		searchPackage = theSearchPackage;
		exportAttachments = theExportAttachments;
		langVersions = theLangVersions;
	}
	
    /**
     * Constructor b?ico 2
     * @param theStoreData path del paquete
     * @param theNamePackage nombre del paquete
     * @param theWorkareaRelativePath path a partir del wizare en el gestor documental
     * @param thePeriodicityPackage Periodo de tiempo a comprobar si hay nuevos documentos
     * @param theDatePackage Dia o dia-mes
     * @param theStatePackage Activo (1) o Desactivo (0)
     */
	public R01MOpendataPackage(final R01MContentLocation theStoreData,final String theNamePackage,
			   final String theWorkareaRelativePath,final String thePeriodicityPackage,
			   final String theDatePackage,final int theStatePackage,final String theSearchPackage,
			   final int theExportAttachments,final String theContentOidPackage){
	// This constructor leaves langVersions at 0.
	this();
	storeData = theStoreData;
	namePackage = theNamePackage;
	workareaRelativePath = theWorkareaRelativePath;
	periodicityPackage = thePeriodicityPackage;
	datePackage = theDatePackage;
	statePackage = theStatePackage;
	searchPackage = theSearchPackage;
	exportAttachments = theExportAttachments;
	contentOidPackage = theContentOidPackage;
	}	
		
		
	@Override
	public String getOid() {
		return oid;
	}
	@Override
	public void setOid(final String theOid) {
		oid = theOid;
	}
	public R01MContentLocation getStoreData() {
		return storeData;
	}
	public void setStoreData(final R01MContentLocation theStoreData) {
		storeData = theStoreData;
	}
	public String getNamePackage() {
		return namePackage;
	}
	public void setNamePackage(final String theNamePackage) {
		namePackage = theNamePackage;
	}
	public String getPeriodicityPackage() {
		return periodicityPackage;
	}
	public void setPeriodicityPackage(final String thePeriodicityPackage) {
		periodicityPackage = thePeriodicityPackage;
	}
	public String getDatePackage() {
		return datePackage;
	}
	public void setDatePackage(final String theDatePackage) {
		datePackage = theDatePackage;
	}
	public int getStatePackage() {
		return statePackage;
	}
	public void setStatePackage(final int theExecutedPackage) {
		statePackage = theExecutedPackage;
	}
	public String getSearchPackage() {
		return searchPackage;
	}
	public void setSearchPackage(final String theSearchPackage) {
		searchPackage = theSearchPackage;
	}
	public String getWorkareaRelativePath() {
		return workareaRelativePath;
	}
	public void setWorkareaRelativePath(final String theWorkareaRelativePath) {
		workareaRelativePath = theWorkareaRelativePath;
	}
	public int getExportAttachments() {
		return exportAttachments;
	}
	public void setExportAttachments(final int theExportAttachments) {
		exportAttachments = theExportAttachments;
	}
	public int getLangVersions() {
		return langVersions;
	}
	public void setLangVersions(final int theLangVersions) {
		langVersions = theLangVersions;
	}
	public String getContentOidPackage() {
		return contentOidPackage;
	}
	public void setContentOidPackage(final String contentOidPackage) {
		this.contentOidPackage = contentOidPackage;
	}
	public long getSizePackage() {
		return sizePackage;
	}
	public void setSizePackage(final long sizePackage) {
		this.sizePackage = sizePackage;
	}
	public String getErrMessagePackage() {
		return errMessagePackage;
	}
	public void setErrMessagePackage(final String errMessagePackage) {
		this.errMessagePackage = errMessagePackage;
	}
	public long getUpdateDatePackage() {
		return updateDatePackage;
	}
	public void setUpdateDatePackage(final long updateDatePackage) {
		this.updateDatePackage = updateDatePackage;
	}
	public int getOnProcessPackage() {
		return onProcessPackage;
	}
	public void setOnProcessPackage(final int onProcessPackage) {
		this.onProcessPackage = onProcessPackage;
	}
	@Override
	public void validateObject() throws R01MContentModelObjectsValidatorException {
		
		// The first check requires oid, name, storeData, date, periodicity, search and workarea
		// path to be non-null. After that, only oid (1 to 50 characters), name (1 to 250) and
		// contentOidPackage (1 to 50) are checked by length, in that order, and the first failure
		// throws.
		if ((oid != null) && (namePackage != null) && (storeData != null)
			&& (datePackage != null) && (periodicityPackage != null) 
			&& (searchPackage != null) && (workareaRelativePath != null))
			 {
				// oid
				if (!(StringUtils.isEmptyString(oid)) && (oid.length() <= 50)) {
					// name
					if (!(StringUtils.isEmptyString(namePackage)) && (namePackage.length() <= 250)) {
						// contentOid
						if (!(StringUtils.isEmptyString(contentOidPackage)) && (contentOidPackage.length() <= 50)) {
							// validate storeData
							if (storeData != null) {
								// A storeData validation error is only logged as a warning, so a
								// package with an invalid location still passes.
								try {
									storeData.validateObject();
								} catch (R01MContentModelObjectsValidatorException e) {
									R01FLog.to("r01m.contentAPI")
											.warning("[Object R01MOpendataPackage(" + this.oid + ")][Attribute storeData] es incorrecto.");
								}
							} else {
								throw new R01MContentModelObjectsValidatorException("[Object R01MOpendataPackage(" + this.oid+ ")][Attribute storeData] Contiene valores NULL.");
							}
						} else {
							// For contentOid and name, the message shows the rejected value in
							// parentheses instead of the oid.
							throw new R01MContentModelObjectsValidatorException("[Object R01MOpendataPackage(" + this.contentOidPackage+ ")][Attribute contentOid] 0 < tama\u00f1o <= 50.");
						}
					} else {
						throw new R01MContentModelObjectsValidatorException("[Object R01MOpendataPackage(" + this.namePackage+ ")][Attribute name] 0 < tama\u00f1o <= 250.");
					}
				} else {
					throw new R01MContentModelObjectsValidatorException("[Object R01MOpendataPackage(" + this.oid+ ")][Attribute oid] 0 < tama\u00f1o <= 50.");
				}
			}
			else {
				throw new R01MContentModelObjectsValidatorException("[Object R01MOpendataPackage] Los atributos (oid, name) son obligatorios.");
			}

	}
	
	/**
	 * Each line starts with prefix and ends in CRLF, and null fields print as "null". Only oid,
	 * name, workarea path, periodicity and contentOid are listed. The buffer is returned so
	 * callers can keep appending to it.
	 */
	public StringBuffer debugInfo(String prefix) {
		StringBuffer sb = new StringBuffer(500);
		sb.append("\r\n");
		sb.append(prefix);sb.append("======== Package  ========" + "\r\n");
		sb.append(prefix);sb.append("	" + " oid: "); sb.append((getOid() == null ? "null" : getOid())); sb.append("\r\n");
		sb.append(prefix);sb.append("	" + " name: "); sb.append(getNamePackage() == null ? "null" : getNamePackage()); sb.append("\r\n");
		sb.append(prefix);sb.append("	" + " workareaRelativePath: "); sb.append(getWorkareaRelativePath() == null ? "null" : getWorkareaRelativePath()); sb.append("\r\n");
		sb.append(prefix);sb.append("	" + " periodicity: "); sb.append(getPeriodicityPackage() == null ? "null" : getPeriodicityPackage()); sb.append("\r\n");
		sb.append(prefix);sb.append("	" + " contentOid: "); sb.append(getContentOidPackage() == null ? "null" : getContentOidPackage()); sb.append("\r\n");
		sb.append(prefix);sb.append("%%%%%%%%%%%%%%%%% FIN PACKAGE Oid: "); sb.append(getOid() == null ? "null" : getOid()); sb.append(" %%%%%%%%%%%%%%%%%%%%%" + "\r\n");
		return sb;
	}

}
