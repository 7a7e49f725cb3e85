package com.solmevo.r01m.objects.contentmodel;

import java.io.Serializable;
import java.util.List;

/**
 * Resumen de la publicación de un documento: su estado (publicaciones en ejecución o no) y la
 * lista de sus publicaciones, la más reciente en cada repositorio.
 */
public class R01MDocumentPublishResume 
  implements Serializable {

/////////////////////////////////////////////////////////////////////////////////////////
//  Constantes
/////////////////////////////////////////////////////////////////////////////////////////
	private static final long serialVersionUID = -2113454464142187713L;

	/**
	 * Estados del documento: sin publicaciones en ejecución o con alguna en ejecución
	 */
	public static final int STATE_NO_RUNNING = 0;
	public static final int STATE_RUNNING = 1;

/////////////////////////////////////////////////////////////////////////////////////////
//  Atributos
/////////////////////////////////////////////////////////////////////////////////////////
	private String oid;
	private String language;
	private int state = STATE_NO_RUNNING;
	private List publications;		// R01MDocumentPublicationTarget, la más reciente por repositorio

/////////////////////////////////////////////////////////////////////////////////////////
//  Gets & Sets
/////////////////////////////////////////////////////////////////////////////////////////
	public String getOid() 							{ return this.oid; }
	public void setOid(final String theOid) 			{ this.oid = theOid; }
	public String getLanguage() 					{ return this.language; }
	public void setLanguage(final String theLanguage) 	{ this.language = theLanguage; }
	public int getState() 							{ return this.state; }
	public void setState(final int theState) 			{ this.state = theState; }
	public List getPublications() 					{ return this.publications; }
	public void setPublications(final List thePublications) { this.publications = thePublications; }
}
