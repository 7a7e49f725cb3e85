package com.solmevo.r01m.services;

import com.solmevo.r01f.businessdelegate.BzdConfigException;
import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.exceptions.R01MContentModelException;
import com.solmevo.r01m.exceptions.R01MSecurityException;
import com.solmevo.r01m.services.bzd.R01MContentModelManagerBzd;
import java.util.Date;
import java.util.logging.Level;

/**
 * API para el interfaz de usuario con el modelo de contenido
 * 
 */
public class R01MContentModelAPI 
  extends R01MBaseAPI {
/*
/////////////////////////////////////////////////////////////////////////////////////////
*    ATRIBUTOS
/////////////////////////////////////////////////////////////////////////////////////////
*/
	private R01MUserContext _userCtx = null;
	/**
	 * Debug?
	 */
	private static final boolean DEBUG = R01FLog.getLogLevel("r01m.contentAPI").intValue() != Level.OFF.intValue();
	
	/**
	 * Devuelve la fecha de inicio de indexación del contenido que se pasa por parámetro
	 * @param contentOid OID del contenido
	 * @return la fecha de inicio de indexación
	 */
	public Date loadContentIndexStartDate(final String contentOid) 	
	/**********************/
	throws R01MSecurityException,R01MContentModelException {		
	    // Validar contexto de usuario
	    if (!_validateContext(_userCtx))      {
	      // el contexto NO es válido
	      throw new R01MSecurityException("El contexto de usuario NO es valido!");
	    }
		// -- Monitor: log (inicio)
		String opDesc = "Carga la fecha de inicio de indexacion del contenido pasado";
		// This runs only when the "r01m.contentAPI" log level was not OFF at class load. DEBUG is
		// read once, so changing the level later neither starts nor stops these banners. The guard
		// also avoids building the StringBuffer when logging is off. The context check above runs
		// first, so a call it rejects leaves no banner at all.
		if (DEBUG) R01FLog.to ("r01m.contentAPI")				
							  .info (new StringBuffer().append ("\r\n\r\n\r\n\r\n\r\n\r\n")
									                   .append (":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
							  					   .append ("CLIENT API (init): ").append (opDesc)
							  				.toString());
		// The null default is never returned: either the delegate call assigns a value or the
		// catch throws.
		Date indexStartDate = null;
		try {
			// getBzd() is cast to R01MContentModelManagerBzd, and a delegate of another type fails
			// with ClassCastException, which is not caught here. Only BzdConfigException is
			// wrapped; anything the delegate throws itself reaches the caller unchanged. On every
			// failure the end banner is skipped, so an init banner with no matching end banner
			// marks a failed call.
			indexStartDate = ((R01MContentModelManagerBzd)this.getBzd()).doLoadContentIndexStartDate(_userCtx,contentOid);
		} catch (final BzdConfigException bzdCfgEx) {
			// The cause is kept so its stack trace survives the wrap. Every method in this class
			// throws the same message, so only the cause shows which operation hit the
			// configuration error.
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		} // catch	
		// Monitor: log (fin)
		if (DEBUG) R01FLog.to ("r01m.contentAPI")
							  .info (new StringBuffer().append ("CLIENT API (end) : ").append (opDesc)
									   				   .append ("\r\n")
									                   .append (":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
									                   .append ("\r\n\r\n\r\n\r\n\r\n")
							  					.toString());
		
		// The date is returned exactly as the delegate gave it, with no null check.
		return indexStartDate;
	} // loadContentIndexStartDate
	/**
	 * Devuelve el xml con el estado de los indexadores de contenido para el contenido pasado
	 * @param contentOid OID del contenido 
	 * @return el xml con el estado de los indexadores
	 */
	public String loadContentIndexersState(final String contentOid) 	
	/**********************/
	throws R01MSecurityException,R01MContentModelException {		
	    // Validar contexto de usuario
	    if (!_validateContext(_userCtx))      {
	      // el contexto NO es válido
	      throw new R01MSecurityException("El contexto de usuario NO es valido!");
	    }
		// -- Monitor: log (inicio)
		String opDesc = "Carga el XML con el estado actual de los indexadores para el contenido pasado";
		if (DEBUG) R01FLog.to ("r01m.contentAPI")				
							  .info (new StringBuffer().append ("\r\n\r\n\r\n\r\n\r\n\r\n")
									                   .append (":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
							  					   .append ("CLIENT API (init): ").append (opDesc)
							  				.toString());
		// Either the delegate's result replaces this null or the catch throws, so the initial
		// value never reaches the caller.
		String contentIndexersState = null;
		try {
			// The XML comes back as a plain String; nothing here parses or checks it.
			contentIndexersState = ((R01MContentModelManagerBzd)this.getBzd()).doLoadContentIndexersState(_userCtx,contentOid);
		} catch (final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		} // catch	
		// Monitor: log (fin)
		if (DEBUG) R01FLog.to ("r01m.contentAPI")
							  .info (new StringBuffer().append ("CLIENT API (end) : ").append (opDesc)
									   				   .append ("\r\n")
									                   .append (":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
									                   .append ("\r\n\r\n\r\n\r\n\r\n")
							  					.toString());
		
		return contentIndexersState;
	} // loadContentIndexersState
	/**
	 * Establece la fecha de inicio de indexación del contenido pasado
	 * @param contentOid OID del contenido
	 * @param indexStartDate fecha de inicio de indexación
	 */
	public void setContentIndexStartDate(final String contentOid,final Date indexStartDate) 	
	/**********************/
	throws R01MSecurityException,R01MContentModelException {					
	    // Validar contexto de usuario
	    if (!_validateContext(_userCtx))      {
	      // el contexto NO es válido
	      throw new R01MSecurityException("El contexto de usuario NO es valido!");
	    }		
	   	// -- Monitor: log (inicio)
		String opDesc = "Establece la fecha de inicio de indexacion del contenido pasado";
		if (DEBUG) R01FLog.to ("r01m.contentAPI")				
							  .info (new StringBuffer().append ("\r\n\r\n\r\n\r\n\r\n\r\n")
									                   .append (":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
							  					   .append ("CLIENT API (init): ").append (opDesc)
							  				.toString());
		// Neither the OID nor the date is checked here; null values go straight to the delegate
		// along with the user context.
		try {
			((R01MContentModelManagerBzd)this.getBzd())
				.doSetContentIndexStartDate(_userCtx,contentOid,indexStartDate);
		} catch (final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		} // catch	
		// Monitor: log (fin)
		if (DEBUG) R01FLog.to ("r01m.contentAPI")
							  .info (new StringBuffer().append ("CLIENT API (end) : ").append (opDesc) 
									   				   .append ("\r\n")
									                   .append (":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
									                   .append ("\r\n\r\n\r\n\r\n\r\n")
						  					.toString());
	} // setContentIndexStartDate
	/**
	 * Establece el xml con el estado actual de los indexadores para el contenido pasado
	 * @param contentOid OID del contenido
	 * @param indexerState xml con el estado de los indexadores
	 */
	public void setContentIndexersState(final String contentOid,final String indexerState) 	
	/**********************/
	throws R01MSecurityException,R01MContentModelException {					
	    // Validar contexto de usuario
	    if (!_validateContext(_userCtx))      {
	      // el contexto NO es válido
	      throw new R01MSecurityException("El contexto de usuario NO es valido!");
	    }		
	   	// -- Monitor: log (inicio)
		String opDesc = "Establece el XML con el estado actual de las indexaciones para los indexadores para el contenido pasado";
		if (DEBUG) R01FLog.to ("r01m.contentAPI")				
							  .info (new StringBuffer().append ("\r\n\r\n\r\n\r\n\r\n\r\n")
									                   .append (":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
							  					   .append ("CLIENT API (init): ").append (opDesc)
							  				.toString());
		// indexerState is forwarded as given, so an empty or malformed XML string is not rejected
		// at this level.
		try {
			((R01MContentModelManagerBzd)this.getBzd())
				.doSetContentIndexersState(_userCtx,contentOid,indexerState);
		} catch (final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		} // catch	
		// Monitor: log (fin)
		if (DEBUG) R01FLog.to ("r01m.contentAPI")
							  .info (new StringBuffer().append ("CLIENT API (end) : ").append (opDesc) 
									   				   .append ("\r\n")
									                   .append (":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
									                   .append ("\r\n\r\n\r\n\r\n\r\n")
						  					.toString());
	} // setContentIndexersState
	/**
	 * Devuelve la fecha de inicio de indexación del documento que se pasa por parámetro
	 * @param documentOid OID del documento
	 * @return la fecha de inicio de indexación
	 */
	public Date loadDocumentIndexStartDate(final String documentOid) 	
	/**********************/
	throws R01MSecurityException,R01MContentModelException {		
	    // Validar contexto de usuario
	    if (!_validateContext(_userCtx))      {
	      // el contexto NO es válido
	      throw new R01MSecurityException("El contexto de usuario NO es valido!");
	    }
		// -- Monitor: log (inicio)
		String opDesc = "Carga la fecha de inicio de indexacion del documento pasado";
		if (DEBUG) R01FLog.to ("r01m.contentAPI")				
							  .info (new StringBuffer().append ("\r\n\r\n\r\n\r\n\r\n\r\n")
									                   .append (":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
							  					   .append ("CLIENT API (init): ").append (opDesc)
							  				.toString());
		// The null default is never returned; the try assigns the date or the catch throws.
		Date indexStartDate = null;
		try {
			indexStartDate = ((R01MContentModelManagerBzd)this.getBzd()).doLoadDocumentIndexStartDate(_userCtx,documentOid);
		} catch (final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		} // catch	
		// Monitor: log (fin)
		if (DEBUG) R01FLog.to ("r01m.contentAPI")
							  .info (new StringBuffer().append ("CLIENT API (end) : ").append (opDesc)
									   				   .append ("\r\n")
									                   .append (":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
									                   .append ("\r\n\r\n\r\n\r\n\r\n")
							  					.toString());
		
		return indexStartDate;
	} // loadDocumentIndexStartDate
	/**
	 * Devuelve el xml con el estado de los indexadores de documento para el documento pasado
	 * @param documentOid OID del documento 
	 * @return el xml con el estado de los indexadores
	 */
	public String loadDocumentIndexersState(final String documentOid) 	
	/**********************/
	throws R01MSecurityException,R01MContentModelException {		
	    // Validar contexto de usuario
	    if (!_validateContext(_userCtx))      {
	      // el contexto NO es válido
	      throw new R01MSecurityException("El contexto de usuario NO es valido!");
	    }
		// -- Monitor: log (inicio)
		String opDesc = "Carga el XML con el estado actual de los indexadores para el documento pasado";
		if (DEBUG) R01FLog.to ("r01m.contentAPI")				
							  .info (new StringBuffer().append ("\r\n\r\n\r\n\r\n\r\n\r\n")
									                   .append (":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
							  					   .append ("CLIENT API (init): ").append (opDesc)
							  				.toString());
		// The initial null is always overwritten or bypassed by the exception thrown in the catch.
		String documentIndexersState = null;
		try {
			// As with contents, the document indexer XML is handed back unparsed.
			documentIndexersState = ((R01MContentModelManagerBzd)this.getBzd()).doLoadDocumentIndexersState(_userCtx,documentOid);
		} catch (final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		} // catch	
		// Monitor: log (fin)
		if (DEBUG) R01FLog.to ("r01m.contentAPI")
							  .info (new StringBuffer().append ("CLIENT API (end) : ").append (opDesc)
									   				   .append ("\r\n")
									                   .append (":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
									                   .append ("\r\n\r\n\r\n\r\n\r\n")
							  					.toString());
		
		return documentIndexersState;
	} // loadDocumentIndexersState
	/**
	 * Establece la fecha de inicio de indexación del documento pasado
	 * @param documentOid OID del documento
	 * @param indexStartDate fecha de inicio de indexación
	 */
	public void setDocumentIndexStartDate(final String documentOid,final Date indexStartDate) 	
	/**********************/
	throws R01MSecurityException,R01MContentModelException {					
	    // Validar contexto de usuario
	    if (!_validateContext(_userCtx))      {
	      // el contexto NO es válido
	      throw new R01MSecurityException("El contexto de usuario NO es valido!");
	    }		
	   	// -- Monitor: log (inicio)
		String opDesc = "Establece la fecha de inicio de indexacion del documento pasado";
		if (DEBUG) R01FLog.to ("r01m.contentAPI")				
							  .info (new StringBuffer().append ("\r\n\r\n\r\n\r\n\r\n\r\n")
									                   .append (":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
							  					   .append ("CLIENT API (init): ").append (opDesc)
							  				.toString());
		// The document OID and date reach the delegate unchecked, in the same way as the content
		// variant.
		try {
			((R01MContentModelManagerBzd)this.getBzd()).doSetDocumentIndexStartDate(_userCtx,documentOid,indexStartDate);
		} catch (final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		} // catch	
		// Monitor: log (fin)
		if (DEBUG) R01FLog.to ("r01m.contentAPI")
							  .info (new StringBuffer().append ("CLIENT API (end) : ").append (opDesc)
									                   .append ("\r\n")
									                   .append (":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
									                   .append ("\r\n\r\n\r\n\r\n\r\n")
							         		.toString());
	} // setDocumentIndexStartDate	
	/**
	 * Establece el xml con el estado actual de los indexadores para el documento pasado
	 * @param documentOid OID del documento
	 * @param indexerState xml con el estado de los indexadores
	 */
	public void setDocumentIndexersState(final String documentOid,final String indexerState) 	
	/**********************/
	throws R01MSecurityException,R01MContentModelException {					
	    // Validar contexto de usuario
	    if (!_validateContext(_userCtx))      {
	      // el contexto NO es válido
	      throw new R01MSecurityException("El contexto de usuario NO es valido!");
	    }		
	   	// -- Monitor: log (inicio)
		String opDesc = "Establece el XML de estado de las indexaciones para los indexadores del documento pasado";
		if (DEBUG) R01FLog.to ("r01m.contentAPI")				
							  .info (new StringBuffer().append ("\r\n\r\n\r\n\r\n\r\n\r\n")
									                   .append (":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
							  					   .append ("CLIENT API (init): ").append (opDesc)
							  				.toString());
		// The XML string is passed through untouched; any validation is left to the delegate.
		try {
			((R01MContentModelManagerBzd)this.getBzd()).doSetDocumentIndexersState(_userCtx,documentOid,indexerState);
		} catch (final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		} // catch	
		// Monitor: log (fin)
		if (DEBUG) R01FLog.to ("r01m.contentAPI")
							  .info (new StringBuffer().append ("CLIENT API (end) : ").append (opDesc)
									                   .append ("\r\n")
									                   .append (":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
									                   .append ("\r\n\r\n\r\n\r\n\r\n")
							         		.toString());
	} // setDocumentIndexersState
	/**
	 * Comprueba si hay alguna entidad con el alias que se pasa por parametro
	 * @param alias
	 * @return true si el alias existe
	 */
	public boolean checkAliasExistence(final String alias) 
 /******************************************************/
	 	throws R01MSecurityException,R01MContentModelException 
 { // Validar contexto de usuario
	    // This check gates the call, but doCheckAliasExistence below receives only the alias and
	    // not the user context.
	    if (!_validateContext(_userCtx))      {
	      // el contexto NO es válido
	      throw new R01MSecurityException("El contexto de usuario NO es valido!");
	    }
	    // -- Monitor: log (inicio)
		String opDesc = new StringBuffer().append ("Comprobar existencia del alias ")
		   							   	  .append (alias)
		   							.toString();
		// opDesc was built above whether or not DEBUG is set, so the alias is concatenated on
		// every call, and a null alias shows up as "null" in the text.
		if (DEBUG) {
			R01FLog.to ("r01m.contentAPI")				
			       .info (new StringBuffer().append ("\r\n\r\n\r\n\r\n\r\n\r\n")
						                    .append (":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
										 	.append ("CLIENT API (init): ")
										 	.append (opDesc)
						 				.toString());
		} // if
	    
	    // false is only a placeholder: the try either assigns the delegate's answer or throws, so
	    // this default is never returned.
	    boolean existsAlias = false;
	    try {
			existsAlias = ((R01MContentModelManagerBzd)this.getBzd())
								   .doCheckAliasExistence(alias);
			
		} catch (final BzdConfigException bzdCfgEx) {
			// The cause is preserved here as in the other methods, so the configuration error's
			// origin stays visible.
			throw new R01MContentModelException ("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
					                             bzdCfgEx);
		} // catch	
		// Monitor: log (fin)
		if (DEBUG) R01FLog.to ("r01m.contentAPI")
							  .info (new StringBuffer().append ("CLIENT API (end) : ").append (opDesc)
									                   .append ("\r\n")
									                   .append (":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
									                   .append ("\r\n\r\n\r\n\r\n\r\n")
							         		.toString());		   
	    return existsAlias; 					                    
   } // checkAliasExistence
	/**
	 * Setea el flag del contenido que indica si se deben publicar o no los ficheros de indexación
	 * @param contentOid
	 * @param hasToPublishIndexFiles
	 */
	public void setContentPublishIndexFiles(final String contentOid,
			   							    final boolean hasToPublishIndexFiles) 
 /******************************************************/
	 	throws R01MSecurityException,R01MContentModelException 
 { // Validar contexto de usuario
	    if (!_validateContext(_userCtx))      {
	      // el contexto NO es válido
	      throw new R01MSecurityException("El contexto de usuario NO es valido!");
	    }
	    // -- Monitor: log (inicio)
		String opDesc = "Establece el flag de publicación de ficheros de indexación del contenido pasado";
		if (DEBUG) {
			R01FLog.to ("r01m.contentAPI")				
			       .info (new StringBuffer().append ("\r\n\r\n\r\n\r\n\r\n\r\n")
						                    .append (":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
										 	.append ("CLIENT API (init): ")
										 	.append (opDesc)
						 				.toString());
		} // if
	    
	    // hasToPublishIndexFiles is a primitive, so only true or false can reach the delegate;
	    // contentOid is not checked.
	    try {
			((R01MContentModelManagerBzd)this.getBzd())
				.doSetContentPublishIndexFiles(_userCtx,
						                       contentOid,
						                       hasToPublishIndexFiles);
			
		} catch (final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException ("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
					                             bzdCfgEx);
		} // catch	
		// Monitor: log (fin)
		if (DEBUG) R01FLog.to ("r01m.contentAPI")
						  .info (new StringBuffer().append ("CLIENT API (end) : ").append (opDesc)
								                   .append ("\r\n")
								                   .append (":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
								                   .append ("\r\n\r\n\r\n\r\n\r\n")
						         		.toString());		   
	 } // setContentPublishIndexFiles
	/**
	 * Setea el flag del documento que indica si se deben publicar o no los ficheros de indexación
	 * @param documentOid
	 * @param hasToPublishIndexFiles
	 */
	public void setDocumentPublishIndexFiles(final String documentOid,
			   							    final boolean hasToPublishIndexFiles) 
 /******************************************************/
	 	throws R01MSecurityException,R01MContentModelException 
 { // Validar contexto de usuario
	    if (!_validateContext(_userCtx))      {
	      // el contexto NO es válido
	      throw new R01MSecurityException("El contexto de usuario NO es valido!");
	    }
	    // -- Monitor: log (inicio)
		String opDesc = "Establece el flag de publicación de ficheros de indexación del documento pasado";
		if (DEBUG) {
			R01FLog.to ("r01m.contentAPI")				
			       .info (new StringBuffer().append ("\r\n\r\n\r\n\r\n\r\n\r\n")
						                    .append (":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
										 	.append ("CLIENT API (init): ")
										 	.append (opDesc)
						 				.toString());
		} // if
	    
	    // This mirrors the content variant: the flag cannot be null, and documentOid is forwarded
	    // as given.
	    try {
			((R01MContentModelManagerBzd)this.getBzd())
				.doSetDocumentPublishIndexFiles(_userCtx,
						                        documentOid,
						                        hasToPublishIndexFiles);
			
		} catch (final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException ("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
					                             bzdCfgEx);
		} // catch	
		// Monitor: log (fin)
		if (DEBUG) R01FLog.to ("r01m.contentAPI")
						  .info (new StringBuffer().append ("CLIENT API (end) : ").append (opDesc)
								                   .append ("\r\n")
								                   .append (":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
								                   .append ("\r\n\r\n\r\n\r\n\r\n")
						         		.toString());		   
	 } // setDocumentPublishIndexFiles
	/**
	 * Obtiene el documento padre de un datafile
	 * @param dataFileOid
	 * @return el oid del documento padre
	 */
	public String getDataFileParentDocument(final String dataFileOid) 
 /******************************************************/
	 	throws R01MContentModelException 
 { // -- Monitor: log (inicio)
		// This method does not validate _userCtx and does not pass it to the delegate. It declares
		// only R01MContentModelException, so it runs the same way whether or not a user context is
		// set.
		String opDesc = new StringBuffer().append ("Obtener el documento padre del dataFile ")
		   							   	  .append (dataFileOid)
		   							.toString();
		// As with the alias, opDesc is concatenated on every call, even with logging off, and a
		// null dataFileOid appears as "null".
		if (DEBUG) {
			R01FLog.to ("r01m.contentAPI")				
			       .info (new StringBuffer().append ("\r\n\r\n\r\n\r\n\r\n\r\n")
						                    .append (":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
										 	.append ("CLIENT API (init): ")
										 	.append (opDesc)
						 				.toString());
		} // if
	    
		// docOid is set only by the delegate call; on a configuration failure the method throws
		// instead of returning this null.
		String docOid = null;				
	    try {
			docOid = ((R01MContentModelManagerBzd)this.getBzd())
					     .doGetDataFileParentDocument(dataFileOid);
			
		} catch (final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException ("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
					                             bzdCfgEx);
		} // catch	
		// Monitor: log (fin)
		if (DEBUG) R01FLog.to ("r01m.contentAPI")
						  .info (new StringBuffer().append ("CLIENT API (end) : ").append (opDesc)
								                   .append ("\r\n")
								                   .append (":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
								                   .append ("\r\n\r\n\r\n\r\n\r\n")
						         		.toString());		   
	    return docOid; 					                    
   } // getDataFileParentDocument
	/**
	 * Obtiene los oids del contenido y del documento padres de un datafile
	 * @param dataFileOid
	 * @return array con los oids del contenido, del documento y del datafile
	 */
	public String[] getDataFileParentDocumentAndContentOids(final String dataFileOid) 
 /******************************************************/
	 	throws R01MSecurityException,R01MContentModelException 
 { // -- Monitor: log (inicio)
		String opDesc = new StringBuffer().append ("Obtener el documento y contenido padres del dataFile ")
		   							   	  .append (dataFileOid)
		   							.toString();
		// getDataFileParentDocument writes its own init and end banners, so in the log they appear
		// nested between this method's pair.
		if (DEBUG) R01FLog.to ("r01m.contentAPI")				
						  .info (new StringBuffer().append ("\r\n\r\n\r\n\r\n\r\n\r\n")
											       .append (":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
											       .append ("CLIENT API (init): ")
											       .append (opDesc)
											 .toString());
	    									 
		String contOid = null;
		// The content lookup needs the document OID, so these two steps must run in this order. If
		// the datafile has no parent document, the content lookup is skipped and contOid stays
		// null. An exception from either step ends the method before the end banner is written.
		String docOid = this.getDataFileParentDocument(dataFileOid);
		if (docOid != null) contOid = this.getDocumentParentContent(docOid);
		
		// Monitor: log (fin)
		if (DEBUG) R01FLog.to ("r01m.contentAPI")
						  .info (new StringBuffer().append ("CLIENT API (end) : ").append (opDesc)
								                   .append ("\r\n")
								                   .append (":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
								                   .append ("\r\n\r\n\r\n\r\n\r\n")
						         		.toString());		   
	    // The array always has three slots, in the order content, document, datafile. For
	    // dataFileOid "df1" with no parent document the result is {null, null, "df1"}. Index 2
	    // always echoes the argument, even when both lookups find nothing.
	    return new String[] {contOid,docOid,dataFileOid}; 					                    
   } // getDataFileParentDocumentAndContentOids

	/**
	 * Obtener el estado del datafile
	 * @param dataFileOid OID del elemento DataFile
	 */
	public int getStateOfGeneratedDatafile(final String dataFileOid) 	
	/**********************/
	throws R01MSecurityException,R01MContentModelException {			
	    // Monitor: log (inicio)
		String opDesc = new StringBuffer().append ("Obtener el estado del dataFile ")
			   							   	  .append (dataFileOid)
			   							.toString();
		if (DEBUG) {
			R01FLog.to ("r01m.contentAPI")				
			       .info (new StringBuffer().append ("\r\n\r\n\r\n\r\n\r\n\r\n")
						                    .append (":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
										 	.append ("CLIENT API (init): ")
										 	.append (opDesc)
						 				.toString());
		} // if
		// Ejecutar la operación
		int state;
		// state has no initial value; the return below still compiles because the catch always
		// throws.
		try {
			// The delegate's raw int code is returned as is; its values are not interpreted at
			// this level.
			state = ((R01MContentModelManagerBzd)this.getBzd()).doGetStateOfGeneratedDatafile(_userCtx, 
										    			    	dataFileOid);
		} catch (final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		} // catch	
		// Monitor: log (fin)
		if (DEBUG) {
			R01FLog.to ("r01m.contentAPI")
				   .info (new StringBuffer().append ("CLIENT API (end) : ")
				   							.append (opDesc)
				   							.append ("\r\n")
				   						 	.append (":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
				   						 	.append ("\r\n\r\n\r\n\r\n\r\n")
				   				.toString());
		} // if
		// fin
		return state;
	} // getStateOfGeneratedDatafile
	/**
	 * Genera un fichero de datos usando TODAS las plantillas de presentación
	 * @param contentOid OID del contenido
	 * @param documentOid OID del documento
	 * @param dataFileOid OID del elemento DataFile
	 */
	public void generateDataFileUsingAllPresentationTemplates(final String contentOid,
															  final String documentOid,
				                                              final String dataFileOid) 
    throws R01MSecurityException,R01MContentModelException {
		// This is the same call as the four-argument overload with syncWorkflow fixed to false in
		// the seventh argument. The empty template OID is paired with true in the fifth argument;
		// the single-template variant passes false there along with a real OID.
		this.generateDataFileContent(contentOid,documentOid,dataFileOid,
				                     false,
				                     true,
				                     "",				// presentationTemplateOid (vacio)
				                     false,
				                     false);
	} // generateDataFileUsingAllPresentationTemplates
	/**
	 * Genera un fichero de datos usando TODAS las plantillas de presentación
	 * @param contentOid OID del contenido
	 * @param documentOid OID del documento
	 * @param dataFileOid OID del elemento DataFile
	 * @param syncWorkflow flag de ejecución síncrona
	 */
	public void generateDataFileUsingAllPresentationTemplates(final String contentOid,
			  												  final String documentOid,
			  												  final String dataFileOid,
			  												  final boolean syncWorkflow) 
	    throws R01MSecurityException,R01MContentModelException {
			// This differs from the three-argument overload only in the seventh argument, which
			// carries the caller's syncWorkflow instead of false.
			this.generateDataFileContent(contentOid,documentOid,dataFileOid,
					                     false,
					                     true,
					                     "",				// presentationTemplateOid (vacio)
					                     syncWorkflow,
					                     false);
	} // generateDataFileUsingAllPresentationTemplates
	/**
	 * Genera un fichero de datos usando una plantilla de presentación
	 * @param contentOid OID del contenido
	 * @param documentOid OID del documento
	 * @param dataFileOid OID del elemento DataFile
	 * @param presentationTemplateOid OID del elemento PresentationTemplate
	 */
	public void generateDataFileUsingPresentationTemplate(final String contentOid,
			  											  final String documentOid,
				                                          final String dataFileOid,
				                                          final String presentationTemplateOid) 
    throws R01MSecurityException,R01MContentModelException {
		// This differs from the all-templates overloads in the fifth argument (false here) and in
		// passing the caller's template OID instead of an empty string. syncWorkflow is fixed to
		// false.
		this.generateDataFileContent(contentOid,documentOid,dataFileOid,
				                     false,
				                     false,
				                     presentationTemplateOid,
				                     false,
				                     false);
	} // generateDataFileUsingPresentationTemplate
}
