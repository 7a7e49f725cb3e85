package com.solmevo.r01m.utils;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.exceptions.R01MPortalModelException;
import com.solmevo.r01m.exceptions.R01MPortalModelObjectsValidatorException;
import com.solmevo.r01m.exceptions.R01MSecurityException;
import com.solmevo.r01m.objects.R01MURLAlias;
import com.solmevo.r01m.objects.portalmodel.R01MPage;
import com.solmevo.r01m.services.R01MClientFactory;
import com.solmevo.r01m.services.R01MPortalManagerAPI;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Portal model objects validation utils.
 */
public class R01MPortalModelObjectsValidator {
	
	/**
	 * A null page throws. Otherwise validation is delegated to page.validateObject().
	 */
	public static void validatePage(final R01MUserContext userCtx,
						    		    final R01MPage page) throws R01MPortalModelObjectsValidatorException {
		R01FLog.to("r01m.util").fine("Validando la p\u00e1gina del portal ...");
		if(page == null) throw new R01MPortalModelObjectsValidatorException("[Object R01MPage] No puede ser vac\u00edo.");
		//Lógica de librería para evitar usos duplicados de los alias de la misma página
		page.validateObject();
	}
	
	/**
	 * Método para validar que los alias de la página se pueden grabar.
	 * @param userCtx
	 * @param portalOid
	 * @param page página cuyos alias se comprueban
	 * @throws R01MPortalModelObjectsValidatorException 
	 */
	public static void validateAlias(final R01MUserContext userCtx,
			 	    		   		 final String portalOid,
			 	    		   		 final R01MPage page) throws R01MPortalModelObjectsValidatorException {
		// First pass: the same alias text twice in this page fails before any remote call. The
		// HashMap compares alias strings with equals, so case matters.
		Map aliasMap = new HashMap();
		//Usos repetidos del mismo alias en la misma página
		if(page != null && page.getUrlAliases() != null && !page.getUrlAliases().isEmpty()){
			Iterator itAlias = page.getUrlAliases().iterator();
			while(itAlias.hasNext()){
				R01MURLAlias alias = (R01MURLAlias)itAlias.next();
					if(aliasMap.containsKey(alias.getAlias())){
						throw new R01MPortalModelObjectsValidatorException("El alias '" + alias.getAlias() + "' est\u00e1 repetido.");
					}else{
						aliasMap.put(alias.getAlias(), alias);
					}
			}
		}
		
		//Exite alias para otra página de fecha posterior o que estén ya publicadas para otras fechas posteriores
		//Se obtiene la página de base de datos. Para comprobar el alias no nos sirve page porque hay cambios que
		//no están en base
		R01MPage pageBD = null;
		List aliasReadyToDelete = null;
		// With a null page the client is still obtained, but nothing further is checked.
		R01MPortalManagerAPI portalAPI = R01MClientFactory.getPortalModelAPI(userCtx,portalOid);
		try {
			if(page != null){
				pageBD = portalAPI.loadPortalPage(page.getOid());	
				aliasReadyToDelete = portalAPI.loadPageAliasesInState(page.getOid(), 
																	  0);
			}
		} catch (R01MSecurityException ex) {
			// Security errors abort. A model error while loading is ignored, leaving pageBD and
			// aliasReadyToDelete null, so every alias then goes through checkAliasExistence.
			throw new R01MPortalModelObjectsValidatorException(ex);
		} catch (R01MPortalModelException ex) {
			//Nos vale con page
		}
		//Búsqueda del alias correspondiente a page ya que si se han efectuado cambios en el alias de page (y guardado) no podemos
		//utilizar el alias de la página de base de datos.
		try {
			if(page != null && page.getUrlAliases() != null && !page.getUrlAliases().isEmpty()){
				Iterator itAlias = page.getUrlAliases().iterator();
				while(itAlias.hasNext()){
					boolean found = false;
					R01MURLAlias alias = (R01MURLAlias)itAlias.next();
						//Se comprueba en primer lugar si está entre los ya borrados (con cambios pendientes de salvar)
						if(aliasReadyToDelete != null && !aliasReadyToDelete.isEmpty()){
							R01MURLAlias aliasDeleteBD = null;
							Iterator itAliasDeleteBD = aliasReadyToDelete.iterator();
							while(itAliasDeleteBD.hasNext()){
								aliasDeleteBD = (R01MURLAlias)itAliasDeleteBD.next();
								//Si se ha borrado y se añade nuevamente
								if(aliasDeleteBD.getAlias().equals(alias.getAlias())){
									//Se recupera el OID para que no de error al validar el objeto más abajo (elimina el error)
									alias.setOid(aliasDeleteBD.getOid());
									// Taking the OID of the pending-deletion alias lets the OID
									// match below treat the re-added alias as already stored.
									found = true;
									break;
								}
							}
						}
						if(pageBD != null && pageBD.getUrlAliases() != null && !pageBD.getUrlAliases().isEmpty()){
							//Se recupera el alias de BD en caso de existir
							R01MURLAlias aliasBD = null;
							Iterator itAliasBD = pageBD.getUrlAliases().iterator();
							while(itAliasBD.hasNext()){
								aliasBD = (R01MURLAlias)itAliasBD.next();
								// Stored aliases are matched by OID, not text, so a renamed alias
								// counts as changed and is checked for existence. Stored aliases
								// need a non-null OID.
								if(aliasBD.getOid().equals(alias.getOid())){
									found = true;
									break;	
								}						
							}
							//En caso de encontrar el alias se comprueba que no ha cambiado
							if( (found &&
								!aliasBD.getAlias().equals(alias.getAlias()))|| !found){
									//Validamos si para todos los aliases nuevos existe en BD
									if(portalAPI.checkAliasExistence(alias)){
										throw new R01MPortalModelObjectsValidatorException("El alias '" + alias.getAlias() + "' ya existe.");
									}	
							}
						}else{
								// With no stored aliases for the page, every alias of page is
								// checked for existence, even one matched among pending deletions.
								if(portalAPI.checkAliasExistence(alias)){
									throw new R01MPortalModelObjectsValidatorException("El alias '" + alias.getAlias() + "' ya existe.");
								}
						}
						
				}
			}
		} catch (R01MSecurityException ex) {
			// Both exception kinds are wrapped, so callers only handle
			// R01MPortalModelObjectsValidatorException.
			throw new R01MPortalModelObjectsValidatorException(ex);
		} catch (R01MPortalModelException ex) {
			throw new R01MPortalModelObjectsValidatorException(ex);
		}
		
		
	}
	
}
