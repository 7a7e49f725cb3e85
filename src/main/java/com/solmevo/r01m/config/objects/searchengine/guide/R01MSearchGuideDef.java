package com.solmevo.r01m.config.objects.searchengine.guide;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01f.xml.marshalling.XOManager;
import com.solmevo.r01m.utils.R01MConstants;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** 
 * 	<pre>
 * 		Clase que implementa los objetos que desde perspectiva de configuración definen
 * 		las guías de búsqueda.
 * 		Una guía se compone de una cadena de ramas (branches), una por nivel, empezando
 * 		por la rama inicial; la ruta de cada rama es el oid de la guía seguido de los
 * 		nombres de las ramas separados por "/".
 * </pre>
 */
public class R01MSearchGuideDef 
	 implements Serializable {
	// The serial version UID
	private static final long serialVersionUID = 4161205013496070238L;
	
	/////////////////////////////////////////////////////////////////////////////////////////
	// R01MSearchGuideData per se
	/////////////////////////////////////////////////////////////////////////////////////////
	private String oid;								// El identificador de la guía
	private Map/*<String String>*/ description;	// Descripción de la guía
	private Map/*<String String>*/ name;		// Título general de la guía
	private R01MSearchGuideDefBranch startingBranch;
	/////////////////////////////////////////////////////////////////////////////////////////
	// Tipos de rama
	/////////////////////////////////////////////////////////////////////////////////////////
	public static final String BRANCH_TYPE_TYPO = "typo";
	public static final String BRANCH_TYPE_STRUCTURE = "structure";
	public static final String BRANCH_TYPE_GEOSTRUCTURE = "geoStructure";
/*
 *   _____      _   _
 *  / ____|    | | | |
 * | |  __  ___| |_| |_ ___ _ __ ___
 * | | |_ |/ _ \ __| __/ _ \ '__/ __|
 * | |__| |  __/ |_| ||  __/ |  \__ \
 *  \_____|\___|\__|\__\___|_|  |___/
 * 
 * 
 */
	/**
	 * @returns the oid
	 */
	public String getOid() {
		return this.oid;
	}	// getOid
	
	/**
	 * @param theOid the oid to set
	 */
	public void setOid(final String theOid) {
		this.oid = theOid;
	}	// setOid
	
	/**
	 * @returns the name
	 */
	public Map/*<String,String>*/ getName() {
		return this.name;
	}	// getName
	
	/**
	 * @param theName the name to set
	 */
	public void setName(final Map/*<String,String>*/ theName) {
		this.name = theName;
	}	// setName
	
	/**
	 * @return the description
	 */
	public Map/*<String,String>*/ getDescription() {
		return this.description;
	}
	/**
	 * @param theDescription the description to set
	 */
	public void setDescription(final Map/*<String,String>*/ theDescription) {
		this.description = theDescription;
	}
	
	/**
	 * @returns the startingBranch
	 */public R01MSearchGuideDefBranch getStartingBranch() {
		 return this.startingBranch;
	}	// getStartingBranch
	 
	/**
	 * @param theStartingBranch the startingBranch to set
	 */
	public void setStartingBranch(final R01MSearchGuideDefBranch theStartingBranch) {
		this.startingBranch = theStartingBranch;
	}	// setStartingBranch

	/**
	 * Obtiene una definición de una rama
	 * @param branchPath la ruta de la rama dentro de la guía
	 * @return la rama o null si no se encuentra
	 */
	public R01MSearchGuideDefBranch getBranchDef(final String branchPath) {
		if (this.startingBranch == null ) return null;
		
		// Rebuilds each path as oid plus "/"-joined branch names, e.g. oid "g1" with branches
		// "a","b" gives "g1/a" then "g1/a/b". The stored pathInGuide is not used, so this works
		// before computeBranchPaths.
		StringBuffer currBranchPath = new StringBuffer(50);
		currBranchPath.append(getOid());
		
		R01MSearchGuideDefBranch currBranch = this.startingBranch;
		boolean branchFound = false;
		// The chain must end in a null next level. A branch linking back to an earlier one keeps
		// this loop running when no path matches.
		do {
			currBranchPath.append('/').append(currBranch.getName());
			// Exact, case-sensitive match on the whole path. A prefix such as "g1" alone never
			// matches.
			if (currBranchPath.toString().equals(branchPath)) { 
				branchFound = true;
			}
			// Advance only when not yet found, so currBranch is the matching branch after the
			// loop.
			if (!branchFound) {
				currBranch = currBranch.getNextLevelBranch();
			} 
		} while (!branchFound && currBranch != null);
		// Null when the chain ends without a match.
		return branchFound ? currBranch : null;
	}	// getBranchDef

	/**
	 * Obtener todas las definiciones de branches
	 * @return map (ruta,def) o null si no hay rama inicial
	 */
	public Map/*<String,R01MSearchGuideDefBranch) (ruta,def)>*/ getBranchDefs() {
		// Returns null rather than an empty map when there is no starting branch.
		if (this.startingBranch == null ) return null;
		
		Map/*<String,R01MSearchGuideDefBranch) (ruta,def)>*/ outMap = new HashMap();
		
		R01MSearchGuideDefBranch currBranch = this.startingBranch;
		do {
			// Keys come from the stored pathInGuide, so computeBranchPaths must run first for them
			// to equal the getBranchDef paths. Equal keys overwrite earlier entries.
			outMap.put(currBranch.getPathInGuide(),currBranch);
			currBranch = currBranch.getNextLevelBranch();
		} while (currBranch != null);
		
		return outMap;
	}	// getBranchDefs

	
	/*
	 * setea las rutas de las diferentes branches
	 */
	public void computeBranchPaths() {
		if (this.startingBranch == null ) return;
		// The guide oid is the root of every path.
		_computeBranchPath(getOid(),getStartingBranch());
	}	// computeBranchPaths	
	private void _computeBranchPath(final String currPath,
								    final R01MSearchGuideDefBranch branch) {
		if (branch == null) return;
		// Each path is the parent path plus "/" plus the branch name. Recursion depth equals the
		// number of levels.
		branch.setPathInGuide(currPath + "/" + branch.getName());
		_computeBranchPath(branch.getPathInGuide(),branch.getNextLevelBranch());
	}	// _computeBranchPath
	
	/**
	 * Test
	 */
	public static void main(String[] args) {
		try {	
			// --------------------------------------------------------------------------------------------
			long t1 = System.currentTimeMillis();
			int testTimes = 1;
	
			for (int times=0; times < testTimes; times++) {
				// Dumps all system properties to standard output on every iteration.
				System.getProperties().list(System.out);
				// -----------------------------------------------------------------------------------------
				String xml = StringUtils.loadFromFile("d:/test.xml");
				R01MSearchGuideDef guideDef = (R01MSearchGuideDef)XOManager.getObject(R01MConstants.CONFIGCONTENTMODEL_MAPFILE,
									    		xml);
				// Sets pathInGuide on every branch, which getBranchDefs needs for its keys.
				guideDef.computeBranchPaths();
				R01FLog.to("r01m.searchEngine").finest(">>>>>Obj OK");
				R01FLog.to("r01m.searchEngine").finest(XOManager.getXML(R01MConstants.CONFIGCONTENTMODEL_MAPFILE,
															   guideDef));
				
				// -----------------------------------------------------------------------------------------------
			}
			long t2 = System.currentTimeMillis();
			// The first figure truncates to whole seconds, e.g. 1500 ms prints "1sg - 1500msg".
			R01FLog.to("r01m.searchEngine").finest("\r\n\r\nTime Elapsed: " + (t2-t1)/1000 + "sg - " + (t2-t1) + "msg");
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}	// main 
	
}	// class end
