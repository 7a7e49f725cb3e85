package com.solmevo.r01m.objects.contentmodel;

import com.solmevo.r01f.guids.GUIDDispenserException;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.exceptions.R01MContentModelObjectsValidatorException;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * Object to represent a document's template and data
 */
public class R01MDataFile 
	 extends R01MBaseContentModelObject {
	/**
	 * A document's template and data, identified by an oid generated at construction.
	 */
	private static final long serialVersionUID = 6514992240550999399L;

	// -- Estados de la generación del dataFile
	public static final int STATE_OF_GENERATION_REG_ERROR = -1;
    public static final int STATE_OF_GENERATION_REG_DEFAULT = 0;
    public static final int STATE_OF_GENERATION_REG_IN_PROGRESS = 1;
    public static final int STATE_OF_GENERATION_REG_REPEAT = 2;
    public static final int STATE_OF_GENERATION_REG_OK = 3;
    
	/**
	 * Instance attributes
	 */
	private String oid;
	private String templateOid;
	private String name;
	private String description;	
	private String author;	
	/**
	 * Set to the moment of construction, so an instance that is never updated keeps its creation
	 * time.
	 */
	private Date createDate = Calendar.getInstance().getTime();
	private String editUrl;
	private String previewUrl;
	private String generateUrl;
	/**
	 * 0 is the default; setInitialPage keeps metaDataContainer in step with this value.
	 */
	private int initialPage = 0;	
	private boolean metaDataContainer = false;
	
	/**
	 * Default Constructor
	 * Generates an oid
	 */
	public R01MDataFile () {
		// -- Generate new oid
		try{	
			// If oid generation fails, construction fails, so no instance is left with a shared oid.
			this.oid = R01MUtils.generateNewOid(R01MConstants.CONTENTMANAGER_APPCODE,"content");		
		} 
		catch(GUIDDispenserException guidDispEx) {
			guidDispEx.printStackTrace(System.out);
			throw new IllegalStateException("[Object R01MDataFile] No se ha podido generar el oid", guidDispEx);
		}
	}
	/**
	 * @return Returns the oid.
	 */
	public String getOid() {
		return this.oid;
	}
	/**
	 * @param theOid The oid to set.
	 */
	public void setOid(String theOid) {
		this.oid = theOid;
	}
	/**
	 * @return Returns the id de la template
	 */
	public String getTemplateOid() {
		return this.templateOid;
	}
	/**
	 * @param theTemplateOid The template oid to set.
	 */
	public void setTemplateOid(String theTemplateOid) {
		this.templateOid = theTemplateOid;
	}
	/**
	 * @return Returns the author
	 */
	public String getAuthor() {
		return this.author;
	}
	/**
	 * @param theAuthor The author to set.
	 */
	public void setAuthor(String theAuthor) {
		this.author = theAuthor;
	}
	/**
	 * @return Returns the create date
	 */
	public Date getCreateDate() {
		return this.createDate;
	}
	/**
	 * @param theCreateDate The creation date to set.
	 */
	public void setCreateDate(Date theCreateDate) {
		this.createDate = theCreateDate;
	}
	/**
	 * @return Returns the name.
	 */
	public String getName() {
		return this.name;
	}
	/**
	 * @param theName The name to set.
	 */
	public void setName(String theName) {
		this.name = theName;
	}
	/**
	 * @return Returns the name.
	 */
	public String getInternalName() {
		// The internal name and the name share one field, so setting either one changes both.
		return this.name;
	}
	/**
	 * @param theInternalName The name to set.
	 */
	public void setInternalName(String theInternalName) {
		this.name = theInternalName;
	}
	/**
	 * @return Returns the description.
	 */
	public String getDescription() {
		return this.description;
	}
	/**
	 * @param theDescription The description to set.
	 */
	public void setDescription(String theDescription) {
		this.description = theDescription;
	}
	/**
	 * @return Returns edit url
	 */
	public String getEditUrl() {
		return this.editUrl;
	}
	/**
	 * @param theEditUrl The edit url to set.
	 */
	public void setEditUrl(String theEditUrl) {
		this.editUrl = theEditUrl;
	}
	/**
	 * @return Returns preview url
	 */
	public String getPreviewUrl() {
		return this.previewUrl;
	}
	/**
	 * @param thePreviewUrl The preview url to set.
	 */
	public void setPreviewUrl(String thePreviewUrl) {
		this.previewUrl = thePreviewUrl;
	}
	/**
	 * @return Returns generate url
	 */
	public String getGenerateUrl() {
		return this.generateUrl;
	}
	/**
	 * @param theGenerateUrl The generate url to set.
	 */
	public void setGenerateUrl(String theGenerateUrl) {
		this.generateUrl = theGenerateUrl;
	}
	/**
	 * @return Returns initial page
	 */
	public int getInitialPage() {
		return this.initialPage;
	}
	/**
	 * @param theInitialPage 0 = basic, 1 = metadata.
	 */
	public void setInitialPage(int theInitialPage) {
		this.initialPage = theInitialPage;
		// Only 0 and 1 update the flag; any other value leaves metaDataContainer unchanged and is
		// later rejected by validateObject.
		if (theInitialPage == 0) {
			setMetaDataContainer(false);
		} else if (theInitialPage == 1) {
			setMetaDataContainer(true);
		}
	}	
	/**
	 * @return Returns whether the datafile is a metadata container
	 */
	public boolean getMetaDataContainer() {
		return this.metaDataContainer;
	}
	/**
	 * @param isMetaDataContainer whether the datafile is a metadata container
	 */
	public void setMetaDataContainer(boolean isMetaDataContainer) {
		this.metaDataContainer = isMetaDataContainer;
	}
	/**
	 * Method to get the generated fileName (last part of the preview url)
	 * @return fileName or an empty string if there is no preview url
	 */
	public String getGeneratedFileName(){
		String fileName = "";
		if(!StringUtils.isEmptyString(getPreviewUrl())){			
			// Example: ".../docs/page.html" gives "page.html"; a URL with no slash gives the whole
			// string, and one ending in "/" gives "".
			fileName = getPreviewUrl().substring(getPreviewUrl().lastIndexOf("/") + 1,
					   						     getPreviewUrl().length());
		}
		return fileName;
	}
	/**
	 * Validates the instance
	 * @throws R01MContentModelObjectsValidatorException 
	 */
	public void validateObject() throws R01MContentModelObjectsValidatorException {
		// -- check mandatory fields
		if (StringUtils.isEmptyString(this.oid) ||
			StringUtils.isEmptyString(this.name) ||
			StringUtils.isEmptyString(this.templateOid) ||
			StringUtils.isEmptyString(this.editUrl) ||
			StringUtils.isEmptyString(this.previewUrl) ||
			StringUtils.isEmptyString(this.generateUrl)) {
			// The mandatory check comes first so every later length check can call length()
			// without a null check.
			throw new R01MContentModelObjectsValidatorException("[Object R01MDataFile] Los atributos (oid,name,templateOid,editUrl,previewUrl,generateUrl) son obligatorios.");
		}			
		// -- check oid lenghts
		if (this.oid.length() > 50) {				
			// Codes 101 to 109 identify each failed attribute; the name format failure carries no
			// code.
			throw new R01MContentModelObjectsValidatorException(101L,new StringBuffer().append("[Object R01MDataFile (")
								   													   .append(this.oid)
								   													   .append(")][Attribute oid] 0 < tamaño <= 50.")
								   													   .toString());
		}
		if (this.templateOid.length() > 50) {				
			throw new R01MContentModelObjectsValidatorException(102L,new StringBuffer().append("[Object R01MDataFile (")
								   													   .append(this.oid)
								   													   .append(")][Attribute templateOid] 0 < tamaño <= 50.")
								   													   .toString());
		}		
		// -- check name 
		if (this.name.length() > 50) {							
			throw new R01MContentModelObjectsValidatorException(103L,new StringBuffer().append("[Object R01MDataFile (")
						   															   .append(this.oid)
														   							   .append(")][Attribute name] tamaño <= 50.")
														   							   .toString());
		}
		// -- check description 
		if (!StringUtils.isEmptyString(this.description) && 
			this.description.length() > 255) {							
			throw new R01MContentModelObjectsValidatorException(104L,new StringBuffer().append("[Object R01MDataFile (")
						   															   .append(this.oid)
						   															   .append(")(")
						   															   .append(this.name)
						   															   .append(")][Attribute description] tamaño <= 255.")
						   															   .toString());
		}
		
		// -- check author length 
		if (!StringUtils.isEmptyString(this.author) && 
			this.author.length() > 75) {							
			throw new R01MContentModelObjectsValidatorException(105L,new StringBuffer().append("[Object R01MDataFile (")
						   															   .append(this.oid)
						   															   .append(")(")
						   															   .append(this.name)
						   															   .append(")][Attribute author] tamaño <= 75.")
						   															   .toString());
		}
		
		// -- check url lenghts
		if (this.editUrl.length() > 2000) {				
			throw new R01MContentModelObjectsValidatorException(106L,new StringBuffer().append("[Object R01MDataFile (")
						   															   .append(this.oid)
						   															   .append(")(")
						   															   .append(this.name)
						   															   .append(")][Attribute editUrl] 0 < tamaño <= 2000.")
						   															   .toString());
		}
		if (this.previewUrl.length() > 2000) {				
			throw new R01MContentModelObjectsValidatorException(107L,new StringBuffer().append("[Object R01MDataFile (")
																						.append(this.oid)
																						.append(")(")
																						.append(this.name)
																						.append(")][Attribute previewUrl] 0 < tamaño <= 2000.")
																			   			.toString());
		}
		if (this.generateUrl.length() > 2000) {				
			throw new R01MContentModelObjectsValidatorException(108L,new StringBuffer().append("[Object R01MDataFile (")
						   															   .append(this.oid)
						   															   .append(")(")
						   															   .append(this.name)
						   															   .append(")][Attribute generateUrl] 0 < tamaño <= 2000.")
						   															   .toString());
		}	
		
		// -- check Initial Page 
		if (this.initialPage != 0 && this.initialPage != 1) {							
			throw new R01MContentModelObjectsValidatorException(109L,new StringBuffer().append("[Object R01MDataFile (")
								   															   .append(this.oid)
								   															   .append(")(")
								   															   .append(this.name)
								   															   .append(")][Attribute initialPage] Valores: 0 o 1.")
								   															   .toString());
		}
		// -- Check name format
		
		if (!this._isValidName(this.name)){			
			throw new R01MContentModelObjectsValidatorException(new StringBuffer().append("[Object R01MDataFile(")
								   												  .append(this.oid)
								   												  .append(")] [Attribute name] Debe ser caracteres en minúsculas, números y guión bajo. Ej:cont_2_ad.")
								   												  .toString());
			
		}	
		
	}
	/**
	 * Checks if a name is valid => minusculas, numeros y guion bajo solamente, sin blancos ni caracteres estraños (-,/,@,...)
	 * @param name the name to check
	 * @return true if the name is valid
	 */
	private boolean _isValidName(String name){
		// Example: "cont_2_ad" passes, while "Cont_2" (uppercase) and "cont-2" (hyphen) fail.
		boolean salida = true;
		if (name.indexOf('\r') > 0 || name.indexOf('\n') > 0) return false;
		// The buffer size matches the 50-character name limit; a longer name would make getChars
		// throw.
		char[] cname = new char[50];
		name.getChars(0,name.length(),cname,0);	
		// -- Los caracteres numericos varian de [0 a 9]
		// -- Los caracteres alfabéticos varian entre [10 a 35]
		for (int i = 0; i < name.length();i++){	
			// -- comprobar si es caracter minúscula (no se asegura localización puesto que puede contener ñ)
			if (!((Character.getNumericValue(cname[i]) >= 10 && Character.getNumericValue(cname[i]) <= 35) ||
				  (Character.getNumericValue(cname[i]) >= 0 && Character.getNumericValue(cname[i]) <= 9)||
				  String.valueOf(cname[i]).equals("_"))){
				salida = false;
				return salida;
			}else{
				// The first check accepts letters of either case, so uppercase letters are
				// rejected here.
				if (((Character.getNumericValue(cname[i]) >= 10 && Character.getNumericValue(cname[i]) <= 35) && 
					 Character.isUpperCase(cname[i]))){
					salida = false;
					return salida;
				}
			}			
		}			
		return salida;	
	}
}
