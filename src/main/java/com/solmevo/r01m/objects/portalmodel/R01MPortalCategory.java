/*
 * Holds a portal category with a generated OID, a numeric level and a name and description in each
 * of two languages, ES and EU. The constructor draws the OID from the OID generator, setters fill
 * the other fields, and validateObject checks that every field is present and within its length
 * limit. getName and getDescription pick the language variant, debugInfo renders every field for
 * logging, and compareTo orders categories by level, so a sorted collection lists lower levels
 * first.
 */
package com.solmevo.r01m.objects.portalmodel;

import com.solmevo.r01f.guids.GUIDDispenserException;
import com.solmevo.r01m.exceptions.R01MPortalModelObjectsValidatorException;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MUtils;

public class R01MPortalCategory
     extends R01MBasePortalModelObject
  implements Comparable {

	/**
	 * Fixed serialization id; changing it makes previously serialized categories unreadable by
	 * this class.
	 */
	private static final long serialVersionUID = 3253209137789500971L;
	/**
	 * Assigned in the constructor and replaceable through setOid; validation requires it to be
	 * non-blank and at most 50 characters.
	 */
	private String oid;    
    /**
     * Sort key for compareTo, so it must be non-null on both sides of a comparison.
     */
    private Integer level;     
    private String nameES;
    private String descriptionES;
    private String nameEU;
    private String descriptionEU;	    
    
    public R01MPortalCategory() {
        
        //--- Generar automaticamente OID para nuevo elemento en Portal
        try {        
            // Generated for the portal manager application code, so a new instance has an
            // identifier before any setter runs.
            this.oid = R01MUtils.generateNewOid(R01MConstants.PORTALMANAGER_APPCODE);
        }
        catch(GUIDDispenserException guidDispEx) {
            guidDispEx.printStackTrace(System.out);
            // If generation fails, the object is not built, so no category is left with a shared OID.
            throw new IllegalStateException("[Object R01MPortalCategory] No se ha podido generar el oid", guidDispEx);
        }
    }        
  
    /*
    *****   GETTERS / SETTERS 
    */
    
    public String getOid() {
        return oid;
    }
    
    public void setOid(String newOid) {
        this.oid = newOid;
    }
	
    public Integer getLevel() {
        return this.level;
    }
  
    public void setLevel(Integer newLevel) {
        this.level = newLevel;
    }
	

    public String getNameES() {
        return nameES;
    }
  
    public void setNameES(String newNameES) {
        this.nameES = newNameES;
    }
	
    public String getDescriptionES() {
        return descriptionES;
    }
  
    public void setDescriptionES(String newDescriptionES) {
        this.descriptionES = newDescriptionES;
    } 	

    public String getNameEU() {
        return nameEU;
    }
  
    public void setNameEU(String newNameEU) {
        this.nameEU = newNameEU;
    }	

    public String getDescriptionEU() {
        return descriptionEU;
    }
  
    public void setDescriptionEU(String newDescriptionEU) {
        this.descriptionEU = newDescriptionEU;
    } 	
    
    
    /**
     * Any lang other than exactly "es" yields the EU value, so "eu", "ES" and "" all return
     * nameEU; lang must be non-null because equals is called on it.
     */
    public String getName(String lang) {
        if(lang.equals("es"))   return nameES;
        else                    return nameEU;    
    }
    
    /**
     * Same language rule as getName: only "es" selects descriptionES.
     */
    public String getDescription(String lang) {
        if(lang.equals("es"))   return descriptionES;
        else                    return descriptionEU;    
    }
	/*
	*****		UTILS
	*/    

    public void validateObject()
         throws R01MPortalModelObjectsValidatorException {

        // The null checks come first so the length checks below can dereference every field; all
        // six fields are mandatory.
        if(this.oid==null
        || this.level==null
        || this.nameES==null
        || this.nameEU==null
        || this.descriptionES==null
        || this.descriptionEU==null) throw new R01MPortalModelObjectsValidatorException("[Object R01MCategory] Los atributos (oid,level,name,nameEU,description,descriptionEU) son obligatorios.");
        else {
           // Each check rejects a value that trims to "" or is over the limit; length counts
           // spaces, so a 51-character oid fails and "   x" passes.
           if(this.oid.trim().equals("") || this.oid.length()> 50)             throw new R01MPortalModelObjectsValidatorException(new StringBuffer().append("[Object R01MCategory(").append(this.oid).append(")][Attribute oid] 0 < tamaño <= 50.").toString());
           if(this.nameES.trim().equals("")|| this.nameES.length()>50)           throw new R01MPortalModelObjectsValidatorException(new StringBuffer().append("[Object R01MPortalTemplate(").append(this.oid).append(")][Attribute name] tamaño <= 50.").toString());
           if(this.nameEU.trim().equals("")|| this.nameEU.length()>50)           throw new R01MPortalModelObjectsValidatorException(new StringBuffer().append("[Object R01MPortalTemplate(").append(this.oid).append(")][Attribute nameEU] tamaño <= 50.").toString());
           // Descriptions allow up to 255 characters, against 50 for the oid and names; the first
           // failing field stops validation.
           if(this.descriptionES.trim().equals("")|| this.descriptionES.length()>255)           throw new R01MPortalModelObjectsValidatorException(new StringBuffer().append("[Object R01MPortalTemplate(").append(this.oid).append(")][Attribute description] tamaño <= 255.").toString());
           if(this.descriptionEU.trim().equals("")|| this.descriptionEU.length()>255)           throw new R01MPortalModelObjectsValidatorException(new StringBuffer().append("[Object R01MPortalTemplate(").append(this.oid).append(")][Attribute descriptionEU] tamaño <= 255.").toString());
        }
    }  

    public StringBuffer debugInfo(String prefix) {
        
        StringBuffer sb = new StringBuffer(118);        
        sb.append("\r\n").append(prefix).append("======== Category ========").append("\r\n");
        // Null fields print as the text "null", so the dump also works on partly filled objects
        // that have not been validated.
        sb.append(prefix).append("\tOid:").append((getOid()==null)? "null" : getOid()).append("\r\n");
        sb.append(prefix).append("\tLevel:").append((getLevel()==null)? "null" : getLevel().toString()).append("\r\n");              
        // The ES name and description are labelled without a suffix, and the EU ones with an EU
        // suffix.
        sb.append(prefix).append("\tName:").append((getNameES()==null)? "null" : getNameES().toString()).append("\r\n");                
        sb.append(prefix).append("\tDescription:").append((getDescriptionES()==null)? "null" : getDescriptionES().toString()).append("\r\n");
        sb.append(prefix).append("\tNameEU:").append((getNameEU()==null)? "null" : getNameEU().toString()).append("\r\n");                
        sb.append(prefix).append("\tDescriptionEU:").append((getDescriptionEU()==null)? "null" : getDescriptionEU().toString()).append("\r\n");
        return sb;
    }

	/**
	 * Casts the argument, so a non-category throws ClassCastException; the result is the level
	 * difference, so levels 3 and 1 give 2 and this category sorts after the other.
	 */
	public int compareTo(Object obj) {
		R01MPortalCategory otherCategory = (R01MPortalCategory) obj;

		return this.getLevel().intValue() - otherCategory.getLevel().intValue();
	}	
}
