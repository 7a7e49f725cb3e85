package com.solmevo.r01m.utils.catalog;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.context.R01MAuthManager;
import com.solmevo.r01m.exceptions.R01MCatalogElementNotFoundException;
import com.solmevo.r01m.exceptions.R01MCatalogException;
import com.solmevo.r01m.exceptions.R01MSecurityException;
import com.solmevo.r01m.objects.cataloguing.R01MStructureCatalog;
import com.solmevo.r01m.objects.cataloguing.structures.R01MLabel;
import com.solmevo.r01m.objects.cataloguing.structures.R01MStructure;
import com.solmevo.r01m.objects.cataloguing.structures.R01MStructureDefinition;
import com.solmevo.r01m.objects.cataloguing.structures.R01MStructureItem;
import com.solmevo.r01m.services.R01MBaseAPI;
import com.solmevo.r01m.services.R01MCatalogManagerAPI;
import com.solmevo.r01m.services.R01MClientFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class R01MCatalogUtils extends R01MBaseAPI{
	/**
	 * Indica si la etiqueta ya existe en la lista de etiquetas.
	 * @param catalog
	 * @param catalogList
	 * @return true si la etiqueta ya existe en la lista
	 */
	public static boolean existCatalogInList(final R01MStructureCatalog catalog, final List catalogList)  {
		// Recorrer la lista de etiquetas e indicar si ya existe dicha etiqueta.
		boolean existsLabel = false;
		// A null list, an empty list or a null catalog always yields false.
		if (catalogList != null && !catalogList.isEmpty() && catalog != null) {
			Iterator itLabels = catalogList.iterator();
			while (itLabels.hasNext()) {
				final R01MStructureCatalog currLabel = (R01MStructureCatalog) itLabels.next();
				// A match needs structure oid, oid and role all non-null and equal. If any of them
				// is null on either side, the entry never matches.
				if (currLabel.getStructureOid() != null && catalog.getStructureOid() != null && currLabel.getStructureOid().equals(catalog.getStructureOid())
						&& currLabel.getOid() != null && catalog.getOid() != null && currLabel.getOid().equals(catalog.getOid()) 
						&& currLabel.getRole() != null && catalog.getRole() != null && currLabel.getRole().equals(catalog.getRole())) {
					existsLabel = true;
				}
			}
		}
		return existsLabel;
	}

	
	/**
	 * Borra una etiqueta de una lista de etiquetas.
	 * @param catalog
	 * @param catalogList
	 * @return la lista sin la etiqueta
	 */
	public static List removeCatalogFromList(final R01MStructureCatalog catalog, final List catalogList) {
		// Recorrer la lista para borrar la etiqueta y pasarla a la salida.
		List returnList = new ArrayList(); 
		// When the list is null or empty, or the catalog is null, the input list itself is
		// returned. Otherwise a new list is built.
		if (catalogList != null && !catalogList.isEmpty() && catalog != null) {
			Iterator itLabels = catalogList.iterator();
			while (itLabels.hasNext()) {
				final R01MStructureCatalog currLabel = (R01MStructureCatalog) itLabels.next();			
				// Every matching entry is dropped, not just the first. Each list element needs
				// non-null structure oid, oid and role, because equals is called on them directly.
				if (!currLabel.getStructureOid().equals(catalog.getStructureOid()) || !currLabel.getOid().equals(catalog.getOid()) ||
						!currLabel.getRole().equals(catalog.getRole())) {
					returnList.add(currLabel);
				}
			}
		} else {
			// Si la lista de entrada es nula o vacía, o no hay etiqueta, se devuelve la entrada
			return catalogList;
		}
		return returnList;
	}
	
	public static List getStructuresConfig(final String propXPath) {
		try{
			// Called without a user context. Returns null when the catalog API fails.
			return R01MClientFactory.getCatalogAPI(null).getStructuresConfig(propXPath);
		} catch (R01MCatalogException ex){
			R01FLog.to("r01m.catalogAPI").warning("Error al obtener la configuración de las estructuras en el path: " + propXPath);
		}
		return null;
	}
	
	/**
	 * Builds an HTML span such as "[Name]:&nbsp;A / B > Term", where Name is the structure
	 * definition name. The result is an empty buffer when the label or the structure definition
	 * could not be loaded.
	 */
	public static StringBuffer getLabelFormatted(final String structureOid, final String labelOid, final String lang) {
		StringBuffer labelFmt = new StringBuffer();
		R01MCatalogManagerAPI catalogApi = null;
		R01MLabel label = null;
		R01MStructureDefinition structureDefinition = null;
		R01MStructure structure = null;
		StringBuffer structurePath = new StringBuffer(500);
		// Obtención de los datos de la estructura
		try {
			catalogApi = R01MClientFactory.getCatalogAPI(R01MAuthManager.createMasterSystemUserContext());
			structure = catalogApi.loadStructure(structureOid);
			// Rama de la etiqueta y etiqueta
			Collection branch = structure.findLabel(labelOid);
			label = catalogApi.loadLabel(labelOid);
			// Definición de estructura
			structureDefinition = catalogApi.loadStructureDefinition(structureOid);
			// Obtenemos la ruta de la estructura
			if (branch != null) {
				R01MStructureItem currBranchRootItem = null;
				R01MStructureItem currItem = null;
				Iterator bIt = branch.iterator();			
				// Stops at the first branch whose matched item is a leaf. If no branch yields a
				// leaf, the item from the last branch is used.
				while (bIt.hasNext()) {
					currBranchRootItem = (R01MStructureItem) bIt.next();
					currItem = structure.findLabelInSubBranch(currBranchRootItem,labelOid);
					if(currItem.getChildren() == null || currItem.getChildren().size() == 0) {
						// Se ha encontrado un nodo hoja
						break;
					} 
				}
				if (currItem != null && currItem.getParent() != null) {
					// The path starts at the parent, so the label itself is not repeated; it is
					// appended after " > ". An item with no parent gets no path.
					structurePath = _composeStructurePath(null, currItem.getParent(), lang, catalogApi); 
				}
			}
		} catch (R01MCatalogElementNotFoundException ex) {
			R01FLog.to("r01m.catalogAPI").warning("Error al obtener el objeto Label " + labelOid + " en la estructura " + structureOid + ". No se encuentra");
		}  catch (R01MCatalogException ex){
			R01FLog.to("r01m.catalogAPI").warning("Error al obtener el objeto Label " + labelOid + " en la estructura " + structureOid + ".");
		}  catch (R01MSecurityException ex){
			R01FLog.to("r01m.catalogAPI").warning("Error al obtener el objeto Label " + labelOid + " en la estructura " + structureOid + ".");
		}				
		// Datos obtenidos, formatear la salida.
		if (label != null && structureDefinition != null) {
			labelFmt.append("<span class=\"r01lCCTextoPlano\">");
			labelFmt.append("<b>[");
				labelFmt.append(structureDefinition.getName(lang));
			labelFmt.append("]:</b>&nbsp;");
			if (!StringUtils.isEmptyStringBuffer(structurePath)) {
				labelFmt.append(structurePath);
				labelFmt.append(" > ");
			}
			labelFmt.append(label.getStandarizedTermValue(lang));
			labelFmt.append("</span>");
		}
		return labelFmt;
	}

	/**
	 * Devuelve la ruta de la estructura en un StringBuffer
	 * @param path
	 * @param item
	 * @param lang
	 * @param catalogApi
	 * @return la ruta desde la raíz hasta el elemento
	 */
	private static StringBuffer _composeStructurePath(StringBuffer path, final R01MStructureItem item, final String lang, final R01MCatalogManagerAPI catalogApi) {
		R01MLabel label = null;
		if (path  == null) path  = new StringBuffer(500);
		// Obtiene la etiqueta para este nivel
		try {
			label = catalogApi.loadLabel(item.getRootLabelOid());
		} catch (R01MCatalogException ex){
			R01FLog.to("r01m.catalogAPI").warning("Error al obtener la etiqueta del elemento de la estructura.");
		}
		// If a level's label fails to load, its text is left out but the " / " separator is still
		// inserted.
		if (label != null) path.insert(0,label.getStandarizedTermValue(lang));
		// ¿Existe padre?
		if (item.getParent() != null){
			path.insert(0," / ");
			return _composeStructurePath(path, item.getParent(),lang, catalogApi);
		} else {
			// Se acaba la recursividad
			return path;
		}
	}
}
