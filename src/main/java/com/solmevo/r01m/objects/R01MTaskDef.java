package com.solmevo.r01m.objects;

import com.solmevo.r01f.util.StringUtils;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * TaskDef. Define una tarea de las que intervienen en un flujo de trabajo
 */
public class R01MTaskDef {

	/**
	 * Nombres de las APIs del CMS
	 */
	public static final String CONTENTMODELAPI = "com.solmevo.r01m.services.R01MContentModelAPI";
	/**
	 * These are fully qualified class names of the CMS APIs. A task's api holds one of these or a
	 * custom API name.
	 */
	public static final String CONTENTDATAAPI = "com.solmevo.r01m.services.R01MContentDataAPI";
	public static final String RAWDATAAPI = "com.solmevo.r01m.services.R01MRawDataAPI";

	
	/**
	 * Nombre de la Api del CMS o API personalizado
	 */
	private String api;
	
	
	/**
	 * Listado de parámetros que debe recibir el constructor de la API del CMS o API personalizado
	 */
	private LinkedList paramsConstructorApi = null;
	
	/**
	 * Nombre del método de la Api del CMS o API personalizado
	 */
	private String method;
	
	/**
	 * Listado de parámetros que debe recibir el método de la API a invocar
	 */
	private LinkedList params;
	
	/**
	 * Constructor por defecto
	 */
	public R01MTaskDef( ) {
	}
	
	/** 
	 * Constructor a partir de sus atributos definitorios
	 * @param newApi
	 * @param theParamsConstructorApi
	 * @param newMethod
	 * @param methodParams
	 */
	public R01MTaskDef( final String newApi,
						final LinkedList theParamsConstructorApi,
						final String newMethod, 
						final LinkedList methodParams) {
		// The given lists themselves are stored, not copies, so later changes made by the caller
		// affect this task.
		this.api = newApi;
		this.paramsConstructorApi = theParamsConstructorApi;
		this.method = newMethod;
		this.params = methodParams;
	}

	/**
	 * Nombre de la Api del CMS o API personalizado
	 */
	public String getApi() {
		return api;
	}
	
	/**
	 * @param newApi : Nombre de la Api del CMS o API personalizado
	 */
	public void setApi(String newApi) {
		this.api = newApi;
	}
	
	/**
	 * Listado de parámetros que debe recibir el constructor de la API del CMS o API personalizado
	 */
	public LinkedList getParamsConstructorApi() {
		return paramsConstructorApi;
	}
	
	/**
	 * @param newParamsConstructorApi : Listado de parámetros que debe recibir el constructor de la API del CMS o API personalizado
	 */
	public void setParamsConstructorApi(LinkedList newParamsConstructorApi) {
		this.paramsConstructorApi = newParamsConstructorApi;
	}
	
	/**
	 * @return String : Nombre del método de la Api del CMS o API personalizado
	 */
	public String getMethod(){
		return method;
	}
	
	/**
	 * @param newMethod : Nombre del método de la Api del CMS o API personalizado
	 */
	public void setMethod(String newMethod) {
		this.method = newMethod;
	}
	
	/**
	 * Listado de parámetros que debe recibir el método de la API a invocar
	 */  
	public List /* R01MTaskParam */ getParams() {
		// The return type is declared as List, but debugInfo casts every element to R01MTaskParam.
		return params;
	}
	
	/**
	 * @param newParams : listado de parámetros que debe recibir el método de la API a invocar
	 */
	public void setParams(LinkedList newParams) {
		this.params = newParams;
	}

	
	/**
	 * Compone un buffer con información del objeto
	 */
	public StringBuffer debugInfo(final String prefix){
		// Each parameter's block is indented one tab deeper than this task's header.
		String tabPrefix = prefix + "\t";
		StringBuffer sb = new StringBuffer(389);

		sb.append(R01MPrintableInterface.SALTO_LINEA);
		// A null or empty api or method prints as an empty value, not as "null". Constructor
		// parameters are never printed.
		sb.append(prefix).append("======== R01MTaskDef ========").append(R01MPrintableInterface.SALTO_LINEA);
		
		// Api del objeto
		sb.append(prefix).append("\tApi:").append(!StringUtils.isEmptyString(getApi()) ? getApi() : "").append(R01MPrintableInterface.SALTO_LINEA);
		
		// Método a invocar para realizar la tarea
		sb.append(prefix).append("\tMethod:").append(!StringUtils.isEmptyString(getMethod()) ? getMethod() : "").append(R01MPrintableInterface.SALTO_LINEA);
		
		// Parámetros del método
		if (getParams() != null && !getParams().isEmpty()) {
			Iterator itParams = getParams().iterator();
			while (itParams.hasNext()) {
				// Any element that is not an R01MTaskParam throws ClassCastException here.
				R01MTaskParam param = (R01MTaskParam) itParams.next();
				sb.append(param.debugInfo(tabPrefix));
				
			}
		}

		return sb;
	}
}
