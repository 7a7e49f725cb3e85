package com.solmevo.r01m.searchengine.guides;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01m.config.objects.searchengine.guide.R01MSearchGuideDef;
import com.solmevo.r01m.config.objects.searchengine.guide.R01MSearchGuideDefBranch;
import com.solmevo.r01m.config.objects.typology.R01MBaseTypologyObject;
import com.solmevo.r01m.config.objects.typology.R01MContentCluster;
import com.solmevo.r01m.config.objects.typology.R01MContentFamily;
import com.solmevo.r01m.config.objects.typology.R01MContentType;
import com.solmevo.r01m.context.R01MAuthManager;
import com.solmevo.r01m.exceptions.R01MCatalogElementNotFoundException;
import com.solmevo.r01m.exceptions.R01MCatalogException;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.exceptions.R01MSearchGuideManagerException;
import com.solmevo.r01m.exceptions.R01MSearchStorageException;
import com.solmevo.r01m.exceptions.R01MSecurityException;
import com.solmevo.r01m.objects.cataloguing.structures.R01MLabel;
import com.solmevo.r01m.objects.cataloguing.structures.R01MStructure;
import com.solmevo.r01m.objects.cataloguing.structures.R01MStructureItem;
import com.solmevo.r01m.objects.cataloguing.structures.R01MTerm;
import com.solmevo.r01m.objects.searchengine.guide.R01MSearchGuide;
import com.solmevo.r01m.objects.searchengine.guide.R01MSearchGuideNode;
import com.solmevo.r01m.objects.searchengine.query.R01MBaseSearchedTypoObj;
import com.solmevo.r01m.objects.searchengine.query.R01MQueryObject;
import com.solmevo.r01m.objects.searchengine.query.R01MSearchedCluster;
import com.solmevo.r01m.objects.searchengine.query.R01MSearchedContentType;
import com.solmevo.r01m.objects.searchengine.query.R01MSearchedFamily;
import com.solmevo.r01m.objects.searchengine.query.R01MSearchedStructureCatalog;
import com.solmevo.r01m.services.R01MClientFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

/**
 * Instancia los objetos <code>R01MSearchGuide</code> desde la definición de una 
 * guía de navegación (<code>R01MSearchGuideDef</code>).
 * <p>
 * Esta clase tiene dos métodos para obtener un objeto <code>R01MSearchGuide</code>, 
 * que es el <i>índice</i> para navegar por los datos: a partir del oid de la definición
 * de la guía o a partir del propio objeto <code>R01MSearchGuideDef</code>.
 * En ambos casos se puede pasar opcionalmente el objeto query para eliminar de la guía
 * los nodos que no aplican.
 */
public class R01MSearchGuideManager {
	
	/**
	 * Read once when the class loads, so changing the "r01m.searchEngine" log level later does not
	 * turn the finest-level dumps below on or off.
	 */
	private static final boolean DEBUG = R01FLog.getLogLevel("r01m.searchEngine").intValue() != Level.OFF.intValue();
	
	/**
	 * Master guides keyed by guide definition oid. Created lazily, replaced by reloadGuide and
	 * dropped as a whole by resetGuide.
	 */
	private static Map _guidesCache;

	/**
	 * Obtiene un {@link R01MSearchGuide}
	 * @param guideOid el OID de la guia de navegación
	 * @param qry opcional el objeto con la query
	 * @return el objeto {@link R01MSearchGuide}
	 * @throws R01MSearchGuideManagerException si se produce un error al obtener la guia de navegacion
	 */
	public static R01MSearchGuide getGuide(final String guideOid,
										   final R01MQueryObject qry) throws R01MSearchGuideManagerException {
		R01MSearchGuide guide = null;
		try {
			R01MSearchGuideDef guideDef = R01MClientFactory.getSearchEnginePersistenceAPI()
										   .loadGuideDef(guideOid);
			// If loadGuideDef returns null, the overload below returns null, so this method
			// returns null instead of throwing.
			guide = R01MSearchGuideManager.getGuide(guideDef,
						  							 qry);	// opcional se le pasa el objeto query
		} catch (final R01MSearchStorageException ssEx) {
			throw new R01MSearchGuideManagerException("Error al componer la guia a partir de su definición: " + ssEx.getMessage(),
													   ssEx);
		}
		return guide;
	}
	/**
	 * Obtiene un {@link R01MSearchGuide}
	 * @param guideDef la definición de la guía de navegación
	 * @param qry opcional el objeto con la query
	 * @return el objeto {@link R01MSearchGuide}
	 * @throws R01MSearchGuideManagerException si se produce un error al obtener la guía de navegación
	 */
	public static R01MSearchGuide getGuide(final R01MSearchGuideDef guideDef,
										   final R01MQueryObject qry) throws R01MSearchGuideManagerException {
		//----------------------------------------------------------
		// Inicializar la guia
		//----------------------------------------------------------
		if (guideDef == null) return null;
		//----------------------------------------------------------
		// Intentar cargar la guía de la caché
			// La guia maestra cargada desde la definición de la guia se compone en un
			// proceso que consume cierto tiempo por lo tanto se almacena en caché
		//----------------------------------------------------------
		R01MSearchGuide masterGuide = null;
		synchronized (R01MSearchGuideManager.class) {
		if (_guidesCache == null) _guidesCache = new HashMap();
			
		// The cached master is never handed out. Callers always get a clone, so pruning by query
		// never alters the cached guide.
		masterGuide = (R01MSearchGuide)_guidesCache.get(guideDef.getOid());
		//----------------------------------------------------------
		// Si la guia no está en caché -> crear un nuevo objeto a partir de la definición
		// y añadirlo a la caché
		//----------------------------------------------------------
		if (masterGuide == null) {
			// Composed only on a cache miss. A changed definition under the same oid is not picked
			// up until reloadGuide or resetGuide is called.
			masterGuide = R01MSearchGuideManager._composeGuide(guideDef);
			//-----------------------------------------------------------------------------------
			// Añadir la guía a la caché para que la próxima vez que se acceda a ella solo
			// haya que tomarla de la caché
			//-----------------------------------------------------------------------------------
			_guidesCache.put(guideDef.getOid(),masterGuide);
		}
		}
		//----------------------------------------------------------
		// Usar un DEBUG log
		//----------------------------------------------------------
		if (DEBUG) {
			// The debug text is built only when DEBUG is set, which avoids composing it on every
			// call.
			R01FLog.to("r01m.searchEngine").finest("Guia de navegación\r\n" 
												 +  masterGuide.composeDebugInfo());
		}
		//----------------------------------------------------------
		// Una vez que la guia maestra está inicializada, clonar una con la misma configuración
		// en la que se habrán eliminado los nodos que no aplican
		//----------------------------------------------------------
		R01MSearchGuide clonedGuide = masterGuide.cloneGuide();
		// La guía clonada no tiene nodo actual
		clonedGuide.setCurrentGuideNode(null);
		
		// With no query, the full unpruned clone is returned.
		if (qry != null) {
			// Holds pathInBranch values, not pathInGuide keys, because the test below compares
			// against getPathInBranch.
			Set nodesToRetainPaths = new HashSet();
			//----------------------------------------------------------
			// Encontrar los nodos que se deben mantener en funcion de los objetos de tipologia que 
			// forman parte de la query
			//----------------------------------------------------------
			Set clustersToRetain = R01MSearchGuideManager._findTypoNodesToRetain(guideDef,
																				 clonedGuide.getGuideNodesIndex(),
																				 qry.getContentClusters());
			Set familiesToRetain = R01MSearchGuideManager._findTypoNodesToRetain(guideDef,
																				 clonedGuide.getGuideNodesIndex(),
																				 qry.getContentFamilies());
			Set typosToRetain = R01MSearchGuideManager._findTypoNodesToRetain(guideDef,
																			  clonedGuide.getGuideNodesIndex(),
																			  qry.getContentTypes());
			if (clustersToRetain != null) nodesToRetainPaths.addAll(clustersToRetain);
			if (familiesToRetain != null) nodesToRetainPaths.addAll(familiesToRetain);
			if (typosToRetain != null) nodesToRetainPaths.addAll(typosToRetain);


			//----------------------------------------------------------
			// Eliminar los nodos que no están en la query
			//----------------------------------------------------------
			if (nodesToRetainPaths != null && nodesToRetainPaths.size() > 0) {
				// 1º.- Obtener los nodos que se deben eliminar del índice para así evitar un java.util.ConcurrentModificationException
				// al modificar el índice mientras se recorre
				List nodesToRemove = new ArrayList();
				// Reached only when at least one node matched. A query whose typology objects
				// match nothing leaves every typo node in place.
				R01MSearchGuideNode currNode = null;
				String currNodePathInGuide = null;
				Map.Entry me = null;
				for (Iterator<?> it = clonedGuide.getGuideNodesIndex().entrySet().iterator();  it.hasNext(); ) {
					me = (Map.Entry)it.next();
					currNode = (R01MSearchGuideNode)me.getValue();
					currNodePathInGuide = (String)me.getKey();
					// Only typo nodes are pruned here. Structure nodes are pruned in the next
					// step, against the index as already reduced by this one.
					if (currNode.getNodeType().equals("typo") &&
					    !nodesToRetainPaths.contains(currNode.getPathInBranch())) {
						nodesToRemove.add(currNodePathInGuide);
					}
				}
				// 2º.- Eliminar los nodos
				for (Iterator<?> it = nodesToRemove.iterator(); it.hasNext(); ) {
					// Removal is by pathInGuide, the index key, not by the pathInBranch used for
					// matching.
					clonedGuide.removeNode((String)it.next());
				}
			}
			
			//----------------------------------------------------------
			// Encontrar los nodos tipo estructura que se deben eliminar
			//----------------------------------------------------------
			List structsToRemove = R01MSearchGuideManager._findStructureNodesToRemove(clonedGuide.getGuideNodesIndex(),
																					  qry.getCatalogLabelsAnd());

			//----------------------------------------------------------
			// Eliminar los nodos estructura que no están en el objeto query 
			//----------------------------------------------------------
			if (structsToRemove != null) {
				// The list can hold the same pathInGuide more than once, since every searched
				// label and every matching node adds its own entries.
				for (Iterator<?> it = structsToRemove.iterator();  it.hasNext(); ) {
					String structToRemove = (String)it.next();
					// Logs each structure path before it is removed.
					if (DEBUG) R01FLog.to("r01m.searchEngine").finest(structToRemove);
					clonedGuide.removeNode(structToRemove);
				}
			}
		}
		return clonedGuide;
	}
	/**
	 * Vuelve a cargar la instancia de la guia de navegacion en memoria
	 * @param guideDef definicion de la guia
	 * @throws R01MSearchGuideManagerException en caso de error
	 */
	public static synchronized void reloadGuide(final R01MSearchGuideDef guideDef) throws R01MSearchGuideManagerException {
		//----------------------------------------------------------
		// Volver a cargar la guia
		//----------------------------------------------------------
		R01MSearchGuide masterGuide = R01MSearchGuideManager._composeGuide(guideDef);
			
		// Composition above runs before the cache is touched, so if it throws, the previously
		// cached guide for this oid stays in place.
		if (_guidesCache == null) _guidesCache = new HashMap();
		//----------------------------------------------------------
		// Una vez cargada se vuelve a añadir a la caché
		//----------------------------------------------------------
		_guidesCache.put(guideDef.getOid(),
						 masterGuide);					
	}
	/**
	 * Elimina la cache de guias de navegacion
	 */
	public static synchronized void resetGuide() {
		// Drops every cached guide. The next getGuide recreates the map and composes guides again.
		_guidesCache = null;
	}
	/**
	 * Returns the pathInBranch of each typo node whose full typology path has the depth that fits
	 * the searched object's kind and ends in its oid. A null list returns null. An empty list
	 * returns an empty set.
	 */
	private static Set _findTypoNodesToRetain(final R01MSearchGuideDef guideDef,final Map nodeIndex,final List typoSearchedObjs) {
		if (typoSearchedObjs == null) return null;
		
		Set nodesToRetainPaths = new HashSet();
		R01MBaseSearchedTypoObj currSearchedTypoObj = null;
		for (Iterator<?> cIt = typoSearchedObjs.iterator(); cIt.hasNext(); ) {
			currSearchedTypoObj = (R01MBaseSearchedTypoObj)cIt.next();
			R01MSearchGuideNode currNode = null;
			R01MSearchGuideDefBranch branchDef = null;
			String[] currNodePathSplitted = null;

			for (Iterator<?> gIt = nodeIndex.values().iterator(); gIt.hasNext(); ) {
				currNode = (R01MSearchGuideNode)gIt.next();
				// Solo los nodos tipo typo
				if (!currNode.getNodeType().equals("typo")) continue;
				
				// [1] - El nodo en el branch [startingPath]/[pathInBranch] 
				branchDef = guideDef.getBranchDef(currNode.getBranchDefPath());	// obtener el objeto de definición del branch (R01MSearchGuideDefBranch)
				// Example: starting path "C1" and pathInBranch "F1/T1" give ["C1","F1","T1"],
				// length 3, which is checked against a searched content type with oid "T1". An empty
				// starting path adds nothing, and one naming a type ("C1/F1/T1") adds only "C1/F1",
				// since that type is itself the node.
				currNodePathSplitted = ((branchDef.getStartingPath() == null || branchDef.getStartingPath().length() == 0 ? "" : branchDef.getStartingPath().replaceFirst("^([^/]+/[^/]+)/[^/]+$","$1") + "/")
									  + currNode.getPathInBranch()).split("/");
				// [2] - La query puede tener objetos de tipo R01MSearchedCluster, R01MSearchedFamily y R01MSearchedContentType
				//		 En función del tipo de objeto se analizará de una forma determinada:
				//		 - clusters: el path del nodo tiene un único componente -> comparar con el oid
				//		 - familias: el path del nodo tiene dos componentes -> comparar el segundo con el oid
				//		 - tipos: el path del nodo tiene tres componentes -> comparar el tercero con el oid
				if (currSearchedTypoObj instanceof R01MSearchedCluster &&
				    currNodePathSplitted.length == 1 &&
					currNodePathSplitted[0].equals(currSearchedTypoObj.getOid())) nodesToRetainPaths.add(currNode.getPathInBranch());
				
				else if (currSearchedTypoObj instanceof R01MSearchedFamily &&
					     currNodePathSplitted.length == 2 &&
						 currNodePathSplitted[1].equals(currSearchedTypoObj.getOid())) nodesToRetainPaths.add(currNode.getPathInBranch());
				
				else if (currSearchedTypoObj instanceof R01MSearchedContentType &&
					     currNodePathSplitted.length == 3 &&
						 currNodePathSplitted[2].equals(currSearchedTypoObj.getOid())) nodesToRetainPaths.add(currNode.getPathInBranch());
			}
		}
		return nodesToRetainPaths;
	}
	/**
	 * For each searched label, finds the structure nodes whose path contains the label oid and
	 * collects the pathInGuide of the nodes to drop around them. A null list returns null.
	 */
	private static List _findStructureNodesToRemove(final Map guideNodeIndex,
								   				    final List structureCats) {
		if (structureCats == null) return null;
		
		List nodesToRemovePaths = new ArrayList();
		R01MSearchedStructureCatalog currCat = null;
		for (Iterator<?> sIt = structureCats.iterator(); sIt.hasNext(); ) {
			currCat = (R01MSearchedStructureCatalog)sIt.next();
			R01MSearchGuideNode currNode = null;
	
			for (Iterator<?> gIt = guideNodeIndex.values().iterator(); gIt.hasNext(); ) {
				currNode = (R01MSearchGuideNode)gIt.next();
				// Solo los nodos tipo structure
				if (!currNode.getNodeType().equals("structure") || 
					currNode.getPathInBranch().indexOf(currCat.getLabelOid()) < 0) continue;

				// Se debe analizar el nodo padre, y eliminar todos aquellos nodos hijos de ese nodo que no son el propio del analisis
				R01MSearchGuideNode parentNode = currNode.getParentNode();
				
				// With a parent, only the siblings under that parent are marked. The matched node
				// and its descendants, whose paths contain the oid, are kept.
				if (parentNode != null) {
					R01MSearchGuideNode currChildNode = null;
					for (Iterator<?> pIt = parentNode.getFutureNodes().iterator(); pIt.hasNext(); ) {
						currChildNode = (R01MSearchGuideNode)pIt.next();
						
						// Si un nodo NO contiene el oid de la etiqueta hay que eliminarlo
						if (currChildNode.getPathInBranch().indexOf(currCat.getLabelOid()) < 0) {
							nodesToRemovePaths.add(currChildNode.getPathInGuide());
						}
					}
				}
				// El primer nivel es un caso particular en el que hay que eliminar todos los nodos que no contienen el oid de la etiqueta
				else {
					// Without a parent, every structure node in the whole index whose pathInGuide
					// lacks the oid is marked, at any depth. Note that this tests pathInGuide, not
					// pathInBranch.
					R01MSearchGuideNode currFirstLevelNode = null;
					for (Iterator<?> gIt2 = guideNodeIndex.values().iterator(); gIt2.hasNext(); ) {
						currFirstLevelNode = (R01MSearchGuideNode)gIt2.next();
						// Solo los nodos tipo structure
						if (!currFirstLevelNode.getNodeType().equals("structure") ||
							currFirstLevelNode.getPathInGuide().indexOf(currCat.getLabelOid()) >= 0) continue;
						
						nodesToRemovePaths.add(currFirstLevelNode.getPathInGuide());
					}
				}
			}
		}
		return nodesToRemovePaths;
	}
	/**
	 * Builds a fresh guide. The nodes of every chained branch go into the guide's index, keyed by
	 * pathInGuide, through _composeBranch.
	 */
	private static R01MSearchGuide _composeGuide(final R01MSearchGuideDef guideDef) throws R01MSearchGuideManagerException {
		// Crear la guia
		R01MSearchGuide outGuide = new R01MSearchGuide(guideDef.getOid(),
													   guideDef.getName(),
													   guideDef.getDescription());

		// Obtener el branch inicial
		R01MSearchGuideDefBranch startingBranch = guideDef.getStartingBranch();

		
		// Componer los nodos del branch inicial
		R01MSearchGuideNode[] firstLevelNodes = R01MSearchGuideManager._composeBranch(outGuide.getGuideNodesIndex(),
																					  startingBranch);
		
		// Establecer los primeros nodos
		outGuide.setFirstLevelNodes(firstLevelNodes);

		return outGuide;
	}
	/**
	 * Recurses through getNextLevelBranch. It returns null for a null definition, and also for an
	 * unknown branch type, whose nodes stay null and are not indexed.
	 */
	private static R01MSearchGuideNode[] _composeBranch(final Map guideIndex,
														final R01MSearchGuideDefBranch branchDef) throws R01MSearchGuideManagerException {
		if (branchDef == null) return null;
		
		R01MSearchGuideNode[] branchNodes = null;
		//----------------------------------------------------------
		// El branch
		//----------------------------------------------------------
		String branchType = branchDef.getBranchType();
		// [1] Branch tipolological
		if (branchType.equals("typo")) {
			branchNodes = R01MSearchGuideManager._composeTypoBranch(branchDef);
		}
		// [2] Branch estructural
		else if (branchType.equals("structure")) {
			branchNodes = R01MSearchGuideManager._composeStructureBranch(branchDef);
		}
		// [3] Branch geoestructural
		else if (branchType.equals("geoStructure")) {
			throw new R01MSearchGuideManagerException("NO implementado de momento!");
		}
		//----------------------------------------------------------
		// Indexar los nodos creados en el branch
		//----------------------------------------------------------
			// [1] - Indexar los nodos del branch en un mapa temporal para poder localizar
			//		 después los nodos de este branch a los que añadir los del branch de siguiente nivel
			Map branchNodesIndex = new HashMap();
			// This branch's nodes are indexed apart from guideIndex, so that only they receive the
			// next-level nodes below.
			R01MSearchGuideManager._composeBranchNodesIndex(branchNodesIndex,
															branchNodes);
			// [2] - Añadir los nodos indexados en branchNodesIndex al mapa de todos los nodos indexados
			guideIndex.putAll(branchNodesIndex);
			
			// [3] - Añadir los nodos del branch de siguiente nivel a los nodos finales del branch
			if (branchNodes != null) {
				// The next branch is composed once. Its same node instances are attached to every
				// leaf of this branch and are not copied.
				if (branchDef.getNextLevelBranch() != null) {
					// Obtener los nodos que se crearán en el siguiente nivel
					R01MSearchGuideNode[] nextLevelBranchNodes = R01MSearchGuideManager._composeBranch(guideIndex,
																									   branchDef.getNextLevelBranch());
					// Añadir los nodos como futuros nodos de cada nodo del branch que no tenga futuros nodos
					if (nextLevelBranchNodes != null) {
						// Leaves here are nodes with no future nodes, including nodes cut off by
						// maxLevels.
						Iterator it = branchNodesIndex.values().iterator();
						while (it.hasNext()) {
							R01MSearchGuideNode currNode = (R01MSearchGuideNode)it.next();
							// Si el nodo NO tiene futuros nodos ...
							if (currNode.getFutureNodes() == null || currNode.getFutureNodes().size() == 0) {
								// ... añadir los futuros nodos
								for (int i=0; i<nextLevelBranchNodes.length; i++) {
									currNode.addFutureGuideNode(nextLevelBranchNodes[i]);
								}
							}
						} // while
					} // if
				} // if
			} //(1)
			
		return branchNodes;
	}
	/**
	 * Depth-first. A node whose pathInGuide repeats an earlier one overwrites it in the index.
	 */
	private static void _composeBranchNodesIndex(final Map index,final R01MSearchGuideNode[] nodes) {
		if (nodes == null) return;
		for (int i=0; i<nodes.length; i++) {
			index.put(nodes[i].getPathInGuide(),
					  nodes[i]);
			// Futuros nodos del nodo
			if (nodes[i].getFutureNodes() != null) {
				R01MSearchGuideManager._composeBranchNodesIndex(index,
																nodes[i].getFutureNodesArray());
			}
			
		}
	}
	/* ______________________________________________________________________________________________________________________ */
	/* Metodos para construir branchs ;-) */
	/* ______________________________________________________________________________________________________________________ */
	/**
	 * Construye un branch de catalogo de estructura
	 * @param branchDef la definicion del branch
	 * @return los nodos del branch del catalogo de estructura
	 * @throws R01MSearchGuideManagerException si se produce un error al construir el branch
	 */
	private static R01MSearchGuideNode[] _composeStructureBranch(final R01MSearchGuideDefBranch branchDef) throws R01MSearchGuideManagerException {
		// El eje se especifica en el path inicial [eje]/[etiqueta hijo1]/[etiqueta hijo 2...]
		// Ejemplo: "SET02_PER/LBL00022_PER" => eje/[LBL00022_PER]
		String startingPath = branchDef.getStartingPath();
		// The axis is the first path element and is required. The labels after it are optional.
		if (startingPath == null || startingPath.length() == 0) {
			throw new R01MSearchGuideManagerException("NO se puede crear el branch tipo estructura de catalogación ya que al menos se debe indicar el EJE en la propiedad startingPath de la definición del branch!");
		}
		// [1] - Obtener el eje con sus etiquetas
		String[] startingPathEls = startingPath.split("/");
		String structureOid = startingPathEls[0];
		R01MStructure structure = null;
		try {
			// pido la estructura con el contexto del usuario master
			structure = R01MClientFactory.getCatalogAPI(R01MAuthManager.createMasterSystemUserContext())
										 .loadStructure(structureOid,
												 		false);
		} catch(final R01MCatalogElementNotFoundException catNFEx) {
			throw new R01MSearchGuideManagerException("La estructura " + structureOid + " no existe: " + catNFEx.getMessage(),
													  catNFEx);
		} catch(final R01MCatalogException catEx) {
			throw new R01MSearchGuideManagerException("Error al cargar la estructura " + structureOid + ": " + catEx.getMessage(),
													  catEx);
		} catch(final R01MSecurityException secEx) {
			throw new R01MSearchGuideManagerException("Error al cargar la estructura " + structureOid + ". "
								 								     + "Error al crear el contexto del usuario administrador: " + secEx.getMessage(),
													  secEx);
		}
		if (structure == null) throw new R01MSearchGuideManagerException("NO se ha cargado la estructura " + structureOid);
		
		// [2] - Determinar el path seleccionado de las etiqetas
		String currLabelOid = null;
		Map children = structure.getStructureItems();	// los hijos de la estructura
		R01MStructureItem currItem = null;
		// Each label must be a child of the previous one. The walk stops early if a label has no
		// children.
		for (int i = 1; children != null && i < startingPathEls.length; i++) {
			currLabelOid = startingPathEls[i];
			currItem = (R01MStructureItem)children.get(currLabelOid);
			if (currItem == null) throw new R01MSearchGuideManagerException("La etiqueta " + currLabelOid + " NO existe en el eje " + structureOid + ": " 
																					 + "Revisa la ruta especificada en la propiedad startingPath de la definición del branch!!!");
			children = currItem.getChildren();	// hijos de getCurrItem
		}
		// When the last label in the path has no children, that label becomes the single node, so
		// the branch is not empty. When the path names only the axis, the axis's top items are
		// used.
		if (children == null && currItem != null) {
			children = new HashMap(1);
			children.put(currItem.getRootLabelOid(),currItem);
		}
		try {
			// [3] - Componer los nodos con el nivel empezando por 1 e ir recorriendo los hijos de las etiquetas
			R01MSearchGuideNode[] outNodes = R01MSearchGuideManager._composeStructureBranchNodes(branchDef.getMaxLevels(),1,
																							 	 branchDef.getPathInGuide(),
																							 	 null,	/* parentNodePath */
																							 	 children);
			return outNodes;
		} catch (final R01MCatalogElementNotFoundException catNFEx) {
			throw new R01MSearchGuideManagerException("Alguna etiqueta no existe: " + catNFEx.getMessage(),
													  catNFEx);
		} catch (final R01MCatalogException catEx) {
			throw new R01MSearchGuideManagerException("Error al cargar las etiquetas : " + catEx.getMessage(),
													  catEx);
		}
	}
	/**
	 * Compone los nodos de un branch de catalogo de estructura: un nodo por cada etiqueta
	 * hija, recorriendo recursivamente sus hijos hasta la profundidad indicada
	 * 
	 * @param maxLevels profundidad del árbol a crear
	 * @param currLevel en que nivel me encuentro
	 * @param branchDefPath el path en la guia donde empieza el branch
	 * @param parentNodePath el path del nodo padre
	 * @param children los hijos del nodo padre
	 * @return los nodos construidos o null si no hay hijos
	 * @throws R01MCatalogException si se produce un error al crear el nodo
	 * @throws R01MCatalogElementNotFoundException si no se ha encontrado alguna etiqueta
	 */
	private static R01MSearchGuideNode[] _composeStructureBranchNodes(final int maxLevels,final int currLevel,
																	  final String branchDefPath,
																	  final String parentNodePath,
																	  final Map children) throws R01MCatalogException,
																									 R01MCatalogElementNotFoundException {
		// Null children give null. An empty map gives an empty array.
		if (children == null) return null;
		
		// Crear los nodos de nivel superior (hijos del nodo actual)
		R01MSearchGuideNode[] outNodes = new R01MSearchGuideNode[children.size()];
		// Position in outNodes, which is sized from children.size().
		int i = 0;
		for (Iterator<?> cIt = children.values().iterator(); cIt.hasNext(); ) {
			
			R01MStructureItem currItem = (R01MStructureItem)cIt.next();
			//----------------------------------------------------------
			// Cargar la etiqueta
			//----------------------------------------------------------
			R01MLabel label;
			try {
				// pido la etiqueta con el contexto de usuario master
				label = R01MClientFactory.getCatalogAPI(R01MAuthManager.createMasterSystemUserContext())
										 .loadLabel(currItem.getRootLabelOid(),	/* labelOid */
											 		false);
			} catch(final R01MSecurityException secEx) {
				// Rethrown as a catalog exception so that _composeStructureBranch wraps it like
				// the other catalog errors.
				throw new R01MCatalogException("Error al cargar la etiqueta " + currItem.getRootLabelOid() + ". "
										                                     + "Error al crear el contexto del usuario administrador: " + secEx.getMessage(),
							                                               secEx);
			}
			//----------------------------------------------------------
			// Los idiomas del nodo (los términos "correctos")
			//----------------------------------------------------------
			Map itemDescriptions = null;
			// A label with no standardized terms gives a node with null descriptions. If two terms
			// share a language, the later one overwrites the earlier.
			if (label.getStandardizedTerms() != null) {
				// Los términos correctos de la etiqueta
				itemDescriptions = new HashMap(label.getStandardizedTerms().size());
				Iterator lIt = label.getStandardizedTerms().values().iterator();
				while (lIt.hasNext()) {
					R01MTerm term = (R01MTerm)lIt.next();
					itemDescriptions.put(term.getLanguage(),term.getValue());
				}
			}				
			//----------------------------------------------------------
			// Crear el nodo
			//----------------------------------------------------------
			String currNodePathInBranch = (parentNodePath == null ? "" : parentNodePath + "/") + currItem.getRootLabelOid();
			R01MSearchGuideNode itemNode = new R01MSearchGuideNode("structure",		// node type = estructura-multinivel
																   branchDefPath,	// branch
																   currNodePathInBranch,		// el nodo es la etiqueta = el path es el oid de la etiqueta
																   itemDescriptions);	// idiomas
			//----------------------------------------------------------
			// Recorrer los hijos y expandirlos para buscar sus hijos ...
			//----------------------------------------------------------
			// los nodos hijo
			R01MSearchGuideNode[] childNodes = null;
			// With maxLevels 2, level-1 nodes get children and level-2 nodes do not. Zero or less
			// still builds level 1.
			if (currLevel < maxLevels) {
				childNodes = R01MSearchGuideManager._composeStructureBranchNodes(maxLevels,
																				 currLevel+1,
													   	 						 branchDefPath,
																				 currNodePathInBranch,
																				 currItem.getChildren());
			}
			// Los nodos hijo a los nodos recien creados
			if (childNodes != null) {	
				itemNode.setFutureNodesFromArray(childNodes);
			}
			
			outNodes[i] = itemNode;
			i++;
		}
		return outNodes;
	}
	/**
	 * Construye un branch de tipología
	 * @param branchDef la definición del branch
	 * @return los nodos del branch de tipología creados
	 * @throws R01MSearchGuideManagerException si se produce un error al construir el branch
	 */
	private static R01MSearchGuideNode[] _composeTypoBranch(final R01MSearchGuideDefBranch branchDef) throws R01MSearchGuideManagerException {
		// A non-empty path starts the branch below that typology object. An empty or null path
		// starts it from all clusters.
		String startingPath = branchDef.getStartingPath();
		R01MSearchGuideNode[] outNodes = null;
		if (startingPath != null && startingPath.length() > 0) {
			String[] startingPathEls = startingPath.split("/");
			if (startingPathEls.length > 3) throw new R01MSearchGuideManagerException("Error en la definición del branch de la guia: en una guia tipológica solo hay tres niveles: cluster/familia/tipo.\r\n"
																							   + "Revisa la propiedad startingPath de la definición del branch");
			//----------------------------------------------------------
			// Obtener el objeto de tipología de inicio (cluster/familia/tipo según el path)
			//----------------------------------------------------------
			R01MBaseTypologyObject typoObj = R01MSearchGuideManager._obtainFirstBranchTypologyObjectConfig(branchDef.getStartingPath());
			// For a content type, the type itself becomes the single first-level node, replacing
			// whatever getChildren returned.
			Map children = typoObj.getChildren();
			if (typoObj instanceof R01MContentType) {
				children = new HashMap();
				children.put(typoObj.getOid(),typoObj);
			}
			//----------------------------------------------------------
			// Los hijos de path -> en función del path será un cluster/familia/tipologia
			//----------------------------------------------------------
			outNodes = R01MSearchGuideManager._composeTypoBranchNodes(branchDef.getMaxLevels(),1,
														 		 	   branchDef.getPathInGuide(),
														 		 	   null,	// parentNodePath es null
														 		 	   children);
		}
		//----------------------------------------------------------
		// El path es nulo -> se construye el branch con todos los clusters
		//----------------------------------------------------------
		else {
			//----------------------------------------------------------
			// 1.- Obtener los clusters
			//----------------------------------------------------------
			Map clusters = R01MSearchGuideManager._obtainClustersConfig();
			//----------------------------------------------------------
			// Componer los nodos que componen el branch a partir de los clusters
			//----------------------------------------------------------
			outNodes = R01MSearchGuideManager._composeTypoBranchNodes(branchDef.getMaxLevels(),1,
																 	   branchDef.getPathInGuide(),
																 	   null,	// parentNodePath es null
																 	   clusters);
		}
		return outNodes;
	}
	
	/**
	 * Same scheme as the structure nodes, with node type "typo" and the object's public names as
	 * descriptions.
	 */
	private static R01MSearchGuideNode[] _composeTypoBranchNodes(final int maxLevels,final int currLevel,
																 final String branchDefPath,
																 final String parentNodePath,
																 final Map children) {
		if (children == null) return null;
		
		// Crear los nodos de nivel superior (hijos del nodo actual)
		R01MSearchGuideNode[] outNodes = new R01MSearchGuideNode[children.size()];
		int i = 0;
		for (Iterator<?> cIt = children.values().iterator(); cIt.hasNext(); ) {
			R01MBaseTypologyObject currTypoObj = (R01MBaseTypologyObject)cIt.next();
			//----------------------------------------------------------
			// Los nombres identificadores del nodo (los que se muestran en la guia)
			//----------------------------------------------------------
			Map itemDescriptions = currTypoObj.getPublicName();
			
			//----------------------------------------------------------
			// Crear el nodo y recorrer sus hijos
			//----------------------------------------------------------
			String currNodePathInBranch = (parentNodePath == null ? "" 
																  : parentNodePath + "/") + currTypoObj.getOid();
			// ... crear el nodo
			R01MSearchGuideNode itemNode = new R01MSearchGuideNode("typo",		// node type = típológico
																   branchDefPath,	// branch
																   currNodePathInBranch,		// el path termina en el oid del objeto de tipología
																   itemDescriptions);	// idiomas
			// ... los nodos hijo
			R01MSearchGuideNode[] childNodes = null;
			// Recursion ends at maxLevels or when an object has no children.
			if (currLevel < maxLevels) childNodes = R01MSearchGuideManager._composeTypoBranchNodes(maxLevels,
																								   currLevel+1,
													   	 										   branchDefPath,
																								   currNodePathInBranch,
																								   currTypoObj.getChildren());
			// ... los nodos hijo a los nodos recien creados
			if (childNodes != null) itemNode.setFutureNodesFromArray(childNodes);
			
			
			outNodes[i] = itemNode;
			i++;
		}
		return outNodes;
	}
	/**
	 * Resolves "C1", "C1/F1" or "C1/F1/T1" to the cluster, family or type at the end. If any step
	 * is missing, it throws instead of returning null.
	 */
	private static R01MBaseTypologyObject _obtainFirstBranchTypologyObjectConfig(final String typoPath) throws R01MSearchGuideManagerException {
		Map clusters = R01MSearchGuideManager._obtainClustersConfig();
		String[] typoPathEls = typoPath.split("/");
		if (typoPathEls.length > 3) throw new R01MSearchGuideManagerException("Error en la definición del branch de la guia: en una guia tipológica solo hay tres niveles: cluster/familia/tipo.\r\n"
																					  + "Revisa la propiedad startingPath de la definición del branch");
		R01MContentCluster cluster = null;
		R01MContentFamily family = null;
		R01MContentType type = null;
		if (typoPathEls.length >= 1) cluster = (R01MContentCluster)clusters.get(typoPathEls[0]);
		if (typoPathEls.length >= 2 && cluster != null) family = cluster.getFamily(typoPathEls[1]);
		if (typoPathEls.length == 3 && family != null) type = family.getType(typoPathEls[2]);
		R01MBaseTypologyObject outTypoObj = null;
		if (typoPathEls.length == 1) outTypoObj = cluster;
		else if (typoPathEls.length == 2) outTypoObj = family;
		else if (typoPathEls.length == 3) outTypoObj = type;
		
		if (outTypoObj == null) throw new R01MSearchGuideManagerException("NO se ha podido cargar la configuración de alguno de los objetos de tipología de la ruta " + typoPath);
		return outTypoObj;
	}
	/**
	 * Never returns null: both a load error and a null map become an exception.
	 */
	private static Map _obtainClustersConfig() throws R01MSearchGuideManagerException {
		Map clusters = null;
		try {
			clusters = R01MClientFactory.getTypologyConfigAPI().getAllClusterConfig();
		} catch(R01MConfigLoadException cfgLoadEx) {					
			throw new R01MSearchGuideManagerException("Error al obtener la configuración de los clusters: " + cfgLoadEx.getMessage(),
													  cfgLoadEx);
		}
		if (clusters == null) throw new R01MSearchGuideManagerException("NO se ha podido obtener la configuración de los clusters!!");
		return clusters;
	}
}
