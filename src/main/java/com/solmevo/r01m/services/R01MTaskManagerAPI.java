/*
 * Runs a list of task definitions one after another through reflection, where each task names a
 * service API class, its constructor parameters, a method and that method's parameters.
 * executeTasks first rejects a missing user context, then passes each task to processTask.
 * processTask builds argument arrays from the task's parameter lists, creates one of three
 * accepted API classes, invokes the method and records the outcome in a new result. Reflection
 * failures are reported through the result's state, message and cause rather than thrown. Only the
 * last task's result reaches the caller.
 */
package com.solmevo.r01m.services;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.reflection.ReflectionException;
import com.solmevo.r01f.reflection.ReflectionUtils;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.exceptions.R01MSecurityException;
import com.solmevo.r01m.objects.R01MTaskDef;
import com.solmevo.r01m.objects.R01MTaskExecResult;
import com.solmevo.r01m.objects.R01MTaskParam;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.logging.Level;

/**
 * API para realizar operaciones con Tareas.
 */
public class R01MTaskManagerAPI {

	
	
	/**
	 * Log category, used both to read the configured level and to pick the logger for every
	 * message below.
	 */
	private static final String LOG_TYPE_ID = "r01m.taskManagerAPI"; 
	/**
	 * Blank lines and a rule that mark where each executeTasks call starts in the log; LOG_SEP_END
	 * marks where it ends.
	 */
	private static final String LOG_SEP_INI = "\r\n\r\n\r\n\r\n\r\n\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n";
	private static final String LOG_SEP_END = "\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n";
	
	/**
	 * Evaluated once when the class loads, so later level changes do not switch it; any level
	 * except OFF makes the code build and send the debug messages.
	 */
	private static final boolean DEBUG = R01FLog.getLogLevel(LOG_TYPE_ID).intValue()!=Level.OFF.intValue();

    ////////////////////////////////////////////////////////////////////////////////////////////
    //																						  //
    //  PROPIEDADES
    //																						  //
    ////////////////////////////////////////////////////////////////////////////////////////////		
	
	/**
     * Contexto de Usuario. 
     */			
    private R01MUserContext _userCtx = null;
	
    
    ////////////////////////////////////////////////////////////////////////////////////////////
    //																						  //
    //  CONSTRUCTORES
    //																						  //
    ////////////////////////////////////////////////////////////////////////////////////////////
	
	/**
     * Contructor del API sin contexto de usuario
     */
    public R01MTaskManagerAPI() {
    	
    } 
	
	/**
     * Contructor del API
	 * @param userCtx contexto de usuario.
     */
    public R01MTaskManagerAPI(R01MUserContext userCtx) {    	
    	// A null context is accepted here, but executeTasks then throws R01MSecurityException; the
    	// no-argument constructor leaves the field null with the same effect.
    	_userCtx = userCtx;
    }	
	
        
    ////////////////////////////////////////////////////////////////////////////////////////////
    //																						  //
    //  METODOS PUBLICOS
    //																						  //
    ////////////////////////////////////////////////////////////////////////////////////////////
  	
    /**
     * Ejecutar múltiples tareas de forma consecutiva. 
     * @param tasks lista de tareas.
     * @return R01MTaskExecResult resultado de la última tarea ejecutada.
     * @throws R01MSecurityException
     */
    public R01MTaskExecResult executeTasks(LinkedList tasks) throws R01MSecurityException {
    	
        // Chequear que el usuario es valido
		if (!_validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		 
		final String opDesc = "Ejecución múltiple de Tareas";
	    
    	if (DEBUG) R01FLog.to(LOG_TYPE_ID).info( new StringBuffer().append(LOG_SEP_INI).append("CLIENT API (init): ").append(opDesc).toString());
	    		
    	// Returned unchanged when the list is null or empty.
    	R01MTaskExecResult result = new R01MTaskExecResult();
    	// Recorrer las tareas
    	if (tasks != null && !tasks.isEmpty()) {
    		Iterator itTasks = tasks.iterator();
    		while (itTasks.hasNext()) {
    			// Each element must be an R01MTaskDef; any other type throws ClassCastException
    			// and stops the remaining tasks.
    			R01MTaskDef currTask = (R01MTaskDef)itTasks.next();
    			if (DEBUG) R01FLog.to(LOG_TYPE_ID).fine( new StringBuffer().append("Ejecutar la tarea \n").append(currTask.debugInfo("")).toString());
    			// Overwritten on every pass, and a failed task does not stop the loop: with three
    			// tasks where the second fails and the third succeeds, the caller sees only the
    			// third task's success.
    			result = processTask(currTask);
    		}
    	}
    	
		if (DEBUG) R01FLog.to(LOG_TYPE_ID).info( new StringBuffer().append(LOG_SEP_END).append("CLIENT API (end): ").append(opDesc).toString());
		
		return result;
    }
    
	
        
    ////////////////////////////////////////////////////////////////////////////////////////////
    //																						  //
    //  METODOS PRIVADOS
    //																						  //
    ////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * Chequear el contexto de usuario
     * @param userCtx contexto de usuario.
     */
    private boolean _validateContext(R01MUserContext userCtx) {
    	// The only check is that a context exists; its contents are not examined.
    	if (userCtx == null) 
    		return false;
    	else
    		return true;

    }
    
    
    
    /**
     * Ejecutar una tarea.
     * 		Incluye la instanciación del Api de ejecución y la invocación del método de la tarea.
     * @param task R01MTaskDef tarea a ejecutar.
     * @return R01MTaskExecResult result.
     */
    private R01MTaskExecResult processTask(R01MTaskDef task) {

    	// task.getClass() logs the task definition's class, not the API named by the task.
    	if (DEBUG) R01FLog.to(LOG_TYPE_ID).fine( new StringBuffer().append("Inicio de la ejecución de la tarea ").append(task.getClass()).append(".").append(task.getMethod()).toString());

    	R01MTaskExecResult taskResult = new R01MTaskExecResult();
    	
    	// Instanciar el Api e invocar el método
    	String api = task.getApi();
    	// An empty or missing API name goes to the failure branch at the end without any
    	// reflection.
    	if (!StringUtils.isEmptyString(api)) {
        	Class[] argsConsTypes = null;
    		Object[] argsConsValues = null;
    		// The arrays stay null when there are no constructor parameters; each branch below
    		// repeats this test and uses the no-argument call in that case.
    		if (task.getParamsConstructorApi() != null && !task.getParamsConstructorApi().isEmpty()) {
    			argsConsTypes = new Class[task.getParamsConstructorApi().size()];
    			argsConsValues = new Object[task.getParamsConstructorApi().size()]; 	
		    	int pos = 0;		    	
		        Iterator itParams = task.getParamsConstructorApi().iterator();
		        while (itParams.hasNext()) {   	
		        					        	
		        	R01MTaskParam currParam = (R01MTaskParam)itParams.next();
		        	
		        	// The type comes from the parameter definition, not from the value's runtime
		        	// class, so the constructor is looked up by declared types; two parameters
		        	// fill positions 0 and 1 in list order.
		        	argsConsTypes[pos] = currParam.getParamType();
		        	argsConsValues[pos] = currParam.getParamValue();
		        	pos ++;
		        }    		        		        		  
    		}
		    // Crear la instancia del API con los parámetros del constructor
		    Object objectInstance;
			try {
				// Only these three exact class names are accepted; any other name falls to the
				// error branch without creating an instance.
				if (api.equals("com.solmevo.r01m.services.R01MContentModelAPI")) {
					if (task.getParamsConstructorApi() != null && !task.getParamsConstructorApi().isEmpty())
						objectInstance = ReflectionUtils.getObjectInstance("com.solmevo.r01m.services.R01MContentModelAPI",argsConsTypes, argsConsValues,false);
					else
						objectInstance = ReflectionUtils.getObjectInstance("com.solmevo.r01m.services.R01MContentModelAPI");		
				}
				else if (api.equals("com.solmevo.r01m.services.R01MContentDataAPI")) {
					if (task.getParamsConstructorApi() != null && !task.getParamsConstructorApi().isEmpty())
						objectInstance = ReflectionUtils.getObjectInstance("com.solmevo.r01m.services.R01MContentDataAPI",argsConsTypes, argsConsValues,false);
					else
						objectInstance = ReflectionUtils.getObjectInstance("com.solmevo.r01m.services.R01MContentDataAPI");
				}
				else if (api.equals("com.solmevo.r01m.services.R01MRawDataAPI")) {
					if (task.getParamsConstructorApi() != null && !task.getParamsConstructorApi().isEmpty())
						objectInstance = ReflectionUtils.getObjectInstance("com.solmevo.r01m.services.R01MRawDataAPI",argsConsTypes, argsConsValues,false);
					else
						objectInstance = ReflectionUtils.getObjectInstance("com.solmevo.r01m.services.R01MRawDataAPI");
				}
				else {
					// Returning here also skips the closing debug message.
					taskResult.setStateOK(false); 
					taskResult.setMsg("Error en la definición de la tarea, el api de ejecución especificado no es válido.");
					return taskResult;
				}
				
			} catch (ReflectionException refExc) {
					taskResult.setStateOK(false); 
					// The exception message is appended directly after the period, with no space.
					taskResult.setMsg("No se ha podido crear una instancia del API '" + api + "'." + refExc.getMessage());
					taskResult.setCauseExc(refExc);
					return taskResult;
			}    			    	
			
			// Cargar los paramtros y ejecutar la tarea mediante el metodo
			if (task.getParams() == null) task.setParams(new LinkedList());		// a method without parameters
			{
				// getParams is not null here because the line above stores an empty list in the
				// task itself, so a method without parameters gets zero-length arrays.
				Class[] argsTypes = new Class[task.getParams().size()];
		    	Object[] argsValues = new Object[task.getParams().size()];
		       					        	
		    	int pos = 0;		    	
		        Iterator itParams = task.getParams().iterator();
		        while (itParams.hasNext()) {   	
		        					        	
		        	R01MTaskParam currParam = (R01MTaskParam)itParams.next();
		        	
		        	// Built the same way as the constructor arguments: declared type and value, in
		        	// list order.
		        	argsTypes[pos] = currParam.getParamType();
		        	argsValues[pos] = currParam.getParamValue();
		        	pos ++;		        	
		        }
					        	        
		        // Invocar al metodo con los parametros
		    	try {
		    		if (DEBUG) R01FLog.to(LOG_TYPE_ID).info( new StringBuffer().append(task.getClass()).append("....invocar al método ").append(task.getMethod()).append(" del API '").append(api).append("'.").toString());
		    		// Whatever the invoked method returns is discarded; the result records only
		    		// whether the call completed.
		    		ReflectionUtils.invokeMethod(objectInstance, task.getMethod(), argsTypes, argsValues);
		    		taskResult.setStateOK(true); 
		    		taskResult.setMsg("OK"); 
		    	} catch (ReflectionException refExc) {
		    		taskResult.setStateOK(false); 
		    		taskResult.setMsg("No se ha podido invocar al método " +task.getMethod() + " del API '" + api + "'." + refExc.getMessage());
		    		taskResult.setCauseExc(refExc);
		    	} catch (Throwable thEx) {
		    		// Catches anything else the call raises; when the thrown object carries a
		    		// cause, that cause's message is reported instead of the outer one.
		    		Throwable cause = (thEx.getCause() != null) ? thEx.getCause() : thEx;
		    		taskResult.setStateOK(false); 
		    		taskResult.setMsg("Error al invocar al método " +task.getMethod() + " del API '" + api + "'." +  cause.getMessage());
		    		// Wrapped in a new Exception with the same message, keeping the original as
		    		// its cause, so the result gets an Exception even when an Error was thrown.
		    		taskResult.setCauseExc(new Exception("Error al invocar al método " +task.getMethod() + " del API '" + api + "'." +  cause.getMessage(), cause));
		    	}
			}
    	}
    	else {
    		// A missing API is reported through the result and does not throw.
    		taskResult.setStateOK(false); 
			taskResult.setMsg("Error en la definición de la tarea, no se ha especificado un api de ejecución.");	
    	
    	}
    	if (DEBUG) R01FLog.to(LOG_TYPE_ID).fine( new StringBuffer().append("Fin de la ejecución de la tarea ").append(task.getClass()).append(".").append(task.getMethod()).toString());
		// A new result per task, so nothing carries over from earlier tasks.
		return taskResult;    	    	
    }
        
    
}
