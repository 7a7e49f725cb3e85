package com.solmevo.r01m.utils.portal;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.config.objects.cataloguing.R01MStructureCataloguingConfig;
import com.solmevo.r01m.config.objects.cataloguing.R01MStructureGroupCataloguingConfig;
import com.solmevo.r01m.config.objects.storage.R01MWorkArea;
import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.context.users.R01MUserAppSession;
import com.solmevo.r01m.exceptions.R01MCatalogElementNotFoundException;
import com.solmevo.r01m.exceptions.R01MCatalogException;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.exceptions.R01MPortalModelException;
import com.solmevo.r01m.exceptions.R01MSecurityException;
import com.solmevo.r01m.objects.cataloguing.R01MStructureCatalog;
import com.solmevo.r01m.objects.cataloguing.structures.R01MBag;
import com.solmevo.r01m.objects.cataloguing.structures.R01MStructure;
import com.solmevo.r01m.objects.cataloguing.structures.R01MStructureItem;
import com.solmevo.r01m.objects.portalmodel.R01MPage;
import com.solmevo.r01m.objects.portalmodel.R01MPortal;
import com.solmevo.r01m.objects.portalmodel.R01MPortalLocation;
import com.solmevo.r01m.services.R01MClientFactory;
import com.solmevo.r01m.services.R01MPortalManagerAPI;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;

import javax.servlet.http.HttpServletRequest;

/**
 * Clase con operaciones de validación de las catalogaciones de las páginas del modelo portal
 *
 */
public class R01MPortalLabelsValidator {
	
	/**
	 * Indica si el log de debug está activo
	 */
	private static final boolean DEBUG = (R01FLog.getLogLevel("r01m.portalAPI").intValue() != Level.OFF.intValue());
	
	/**
	 * Comprueba que la página esté catalogada en las estructuras y grupos de estructuras obligatorios de su workarea.
	 * @param request objeto request
	 * @param userCtx contexto de sesion de usuario
	 * @param pageOid oid de la página
	 * @throws R01MSecurityException si hay algún error de permisos.
	 * @throws R01MPortalModelException si hay algún error interno.
	 * @return indica si la página cumple las catalogaciones obligatorias
	 */
    public static boolean checkPageCatalogation(HttpServletRequest request, R01MUserContext userCtx, String pageOid) throws R01MSecurityException, R01MPortalModelException{
    	
    	// This API is built from the session's user context and portal, while the catalog lookups
    	// below use userCtx or the session context depending on the call.
    	R01MPortalManagerAPI portalAPI = R01MClientFactory.getPortalModelAPI(R01MUserAppSession.getUserContext(request), R01MUserAppSession.getUserPortalOid(request));
    	
    	R01MPage page = null;
    	// opDesc stays empty when no page is found.
    	String opDesc = "";
    	
    	try {
    		// Si hay página ...
    		page = portalAPI.loadPortalPage(pageOid);
    		// A pageOid that loads no page skips every check and ends in true.
    		if (page != null) {
        		opDesc = "Comprobar las catalogaciones de la página del portal " + (page != null ? page.getOid() : "null");
        		
        		if (DEBUG) R01FLog.to("r01m.portalAPI").info("CLIENT API (init): " + opDesc);
        		
        		// This guard also protects the wa dereference below: when the portal or its work
        		// area cannot be found, getMandatoryStructures returns an empty string and the
        		// whole structure check is skipped.
        		if (getMandatoryStructures(page.getPortalOid()).length() > 0) {

        			// ... miramos si está catalogada en las estructuras obligatorias marcadas ...
        			Map mandatoryStructuresNoCatalogued = new HashMap(); 	
        			R01MStructureCataloguingConfig mandatoryStructure = null;

        			// ... obtenemos la Workarea donde se cuelga nuestro portal ...
        			R01MWorkArea wa = _getWorkArea(page.getPortalOid());
		
        			Map allowedBags = wa.getCataloguingConfig().getAllowedBags();
        		
        			Iterator iter = wa.getCataloguingConfig().getMandatoryStructures().entrySet().iterator();
        			while(iter.hasNext()) {
        				Map.Entry me = (Map.Entry)iter.next();
        				mandatoryStructure = (R01MStructureCataloguingConfig)me.getValue();
			
        				// ... si está catalogada en las estructura obligatoria en curso ... 
				
        				R01MStructure structureToCheck = null;
        				try{
        					structureToCheck = R01MClientFactory.getCatalogAPI(userCtx).loadStructure(mandatoryStructure.getStructureOid(),false);
        				}catch (R01MCatalogElementNotFoundException e) {
        					// puede ser que no exista - hay que capturarlo...
        					R01FLog.to("r01m.portalAPI").info("No existe la structura obligatoria : " + mandatoryStructure.getStructureOid());
        					// A mandatory structure that no longer exists in the catalog is
        					// skipped, so it is never counted as missing.
        					continue;
        				}
					
        				// The bag is loaded only to apply the allowedBags filter. A structure
        				// whose bag is not allowed is skipped and never counts as missing. A null
        				// allowedBags map means every bag is allowed.
        				R01MBag bagToCheck = R01MClientFactory.getCatalogAPI(userCtx).loadBag(structureToCheck.getSDefinition().getBagId());
					
        				// Sólo si hay restricción de bags ...
        				if(allowedBags != null && !allowedBags.containsKey(bagToCheck.getBagGUID())) {
        					// Si no está permitido => saltar a la siguiente estructura
        					continue;
        				}

        				// This stays false when the page has no labels, so the structure is then
        				// recorded as missing.
        				boolean bIncluded = false;
				
        				if (page.getLabels() != null && page.getLabels().size() > 0){	
        					R01MStructureCatalog currCat = null;
        					for (int i=0; i< page.getLabels().size();i++){
        						currCat = (R01MStructureCatalog)page.getLabels().get(i);
        						// Si está catalogado en la estructura obligatoria ...
					
        						if (currCat.getStructureOid().equals(mandatoryStructure.getStructureOid())) {
                                	// Si no se ha asociado un rol
        							if (mandatoryStructure.getRole() == null || StringUtils.isEmptyString(mandatoryStructure.getRole())) {
        								// With no role configured, any label from this structure
        								// is enough.
        								bIncluded = true;
        								break;
        							}
		        					// Si se ha definido un role obligatorio para la estructura...
			                        if (mandatoryStructure.getRole() != null && currCat.getRole() != null) {
			                        	// ... si coincide con la catalogación, la catalogación es correcta!!
                            			if (Integer.parseInt(mandatoryStructure.getRole()) == Integer.parseInt(currCat.role)) {
                                			// Roles are compared as integers, so a configured role
                                			// of "02" matches a label role of "2"; both must be
                                			// numeric text or parseInt throws
                                			// NumberFormatException, which none of the catches
                                			// below handle.
                                			bIncluded = true;
                                    		break;
                            			}
                            			// ... si no coincide, miramos si la etiqueta catalogada es una hoja de la estructura
                            			// ... cargamos la estructura
                            			R01MStructure struct = R01MClientFactory.getCatalogAPI(R01MUserAppSession.getUserContext(request)).loadStructure(mandatoryStructure.getStructureOid());
                            			// ... obtenemos las ramas donde está colgada la etiqueta catalogada
                            			Collection branches = struct.findLabel(currCat.getOid());
                            			// On a role mismatch the label still satisfies the
                            			// structure if, in any branch where it appears, it is a
                            			// leaf with no children; a label with a null role never
                            			// gets this far.
                            			if (branches != null){
                            				// ... para cada rama ...
                            				R01MStructureItem currBranchRootItem = null;
                            				R01MStructureItem currItem = null;
                            				for(Iterator bIt=branches.iterator(); bIt.hasNext();){
                            					currBranchRootItem = (R01MStructureItem)bIt.next();
                            					// Buscamos la etiqueta catalogada ...
                            					currItem = struct.findLabelInSubBranch(currBranchRootItem, currCat.getOid());
                            					// Si la etiqueta catalogada no tiene hijos ... 
                            					if(currItem.getChildren() == null || currItem.getChildren().size() == 0){
                            						// The break below leaves only the branch loop; the
                            						// label loop keeps running, but bIncluded stays
                            						// true.
                            						bIncluded = true;
                            						// .. ya podemos dejar de buscar
                            						break;
                            					}

                            				}
                            			}		                            			
                            		} else {
                            			// ... si no existe el rol en la catalogación, la catalogación no es correcta
                                    	}
                                }
                            }
                        }
                        // Keys that are recorded here only decide the result; the map is not
                        // returned.
                        if (!bIncluded){
                            mandatoryStructuresNoCatalogued.put(me.getKey(),me.getValue());
                        }
                    }
     
                    // ... si hay estructuras obligatorias donde no se ha catalogado la página, devolvemos false ...
                    if (!mandatoryStructuresNoCatalogued.isEmpty())return false; 
                }

                // Groups are only checked once every mandatory structure has passed, because any
                // uncatalogued structure has already returned false.
                if(!StringUtils.isEmptyString(getMandatoryGroups(page.getPortalOid()))) {
                	
        			R01MStructureGroupCataloguingConfig mandatoryGroup = null;
         			// Obtenemos la Workarea donde se cuelga nuestro portal ...
          			R01MWorkArea wa = _getWorkArea(page.getPortalOid());
		
        			Map allowedBags = wa.getCataloguingConfig().getAllowedBags();
        		
        			Iterator iterGroup = wa.getCataloguingConfig().getMandatoryStructureGroups().entrySet().iterator();
        			while (iterGroup.hasNext()) {
        				Map.Entry me = (Map.Entry)iterGroup.next();
        				mandatoryGroup = (R01MStructureGroupCataloguingConfig)me.getValue();
			
        				// ... cargamos las estructuras del grupo obligatorio en curso ... 
        				Collection structuresOfGroup = R01MClientFactory.getCatalogAPI(R01MUserAppSession.getUserContext(request)).loadStructuresInGroup(mandatoryGroup.getGroupOid());
				
        				// This list holds the group's structures that exist and whose bag is
        				// allowed, or all existing ones when allowedBags is null.
        				ArrayList structuresOfGroupValid = new ArrayList();
        				if(structuresOfGroup!=null && !structuresOfGroup.isEmpty()) {
        					// Miramos las estructura del grupo que tengan un Bag permitido
        					Iterator iter = structuresOfGroup.iterator();
        					while(iter.hasNext()) {
        						// loadStructuresInGroup yields structure OIDs as strings, not
        						// structure objects.
        						String structureOidTocheck = (String)iter.next();
        						R01MStructure structureToCheck = null;
        						try{
        							structureToCheck = R01MClientFactory.getCatalogAPI(userCtx).loadStructure(structureOidTocheck,false);
        						}catch (R01MCatalogElementNotFoundException e) {
        							// puede ser que no exista - hay que capturarlo...
        							R01FLog.to("r01m.portalAPI").info("No existe la structura obligatoria : " + structureOidTocheck);
        							continue;
        						}
					
        						R01MBag bagToCheck = R01MClientFactory.getCatalogAPI(userCtx).loadBag(structureToCheck.getSDefinition().getBagId());
					
        						if(allowedBags != null) {
        							if(allowedBags.containsKey(bagToCheck.getBagGUID())) {
        								// ... cuando está permitido metemos la estructura
        								structuresOfGroupValid.add(structureOidTocheck);
        							}
        						} else {
        							structuresOfGroupValid.add(structureOidTocheck);
        						}
        					}				
	        				
        				}
        				
        				// This is reset for every group, so each group must be satisfied on its
        				// own.
        				boolean bIncluded = false;

        				// A group with no valid structures imposes no requirement and is passed.
        				if(!structuresOfGroupValid.isEmpty()) {
        					// Miramos si hay por lo menos una de esas estructuras en las que esté catalogada ...
        					if (page.getLabels() != null && !page.getLabels().isEmpty()){	
        						R01MStructureCatalog currCat = null;
        						for (int i=0; i< page.getLabels().size();i++){
        							currCat = (R01MStructureCatalog)page.getLabels().get(i);
					
        							String structureOfLabel = currCat.getStructureOid();
        							// One label in any valid structure of the group satisfies it.
        							// The loop does not break, so the remaining labels are still
        							// scanned.
        							if(structuresOfGroupValid.contains(structureOfLabel)){
        								bIncluded = true;
        							}else{
        								// La etiqueta no pertenece a ninguna del grupo
        							}						
        						}			
        					}
					
        					// Unlike mandatory structures, which are all collected before
        					// deciding, the first unsatisfied group returns false at once.
        					if(!bIncluded) {
	                            // ... si la página no está catalogada en ninguna de las estructuras obligatoria devolvemos false ...
        						return false;
        					}					
        				}
        			}
	
                }
        		
                // ... si hemos llegado hasta aquí, está ok!!
            }
        }
        catch(R01MCatalogElementNotFoundException catNotFoundExc) {
            // No existe catalogación para esa página.
            throw new R01MPortalModelException("No se ha catalogado la página en las estructuras obligatorias." + catNotFoundExc.getMessage(),catNotFoundExc);
        }
        catch(R01MCatalogException catEx) {
            // Error al acceder al catálogo.
            throw new R01MPortalModelException("No se ha catalogado la página en las estructuras obligatorias." + catEx.getMessage(),catEx);
        }
        catch(R01MSecurityException secExc) {
            // Security errors are rethrown unchanged, while catalog errors above are wrapped in
            // R01MPortalModelException.
            throw secExc;
        }
        
		// The end log only happens on the true path; the early false returns skip it.
		if (DEBUG) R01FLog.to("r01m.portalAPI").info("CLIENT API (end) : " + opDesc);
		
		return true;
    }
    
    
	/**
	 * Nos devuelve los bags permitidos para los labels de la página, definidos en la configuración del workarea
	 * @param portalOid oid del portal donde se pinta la página
	 * @throws R01MPortalModelException cuando hay algún error obteniendo la configuración de la workarea.
	 * @return lista de guids(separadas por $) de los bags permitidos.
	 */
    public static String getAllowedBags(String portalOid) throws R01MPortalModelException {
        
        // The keys are joined with a trailing '$': keys A and B give "A$B$" in HashMap order,
        // which is unspecified. The result is empty when there is no work area or no allowed bags.
        StringBuffer allowedBagsCollection = new StringBuffer("");
        
        // ... obtenemos la Workarea donde se cuelga nuestro portal ...
        R01MWorkArea workArea = _getWorkArea(portalOid);
        
        if(workArea != null) {
            Map allowedBagsMap = new HashMap();
            // ... recogemos los allowedBags ...
            if(workArea.getCataloguingConfig().getAllowedBags() != null && workArea.getCataloguingConfig().getAllowedBags().size()>0) {
                allowedBagsMap.putAll(workArea.getCataloguingConfig().getAllowedBags());
            }
            // ... los metemos en el collection para poder mandarlo todo junto
            Iterator allowedBagsMapIt = allowedBagsMap.keySet().iterator();
            while(allowedBagsMapIt.hasNext()) {
                allowedBagsCollection.append(allowedBagsMapIt.next());
                allowedBagsCollection.append('$');
            }
        }
        
        // Si no hay allowed bags ... devolvemos el StringBuffer vacío
       return allowedBagsCollection.toString();
    }
	
	/**
	 * Nos devuelve los bags de nivel (levelBags) definidos en la configuración de la workarea
	 * @param portalOid oid del portal donde se pinta la página
	 * @throws R01MPortalModelException cuando hay algún error obteniendo la configuración de la workarea.
	 * @return lista de guids(separadas por $) de los bags de nivel.
	 */
    public static String getWorkAreaBags(String portalOid) throws R01MPortalModelException {
        
        // This uses the same format as getAllowedBags, applied to the level bags; it is empty when
        // there is no work area or no level bags.
        StringBuffer levelBagsCollection = new StringBuffer("");
        
        // ... obtenemos la Workarea donde se cuelga nuestro portal ...
        R01MWorkArea workArea = _getWorkArea(portalOid);
        
        if(workArea != null) {
            Map levelBagsMap = new HashMap();
            // ... recogemos los levelBags ...
            if(workArea.getCataloguingConfig().getLevelBags() != null && workArea.getCataloguingConfig().getLevelBags().size()>0) {
                levelBagsMap.putAll(workArea.getCataloguingConfig().getLevelBags());
            }
            // ... los metemos en el collection para poder mandarlo todo junto
            Iterator levelBagsMapIt = levelBagsMap.keySet().iterator();
            while(levelBagsMapIt.hasNext()) {
                levelBagsCollection.append(levelBagsMapIt.next());
                levelBagsCollection.append('$');
            }
        }
        
        // Si no hay level bags ... devolvemos el StringBuffer vacío
       return levelBagsCollection.toString();
    }
    
	/**
	 * Nos devuelve las estructuras obligatorias configuradas
	 * @param portalOid oid del portal donde se pinta la página
	 * @throws R01MPortalModelException cuando hay algún error obteniendo la configuración de la workarea.
	 * @return lista (separada por $) de "oid;rol;unique;selectParentLabels" de las estructuras obligatorias
	 */
    public static String getMandatoryStructures(String portalOid) throws R01MPortalModelException {
        
        // Each entry is "oid;role;unique;selectParentLabels$". For example, role 2, unique, no
        // parent labels gives "oid;2;true;false$". A null role is appended as the text "null". An
        // empty result means nothing is mandatory, which is how checkPageCatalogation reads it.
        StringBuffer mandatoryStructuresCollection = new StringBuffer();
        
        // ... obtenemos la Workarea donde se cuelga nuestro portal ...
        R01MWorkArea workArea = _getWorkArea(portalOid);
        
        if(workArea != null) {
            Map mandatoryStructuresMap = new HashMap();
            // ... recogemos las estructuras obligatorias ...
            if(workArea.getCataloguingConfig().getMandatoryStructures() != null && workArea.getCataloguingConfig().getMandatoryStructures().size()>0) {
                mandatoryStructuresMap.putAll(workArea.getCataloguingConfig().getMandatoryStructures());
            }
            // ... los metemos en el collection para poder mandarlo todo junto
            Iterator mandatoryStructuresMapIt = mandatoryStructuresMap.keySet().iterator();
            while(mandatoryStructuresMapIt.hasNext()) {
                // Only the config values are written out; the map key is used just for the lookup.
                String key = (String)mandatoryStructuresMapIt.next();
                R01MStructureCataloguingConfig structureCatalogConfig = (R01MStructureCataloguingConfig)mandatoryStructuresMap.get(key);
                mandatoryStructuresCollection.append(structureCatalogConfig.getStructureOid());
                mandatoryStructuresCollection.append(';');
                mandatoryStructuresCollection.append(structureCatalogConfig.getRole());
                mandatoryStructuresCollection.append(';');
                mandatoryStructuresCollection.append(structureCatalogConfig.isUnique());
                mandatoryStructuresCollection.append(';');
                mandatoryStructuresCollection.append(structureCatalogConfig.isSelectParentLabels());
                mandatoryStructuresCollection.append('$');
            }
        }
        
        // Si no hay datos ... devolvemos el StringBuffer vacío
        return mandatoryStructuresCollection.toString();
    }
    
    
	/**
	 * Nos devuelve las grupos de estructuras obligatorios configurados
	 * @param portalOid oid del portal donde se pinta la página
	 * @throws R01MPortalModelException cuando hay algún error obteniendo la configuración de la workarea.
	 * @return lista (separada por $) de "oid;descripción" de los grupos de estructuras obligatorios
	 */
    public static String getMandatoryGroups(String portalOid) throws R01MPortalModelException {
        
        // Each entry is "groupOid;description$". An empty result makes checkPageCatalogation skip
        // the group check.
        StringBuffer mandatoryGroupsCollection = new StringBuffer("");
        
        // ... obtenemos la Workarea donde se cuelga nuestro portal ...
        R01MWorkArea workArea = _getWorkArea(portalOid);
        
        if(workArea != null) {
            Map mandatoryGroupsMap = new HashMap();
            // ... recogemos los grupos obligatorios ...
            if(workArea.getCataloguingConfig().getMandatoryStructureGroups() != null && workArea.getCataloguingConfig().getMandatoryStructureGroups().size()>0) {
                mandatoryGroupsMap.putAll(workArea.getCataloguingConfig().getMandatoryStructureGroups());
            }
            // ... los metemos en el collection para poder mandarlo todo junto
            Iterator mandatoryGroupsMapIt = mandatoryGroupsMap.keySet().iterator();
            while(mandatoryGroupsMapIt.hasNext()) {
                String key = (String)mandatoryGroupsMapIt.next();
                R01MStructureGroupCataloguingConfig structureGroupCatalogConfig = (R01MStructureGroupCataloguingConfig)mandatoryGroupsMap.get(key);
                mandatoryGroupsCollection.append(structureGroupCatalogConfig.getGroupOid());
                mandatoryGroupsCollection.append(';');
                mandatoryGroupsCollection.append(structureGroupCatalogConfig.getDescription());
                mandatoryGroupsCollection.append('$');
            }
        }
        
        // Si no hay grupos ... devolvemos el StringBuffer vacío
       return mandatoryGroupsCollection.toString();
    }

    
    /**
     * This returns null when the portal has no store location or loadPortal returns null;
     * configuration load errors become R01MPortalModelException. Each public method calls this
     * separately, so one check reloads the portal and work area several times.
     */
    private static R01MWorkArea _getWorkArea(String portalOid) throws R01MPortalModelException {
        
        R01MPortal portal = null;
        R01MPortalLocation portalLocation = null;
        R01MWorkArea workArea = null;
        
        try {
            
            // Cargamos el portal
            portal = R01MClientFactory.getPortalConfigAPI().loadPortal(portalOid);
            
        }
        catch(R01MConfigLoadException clExc) {
            throw new R01MPortalModelException("Error al obtener la configuración del portal: " + clExc.getMessage(),clExc);
        }
        
        // si hay portal, cogemos la WorkArea
        if(portal != null) {
            portalLocation = portal.getStoreLocation();
            if (portalLocation != null) {
                try {
                    // The work area is located by all four parts of the store location: server,
                    // data repository, area and work area.
                    workArea = R01MClientFactory.getStorageConfigAPI().getWorkAreaConfig(portalLocation.getServerOid(),portalLocation.getDataRepositoryOid(),portalLocation.getAreaOid(),portalLocation.getWorkAreaOid());
                }
                catch(R01MConfigLoadException clExc) {
                    throw new R01MPortalModelException("Error al obtener la configuración de la workArea actual: " + clExc.getMessage(),clExc);
                }
            }
        }

        return workArea;
                
    }

}
