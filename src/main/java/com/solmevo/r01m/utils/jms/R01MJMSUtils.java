/*
 * Sends JMS messages for the cataloguing and channels-and-services flows, and groups label-change
 * operations so they can be sent. There are three send paths. Each looks up a factory and queue
 * through JNDI, opens its own connection and a non-transacted auto-acknowledge session, sends one
 * message and closes in a finally block. The first sends an ObjectMessage holding a
 * R01MChangesLabelsResponse to the recatalog response queue, the second sends a property-only or
 * caller-built Message to the general queue, and the third sends a MapMessage to a callback queue
 * named by the caller. The OK/error helpers feed the first path, while the sendJMSMessage
 * overloads and sendJMSConsumerError feed the second. Queue names, factory names, expiry and retry
 * count are read from XMLProperties, each with a built-in default.
 */
package com.solmevo.r01m.utils.jms;

import com.solmevo.r01f.file.FileUtils;
import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01f.xml.marshalling.XOManager;
import com.solmevo.r01f.xml.marshalling.XOMarshallerException;
import com.solmevo.r01f.xmlproperties.XMLProperties;
import com.solmevo.r01m.config.objects.cataloguing.R01MChangesLabelOperation;
import com.solmevo.r01m.config.objects.cataloguing.R01MChangesLabelsOperationsGroup;
import com.solmevo.r01m.config.objects.cataloguing.R01MChangesLabelsOperationsList;
import com.solmevo.r01m.config.objects.cataloguing.R01MChangesLabelsResponse;
import com.solmevo.r01m.exceptions.R01MCatalogException;
import com.solmevo.r01m.exceptions.R01MJMSException;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MDateUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;

import javax.jms.JMSException;
import javax.jms.MapMessage;
import javax.jms.Message;
import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import weblogic.jms.extensions.WLMessageProducer;

/**
 * Holds only static members; being abstract, it cannot be instantiated directly.
 */
public abstract class R01MJMSUtils {
	/**
	 * Evaluated once at class load. It is true whenever the "r01m.jmsNotifier" logger level is
	 * anything other than OFF, and it gates only some of the log calls below; the per-parameter
	 * logs in _sendJMSMessage ignore it.
	 */
	private static final boolean DEBUG = R01FLog.getLogLevel("r01m.jmsNotifier").intValue() != Level.OFF.intValue();
	
	/**
	 * Passed as responseType to sendResponseToCatalog, where it becomes the JMSType of the
	 * ObjectMessage. Packet-wide errors use "packet" and results for a single object use
	 * "operation".
	 */
	public static final String RESPONSE_PACKET = "packet";
	public static final String RESPONSE_OPERATION = "operation";
	
	// JMS
	private static final long MSG_EXPIRATION_TIME = Long.parseLong(XMLProperties.get(R01MConstants.API_APPCODE,"canalesyserviciosJMSConfig/msgExpirationTimeInMilliseconds","1200000"));
	
	/**
	 * Numeric codes 0, 1 and 2 and a separator string for aggregator messages. They are not final,
	 * so any code can reassign them at runtime.
	 */
	public static int MSG_AGGREGATOR_RUN_ITEM_TYPE = 0;
	public static int MSG_AGGREGATOR_ITEM_REPONSE_TYPE = 1;
	public static int MSG_AGGREGATOR_CHECK_TIMEOUT_TYPE = 2;
	public static String MSG_AGGREGATOR_ARRAY_SEP = "##R01_AGGREGATOR_PARAM_SEP##";
	
	/**
	 * Message-type strings callers pass as msgType. On the params path, _sendJMSMessage writes the
	 * chosen value both as JMSType and as the ControlDestination string property, so receivers can
	 * select on either.
	 */
	public static final String MSG_TYPE_RESPONSE = "r01ResponseMsg";
	public static final String MSG_TYPE_CACHE_RELOAD = "reloadConfigCache";
	public static final String MSG_TYPE_IMPORTCONTENTS = "r01ImportContents";
	public static final String MSG_TYPE_IMPORTCONTENTFROMFILE = "r01ImportContentFromFile";
	public static final String MSG_TYPE_ZIPCONTENT = "r01ZipContent";
	public static final String MSG_TYPE_ZIPQUERY = "r01ZipQuery";
	public static final String MSG_TYPE_INDEXOBJECT = "r01IndexObject";
	public static final String MSG_TYPE_UNINDEXOBJECT = "r01UnIndexObject";
	
	public static final String MSG_TYPE_PROCCESSINDEXFINISHED = "r01ProccessIndexFinished";
	public static final String MSG_TYPE_PROCCESSPUBLISHFINISHED = "r01ProccessPublishFinished";
	public static final String MSG_TYPE_PUBLISHOBJECT = "r01PublishObject";
	public static final String MSG_TYPE_UPLOAD_FILE_ASYNC = "r01UploadFileAsync";
	public static final String MSG_TYPE_DOWNLOAD_FILE_ASYNC = "r01DownloadFileAsync";
	public static final String MSG_TYPE_LINKED_RELATIONS = "r01LinkedRelations";
	public static final String MSG_TYPE_UPDATE_ALIAS_STRUCTURE = "r01UpdateAlias";
	public static final String MSG_TYPE_AGGREGATOR = "r01CustomAggregator";
	public static final String MSG_TYPE_CONTENT_HISTORY = "r01ContentHistory";
	
	public static final String MSG_TYPE_REGENERATE_PORTAL = "r01RegeneratorPortal";
	public static final String MSG_TYPE_REGENERATE_VA = "r01RegeneratorVA";
	public static final String MSG_TYPE_PUBLISH_VA = "r01PublishVA";
	
	public static final String MSG_TYPE_IMPORTATTACHMENTS = "r01ImportAttachments";
	public static final String MSG_TYPE_GENERATEDATAFILES = "r01GenerateDatafiles";
	
	public static final String MSG_TYPE_RESET_PORTAL_TEMPLATES = "r01PortalTemplatesCache";
	
	public static final String MSG_TYPE_AGGREGATOR_RESPONSES_PATTERN = "r01CustomAggregatorResponses";
	public static final String MSG_TYPE_AGGREGATOR_EXECUTOR_PATTERN = "r01CustomAggregatorExecutor";
	
	public static final String MSG_TYPE_TAG_HTML = "r01TagHtml";
	
	public static final String MSG_TYPE_GEOCATALOG_RENDER = "r01GeoCatalogRender";
	
	public static final String RELOAD_ALL_CONFIG = "allAdminConfig";
	public static final String RELOAD_ENTITIES_CONFIG = "entitiesConfig";
	public static final String RELOAD_LINKED_RELATIONS_CONFIG = "linkedRelationsConfig";
	public static final String RELOAD_RESOURCESCONTAINER_CONFIG = "resourcesContainerConfig";
	public static final String RELOAD_STORAGE_CONFIG= "storageConfig";
	public static final String RELOAD_TYPOLOGY_CONFIG= "typologyConfig";
	public static final String RELOAD_TYPOLOGYMANAGEMENT_CONFIG= "typologyManagementConfig";
	public static final String RELOAD_SEARCHMETADATASTORAGE_CONFIG = "searchMetaDataStorageConfig";
	public static final String RELOAD_MISCELLANEOUS_CONFIG= "miscellaneousConfig";
	public static final String RELOAD_CATALOG_CONFIG= "allCatalogConfig";
	public static final String RELOAD_PORTAL_CONFIG= "allPortalConfig";
	public static final String RELOAD_SEARCH_ENGINE_CONFIG = "searchEngineConfig";
	
	/**
	 * Response state codes. sendJMSConsumerError sends the state as the string "1", which matches
	 * MSG_TYPE_RESPONSE_ERROR.
	 */
	public static final int MSG_TYPE_RESPONSE_OK = 0;
	public static final int MSG_TYPE_RESPONSE_ERROR = 1;
	/**
	 * Property keys of a response message. sendJMSConsumerError fills the first three, each as a
	 * string property.
	 */
	public static final String MSG_TYPE_RESPONSE_SOURCE_TYPE = "jmsSourceType";
	public static final String MSG_TYPE_RESPONSE_STATE = "jmsResponseState";
	public static final String MSG_TYPE_RESPONSE_MSGDESC = "msgResponse";
	public static final String MSG_TYPE_RESPONSE_PARAMS = "msgResponseParams";
	public static final String MSG_TYPE_RESPONSE_PARAMS_SEPARATOR = ";";
	/**
	 * Name of the int property that _sendJMSMessage adds to every message it builds from a
	 * non-empty params list.
	 */
	public static final String MSG_RETRYNUMS = "retryNums";
	/**
	 * Read from config at class load, with a default of 0. A non-numeric value makes
	 * Integer.parseInt throw during class initialization, so the class fails to load.
	 */
	public static final int RETRYNUMS = Integer.parseInt(XMLProperties.get(R01MConstants.API_APPCODE,"canalesyserviciosJMSConfig/retryNums","0"));
	
	
	/***************************************************************************
	 ***************************************************************************
	 * PUBLIC METHODS: Mensajes JMS
	 ***************************************************************************
	 **************************************************************************/
	/**
	 * Envía una respuesta a la cola de mensajes del Recatalogador con la respuesta de la ejecución
	 * @param response
	 * @param responseType
	 */
	public static void sendResponseToCatalog(final R01MChangesLabelsResponse response,
											 final String responseType) {
		// The destination is resolved from config on every call, so a config change applies to the
		// next send without a restart.
		String queueName = XMLProperties.get(R01MConstants.API_APPCODE,"recatalogConfig/recatalogPacketResponse","r01e.r01eJMSQueue");
		QueueConnectionFactory queueConnectionFactory = null;
		Queue queue = null;
		QueueConnection queueConnection = null;
		QueueSession queueSession = null;
		QueueSender sender = null;
		try {
			// A new InitialContext is created per call. Both the factory and the queue must
			// resolve before any JMS resource is opened.
			Context jndiContext = new InitialContext();
			queueConnectionFactory = (QueueConnectionFactory)jndiContext.lookup(XMLProperties.get(R01MConstants.API_APPCODE,"recatalogConfig/recatalogStructureConnectionFactory","r01.r01JMSConnectionFactory"));			
			queue = (Queue)jndiContext.lookup(queueName);
		} catch(NamingException namExc) {
			// A lookup failure is only logged. The method returns without throwing, so callers
			// such as _sendOK and _sendError cannot tell that nothing was sent.
			R01FLog.to("r01m.jmsNotifier")
				   .severe(new StringBuffer().append(">>> (sendResponseToCatalog) >>> Error obteniendo la factoría JMS de Recatalogación. Error:")
				   							 .append(namExc.getMessage())
				   							 .toString());
			return;
		}

		// Sending does not require Connection.start(), which is only needed to receive, so the
		// connection is used unstarted.
		try {
			if (DEBUG) R01FLog.to("r01m.jmsNotifier").finest(">>> (sendResponseToCatalog) >>> Abrir una conexión JMS.");
			// Each call opens and closes its own connection. With AUTO_ACKNOWLEDGE and no
			// transaction, send() is final once it returns.
			queueConnection = queueConnectionFactory.createQueueConnection();
			queueSession = queueConnection.createQueueSession(false,Session.AUTO_ACKNOWLEDGE);
			
			sender = queueSession.createSender(queue);
			
			// Componer y enviar el mensaje
			ObjectMessage message = queueSession.createObjectMessage(response);				
			// The JMSType carries RESPONSE_PACKET or RESPONSE_OPERATION, which lets the receiver
			// tell a packet-wide result from a single-object one.
			message.setJMSType(responseType);
			
			if (DEBUG) R01FLog.to("r01m.jmsNotifier").info(">>> (sendResponseToCatalog) >>> Enviando el mensaje de respuesta a la cola de recepción de respuestas del Gestor de Ejes");
			
			// A JMSException from any step above lands in the catch below and is only logged,
			// which matches the lookup-failure behaviour.
			sender.send(message);
		} catch (JMSException jmsExc) {
			R01FLog.to("r01m.jmsNotifier")
				   .severe(new StringBuffer().append(">>> (sendResponseToCatalog) >>> Error en el envío del mensaje a la cola de respuesta de recatalogación. Error:")
				   		 					 .append(jmsExc.getMessage())
				   		 					 .toString());
		} finally {
			// Closed in reverse order of creation: sender, then session, then connection. Each
			// close has its own try, so one failing close does not stop the others from running.
			if (sender != null) {
				try {
					sender.close();
				} catch (JMSException jmsExc) {
					R01FLog.to("r01m.jmsNotifier")
						   .severe(new StringBuffer().append(">>> (sendResponseToCatalog) >>> No se ha podido cerrar la sesión de envío de la cola de mensajes de respuesta de recatalogación. Error:")
						   							 .append(jmsExc.getMessage())
						   							 .toString());
				}
			}
			if (queueSession != null) {
				try {
					queueSession.close();
				} catch (JMSException jmsExc) {
					R01FLog.to("r01m.jmsNotifier")
						   .severe(new StringBuffer().append(">>> (sendResponseToCatalog) >>> No se ha podido cerrar la sesión con la cola de mensajes de respuesta de recatalogación. Error:")
						   							 .append(jmsExc.getMessage())
						   							 .toString());
				}
			}
			if (queueConnection != null) {
				try {
					queueConnection.close();
				} catch (JMSException jmsExc) {
					R01FLog.to("r01m.jmsNotifier")
						   .severe(new StringBuffer().append(">>> (sendResponseToCatalog) >>> No se ha podido cerrar la conexión con la cola de mensajes de respuesta de recatalogación. Error:")
						   							 .append(jmsExc.getMessage())
						   							 .toString());
				}
			}			
		}
	}
	
	
	/**
	 * Enviar un ERROR de una operación sobre un contenido al portal / intranet
	 * @param packetOid
	 * @param objectOid
	 * @param errorMsg
	 */
	public static void sendContentOperationError(final String packetOid,
												 final String objectOid,
												 final String errorMsg) {
		// Reports a failed operation on one object for the content manager listener. The response
		// carries state 2, the current timestamp and the message, and is sent with JMSType
		// "operation".
		_sendError(R01MConstants.CONTENTMANAGER_APPCODE,
				   packetOid,objectOid,
				   errorMsg,
				   R01MJMSUtils.RESPONSE_OPERATION);
	}
	/**
	 * Enviar un OK de una operación sobre un contenido al portal / intranet
	 * @param packetOid
	 * @param objectOid
	 */
	public static void sendContentOperationOK(final String packetOid,
											  final String objectOid) {
		// Reports a successful operation on one object. _sendOK builds a response with state 3 and
		// sends it with JMSType "operation".
		_sendOK(R01MConstants.CONTENTMANAGER_APPCODE,
				packetOid,objectOid,
				R01MJMSUtils.RESPONSE_OPERATION);
	}
	/**
	 * Enviar un ERROR general en un paquete de operaciones
	 * @param packetOid
	 * @param errorMsg
	 */
	public static void sendContentPacketError(final String packetOid,
							  				  final String errorMsg) {
		// Packet-level error: the object oid is null because the failure concerns the whole
		// packet, and the JMSType is "packet".
		_sendError(R01MConstants.CONTENTMANAGER_APPCODE,
				   packetOid,null,
				   errorMsg,
				   R01MJMSUtils.RESPONSE_PACKET);
	}
	
	
	
	/**
	 * Same as sendContentOperationError, but addressed with the portal manager app code as the
	 * listener.
	 */
	public static void sendPortalOperationError(final String packetOid,
			 									final String objectOid,
			 									final String errorMsg) {
		_sendError(R01MConstants.PORTALMANAGER_APPCODE,
				   packetOid,objectOid,
				   errorMsg,
				   R01MJMSUtils.RESPONSE_OPERATION);
	}
	/**
	 * Enviar un OK de una operación sobre un contenido al portal / intranet
	 * @param packetOid
	 * @param objectOid
	 */
	public static void sendPortalOperationOK(final String packetOid,
											 final String objectOid) {
		// Portal counterpart of sendContentOperationOK, sending state 3 with JMSType "operation".
		_sendOK(R01MConstants.PORTALMANAGER_APPCODE,
				packetOid,objectOid,
				R01MJMSUtils.RESPONSE_OPERATION);
	}
	/**
	 * Enviar un ERROR general en un paquete de operaciones
	 * @param packetOid
	 * @param errorMsg
	 */
	public static void sendPortalPacketError(final String packetOid,
							  				 final String errorMsg) {
		// Portal counterpart of sendContentPacketError: there is no object oid and the JMSType is
		// "packet".
		_sendError(R01MConstants.PORTALMANAGER_APPCODE,
				   packetOid,null,
				   errorMsg,
				   R01MJMSUtils.RESPONSE_PACKET);
	}
	
	
	/**
	 * Envía un error de ejecución de un mensaje JMS en el Consumer
	 * @param msgType
	 * @param msg
	 * @param jmsExc
	 */
	public static void sendJMSConsumerError(final String msgType,
											final Message msg,
											final R01MJMSException jmsExc) {
		// Any failure, including a JMS send failure or a null jmsExc dereferenced at
		// getDetailedMessage, is caught and logged. The caller never sees an exception from this
		// method.
		try {
			// Parámetros de tipo cadena (1)
			List params = new ArrayList();
			// Param type 1 makes _sendJMSMessage store each of these as a string property. The
			// original message type goes under jmsSourceType so the receiver knows which message
			// failed.
			params.add(new R01MJmsQueueParam(1,R01MJMSUtils.MSG_TYPE_RESPONSE_SOURCE_TYPE,msgType));
			// The state is sent as the string "1", which is the value of MSG_TYPE_RESPONSE_ERROR.
			params.add(new R01MJmsQueueParam(1,R01MJMSUtils.MSG_TYPE_RESPONSE_STATE,"1"));
			params.add(new R01MJmsQueueParam(1,R01MJMSUtils.MSG_TYPE_RESPONSE_MSGDESC,jmsExc.getDetailedMessage()));
			
			// Goes through the params path with priority 0 and no delivery delay. The message
			// therefore also gets the retryNums property, a time to live and JMSType
			// r01ResponseMsg.
			R01MJMSUtils.sendJMSMessage(R01MJMSUtils.MSG_TYPE_RESPONSE,params);
		} catch(Exception ex) {
			R01FLog.to("r01m.jmsNotifier").severe(new StringBuffer().append("Error al notificar la respuesta de la ejecución del mensaje. Error:")
																	.append(ex.getMessage())
																	.toString());
		}		
	}

	/**
	 * Escribe el mensaje de log en el disco para la simulación de la recatalogación
	 * @param packetOid
	 * @param typeLog
	 * @param msg
	 */
	public static void writeSimulateRecatalogLog(final String packetOid,final String typeLog,final String msg) {
		// The path template comes from config. The default template contains the markers
		// $[packetOid]$ and $[type]$, whose names match the two keys put into vars below.
		String fileLog = XMLProperties.get(R01MConstants.API_APPCODE,"recatalogConfig/logPathFile","/datos/r01m/file/recatalog/$[packetOid]$-$[type]$.log");
		Properties vars = new Properties();		
		vars.put("packetOid",packetOid);
		vars.put("type",typeLog);
		// The markers use '$' as their delimiter, and the same character is passed to
		// replaceVariableValues.
		File effectiveFileLog = new File(StringUtils.replaceVariableValues(fileLog,'$',vars));
		
		try {
			// The text is written as UTF-8 bytes. A null msg throws NullPointerException here,
			// which neither catch clause handles.
			FileUtils.saveFile(effectiveFileLog, new ByteArrayInputStream(msg.getBytes("UTF-8")));
		} catch (UnsupportedEncodingException e) {
			// Encoding and I/O failures are printed to standard output and swallowed, so the
			// caller cannot tell whether the file was written.
			e.printStackTrace(System.out);
		} catch (IOException e) {
			e.printStackTrace(System.out);
		}
	}
	
	/**
	 * Crear un grupos de operaciones para enviar a la cola de recestructuración de nombres
	 * @param packetType
	 * @param contentOpGroups
	 * @return
	 * @throws R01MCatalogException
	 */
	public static R01MChangesLabelsOperationsGroup createGroupOperationsObject(final int packetType,
																				final List contentOpGroups) throws R01MCatalogException {
		// Returns null, not an empty group, when the list is null or empty, so callers must check
		// the result.
		R01MChangesLabelsOperationsGroup groupOperations = null;
		// Each element must be an R01MChangesLabelOperation. Another type fails with
		// ClassCastException at the cast below or during marshalling.
		if (contentOpGroups != null && !contentOpGroups.isEmpty()) {
			groupOperations = new R01MChangesLabelsOperationsGroup();
			
			R01MChangesLabelsOperationsList operations = new R01MChangesLabelsOperationsList();		
			operations.setOperations(contentOpGroups);
			
			// The group takes the oid of its first operation. That is only right when all
			// operations share one oid, as the lists produced by createGroups do.
			groupOperations.setObjectOid(((R01MChangesLabelOperation)contentOpGroups.get(0)).getObjectOid());
			try {
				// The whole operations list is marshalled to one XML string using the structures
				// mapping file. A marshalling failure is rethrown as R01MCatalogException with the
				// cause kept.
				groupOperations.setOperationsGroupXML(XOManager.getXML(R01MConstants.STRUCTURESMODEL_MAPFILE,operations));
			} catch(XOMarshallerException xoExc) {
				throw new R01MCatalogException(new StringBuffer().append("Error al mapear la lista de operaciones a XML: ")
																 .append(xoExc.getMessage())
																 .toString(),
											   xoExc);
			}
			// The type is set last, so if marshalling fails the partly built group is never
			// returned.
			groupOperations.setType(packetType);
		}
		return groupOperations;
	}
	
	
	/**
	 * Agrupar los contentOperations por objectOid
	 * @param operations
	 * @return
	 */
	public static Map createGroups(List operations) {
		// The map is keyed by objectOid, and each value is a list holding that object's operations
		// in input order. For example, A(oid 1), B(oid 2), C(oid 1) gives {1=[A,C], 2=[B]}.
		// HashMap gives no order across keys, and a null oid is accepted as a key. A null
		// operations list throws NullPointerException.
		Map contentOperationsGroup = new HashMap();
		for(Iterator itOperations = operations.iterator(); itOperations.hasNext();) {
			R01MChangesLabelOperation operation = (R01MChangesLabelOperation)itOperations.next();
			// When the oid already has a list, the operation is appended to it; otherwise a new
			// single-element list is created.
			if (contentOperationsGroup.containsKey(operation.getObjectOid())) {
				List contentOperations = (List)contentOperationsGroup.get(operation.getObjectOid());								
				contentOperations.add(operation);
			} else {
				List contentOperations = new ArrayList();
				contentOperations.add(operation);
				
				contentOperationsGroup.put(operation.getObjectOid(),contentOperations);
			}										
		}
		return contentOperationsGroup;
	}
	
	
	
	/***************************************************************************
	 ***************************************************************************
	 * PUBLIC METHODS:
	 ***************************************************************************
	 **************************************************************************/
	/**
	 * Envía un mensaje JMS a la cola general (debe contener determinados valores en la cabecera para poder clasificarse)
	 * @param msgType
	 * @param params
	 * @throws R01MJMSException
	 */
	public static void sendJMSMessage(final String msgType,
									  final List params) throws R01MJMSException {
		// All overloads delegate to _sendJMSMessage. The value -1 means "no delivery delay", and
		// priority 0 is passed when none is given. Because 0 lies inside 0..9, the params path
		// then sets the sender priority to 0 rather than leaving the provider default.
		R01MJMSUtils._sendJMSMessage(msgType,params,null,0,-1);
	}
	/**
	 * With an int argument Java picks the priority overload, and with a long such as 5000L it
	 * picks the timeToDeliver overload. A literal 5 therefore means priority 5, not a 5 ms delay.
	 */
	public static void sendJMSMessage(final String msgType,
									  final List params,
									  long	   timeToDeliver) throws R01MJMSException {
		R01MJMSUtils._sendJMSMessage(msgType,params,null,0,timeToDeliver);
	}
	public static void sendJMSMessage(final String msgType,
									  final List params,
									  int	   jmsPriority) throws R01MJMSException {
		R01MJMSUtils._sendJMSMessage(msgType,params,null,jmsPriority,-1);
	}
	public static void sendJMSMessage(final String msgType,
									  final List params,
									  int	   jmsPriority,
									  long	   timeToDeliver) throws R01MJMSException {
		R01MJMSUtils._sendJMSMessage(msgType,params,null,jmsPriority,timeToDeliver);
	}
	/**
	 * Sends a message the caller already built, so params is null. _sendJMSMessage then sends it
	 * as is, without setting JMSType, ControlDestination, time to live or priority from this
	 * class.
	 */
	public static void sendJMSMessage(final String msgType,
									  final Message msg) throws R01MJMSException {
		R01MJMSUtils._sendJMSMessage(msgType,null,msg,0,-1);
	}
	public static void sendJMSMessage(final String msgType,
									  final Message msg,
									  long	   timeToDeliver) throws R01MJMSException {
		R01MJMSUtils._sendJMSMessage(msgType,null,msg,0,timeToDeliver);
	}
	public static void sendJMSMessage(final String msgType,
									  final Message msg,
									  int	   jmsPriority) throws R01MJMSException {
		R01MJMSUtils._sendJMSMessage(msgType,null,msg,jmsPriority,-1);
	}
	public static void sendJMSMessage(final String msgType,
									  final Message msg,
									  int	   jmsPriority,
									  long	   timeToDeliver) throws R01MJMSException {
		R01MJMSUtils._sendJMSMessage(msgType,null,msg,jmsPriority,timeToDeliver);
	}
	
	/**
	 * Envía un mensaje JMS con la respuesta a una petición asíncrona en la cola de respuesta
	 * @param msgCallBack
	 * @throws R01MJMSException
	 */
	
	public static void sendJMSCallBackMapMessage(R01MMessageCallBackBean msgCallBack ) throws R01MJMSException {		
		// The bean must be non-null and must name both a factory and a queue. Otherwise the else
		// branch throws R01MJMSException naming the bad values, or "null" when there is no bean.
		if (msgCallBack != null 
			&& !StringUtils.isEmptyString(msgCallBack.getJmsConnectionFactory()) 
			&& !StringUtils.isEmptyString(msgCallBack.getJmsJNDIName())) {
			
			if (DEBUG) R01FLog.to("r01m.jmsNotifier").info(new StringBuffer().append("Enviando un mensaje a la Cola de Mensajes ")
													      								   .append(msgCallBack.getJmsConnectionFactory())
													      								   .append(" - ")
													      								   .append(msgCallBack.getJmsJNDIName())
													      								   .append(" !!!!!!!!!!!!!!!!")
													      								   .toString());			
			
			Context jndiContext = null;
			QueueConnectionFactory queueConnectionFactory = null;
			Queue clientCallBackQueue = null;
			
			try {
				// Obtener la referencia p la cola de mensajes
				jndiContext = new InitialContext();
				// The factory and the queue are looked up in separate try blocks, so the exception
				// message says which of the two could not be resolved.
				queueConnectionFactory = (QueueConnectionFactory)jndiContext.lookup(msgCallBack.getJmsConnectionFactory());
			} catch (NamingException namExc) {
				R01FLog.to("r01m.jmsNotifier").severe(new StringBuffer().append("Error obteniendo la factoría JMS. Error:")
					   									.append(namExc.getMessage())
					   									.toString());
				throw new R01MJMSException("Error obteniendo la factoría JMS.",namExc);
			}
			try {
				// Unlike sendResponseToCatalog, lookup failures here are logged and rethrown, so
				// the caller sees them.
				clientCallBackQueue = (Queue)jndiContext.lookup(msgCallBack.getJmsJNDIName());
			} catch (NamingException namExc) {
				R01FLog.to("r01m.jmsNotifier").severe(new StringBuffer().append("Error obteniendo la cola JMS. Error:")
																		.append(namExc.getMessage())
																		.toString());
				
				throw new R01MJMSException("Error obteniendo la cola JMS.",namExc);
			}		
			
			QueueConnection queueConnection = null;
			try {
				if (DEBUG) R01FLog.to("r01m.jmsNotifier").finest("Abrir una conexión JMS para notificar.");
				
				queueConnection = queueConnectionFactory.createQueueConnection();								
				// Checked after the connection is created. The exception thrown here still passes
				// through the finally block, which closes the connection.
				if ((queueConnection == null) || (clientCallBackQueue == null)) {
					R01FLog.to("r01m.jmsNotifier").severe("ERROR:La conexión o el publicador es NULO.");
					throw new R01MJMSException("ERROR:La conexión o el publicador es NULO.");
				}
				
				QueueSession queueSession = queueConnection.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);							
				QueueSender clientCallBackSender = queueSession.createSender(clientCallBackQueue);
				
				// Componer y enviar el mensaje
				MapMessage mapMessage = queueSession.createMapMessage();
				// The body repeats the factory and queue names next to the process oid, file name,
				// state and message, so the receiver can see where the reply was sent.
				mapMessage.setString("processOid",msgCallBack.getProcessOid());
				mapMessage.setString("jmsFactoryName",msgCallBack.getJmsConnectionFactory());
				mapMessage.setString("jmsJNDIName",msgCallBack.getJmsJNDIName());
				mapMessage.setString("fileName",msgCallBack.getFileName());			
				mapMessage.setInt("responseState",msgCallBack.getResponseState());
				mapMessage.setString("responseMessage",msgCallBack.getResponseMessage());
								
				// Both the property name and its value come from the bean, which lets the caller
				// choose the selector key the receiver filters on.
				mapMessage.setStringProperty(msgCallBack.getResponseControlDestination(),msgCallBack.getResponseControlDestinationValue());
				
				if (DEBUG) R01FLog.to("r01m.jmsNotifier")
							  	  .info(new StringBuffer().append("Enviando el mensaje a la Cola de Mensajes ")
								   	  			  	  		  .append(msgCallBack.getJmsConnectionFactory()) 
								   	  			  	  		  .append(" - ")
								   	  			  	  		  .append(msgCallBack.getJmsJNDIName())
								   	  			  	  		  .append(".")
								   	  			  	  		  .toString());
			
				// The message is sent once with the provider's default time to live and priority;
				// none are set here.
				clientCallBackSender.send(mapMessage);			
			} catch (JMSException jmsExc) {
				// A JMSException is logged and rethrown wrapped, with the factory and queue names
				// in the message text.
				R01FLog.to("r01m.jmsNotifier").severe(new StringBuffer().append("Error en el envío del mensaje a la Cola de Mensajes ")
	   																	    .append(msgCallBack.getJmsConnectionFactory())
	   																	    .append(" - ")
	   																	    .append(msgCallBack.getJmsJNDIName())
				   														 	    .append(". Error:")
				   														 	    .append(jmsExc.getMessage())
				   														 	    .toString());
				
				throw new R01MJMSException(new StringBuffer().append("Error en el envío del mensaje a la Cola de Mensajes ")
					   										 .append(msgCallBack.getJmsConnectionFactory())
					   										 .append(" - ")
					   										 .append(msgCallBack.getJmsJNDIName())
					   										 .append(".")
					   										 .toString(),
										   	  	   jmsExc);
				
			} finally {
				// Only the connection is closed explicitly. Under JMS, closing a connection also
				// closes the session and sender created from it.
				if (queueConnection != null) {
					try {
						queueConnection.close();
					} catch (JMSException jmsExc) {
						R01FLog.to("r01m.jmsNotifier").severe(new StringBuffer().append("No se ha podido cerrar la conexión con la Cola de Mensajes ")
																					 .append(msgCallBack.getJmsConnectionFactory())
																					 .append(" - ")
																					 .append(msgCallBack.getJmsJNDIName())
																					 .append(". Error:")
																					 .append(jmsExc.getMessage())
																					 .toString());
					}
				}
			}
		} else {			
			// Reached when the bean is null or either name is empty. For example, a bean with
			// factory "f" and an empty JNDI name produces "...incorrectos.factory:f,jndi:".
			throw new R01MJMSException(new StringBuffer().append("Los parámetros de conexion JMS son incorrectos.")
														 .append(msgCallBack != null ? new StringBuffer().append("factory:").append(msgCallBack.getJmsConnectionFactory())
																							 			 .append(",jndi:").append(msgCallBack.getJmsJNDIName())
																										 .toString() 
																					 : "null")
														 .toString());
		}
	}
	
	/***************************************************************************
	 ***************************************************************************
	 * PRIVATE METHODS
	 ***************************************************************************
	 **************************************************************************/
	private static void _sendError(final String listenerAppCode,
								   final String packetOid,
								   final String objectOid,
								   final String errorMsg,
								   final String type) {
		// Builds an error response with state 2 and a timestamp taken now. Delivery goes through
		// sendResponseToCatalog, so any failure there is only logged.
		R01MChangesLabelsResponse response = new R01MChangesLabelsResponse(listenerAppCode,
																		  		   packetOid,
																		   		   objectOid);
		response.setState(2);	// error
		response.setEndProcessDateTS(R01MDateUtils.today());
		response.setErrorMsg(errorMsg);
		
		sendResponseToCatalog(response,type);
	}
	private static void _sendOK(final String listenerAppCode,
								final String packetOid,
								final String objectOid,
								final String type) {
		R01MChangesLabelsResponse response = new R01MChangesLabelsResponse(listenerAppCode,
																		   packetOid,
																		   objectOid);
		// State 3 marks success. No error message is set, and the timestamp is taken at build
		// time.
		response.setState(3);	// ok
		response.setEndProcessDateTS(R01MDateUtils.today());
		
		sendResponseToCatalog(response,
							  type);
	}

	
	
	
	/**
	 * Envía un mensaje JMS a la cola general (debe contener determinados valores en la cabecera para poder clasificarse)
	 * @param msgType
	 * @param params
	 * @param msg
	 * @param jmsPriority
	 * @param timeToDeliver
	 * @throws R01MJMSException
	 */
	private static void _sendJMSMessage(final String msgType,
									   final List params,
									   final Message msg,
									   final int jmsPriority,
									   final long timeToDeliver) throws R01MJMSException {
		Context jndiContext = null;
		QueueConnectionFactory queueConnectionFactory = null;
		Queue queueCanalesYServicios = null;
		// The general queue name is read from config on each call, and the default is used when
		// the key is missing.
		String queueJNDIName = XMLProperties.get(R01MConstants.API_APPCODE,"canalesyserviciosJMSConfig/canalesyserviciosJMS","r01n.r01nJMSQueue");
		
		if (DEBUG) R01FLog.to("r01m.jmsNotifier").info(new StringBuffer().append("Enviando un mensaje del tipo ").append(msgType)
													      .append(" a la Cola de Mensajes General (")
													      .append(queueJNDIName)
													      .append(") !!!!!!!!!!!!!!!!").toString());
		
		// A missing factory aborts before any JMS resource exists, so there is nothing to close.
		try {
			// Obtener la referencia p la cola de mensajes
			jndiContext = new InitialContext();
			queueConnectionFactory = (QueueConnectionFactory)jndiContext.lookup(XMLProperties.get(R01MConstants.API_APPCODE,"canalesyserviciosJMSConfig/canalesyserviciosConnectionFactory","r01.r01JMSConnectionFactory"));
		} catch (NamingException namExc) {
			R01FLog.to("r01m.jmsNotifier").severe(new StringBuffer().append("Error obteniendo la factoría JMS. Error:")
										   							.append(namExc.getMessage())
										   							.toString());
			throw new R01MJMSException("Error obteniendo la factoría JMS.",namExc);
		}
		
		QueueConnection queueConnection = null;
		try {
			// The queue lookup reuses the same InitialContext. A failure is logged and rethrown
			// before the connection is opened.
			queueCanalesYServicios = (Queue)jndiContext.lookup(queueJNDIName);
		} catch (NamingException namExc) {
			R01FLog.to("r01m.jmsNotifier").severe(new StringBuffer().append("Error obteniendo la cola JMS. Error:")
																	.append(namExc.getMessage())
																	.toString());
			
			throw new R01MJMSException("Error obteniendo la cola JMS.",namExc);
		}		
		try {
			if (DEBUG) R01FLog.to("r01m.jmsNotifier").finest("Abrir una conexión JMS para notificar.");
			
			// Any R01MJMSException or runtime exception thrown after this point still passes
			// through the finally block, which closes the connection.
			queueConnection = queueConnectionFactory.createQueueConnection();								
			if ((queueConnection == null) || (queueCanalesYServicios== null)) {
				R01FLog.to("r01m.jmsNotifier").severe("ERROR:La conexión o el publicador es NULO.");
				throw new R01MJMSException("ERROR:La conexión o el publicador es NULO.");
			}
			
			// Non-transacted with AUTO_ACKNOWLEDGE, so the send takes effect as soon as send()
			// returns.
			QueueSession queueSession = queueConnection.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
			QueueSender canalesyserviciosSender = null;
			try {
				// A failure to create the sender gets its own wrapped exception message, while the
				// finally block still closes the connection.
				canalesyserviciosSender = queueSession.createSender(queueCanalesYServicios);
			} catch (JMSException jmsSenderExc) {
				R01FLog.to("r01m.jmsNotifier").severe(new StringBuffer().append("Error en el envío del mensaje a la Cola de Mensajes General (r01nJMSQueue). Error:")
																	    .append(jmsSenderExc.getMessage())
																	    .toString());
				
				throw new R01MJMSException("Error en el envío del mensaje a la Cola de Mensajes General (r01nJMSQueue).",jmsSenderExc);
			}
			
			Message message = null;
			
			// The params path builds a body-less Message whose data travels only in the header and
			// properties. The msg path sends the caller's message unchanged.
			if (params != null) {
				// Componer y enviar el mensaje
				message = queueSession.createMessage();
				
				// JMSType and ControlDestination both carry msgType, so a consumer can select on
				// either one.
				message.setJMSType(msgType);
				message.setStringProperty("ControlDestination",msgType);
				
				// The value comes from config in milliseconds; the default of 1200000 ms is 20
				// minutes. The provider sets JMSExpiration on send from the sender's time to live.
				canalesyserviciosSender.setTimeToLive(R01MJMSUtils.MSG_EXPIRATION_TIME);
				
				// Priorities outside 0..9 are ignored and the provider default stays. For example,
				// 12 or -1 leave the priority untouched. The provider sets JMSPriority on send from the sender's.
				if ((0 <= jmsPriority) && (jmsPriority <= 9)) canalesyserviciosSender.setPriority(jmsPriority);
					
				
				// An empty list still yields a message with its type and destination property set,
				// but without retryNums.
				if (params != null && !params.isEmpty()) {
					R01MJmsQueueParam currParam = null;
					for (Iterator itParams = params.iterator(); itParams.hasNext();) {
						// Each entry must be an R01MJmsQueueParam. Its type code picks the setter
						// below, and unknown codes are skipped without error.
						currParam = (R01MJmsQueueParam)itParams.next();
	
						// Tipo de parámetro: 0 objeto, 1 cadena, 2 booleano, 3 numérico
						switch(currParam.getParamType()) {
							// Code 0 stores the value as an object property. The log line calls
							// getClass() on the value, so the value must not be null.
							case 0:
								message.setObjectProperty(currParam.getParamKey(),currParam.getParamValue());	
								R01FLog.to("r01m.jmsNotifier").info(new StringBuffer().append("Mensaje param: ").append(currParam.getParamKey())
																					  .append(" = Objeto del tipo ")
																					  .append(currParam.getParamValue().getClass().getName())
																					  .toString());
								break;
							// Code 1 casts the value to String, so any other value type throws
							// ClassCastException.
							case 1:
								message.setStringProperty(currParam.getParamKey(),(String)currParam.getParamValue());	
								R01FLog.to("r01m.jmsNotifier").info(new StringBuffer().append("Mensaje param: ").append(currParam.getParamKey())
																					  .append(" = ")
																					  .append((String)currParam.getParamValue())
																					  .toString());
								break;
							// Code 2 parses the string with Boolean.valueOf: "TRUE" or "true"
							// gives true, and any other text, including null, gives false.
							case 2:
								message.setBooleanProperty(currParam.getParamKey(),Boolean.valueOf((String)currParam.getParamValue()));	
								R01FLog.to("r01m.jmsNotifier").info(new StringBuffer().append("Mensaje param: ").append(currParam.getParamKey())
																					  .append(" = ")
																					  .append((String)currParam.getParamValue())
																					  .toString());
	
								break;
							// Code 3 parses with Integer.parseInt. Text such as "12a" throws
							// NumberFormatException, which is not caught here and propagates after
							// the connection is closed.
							case 3:
								message.setIntProperty(currParam.getParamKey(),Integer.parseInt((String)currParam.getParamValue()));
								R01FLog.to("r01m.jmsNotifier").info(new StringBuffer().append("Mensaje param: ").append(currParam.getParamKey())
																					  .append(" = ")
																					  .append((String)currParam.getParamValue())
																					  .toString());
						}
					}						
					// Added after the loop, so a caller-supplied retryNums param is overwritten by
					// the configured value.
					message.setIntProperty(MSG_RETRYNUMS,RETRYNUMS);		
				}
			} else {
				// The caller's message is used as is. A null msg reaches send() as null.
				message = msg;
			}
			
			if (DEBUG) R01FLog.to("r01m.jmsNotifier").info(new StringBuffer().append("Enviando el mensaje del tipo ")
					   .append(msgType)
					   .append(" a la Cola de Mensajes General (r01nJMSQueue).")
					   .toString());
							
			// Any value other than -1, including 0, takes this branch. The cast works only when
			// the provider's sender is a WebLogic producer and throws ClassCastException
			// otherwise. The delay is in milliseconds.
			if (timeToDeliver != -1) {
				WLMessageProducer wlSender = (WLMessageProducer)canalesyserviciosSender;
				wlSender.setTimeToDeliver(timeToDeliver);
			}
			
			// The time to live, priority and delivery delay set on the sender apply to this single
			// send.
			canalesyserviciosSender.send(message);			
		} catch (JMSException jmsExc) {
			R01FLog.to("r01m.jmsNotifier").severe(new StringBuffer().append("Error en el envío del mensaje a la Cola de Mensajes General (r01nJMSQueue). Error:")
   														 	    	    .append(jmsExc.getMessage())
   														 	    	    .toString());
			
			// Every JMSException from creating the connection, session or message, or from
			// sending, is wrapped into a single R01MJMSException with the cause kept.
			throw new R01MJMSException("Error en el envío del mensaje a la Cola de Mensajes General (r01nJMSQueue).",jmsExc);
		} finally {
			// Closing the connection also closes the session and sender created from it. A close
			// failure is only logged, so it never hides the original outcome.
			if (queueConnection != null) {
				try {
					queueConnection.close();
				} catch (JMSException jmsExc) {
					R01FLog.to("r01m.jmsNotifier").severe(new StringBuffer().append("No se ha podido cerrar la conexión con la Cola de Mensajes General (r01nJMSQueue). Error:")
																				 .append(jmsExc.getMessage())
																				 .toString());
				}
			}
		}
	}
}
