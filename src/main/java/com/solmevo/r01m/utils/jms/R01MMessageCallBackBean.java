/*
 * Holds the data of one JMS request and its reply as a serializable bean: the connection factory
 * and JNDI name to use, a file name, a response state with its message, and a response control
 * destination with its value. The constructor assigns a process oid when the bean is built. Every
 * other field is set through plain accessors, and composeMemoCode turns the JNDI name into a short
 * label for the request.
 */
package com.solmevo.r01m.utils.jms;

import com.solmevo.r01f.guids.GUIDDispenserException;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MUtils;

import java.io.Serializable;

public class R01MMessageCallBackBean
    implements Serializable {

	private static final long serialVersionUID = 6830673140776434136L;

	/**
	 * These are the values meant for responseState, but setResponseState accepts any int, so
	 * nothing limits the field to these two.
	 */
	public static final int RESPONSE_OK = 0;
    public static final int RESPONSE_ERROR = 1;

    private String processOid; // Para identificar el proceso
    private String jmsConnectionFactory;
	private String jmsJNDIName;
	
	private String fileName;

    /**
     * A bean whose reply is never updated reads as a successful reply with an empty message, not a
     * null one.
     */
    private int responseState = RESPONSE_OK;
    private String responseMessage = "";
    
    private String responseControlDestination;
    private String responseControlDestinationValue;
    
/**
 * Constructor
 */

public R01MMessageCallBackBean () {
	super();
		try {
			// Each new bean gets a fresh oid. If generation fails, no bean is built.
			processOid=R01MUtils.generateNewOid(R01MConstants.CONTENTMANAGER_APPCODE,"content");
		} catch (GUIDDispenserException guidDispEx ) {
			guidDispEx.printStackTrace(System.out);
			// The checked GUID error is rethrown as an unchecked exception with the original cause
			// kept, so callers of the no-argument constructor need no catch.
			throw new IllegalStateException("[R01MMessageCallBackBean] No se ha podido generar el oid", guidDispEx);
		}
}
public String getJmsJNDIName () {
	return jmsJNDIName;
}
public void setJmsJNDIName (String theJmsJNDIName) {
	this.jmsJNDIName = theJmsJNDIName;
}

public String getFileName () {
	return fileName;
}
public void setFileName (String theFileName) {
	this.fileName = theFileName;
}

public int getResponseState () {
	return responseState;
}
public void setResponseState (int theResponseState) {
	this.responseState = theResponseState;
}

public String getResponseMessage () {
	return responseMessage;
}
public void setResponseMessage (String theResponseMessage) {
	this.responseMessage = theResponseMessage;
}

public String getProcessOid () {
	return processOid;
}
/**
 * Overwrites the oid generated in the constructor, and the new value is not checked.
 */
public void setProcessOid (String theProcessOid) {
	this.processOid = theProcessOid;
}


public String getJmsConnectionFactory () {
	return jmsConnectionFactory;
}
public void setJmsConnectionFactory (String theJmsConnectionFactory) {
	this.jmsConnectionFactory = theJmsConnectionFactory;
}

public String getResponseControlDestination () {
	return responseControlDestination;
}
public void setResponseControlDestination (String theResponseControlDestination) {
	this.responseControlDestination = theResponseControlDestination;
}

public String getResponseControlDestinationValue () {
	return responseControlDestinationValue;
}
public void setResponseControlDestinationValue (String theResponseControlDestinationValue) {
	this.responseControlDestinationValue = theResponseControlDestinationValue;
}

/**
 * Retorna un StringBuffer con un texto corto
 * identificativo de la petición
 * (nunca nulo)
 */
// Ej: [JNDIName:#jmsJNDIName]
public StringBuffer composeMemoCode () {
	StringBuffer sb = new StringBuffer();
     
	// If the JNDI name was never set, StringBuffer.append writes "null", giving "[JNDIName:null]".
	sb.append("[JNDIName:");        
	sb.append(getJmsJNDIName());
	sb.append("]");        


	return sb;
}

        
}
