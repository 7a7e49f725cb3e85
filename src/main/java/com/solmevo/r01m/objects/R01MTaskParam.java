package com.solmevo.r01m.objects;

/**
 * TaskParam. Parámetro (tipo y valor) de la API o del método que ejecuta una tarea
 */
public class R01MTaskParam {

	/**
	 * Tipo del parámetro en la firma del constructor o método
	 */
	private Class paramType;
	/**
	 * Valor del parámetro
	 */
	private Object paramValue;

	/**
	 * Constructor
	 * @param newParamType tipo del parámetro
	 * @param newParamValue valor del parámetro
	 */
	public R01MTaskParam(final Class newParamType,final Object newParamValue) {
		this.paramType = newParamType;
		this.paramValue = newParamValue;
	}

	/**
	 * @return Class : tipo del parámetro
	 */
	public Class getParamType() {
		return paramType;
	}
	/**
	 * @return Object : valor del parámetro
	 */
	public Object getParamValue() {
		return paramValue;
	}

	/**
	 * Compone un buffer con información del objeto
	 */
	public StringBuffer debugInfo(final String prefix){
		StringBuffer sb = new StringBuffer(120);
		sb.append(R01MPrintableInterface.SALTO_LINEA);
		sb.append(prefix).append("======== R01MTaskParam ========").append(R01MPrintableInterface.SALTO_LINEA);
		sb.append(prefix).append("\tType:").append(getParamType() != null ? getParamType().getName() : "null").append(R01MPrintableInterface.SALTO_LINEA);
		sb.append(prefix).append("\tValue:").append(getParamValue() != null ? getParamValue().toString() : "null").append(R01MPrintableInterface.SALTO_LINEA);
		return sb;
	}
}
