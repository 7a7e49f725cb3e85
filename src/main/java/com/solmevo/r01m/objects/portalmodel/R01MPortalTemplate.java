package com.solmevo.r01m.objects.portalmodel;

import com.solmevo.r01m.exceptions.R01MPortalModelObjectsValidatorException;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This class implements the methods that perform the validations for a template received with XML format.
 */
public class R01MPortalTemplate extends R01MBasePortalModelObject implements java.lang.Comparable{
	
	
	
	// ------------------------------------------------------------------
	// -   ATRIBUTOS ESTÁTICOS

	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 5274475701489531080L;

	
	/**
	 * These four extensions repeat the values of the same-named constants in R01MResource, so a
	 * change to one set should be made in both.
	 */
	public final static String RESOURCE_HTML= "html";
	public final static String RESOURCE_SCRIPT_SSI= "sjs";
	public final static String RESOURCE_STYLESHEET_SSI= "scss";
	public final static String RESOURCE_STYLESHEETTEMPLATE= "csst";
	  
	// ------------------------------------------------------------------
	// -   ATRIBUTES

	/**
	 * Unique identifier of the Template.
	 */
	private String oid;
	
	/**
	 * Group the template belongs to. It is optional: validateObject never checks it.
	 */
	private String group;
	
	/**
	 * su nombre en castellano
	 */
	private String nameES;
	
	/**
	 * su descripción en castellano
	 */
	private String descriptionES;


	/**
	 * su nombre en Euskera
	 */
	private String nameEU;
	
	/**
	 * su descripción en Euskera
	 */
	private String descriptionEU;

	

	/**
	 * Container file name for this Template.
	 */
	private String fileName;

	/**
	 * MAP with Key value pairs
	 */
	private Map properties;
	
	
	/**
	 * Map of the template's visual areas
	 */
	private Map templateVisualAreas;
	
	/**
	 * Validations process error control.
	 */
	private List errors;
	
	/**
	 * List of template's associated resources.
	 */
	private List templateResources;
	
	
	
	// ------------------------------------------------------------------
	// -   CONSTRUCTORES
	/**
	 * Empty constructor.
	 */
	public R01MPortalTemplate() {
		super();
		
	}	


	
	// ------------------------------------------------------------------
	// -   MÉTODOS GET Y SET

	/**
	 * Gets the Template's OID
	 * @return oid
	 */
	public String getOid() {
		return oid;
	}
	
	/**
	 * Establishes the Template's OID.
	 * @param newOid
	 */
	public void setOid(String newOid) {
		oid = newOid;
	}	
	/**
	 * gets its name in Spanish.
	 * @return nameES Name in Spanish.
	 */
	public String getNameES() {
		return nameES;
	}
	
	
	
	/**
	 * set its name in Spanish.
	 * @param newName Spanish name to establish
	 */
	public void setNameES(String newName) {
		nameES = newName;
	}	
	

	/**
	 * gets its description in Spanish.
	 * @return descriptionES Descripción
	 */
	public String getDescriptionES() {
		return descriptionES;
	}
	
	
	
	/**
	 * set its description in Spanish.
	 * @param newDescription description to establish.
	 */
	public void setDescriptionES(String newDescription) {
		descriptionES = newDescription;
	}	
	/**
	 * gets its name in Basque.
	 * @return nameEU Name in Basque.
	 */
	public String getNameEU() {
		return nameEU;
	}
	
	
	
	/**
	 * set its name in Basque.
	 * @param newName Name in Basque to estblish.
	 */
	public void setNameEU(String newName) {
		nameEU = newName;
	}	
	

	/**
	 * gets its description in Basque.
	 * @return descriptionEU Description 
	 */
	public String getDescriptionEU() {
		return descriptionEU;
	}
	
	
	
	/**
	 * set its description in Basque.
	 * @param newDescription description to establish
	 */
	public void setDescriptionEU(String newDescription) {
		descriptionEU = newDescription;
	}	


	/**
	 * Gets the Template name.
	 * @param sLang es/eu
	 * @return the Spanish name for "es", the Basque name otherwise
	 */
	public String getName(String sLang) {
		// Any language other than exactly "es", including "ES", returns the Basque name. A null
		// sLang throws NullPointerException.
		return sLang.equals("es")?nameES:nameEU;
	}

	
	/**
	 * Gets the Template description.
	 * @param sLang es/eu
	 * @return the Spanish description for "es", the Basque description otherwise
	 */
	public String getDescription(String sLang) {
		// Same rule as getName: only "es" selects Spanish, and a null sLang throws.
		return sLang.equals("es")?descriptionES:descriptionEU;
	}

	


	/**
	 * Gets the Template's file name.
	 * @return fileName
	 */
	public String getFileName() {
		return fileName;
	}
	
	/**
	 * Establishes the filename which this Template is contained in.
	 * @param newFileName container file name to establish.
	 */
	public void setFileName(String newFileName) {
		fileName = newFileName;
	}	



    /**
	 * Gets the map of the template's visual areas
	 * @return templateVisualAreas
	 */	
	public Map getTemplateVisualAreas() {
		return templateVisualAreas;
	}
    

	/**
	 * sets the map of the template's visual areas
	 * @param newTemplateVisualAreas  visual areas to establish
	 */	
	public void setTemplateVisualAreas(Map newTemplateVisualAreas) {
		templateVisualAreas = newTemplateVisualAreas;
	}
	
	/**
	 * Gets the process errors list.
	 * @return errors
	 */
	public List getErrors() {
		return errors;
	}
	
	/**
	 * Establishes the list of the validation errors.
	 * @param newErrors error list to establish.
	 */
	public void setErrors(List newErrors) {
		errors = newErrors;
	}	

	


	/**
	 * Gets the List of template's associated resources
	 * @return recursos del template.
	 */
	public List getTemplateResources() {
		return this.templateResources;
	}
	
	/**
	 * sets the List of template's associated resources
	 * @param newTemplateResources of the template to establish
	 */	
	public void setTemplateResources(List newTemplateResources) {
		 templateResources = newTemplateResources;
	}


	/**
	 * gets the template's associated group
	 * @return group to which it belongs
	 */
	public String getGroup() {
		return group;
	}
	
	/**
	 * Establishes the group to which it belongs
	 * @param newGroup
	 */
	public void setGroup(String newGroup) {
		group = newGroup;
	}



	/**
	 * gets list of keys-values
	 * @return properties
	 */
	public Map getProperties() {
		return properties;
	}
	
	
	
	/**
	 * sets list of keys-values.
	 * @param newProperties
	 */
	public void setProperties(Map newProperties) {
		properties = newProperties;
	}	



	/**
	 * All six attributes must be non-null, or the generic "mandatory" exception is thrown before
	 * any size check. After that the checks run in order (oid, names, descriptions, fileName) and
	 * the first failure is the one reported. Group, properties, visual areas and resources are not
	 * validated.
	 */
	public void validateObject() throws R01MPortalModelObjectsValidatorException {
		if(oid != null && nameES !=null && nameEU !=null && descriptionES != null && descriptionEU != null && fileName !=null){
			//El oid, nameES/nameEU, descripcionES/descripcionEU son obligatorios y su tamaño maximo es 50/50/255
			if(oid.trim().equals("") || oid.length() > 50)
				throw new R01MPortalModelObjectsValidatorException("[Object R01MPortalTemplate(" + oid + ")][Attribute oid] 0 < tamaño <= 50.");
			// Trimming is used only to reject blank values. The length limit counts the untrimmed
			// text, so " abc " is 5 characters against the limit of 50.
			if(nameES.trim().equals("") || nameES.length() > 50)
				throw new R01MPortalModelObjectsValidatorException("[Object R01MPortalTemplate(" + oid + ")][Attribute name] tamaño <= 50.");
			if(nameEU.trim().equals("") || nameEU.length() > 50)
				throw new R01MPortalModelObjectsValidatorException("[Object R01MPortalTemplate(" + oid + ")][Attribute nameEU] tamaño <= 50.");
			// Descriptions allow up to 255 characters instead of the 50 allowed for names.
			if(descriptionES.trim().equals("") || descriptionES.length() > 255)
				throw new R01MPortalModelObjectsValidatorException("[Object R01MPortalTemplate(" + oid + ")][Attribute description] tamaño <= 255.");
			if(descriptionEU.trim().equals("") || descriptionEU.length() > 255)
				throw new R01MPortalModelObjectsValidatorException("[Object R01MPortalTemplate(" + oid + ")][Attribute descriptionEU] tamaño <= 255.");
			//Filename es obligatorio y su máximo es 100.
			if(fileName != null && fileName.length() > 100)
				throw new R01MPortalModelObjectsValidatorException("[Object R01MPortalTemplate(" + oid + ")][Attribute path] tamaño <= 100.");
		}else{
			// The message does not say which attribute was null.
			throw new R01MPortalModelObjectsValidatorException("[Object R01MPortalTemplate] Los atributos (oid,name,nameEU,description,descriptionEU,fileName) son obligatorios.");
		}
	}
	
	
	///////////////////////////////////////////////////////////////
	///////////////////// DEBUG //////////////////////////////////
	//////////////////////////////////////////////////////////////
	
	/**
	 * Gets debug info about the template instance.
	 * @param strHuecos prefix written at the start of each line
	 * @return the debug text
	 */
	public StringBuffer debugInfo(String strHuecos){
		// The 227 is only the starting capacity; the buffer grows as needed. A null strHuecos is
		// appended as the text "null" on every line.
		StringBuffer sbDebug = new StringBuffer(227);
		sbDebug.append("\r\n");
		// Nested visual areas and resources get one extra tab of indentation. For example, "\t"
		// becomes "\t\t".
		String strHuecos2 = new StringBuffer().append(strHuecos).append("\t").toString();
		sbDebug.append(strHuecos);
		sbDebug.append("======== Template ========\r\n");
		sbDebug.append(strHuecos);
		sbDebug.append("\tOid:");
		sbDebug.append(getOid()==null?"null":getOid());
		sbDebug.append("\r\n");
		sbDebug.append(strHuecos);
		sbDebug.append("\tGroup:");
		sbDebug.append(getGroup()==null?"null":getGroup());
		sbDebug.append("\r\n");
		sbDebug.append(strHuecos);
		sbDebug.append("\tName:");
		sbDebug.append(getNameES()==null?"null":getNameES().toString());
		sbDebug.append("\r\n");
		sbDebug.append(strHuecos);
		sbDebug.append("\tDescription:");
		sbDebug.append(getDescriptionES()==null?"null":getDescriptionES().toString());		
		sbDebug.append("\r\n");
		sbDebug.append(strHuecos);
		sbDebug.append("\tNameEU:");		
		sbDebug.append(getNameEU()==null?"null":getNameEU().toString());
		sbDebug.append("\r\n");
		sbDebug.append(strHuecos);
		sbDebug.append("\tDescriptionEU:");
		sbDebug.append(getDescriptionEU()==null?"null":getDescriptionEU().toString());		
		sbDebug.append("\r\n");
		sbDebug.append(strHuecos);
		sbDebug.append("\tFileName:");
		sbDebug.append(getFileName()==null?"null":getFileName());
		sbDebug.append("\r\n");
		sbDebug.append(strHuecos);
		sbDebug.append("\tProperties:\r\n");
		if(getProperties()!=null && getProperties().size()>0){
			Map.Entry me = null;
			for(Iterator itEntries = getProperties().entrySet().iterator();itEntries.hasNext();){
				me = (Map.Entry) itEntries.next();
				sbDebug.append(strHuecos);
				sbDebug.append("\t\t");
				sbDebug.append(me.getKey());
				sbDebug.append(" - ");
				sbDebug.append(me.getValue());
				sbDebug.append("\r\n");
			}
		}		
		sbDebug.append(strHuecos);
		sbDebug.append("\tTemplateVAInclude:\r\n");
		if(getTemplateVisualAreas()!=null && getTemplateVisualAreas().size()>0){
			Map.Entry me = null;
			for(Iterator itEntries = getTemplateVisualAreas().entrySet().iterator();itEntries.hasNext();){
				me = (Map.Entry) itEntries.next();
				// Every value in the visual-area map must be an R01MTemplateVAInclude, or the cast
				// throws ClassCastException. The map keys are not printed.
				R01MTemplateVAInclude va = (R01MTemplateVAInclude) me.getValue();
				sbDebug.append(strHuecos);
				sbDebug.append("\t\t");
				sbDebug.append(va.debugInfo(strHuecos2));
				sbDebug.append("\r\n");
				
			}
		}
		sbDebug.append(strHuecos);
		sbDebug.append("\tTemplateResources:\r\n");
		if(getTemplateResources()!=null && getTemplateResources().size()>0){
			for(Iterator itResources = getTemplateResources().iterator(); itResources.hasNext();){
				// Every list element must be an R01MResource.
				R01MResource resource = (R01MResource) itResources.next();
				sbDebug.append(strHuecos);
				sbDebug.append("\t\t");
				sbDebug.append(resource.debugInfo(strHuecos2));
				sbDebug.append("\r\n");
			}
		}
		sbDebug.append(strHuecos);
		sbDebug.append("\tErrors:\r\n");
		if(getErrors()!=null && getErrors().size()>0){
			for(Iterator itErrors = getErrors().iterator();itErrors.hasNext();){
				// Every error entry must be a String, or the cast throws.
				String strError = (String) itErrors.next();
				sbDebug.append(strHuecos);
				sbDebug.append("\t\t");
				sbDebug.append(strError);
				sbDebug.append("\r\n");
			}
		}
		return sbDebug;
	}

	/**
	 * Templates are ordered by file name only, so two templates with the same fileName compare as
	 * 0. Both file names must be non-null, and other must be an R01MPortalTemplate, or this
	 * throws.
	 */
	public int compareTo(Object other) {
		R01MPortalTemplate otherTemplate = (R01MPortalTemplate)other;
		return getFileName().compareTo(otherTemplate.getFileName());
	}

	    
}
