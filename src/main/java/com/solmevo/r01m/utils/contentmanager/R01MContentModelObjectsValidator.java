package com.solmevo.r01m.utils.contentmanager;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01f.xmlproperties.XMLProperties;
import com.solmevo.r01m.config.objects.storage.R01MWorkArea;
import com.solmevo.r01m.config.objects.typology.R01MAllowedTypo;
import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.exceptions.R01MCatalogElementNotFoundException;
import com.solmevo.r01m.exceptions.R01MCatalogException;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.exceptions.R01MContentModelException;
import com.solmevo.r01m.exceptions.R01MContentModelObjectsValidatorException;
import com.solmevo.r01m.exceptions.R01MSecurityException;
import com.solmevo.r01m.objects.R01MURLAlias;
import com.solmevo.r01m.objects.cataloguing.R01MStructureCatalog;
import com.solmevo.r01m.objects.contentmodel.R01MContent;
import com.solmevo.r01m.objects.contentmodel.R01MContentLocation;
import com.solmevo.r01m.objects.contentmodel.R01MContentTypologyInfo;
import com.solmevo.r01m.objects.contentmodel.R01MDataFile;
import com.solmevo.r01m.objects.contentmodel.R01MDocument;
import com.solmevo.r01m.services.R01MClientFactory;
import com.solmevo.r01m.services.R01MContentModelAPI;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MURLHelpper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * Validación de objetos complejos
 * </p>
 * <p>
 * Clase de utilidades básicas
 * </p>
 */
public class R01MContentModelObjectsValidator {

   // --------------------------------------------------------------------------------------------
   // M E T H O D S
   // --------------------------------------------------------------------------------------------
   
   /**
    * Validación del contenido
    * @param cont el contenido a validar
    * @throws R01MContentModelObjectsValidatorException lanza excepción si el contenido no existe o no tiene datos correctos
    */
   public static void validateContent(final R01MUserContext userCtx,
   							   		  final R01MContent cont) throws R01MContentModelObjectsValidatorException {
      // Data files are completed before cont.validateObject(), so missing URLs are already filled
      // with defaults when the content is validated. Aliases and labels are handled afterwards.
      R01FLog.to("r01m.util").fine("Validando el contenido...");
      
      if (cont == null) throw new R01MContentModelObjectsValidatorException("[Object R01MContent] No puede ser vacío.");
      
      // validar los ficheros de datos
      if (cont.getDocuments() != null) {
		 R01MDocument currDoc = null;
		 
		 // Recorremos los documentos
		 Iterator it = cont.getDocuments().entrySet().iterator(); 
		 while(it.hasNext()) {			
			Map.Entry me = (Map.Entry)it.next();
			
			// Map values that are not R01MDocument are skipped, as are non-R01MDataFile values
			// below.
			if (me.getValue() instanceof R01MDocument) {
	    		 currDoc = (R01MDocument)me.getValue();
	    		 
    			 // validar los ficheros de datos
			     if (currDoc.getDataFiles() != null) {
					 R01MDataFile currDataFile = null;
					 
					 // Recorremos los ficheros de datos
					 Iterator itdoc = currDoc.getDataFiles().entrySet().iterator(); 
					 while(itdoc.hasNext()) {			
						Map.Entry mefile = (Map.Entry)itdoc.next();
						if (mefile.getValue() instanceof R01MDataFile) {
	    		   			 currDataFile = (R01MDataFile)mefile.getValue();
							 
							 // validar el fichero de datos
	    		   			 _completeDataFile(cont,currDoc.getOid(),currDataFile.getOid());
						} // if instanceof R01MDataFile
					 } // while(it)
			     } // if datafiles != null
			} // if         	   				
		 } // while - content.documents
      } // if
      
      // validar el contenido
      cont.validateObject();
      
      _validateAlias(userCtx, cont);
      
      // Duplicate labels are dropped silently rather than rejected.
      _validateCatalogations(cont);  
   }

   /**
    * Validación del documento
    * @param cont el contenido
    * @param documentOid el documentOid cuya config se desea
    * @throws R01MContentModelObjectsValidatorException lanza excepción si el contenido no existe o no tiene datos correctos
    */
   public static void validateDocument(final R01MUserContext userCtx,
   							    	   final R01MContent cont,
   							    	   final String documentOid) throws R01MContentModelObjectsValidatorException {
      R01FLog.to("r01m.util").fine("\t...validando documento");
      // Both a null content and a content without a document map are rejected with the same
      // message.
      if ((cont == null) || (cont.getDocuments() == null)) throw new R01MContentModelObjectsValidatorException("[Object R01MContent] No puede ser vacío y debe tener documentos.");
      
      // Localizar el documento
      R01MDocument doc = (R01MDocument)cont.getDocuments().get(documentOid);
      // The oid is not present in the content's documents.
      if (doc == null) throw new R01MContentModelObjectsValidatorException("[Object R01MDocument (" + documentOid + ")] No puede ser vacío.");   	
       
      // validar los ficheros de datos
      if (doc.getDataFiles() != null) {
		 R01MDataFile currDataFile = null;
		 
		 // Recorremos los ficheros de datos
		 Iterator itdoc = doc.getDataFiles().entrySet().iterator(); 
		 while(itdoc.hasNext()) {			
			Map.Entry mefile = (Map.Entry)itdoc.next();
			if (mefile.getValue() instanceof R01MDataFile) {
    		   currDataFile = (R01MDataFile)mefile.getValue();
    		   // validar el fichero de datos
    		   _completeDataFile(cont,doc.getOid(),currDataFile.getOid());
			} // if instanceof R01MDataFile
		 } // while(it)
      } // if

      // validar el documento
      doc.validateObject();
      
      // Only this document's aliases are checked, both among themselves and against the store.
      // Labels are not touched, unlike validateContent.
      _validateAlias(userCtx, doc);    
      
   }

   /**
    * Validación del fichero de datos
    * @param cont el contenido
    * @param docOid el docuemntOid cuya config se desea
    * @param dataFileOid el dataFileOid cuya config se desea
    * @throws R01MContentModelObjectsValidatorException lanza excepción si el contenido no existe o no tiene datos correctos
    */
   public static void validateDataFile(final R01MContent cont,
   							    	   final String docOid,
   							    	   final String dataFileOid ) throws R01MContentModelObjectsValidatorException {
      R01FLog.to("r01m.util").fine("\t\t...validando fichero de datos");
      if (cont == null || cont.getDocuments() == null) throw new R01MContentModelObjectsValidatorException("[Object R01MContent] No puede ser vacío y debe tener documentos.");
      
      // Localizar el documento
      R01MDocument doc = cont.getDocument(docOid);
      // The document must exist and have a data file map, even before the data file oid is looked
      // up.
      if (doc == null || doc.getDataFiles() == null) throw new R01MContentModelObjectsValidatorException("[Object R01MDocument] No puede ser vacío y debe tener archivos de datos.");
       
      // Localizar y validar el fichero de datos
      R01MDataFile dataFile = doc.getDataFile(dataFileOid);
      if (dataFile == null) throw new R01MContentModelObjectsValidatorException("[Object R01MDataFile (" + dataFileOid + ")] No puede ser vacío.");
      
      // validar el fichero de datos
	  _completeDataFile(cont,docOid,dataFileOid);
	  dataFile.validateObject();
   }	     



   /**
    * Valida un movimiento entre clusters dentro de la misma localización (mismo serverOid, reporitorio, area y subarea)
    * @param location la localizacion
    * @param typologyInfo la tipología del contenido 
    * @param clusterOid el cluster al que se mueve el contenido
    * @throws R01MContentModelObjectsValidatorException lanza excepción si el cluster de destino es incorrecto, y no está permitido ya 
    */
   public static boolean validateChangeCluster(final R01MContentLocation location, 
   							 		    	   final R01MContentTypologyInfo typologyInfo, 
		 						         	   final String clusterOid) throws R01MContentModelObjectsValidatorException {
      R01FLog.to("r01m.util").fine("\t\t...validando cluster al que se pretende mover el contenido");
      
      
      // comprobar y validar que el movimiento es correcto:
      // 1 no puede ser el mismo cluster
      if (typologyInfo.getClusterOid().equals(clusterOid) ) return false;
      
      // 2 tiene que estar permitido que esa tipología se despliegue sobre el cluster de destino
      	// obtener la configuracion del servidor de destino     	
	    R01MWorkArea workArea = null;
		try {
			// Configuration load errors are logged and rethrown as a validator exception. The
			// method never returns false for them.
			workArea = R01MClientFactory.getStorageConfigAPI().getWorkAreaConfig(location.getServerOid(),
																			     location.getDataRepositoryOid(),
																			     location.getAreaOid(),
																			     location.getWorkAreaOid());
		} catch (R01MConfigLoadException cfgEx) {
				R01FLog.to("r01m.util").severe("Error al obtener la configuración del Storage." +
												 "ServerOid:" + location.getServerOid() +
												 ";RepositoryOid:" + location.getDataRepositoryOid() +
												 ";AreaOid:" + location.getAreaOid() +
												 ";WorkAreaOid:" + location.getWorkAreaOid() +  
												    "\n\tDetalle:" + cfgEx.getDetailedMessage());
                throw new R01MContentModelObjectsValidatorException("Error al obtener la configuración del Storage." +
																	  "ServerOid:" + location.getServerOid() +
																	  ";RepositoryOid:" + location.getDataRepositoryOid() +
																	  ";AreaOid:" + location.getAreaOid() +
																	  ";WorkAreaOid:" + location.getWorkAreaOid() +  
																	    "\n\tDetalle:" + cfgEx.getDetailedMessage());
		}
      
        // obtener la configuraion de tipologías sobre el WA destino
        List allowedTypes = workArea.getTypologyConfig().getAllowedTypos();
        // With no allowed typologies configured for the target work area, no move is allowed.
        if (allowedTypes != null && allowedTypes.size() > 0) {
	           R01MAllowedTypo allowedTypo = null;                 
	           for (int i=0; i<allowedTypes.size(); i++ ) {
	            	allowedTypo = (R01MAllowedTypo)allowedTypes.get(i);
	            	// Cluster, family and type must all match one entry. The first match allows
	            	// the move.
	            	if (allowedTypo.getClusterOid().equals(clusterOid) && 
		            		allowedTypo.getFamilyOid().equals(typologyInfo.getFamilyOid()) &&
		            			allowedTypo.getTypeOid().equals(typologyInfo.getTypeOid())) return true;
	           }
        }
        return false;
   }

   /**
    * Valida un movimiento de un contenido a una nueva localización
    * @param userCtx el contexto del usuario 
    * @param contentOid el oid del contenido
    * @param locTarget la localización a la que se pretende mover
    * @throws R01MContentModelObjectsValidatorException lanza excepción si la localización origen y destino es incorrecta, y no está permitida ya 
    */
   public static boolean validateChangeLocation(final R01MUserContext userCtx,
   							 			   		final String contentOid, 
                                           		final R01MContentLocation locTarget) throws R01MContentModelObjectsValidatorException {
      R01FLog.to("r01m.util").fine("\t\t...validando la localización a la que se pretende mover el contenido");
      // obtener la localización actual del contenido
      R01MContent content = null;
      // Security and content-model errors from the lazy load become validator exceptions.
      try {
         content = R01MClientFactory.getContentModelAPI(userCtx)
                                    .loadContentLazy(contentOid);
      } catch (R01MSecurityException secEx) {
         R01FLog.to("r01m.util").severe("Error de seguridad al  cargar el contenido ligero "
                                              + " de oid:" + contentOid +
                                              "\n\tDetalle:" + secEx.getDetailedMessage());
         throw new R01MContentModelObjectsValidatorException("Error al cargar el contenido ligero "
                                                    + " de oid:" + contentOid +
                                                    "\n\tDetalle:" + secEx.getDetailedMessage());
      } catch (R01MContentModelException cmEx) {
         R01FLog.to("r01m.util").severe("Error al cargar el contenido ligero "
                                              + " de oid:" + contentOid +
                                              "\n\tDetalle:" + cmEx.getDetailedMessage());
         throw new R01MContentModelObjectsValidatorException("Error al cargar el contenido ligero "
                                                    + " de oid:" + contentOid +
                                                    "\n\tDetalle:" + cmEx.getDetailedMessage());
      }
      
      // comprobar y validar que la localización de destino es correcta:      
      // 1 el servidor y el repositorio tienen que ser los mismos
      if (!content.getStoreLocation().getServerOid().equals(locTarget.getServerOid()) ||
       		!content.getStoreLocation().getDataRepositoryOid().equals(locTarget.getDataRepositoryOid())) return false;
      
      //2 el area o el area de trabajo deben ser diferentes
      if (!content.getStoreLocation().getAreaOid().equals(locTarget.getAreaOid()) ||
       		!content.getStoreLocation().getWorkAreaOid().equals(locTarget.getWorkAreaOid())) return true;
      
      // Only reached when area and work area are both unchanged, so moving to the current location
      // is not allowed.
      return false;
   }

   /**
    * Valida un copiado de un contenido a una nueva localización
    * @param userCtx el contexto del usuario 
    * @param contentOid el oid del contenido
    * @param locTarget la localización a la que se pretende copiar
    * @param newContentName el nombre del contenido copiado en el servidor destino
    * @throws R01MContentModelObjectsValidatorException lanza excepción si la localización origen y destino es incorrecta, y no está permitida ya 
    */
   public static boolean validateCopyToLocation(final String contentOid,
                                                final R01MContentLocation locTarget,
                                                final String newContentName,
                                                final R01MUserContext usrCtx) throws R01MContentModelObjectsValidatorException {
   	R01FLog.to("r01m.util").fine("\t\t...validando la localización a la que se pretende copiar el contenido");
   	// obtener la localización actual del contenido
   	R01MContent content = null;
   	try {
   	   content = R01MClientFactory.getContentModelAPI(usrCtx).loadContentLazy(contentOid);
   	} catch (R01MSecurityException secEx) {
   	   R01FLog.to("r01m.util").severe("Error de seguridad al  cargar el contenido ligero "
   					+ " de oid:" + contentOid + "\n\tDetalle:" + secEx.getDetailedMessage());
   	   throw new R01MContentModelObjectsValidatorException("Error al cargar el contenido ligero "
   	   										+ " de oid:" + contentOid +
                                                    "\n\tDetalle:" + secEx.getDetailedMessage());
   	} catch (R01MContentModelException cmEx) {
   	   R01FLog.to("r01m.util").severe("Error al cargar el contenido ligero "
   					+ " de oid:" + contentOid + "\n\tDetalle:" + cmEx.getDetailedMessage());
   	   throw new R01MContentModelObjectsValidatorException("Error al cargar el contenido ligero "
   											+ " de oid:" + contentOid +
                                                    "\n\tDetalle:" + cmEx.getDetailedMessage());
   	}

   	// comprobar y validar que la localización de destino es correcta:
   	// 1 el servidor y el repositorio deben ser los mismos
   	if (content.getStoreLocation().getServerOid().equals(locTarget.getServerOid()) &&
          		content.getStoreLocation().getDataRepositoryOid().equals(locTarget.getDataRepositoryOid())) {
          // isValidName is reached only for a non-empty name of at most 30 characters. The name is
          // checked only when server and repository match; a different server or repository
          // returns false without looking at the name.
          if (StringUtils.isEmptyString(newContentName) || newContentName.length() > 30 || !isValidName(newContentName)) {
         	throw new R01MContentModelObjectsValidatorException("El nombre de contenido "+newContentName+" no es válido.");
          }
          
          return true;
   	}
   	
   	// Different server or repository: the copy is refused without an exception.
   	return false;
   }




   

   /**
    * Valida la estructura y etiqueta de catalogación
    * @param userCtx el contexto del usuario
    * @param structureCatalog la estructura/etiqueta/rol a validar
    * @throws R01MContentModelObjectsValidatorException lanza excepción si el par estructura/etiqueta/rol no es correcto
    */
   public static void validatePairStructureCatalog(final R01MUserContext userCtx,final R01MStructureCatalog structureCatalog) throws R01MContentModelObjectsValidatorException {
	  
	  // Structures are validated by default. The check is skipped when "validateStructures" is 0
	  // or is not a parseable integer; any other integer keeps it on.
	  boolean validateStructure=true;
	  if(XMLProperties.get(R01MConstants.API_APPCODE, "validateStructures")!=null){
		  try{
			  if(Integer.parseInt(XMLProperties.get(R01MConstants.API_APPCODE, "validateStructures").toString())==0){
				  validateStructure=false;  
			  }
		  }catch (Exception e) {
			  validateStructure=false;
		  }
	  }
	  
	  //Valida una estructura/etiqueta con un rol
	  if(validateStructure){
	     // Only whether the item is found matters; the returned value is not used. A role that is
	     // not an integer string makes Integer.parseInt throw NumberFormatException, which is not
	     // caught here.
	     try {

	   	//Buscamos la etiqueta, tiene que existir para que sea correcta
	   	R01MClientFactory.getCatalogAPI(userCtx).getStructureItem(structureCatalog.structureOid, structureCatalog.oid, Integer.parseInt(structureCatalog.role),false);
	     } catch (R01MCatalogElementNotFoundException catExc){
	   	throw new R01MContentModelObjectsValidatorException("El par estructura/etiqueta/rol es incorrecto. Revise la catalogación.",catExc);
	     }
	     catch (R01MCatalogException e) {
	   	throw new R01MContentModelObjectsValidatorException("El par estructura/etiqueta/rol es incorrecto. Revise la catalogación.",e);
		}
	  }
   }	

	 
	 /**
	  * Valida una lista de R01MAlias que pueden ser aplicados a un documento. El método recorre todos los documentos (incluyendo la asociación
	  * documento-fichero datos) y comprueba que no se repitan dichos aliases ni que se repitan con otros objetos a los que aplican.
	  * @param usrCtx el contexto del usuario
	  * @param content el contenido del que verificar sus aliases
	  */
	private static void _validateAlias(final R01MUserContext usrCtx, R01MContent content) throws R01MContentModelObjectsValidatorException {
		if(content.getDocuments()==null){
			return;
		}
		if(content.getDocuments()!=null){
			// One map is shared by all documents, so an alias repeated in two documents of the
			// same content is rejected, not only one repeated within a document.
			Map aliasMap = new HashMap();
			
			Iterator itDocuments = content.getDocuments().values().iterator();
			while(itDocuments.hasNext()){
				Object object = itDocuments.next();
				if(object instanceof R01MDocument){
					R01MDocument document = (R01MDocument) object; 
					_validateAliasInObject(document, aliasMap);
				}
			}
		}
		
		// The store is queried only after every document passed the in-memory duplicate check.
		// Those aliases are already normalized by then.
		if(content.getDocuments()!=null){
			// recorremos todos los documentos
	        Iterator itDocuments = content.getDocuments().values().iterator();
	        while(itDocuments.hasNext()){
	           Object object = itDocuments.next();
	           if (object instanceof R01MDocument) {
	               R01MDocument document = (R01MDocument)object;
	               // realizamos checks en BD
	               _validateAliasInBD(usrCtx, document);
	           }
	        }
		}
    }	
    
    /**
     * Removes repeated labels in place and never throws. The key joins oid and structureOid, so
     * the role is ignored, and the first occurrence of each key is kept.
     */
    private static void _validateCatalogations(R01MContent content){
        
        List labelKeys = new ArrayList();
        List labelsToDelete = new ArrayList();
        if(content!=null && content.getLabels()!=null && !content.getLabels().isEmpty()){
        		        	
        	Iterator itLabels = content.getLabels().iterator();
        	while(itLabels.hasNext()){
        		R01MStructureCatalog labelObj = (R01MStructureCatalog) itLabels.next();
        		String key = labelObj.getOid()+labelObj.getStructureOid();
        		if(labelKeys.contains(key)){
        			labelsToDelete.add(labelObj);
        		} else {
        			labelKeys.add(key);
        		}	    		        		        		    		
        	}
        	
        	// Removal happens after the scan so the label collection is not modified while its
        	// iterator is in use.
        	if(labelsToDelete!=null && !labelsToDelete.isEmpty()){
	        	Iterator itLabelsToDelete = labelsToDelete.iterator();
	        	while(itLabelsToDelete.hasNext()){
	        		content.getLabels().remove(itLabelsToDelete.next());   		
	        	}        
        	}
        	
        }
        
    } 
    
	/**
	  * Valida una lista de R01MAlias que pueden ser aplicados a un documento. El método compruba que no se repitan dichos aliases ni que se repitan con otros objetos a los que aplican.
	  * @param usrCtx el contexto del usuario
      * @param document el documento del que verificar sus aliases
	  */
    private static void _validateAlias(final R01MUserContext usrCtx, R01MDocument document) throws R01MContentModelObjectsValidatorException {
		// With a null map, only duplicates inside this one document are detected.
		_validateAliasInObject(document, null);
		_validateAliasInBD(usrCtx, document);
	}
    
    private static void _validateAliasInObject(R01MDocument document, Map aliasMap) throws R01MContentModelObjectsValidatorException{
    	// A null map means a fresh one per call, so duplicates are checked only within this
    	// document.
    	if(aliasMap==null){
    		aliasMap = new HashMap();
    	}
    	if((document==null)||(document.getUrlAliases()==null)||(document.getUrlAliases().isEmpty())){
    		return ;
    	}
        Iterator itAlias = document.getUrlAliases().iterator();
        while(itAlias.hasNext()){
           R01MURLAlias alias = (R01MURLAlias) itAlias.next();
           // Aliases are normalized in place to end with "/", e.g. "/docs" becomes "/docs/". The
           // caller's objects change, and "/docs" and "/docs/" then count as duplicates. An empty
           // alias gives -1 on both sides and is left unchanged.
           if(alias.getAlias().lastIndexOf("/")!=alias.getAlias().length()-1){
        	   //Los aliases terminan con /
        	   alias.setAlias(alias.getAlias()+"/");
           }
           if(aliasMap.containsKey(alias.getAlias())){
        	   throw new R01MContentModelObjectsValidatorException("El alias '"+alias.getAlias()+"' está repetido.");
           }
           aliasMap.put(alias.getAlias(), alias);            
        }    	
    }
    
    private static void _validateAliasInBD(R01MUserContext usrCtx, R01MDocument document) throws R01MContentModelObjectsValidatorException {
        try{
        		    
            R01MDocument documentBD = null;
            List aliasReadyToDelete = null;
            R01MContentModelAPI contentAPI = R01MClientFactory.getContentModelAPI(usrCtx);
 
            if (contentAPI.checkDocumentExistence(document.getOid())){
                
                documentBD = contentAPI.loadDocument(document.getOid());
                // Both lookups run only for a document that already exists. For a new document,
                // documentBD and aliasReadyToDelete stay null and every alias goes through
                // checkAliasExistence.
                aliasReadyToDelete = contentAPI.loadDocumentAliasesInState(document.getOid(), 0);
                
            }
    		
	        if((document==null)||(document.getUrlAliases()==null)||(document.getUrlAliases().isEmpty())){
	            
	            return ;
	            
	        } else{
	            
	            Iterator itAlias = document.getUrlAliases().iterator();
	            
	            while(itAlias.hasNext()){
	                
	                boolean found = false;
	                R01MURLAlias alias = (R01MURLAlias) itAlias.next();			
	                // Same normalization as in _validateAliasInObject. A value that already ends
	                // in "/" is left as is, so running it twice changes nothing.
	                if(alias.getAlias().lastIndexOf("/")!=alias.getAlias().length()-1){
	                    alias.setAlias(alias.getAlias()+"/");
	                }
	                
	                if(aliasReadyToDelete!=null && !aliasReadyToDelete.isEmpty()){
	                    
	                    R01MURLAlias aliasDeleteBD = null;
	                    Iterator itAliasDeleteBD = aliasReadyToDelete.iterator();
	                    
	                    while(itAliasDeleteBD.hasNext()){
	                        
	                        aliasDeleteBD=(R01MURLAlias) itAliasDeleteBD.next();
	                        
	                        // Loaded aliases are normalized the same way before comparing, so
	                        // stored values without a trailing "/" still match.
	                        if(aliasDeleteBD.getAlias().lastIndexOf("/")!=aliasDeleteBD.getAlias().length()-1){
	                            aliasDeleteBD.setAlias(aliasDeleteBD.getAlias()+"/");
	                        }	
	                        
	                        // An incoming alias whose text equals one of the aliases loaded in
	                        // state 0 takes that alias's oid. The oid loop below can then find it
	                        // in the stored document.
	                        if(aliasDeleteBD.getAlias().equals(alias.getAlias())){
	                            alias.setOid(aliasDeleteBD.getOid());
	                            found=true;
	                            break;
	                        }
	                    }
	                }
	                
	                if((documentBD!=null)&&(documentBD.getUrlAliases()!=null)&&(!documentBD.getUrlAliases().isEmpty())){
	                    
	                    R01MURLAlias aliasBD = null;
	                    Iterator itAliasBD = documentBD.getUrlAliases().iterator();
	                    
	                    while(itAliasBD.hasNext()){
	                        aliasBD = (R01MURLAlias) itAliasBD.next();
	                        if(aliasBD.getAlias().lastIndexOf("/")!=aliasBD.getAlias().length()-1){
	                            aliasBD.setAlias(aliasBD.getAlias()+"/");
	                        }				    		
	                        // Matching is by oid, not by alias text. An incoming alias with no oid
	                        // never matches here unless the loop above gave it one.
	                        if(aliasBD.getOid().equals(alias.getOid())){
	                            found=true;
	                            break;
	                        }
	                    }
	                    
	                    //Si se ha encontrado y no tiene el mismo valor de alias o no se encuentra
	                    //el oid en la basedatos se comprueba la existencia del alias
	                    if((found && !aliasBD.getAlias().equals(alias.getAlias())) || !found){
	                        if(contentAPI.checkAliasExistence(alias.getAlias())){
	                            throw new R01MContentModelObjectsValidatorException("El alias '"+alias.getAlias()+"' ya existe.");
	                        }
	                    }
	                    
	                } else if(contentAPI.checkAliasExistence(alias.getAlias())){
	                    throw new R01MContentModelObjectsValidatorException("El alias '"+alias.getAlias()+"' ya existe.");
	                }
	                
	            }
	            
	        }
	        
         }catch (R01MSecurityException ex) {
           throw new R01MContentModelObjectsValidatorException(ex);
         }
         catch (R01MContentModelException ex) {
           throw new R01MContentModelObjectsValidatorException(ex);
         }
    }
    
    
    // --------------------------------------------------------------------------------------------
    // M E T O D O S   P R I V A D O S
    // --------------------------------------------------------------------------------------------
   	/**
	 * Validación del objeto R01MDataFile completando datos que no vienen informados si ya existen defaults
	 * @param cont el contenido
	 * @param docOid el docuemntOid cuya config se desea
	 * @param dataFileOid el dataFileOid cuya config se desea
	 */
	private static void _completeDataFile(final R01MContent cont, final String docOid, final String dataFileOid ) {
	   // There are no null checks here. Callers must ensure the document and data file exist, and
	   // lookups use getOid(), so map keys must equal those oids.
	   R01FLog.to("r01m.util").fine("\t\t...autocompletar fichero de datos");

	   // localizar el datafile
	   R01MDocument doc = (R01MDocument)cont.getDocuments().get(docOid);
	   R01MDataFile dataFile = (R01MDataFile)doc.getDataFiles().get(dataFileOid);

	   String urlEdit = dataFile.getEditUrl();
	   String urlGenerate = dataFile.getGenerateUrl();
	   
	   // autoconfigurar la url de edición si no está informada
	   // Autoconfigurar url de edición
	   if (dataFile.getEditUrl() == null || StringUtils.isEmptyString(dataFile.getEditUrl())) {
	      urlEdit = R01MURLHelpper.getDataFileEditionURL(/*title*/ null, // metadato del contenido (por ahora lo dejé en null)
		      								               cont.getTypo(),
		      								               cont.getStoreLocation(),
		      								               cont.getOid(),
	      										           cont.getName(),
	      										           cont.getName(), // en el caso de crearse como master 
	      										           doc.getOid(),
	      										           doc.getLanguage(),
	      							   		               doc.getInternalName(),
	      							   		               dataFile.getOid(),
	      							   		               dataFile.getName(),
	      							   		               dataFile.getName(),
	      							   		               dataFile.getTemplateOid());
	      dataFile.setEditUrl(urlEdit); // update
	   }
	   
	   // Autoconfigurar url de previsualización
	   if (dataFile.getPreviewUrl() == null || StringUtils.isEmptyString(dataFile.getPreviewUrl())) {
	      dataFile.setPreviewUrl(R01MURLHelpper.getDefaultGeneratedDataFilePreviewURL(doc.getLanguage(),
		      								                 							  cont.getTypo(),
		      								                 							  cont.getStoreLocation(),
		      								                 							  cont.getOid(),
		      							           								      cont.getName(),
		      							           								      cont.getName(), // en el caso de crearse como master 
		      							           								      doc.getOid(),
		      							           								      doc.getLanguage(),
		      							                                              doc.getInternalName(),
		      							                                              dataFile.getOid(),
		      							                                              dataFile.getName(),
		      							                                              dataFile.getName(),
		      							                                              dataFile.getTemplateOid()));
	   }
	   
	   // Autoconfigurar url de generación
	   if (dataFile.getGenerateUrl() == null || StringUtils.isEmptyString(dataFile.getGenerateUrl())) {
	      urlGenerate = R01MURLHelpper.getDataFileGenerateURL(/*title*/ null,
		      								                  cont.getTypo(),
		      								                  cont.getStoreLocation(),
		      								                  cont.getOid(),
	      										              cont.getName(),
	      										              cont.getName(), // en el caso de crearse como master 
	      										              doc.getOid(),
	      										              doc.getLanguage(),
	      							                          doc.getInternalName(),
	      							                          dataFile.getOid(),
	      							                          dataFile.getName(),
	      							                          dataFile.getName(),
	      							                          dataFile.getTemplateOid());
	      dataFile.setGenerateUrl(urlGenerate); // update
	   }
	   
	    R01FLog.to("r01m.util").finest("\t\t\turl de edicion fichero datos: " +urlEdit);
	    R01FLog.to("r01m.util").finest("\t\t\turl de previsualizacion fichero datos: " +dataFile.getPreviewUrl());
	    R01FLog.to("r01m.util").finest("\t\t\turl de generacion fichero datos: " +urlGenerate);
	}   
	
	
	/**
	 * Returns null when the content has no documents or no data file has initialPage 1. If several
	 * are marked, the last one met during iteration wins.
	 */
	public static R01MDataFile getDataFileInitialDataFile (final R01MContent content, final String documentOid) {
		
		if (content.getDocuments() == null) return null;
		R01MDocument document = (R01MDocument)content.getDocuments().get(documentOid);
		Map datafiles = document.getDataFiles();
		
		R01MDataFile initialDataFile = null;
		R01MDataFile currDataFile = null;
		Map.Entry me = null;		
		
		Iterator it = datafiles.entrySet().iterator();
		while (it.hasNext()) {
			me = (Map.Entry)it.next();
			currDataFile = (R01MDataFile)me.getValue();
			if (currDataFile.getInitialPage() == 1) {
				//Si el fichero es principal de este documento
				initialDataFile = currDataFile;
			} //if
		} //while
		
		return initialDataFile;
	}
	
	/**
	 * Comprueba que el nombre solo contenga letras minúsculas, dígitos o guiones bajos
	 * @param name el nombre a comprobar
	 * @return true si el nombre es válido
	 */
	public static boolean isValidName (final String name) {
		
		//Valida carácteres
		if (name.indexOf('\r') > 0 || name.indexOf('\n') > 0) {
			// A CR or LF at index 0 is not caught by this test. The loop below still rejects it,
			// because neither is a letter, digit or underscore.
			return false;
		}
		
		char[] cName = new char[name.length()];
		name.getChars(0, name.length(), cName, 0);
		
		for (int i = 0; i<name.length(); i++) {
			// Character.getNumericValue gives 10 to 35 for the letters a-z in either case and 0 to
			// 9 for digits, so this rejects anything that is neither a letter, a digit nor an
			// underscore. Upper case is rejected by the next test. For example, "doc_01" passes,
			// while "Doc_01" and "doc-01" fail.
			if ((Character.getNumericValue(cName[i]) < 10 || Character.getNumericValue(cName[i]) > 35) && //a-z 
					(Character.getNumericValue(cName[i]) < 0 || Character.getNumericValue(cName[i]) > 9) && //0-9
					!(String.valueOf(cName[i]).equals("_"))) //guion bajo
			return false;
			// A letter that passed the range test is rejected here if it is upper case, so only
			// lower-case letters remain valid.
			if (Character.getNumericValue(cName[i]) >= 10 && 
					Character.getNumericValue(cName[i]) <= 35 && 
					Character.isUpperCase(cName[i])) 
			return false;
		}
		return true;
	}
}
