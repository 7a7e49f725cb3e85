package com.solmevo.r01m.utils.jms;

import java.io.Serializable;

/**
 * Parámetro de un mensaje JMS: una propiedad del mensaje.
 * Types: 0 object, 1 string, 2 boolean (as text), 3 int (as text).
 */
public class R01MJmsQueueParam 
		implements Serializable {
	private static final long serialVersionUID = -6452085915263385107L;
	
	private int _paramType;
	private String _paramKey;
	private Object _paramValue;
	
	/**
	 * Constructor
	 * @param paramType tipo del parámetro (0 object, 1 string, 2 boolean, 3 int)
	 * @param paramKey nombre de la propiedad del mensaje
	 * @param paramValue valor
	 */
	public R01MJmsQueueParam(final int paramType,final String paramKey,final Object paramValue) {
		_paramType = paramType;
		_paramKey = paramKey;
		_paramValue = paramValue;
	}
	public int getParamType() {
		return _paramType;
	}
	public String getParamKey() {
		return _paramKey;
	}
	public Object getParamValue() {
		return _paramValue;
	}
}
