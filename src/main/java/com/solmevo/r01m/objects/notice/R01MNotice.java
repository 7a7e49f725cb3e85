package com.solmevo.r01m.objects.notice;

import com.solmevo.r01m.exceptions.R01MModelObjectsValidatorException;
import com.solmevo.r01m.objects.R01MBaseObject;

import java.util.Date;

/**
 * A user notice pointing to a content and a document. title, description, miniatureUrl and
 * readByUser are public, so they can be changed without going through the setters.
 */
public class R01MNotice
	     extends R01MBaseObject {
	
	private static final long serialVersionUID = -7171497573109863214L;

/////////////////////////////////////////////////////////////////////////////////////////
//  DATA MODEL
/////////////////////////////////////////////////////////////////////////////////////////
	/** oid del contenido relacionado con este aviso */
		private String contentOid;
	/** oid del documento relacionado con este aviso */
		private String documentOid;
	/** fecha de activaci?del aviso */
		private Date activationDate;
	/** descripci?(normalmente el titulo del contenido relacionado) */
		public String title;
	/** descripci?normalmente la descripci?del documento relacionado */
		public String description;
	/** url ventana previsualizaci?directamente a la ventana que presenta el documento */
		private String previewUrl;
	/** url de la miniatura del contenido relacionado con el aviso */
		public String miniatureUrl;
	/** indica si el aviso ya ha sido le?por el usuario */
		public boolean readByUser = false;


/////////////////////////////////////////////////////////////////////////////////////////
//  GETTERS / SETTERS
/////////////////////////////////////////////////////////////////////////////////////////
	public Date getActivationDate() {
		return activationDate;
	}

	/**
	 * The Date is kept as passed, not copied, so later changes made by the caller are seen here.
	 */
	public void setActivationDate(final Date date) {
		activationDate = date;
	}

	public String getContentOid() {
		return contentOid;
	}

	public void setContentOid(final String theContentOid) {
		contentOid = theContentOid;
	}

	public String getDocumentOid() {
		return documentOid;
	}

	public void setDocumentOid(final String theDocumentOid) {
		documentOid = theDocumentOid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(final String theTitle) {
		title = theTitle;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(final String theDescription) {
		description = theDescription;
	}

	public String getPreviewUrl() {
		return previewUrl;
	}

	public void setPreviewUrl(final String thePreviewUrl) {
		previewUrl = thePreviewUrl;
	}

	public String getMiniatureUrl() {
		return miniatureUrl;
	}

	public void setMiniatureUrl(final String theMiniatureUrl) {
		miniatureUrl = theMiniatureUrl;
	}

	public boolean isReadByUser() {
		return readByUser;
	}

	public void setReadByUser(final boolean theReadByUser) {
		readByUser = theReadByUser;
	}


	/**
	 * No field is required: any state, including every field null, passes validation.
	 */
	@Override
	public void validateObject()
			 throws R01MModelObjectsValidatorException {
		// nothing
	}
	

}
