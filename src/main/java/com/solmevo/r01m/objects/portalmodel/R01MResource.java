package com.solmevo.r01m.objects.portalmodel;

import com.solmevo.r01m.exceptions.R01MPortalModelObjectsValidatorException;

import java.util.Iterator;
import java.util.Map;

/**
 * This class implements a model resource (image, file or html document) associated with a template.<br/>
 */
public class R01MResource extends R01MBasePortalModelObject { 
	
	
    // ------------------------------------------------------------------
	// -   ATRIBUTOS ESTÁTICOS
	

	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 4614578599823272018L;
	
	public final static String RESOURCE_HTML= "html";
	public final static String RESOURCE_TEMPLATE= "shtml";
	public final static String RESOURCE_SCRIPT= "js";
	public final static String RESOURCE_SCRIPT_SSI= "sjs";
	public final static String RESOURCE_STYLESHEET= "css";
	public final static String RESOURCE_STYLESHEET_SSI= "scss";
	public final static String RESOURCE_STYLESHEETTEMPLATE= "csst";
	public final static String RESOURCE_INDEX= "idx";
	
	//Tipos posibles para un recurso
	public final static int RESOURCE_TYPE_UNKNOWN = 0;
	/**
	 * These values index typeNames, so each must match its position there. For example, 7 maps to
	 * "html".
	 */
	public final static int RESOURCE_TYPE_TEMPLATE = 1;
	public final static int RESOURCE_TYPE_IMAGE = 2;
	public final static int RESOURCE_TYPE_SCRIPT = 3;
	public final static int RESOURCE_TYPE_STYLESHEET = 4;
	public final static int RESOURCE_TYPE_STYLESHEETTEMPLATE = 5;
	public final static int RESOURCE_TYPE_XMLDEFINITION = 6;
	public final static int RESOURCE_TYPE_HTML = 7;
	public final static int RESOURCE_TYPE_INDEX = 8;
	public final static int RESOURCE_TYPE_RESOURCE_PAGE = 9;
	public final static int RESOURCE_TYPE_PARTIAL_INDEX = 10;
	public final static int RESOURCE_TYPE_XSL = 11;
	public final static int RESOURCE_TYPE_PORTAL_PAGE_ALIAS = 12;
	/**
	 * Highest value that has a name in typeNames.
	 */
	public final static int MAX_RESOURCE_TYPE = 12;
	/**
	 * 13 is above MAX_RESOURCE_TYPE and has no typeNames entry: setType stores it as unknown.
	 */
	public final static int RESOURCE_TYPE_STYLESHEET_SSI = 13;
	
	//Uso/s posibles del recurso: todos los html/solo html4/solo html5
	public final static String RESOURCE_FOR_RENDER_ALL = "all";
	public final static String RESOURCE_FOR_RENDER_HTML4 = "html4";
	public final static String RESOURCE_FOR_RENDER_HTML5 = "html5";
	
	// array with the names of resource types
	public static String typeNames[] = {"unknown","template","image","script"
		,"styleSheet","styleSheetTemplate","xmlDefinition","html","index","pageIndex","partialIndex","xsl","pageAlias"};
	
	// ------------------------------------------------------------------
	// -   ATRIBUTOS 

	/**
	 * fileName and its type (template, image, script, etc).<br/>
	 * See constants RESOURCE_TYPE_*
	 */
	private int type = RESOURCE_TYPE_UNKNOWN;
	
	/**
	 * Defaults to 9. Any int is accepted; this class never reads or checks it.
	 */
	private int priorityLevel = 9;
	
	/**
	 * Name of the resource's type.
	 */
	private String typeName = typeNames [RESOURCE_TYPE_UNKNOWN];
	
	/**
	 * Stores the resource file name.
	 */
	private String fileName;

	/**
	 * Indicates whether this resource is only for ie browser
     */
	private boolean ieOnly = false;
	
	
	/**
	 * Map with texts the description of model's resource.
	 */
	private Map description;
	
	/**
	 * Attribute that indicates in which and for which html render this resource will be available
	 */
	private String forRender = RESOURCE_FOR_RENDER_ALL;
	
	/**
	 * Indica si el recurso necesita procesado sass o no
	 */
	private boolean sass = false;
	
	
	// ------------------------------------------------------------------
	// -   CONSTRUCTORES

	public R01MResource(){
		super();
	}
	
	/**
	 * Stores resourceType unchecked, unlike setType, and leaves typeName as "unknown". For
	 * example, new R01MResource(4) gives type 4 with typeName "unknown".
	 */
	public R01MResource(int resourceType){
		this();
		type = resourceType;
	}

	public R01MResource(int resourceType, String resourceName){
		this(resourceType);
		fileName = resourceName;
	}


	

	// ------------------------------------------------------------------
	// -   MÉTODOS GET Y SET

	/**
	 * Gets the Map that contains a text resource,
	 */
	public Map getDescription() {
		return description;
	}

	/**
	 * Establishes the description Map for this resource.
	 * @param newDescription Map containing keys-values representing the resource description.
	 */
	public void setDescription(Map newDescription) {
		description = newDescription;
	}
	
	/**
	 * Gets the name of the file that autonomously identifies resources.
	 * @return fileName
	 */
	public String getFileName() {
		return fileName;
	}

	/**
	 * Establishes the name of the file that autonomously identifies the resource.
	 * @param newFileName file name to establish
	 */
	public void setFileName(String newFileName) {
		fileName = newFileName;
	}
	
	
	/**
	 * Gets the resource's type.
	 * <p/>type must be one of the following values:<br/>
	 * RESOURCE_TYPE_UNKNOWN<br/>
	 * RESOURCE_TYPE_TEMPLATE<br/>
	 * RESOURCE_TYPE_IMAGE<br/>
	 * RESOURCE_TYPE_SCRIPT<br/>
	 * RESOURCE_TYPE_STYLESHEET<br/>
	 * RESOURCE_TYPE_STYLESHEETTEMPLATE<br/>
	 * RESOURCE_TYPE_XMLDEFINITION<br/>
	 * RESOURCE_TYPE_HTML<br/>
	 * RESOURCE_TYPE_INDEX<br/>
	 * RESOURCE_TYPE_RESOURCE_PAGE<br/>
	 * RESOURCE_TYPE_PARTIAL_INDEX<br/>
	 * RESOURCE_TYPE_XSL<br/>
	 * RESOURCE_TYPE_STYLESHEET_SSI
	 * RESOURCE_TYPE_PORTAL_PAGE_ALIAS
	 * @return type
	 */
	public int getType() {
		return type;
	}
	
	/**
	 * Establishes the resource's type.
	 * <p/>Only the following values are kept, any other one is stored as RESOURCE_TYPE_UNKNOWN:<br/>
	 * RESOURCE_TYPE_TEMPLATE<br/>
	 * RESOURCE_TYPE_IMAGE<br/>
	 * RESOURCE_TYPE_SCRIPT<br/>
	 * RESOURCE_TYPE_STYLESHEET<br/>
	 * RESOURCE_TYPE_HTML<br/>
	 * RESOURCE_TYPE_INDEX<br/>
	 * RESOURCE_TYPE_XSL
	 * @param newType type to establish.
	 */
	public void setType(int newType) {
		if(newType==RESOURCE_TYPE_SCRIPT
				|| newType==RESOURCE_TYPE_STYLESHEET
				|| newType==RESOURCE_TYPE_IMAGE
				|| newType==RESOURCE_TYPE_TEMPLATE
				|| newType==RESOURCE_TYPE_HTML
				|| newType==RESOURCE_TYPE_INDEX
				|| newType==RESOURCE_TYPE_XSL) {
			type = newType;
		} else {
			type = RESOURCE_TYPE_UNKNOWN;
		}
		// typeName is taken from newType, not from the stored type. For example, setType(5) stores
		// type 0 but typeName "styleSheetTemplate". A newType above MAX_RESOURCE_TYPE has no name
		// and takes that of the stored type.
		typeName = typeNames[newType <= MAX_RESOURCE_TYPE ? newType : type];
	}

	/**
	 * Gets the resource's type.<br/>
	 * typeName must be one of the following values: found in the <code>typeNames attribute</code>
	 * @return typeName
	 */
	public String getTypeName() {
		return typeName;
	}
	
	/**
	 * Establishes the resource's type.</br/>
	 * typeName must be one of the following values: found in the <code>typeNames attribute</code>
	 * @param newTypeName type name to establish.
	 */
	public void setTypeName(String newTypeName) {
		// The given name is kept even when it matches no entry, so an unknown name leaves type 0
		// with that text as typeName. A null name also ends with type 0.
		typeName = newTypeName;
		boolean existsType = false;
		// There is no break in the loop. Because the entries in typeNames are distinct, at most
		// one index matches.
		for (int i=0; i<typeNames.length; i++) {
			if (typeNames[i].equals(newTypeName)){
				type = i;
				existsType = true;
			}
		}
		if (!existsType){
			type = R01MResource.RESOURCE_TYPE_UNKNOWN;
		}
	}
	

	public boolean isIeOnly() {
		return ieOnly;
	}

	public void setIeOnly(boolean ieOnly){
		this.ieOnly = ieOnly;
	}

	public int getPriorityLevel() {
		return priorityLevel;
	}

	public void setPriorityLevel(int priorityLevel) {
		this.priorityLevel = priorityLevel;
	}

	/**
	 * Gets the attribute forRender with the values available in this class
	 * @return the forRender string
	 */
	public String getForRender() {
		return forRender;
	}

	/**
	 * Sets the forRender. Must have one of the available values
	 * @param forRender
	 */
	public void setForRender(String forRender) {
		// The value is stored unchecked; it is meant to be one of the RESOURCE_FOR_RENDER_*
		// constants.
		this.forRender = forRender;
	}

	/**
	 * Indicates if this source needs sass processing or not
	 * @return true if this source is a sass or not
	 */
	public boolean isSass() {
		return sass;
	}

	public void setSass(boolean sass) {
		this.sass = sass;
	}

	public void validateObject() throws R01MPortalModelObjectsValidatorException {
	}
	
	
	///////////////////////////////////////////////////////////////
	///////////////////// DEBUG //////////////////////////////////
	//////////////////////////////////////////////////////////////
	
	/**
	 * Gets debug info about the resource instance.
	 * @param strHuecos prefix written at the start of each line
	 * @return the debug text
	 */
	public StringBuffer debugInfo(String strHuecos){
		// 100 is only the starting capacity. Description keys are printed as the language.
		StringBuffer sbDebug = new StringBuffer(100);
		sbDebug.append("\r\n");
		sbDebug.append(strHuecos);
		sbDebug.append("======== Template ========\r\n");
		sbDebug.append(strHuecos);
		sbDebug.append("\tType:");
		sbDebug.append(getType());
		sbDebug.append(" - ");
		sbDebug.append(getTypeName());
		sbDebug.append("\r\n");
		sbDebug.append(strHuecos);
		sbDebug.append("\tFileName:");
		sbDebug.append(getFileName()==null?"null":getFileName());
		sbDebug.append("\r\n");
		sbDebug.append(strHuecos);
		sbDebug.append("\tDescription:\r\n");
		if(getDescription()!=null){
			Map.Entry me = null;
			for(Iterator itDescription = getDescription().entrySet().iterator();itDescription.hasNext();){
				me = (Map.Entry)itDescription.next();
				sbDebug.append(strHuecos);
				sbDebug.append("\t\t");
				sbDebug.append("Idioma:");
				sbDebug.append(me.getKey());
				sbDebug.append(".");
				sbDebug.append("Descripción:");
				// Each description value must be non-null, or toString() throws
				// NullPointerException.
				sbDebug.append(me.getValue().toString());
				sbDebug.append("\r\n");
			}
		}
		return sbDebug;
	}
	
	/**
	 * generates a ':' separated chain that represents the object.
	 */
	public String toString(){
		// Fields are joined with ':', for example "a.css:4:[Hoja:Orria]". Without a description
		// the result is "a.css:4", and a null fileName gives ":4".
		StringBuffer sbReturn = new StringBuffer("");
		sbReturn.append(fileName==null?"":fileName);
		sbReturn.append(':');
		sbReturn.append(type);
		if(description!=null) {
			sbReturn.append(":[");
			// Only the "es" and "eu" keys are printed; other languages in the map are ignored. A
			// missing key prints as empty text, for example "a.css:4:[Hoja:]".
			sbReturn.append(description.get("es")==null?"":description.get("es"));
			sbReturn.append(':');
			sbReturn.append(description.get("eu")==null?"":description.get("eu"));
			sbReturn.append(']');
		}
		return sbReturn.toString();
	}

}
