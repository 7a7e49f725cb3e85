/*
 * Records one action on a portal or page, using the name, type, date, author, action code, action
 * name and comment inherited from the base history class. The int constants define codes for
 * target objects and actions. validateObject enforces presence and ranges on the inherited fields.
 * debugInfo writes a header and then the base class dump, indented one tab deeper.
 */
package com.solmevo.r01m.objects.portalmodel;

import com.solmevo.r01m.exceptions.R01MPortalModelObjectsValidatorException;
import com.solmevo.r01m.objects.R01MBaseHistory;
import com.solmevo.r01m.objects.R01MPrintableInterface;

/**
 * Class para auditar el movimiento de elemento de portal entre los diferentes estados del mismo, ya sea publicado o sin publicar.
 */
public class R01MPortalHistory
     extends R01MBaseHistory 
  implements R01MPrintableInterface{

	private static final long serialVersionUID = -4233755034263119591L;

    /* --------------------------------------------------------------------------
     *	Objeto al que se le realiza la acción.
     * -------------------------------------------------------------------------- */
    public static final int TARGET_OBJ_PORTAL = 0;	    // Portal
    public static final int TARGET_OBJ_PAGE = 1;	    // Página
    
    /* --------------------------------------------------------------------------
     *	Tipos de acción.
     * -------------------------------------------------------------------------- */
    public static final int ACTION_NEWPAGE = 1;	    // Creación de nueva página
    /**
     * Action codes start at 1; validateObject accepts any action from 1 to 18, so these five are
     * not the only accepted values.
     */
    public static final int ACTION_UPDATEPAGE = 2;  // Actualización de página
    public static final int ACTION_DELETEPAGE = 3;  // Borrado de página
    public static final int ACTION_PUBLICATEPAGE = 4;   // Publicación de página
    public static final int ACTION_CATALOGUEPAGE = 5;   // Catalogación de página
    
    /**
     *	Validación del objecto en sí.
     */   
    public void validateObject()
         throws R01MPortalModelObjectsValidatorException {

    	// comprobar que los atributos obligatorios tienen valor
        if(   (this.name == null)
           || (this.type == null)   
           || (this.actionDate == null) 
           || (this.author == null)
           || (this.action == null)
           || (this.actionName == null))
            throw new R01MPortalModelObjectsValidatorException("[Object R01MPortalHistory] Los atributos (name,type,actionDate,author,action,actionName) son obligatorios.");
        else {
        	// Reached only when every mandatory field is non-null; each message identifies the
        	// record by name and actionName, for example "[Object R01MPortalHistory(home -
        	// publish)]".
        	if(this.name.length()> 30)          throw new R01MPortalModelObjectsValidatorException(new StringBuffer().append("[Object R01MPortalHistory(").append(this.name).append(" - ").append(this.actionName).append(")][Attribute name] tamaño <= 30.").toString());
            // type must lie in 0 to 2 inclusive, so -1 and 3 both fail.
            if(this.type.intValue()<0 || this.type.intValue()>2)          throw new R01MPortalModelObjectsValidatorException(new StringBuffer().append("[Object R01MPortalHistory(").append(this.name).append(" - ").append(this.actionName).append(")][Attribute type] 0 <= tamaño <= 2.").toString());
            // comment is the only optional field: null skips this check, and otherwise it may have
            // up to 255 characters.
            if(this.comment!= null && this.comment.length()>255)           throw new R01MPortalModelObjectsValidatorException(new StringBuffer().append("[Object R01MPortalHistory(").append(this.name).append(" - ").append(this.actionName).append(")][Attribute comment] ").append(" tamaño <= 255.").toString());
            if(this.author.length()>75)           throw new R01MPortalModelObjectsValidatorException(new StringBuffer().append("[Object R01MPortalHistory(").append(this.name).append(" - ").append(this.actionName).append(")][Attribute author] "). append(" tamaño <= 75.").toString());            	
            // action must lie in 1 to 18 inclusive, so 0 fails and 18 passes.
            if(this.action.intValue()<1 || this.action.intValue()>18)          throw new R01MPortalModelObjectsValidatorException(new StringBuffer().append("[Object R01MPortalHistory(").append(this.name).append(" - ").append(this.actionName).append(")][Attribute action] 1 <= tamaño <= 18.").toString());
            if(this.actionName.length()>50)           throw new R01MPortalModelObjectsValidatorException(new StringBuffer().append("[Object R01MPortalHistory(").append(this.name).append(" - ").append(this.actionName).append(")][Attribute actionName] tamaño <= 50.").toString());            	
        }	  
    }        
  
    /**
     * Imprime un string con toda la información del histórico
     */
    public StringBuffer debugInfo(String prefix) {
        // 500 is only the initial capacity, and the buffer grows if the base dump is longer.
        StringBuffer sb = new StringBuffer(500);
        // The base dump gets the prefix plus one tab, so with prefix "  " the header line starts
        // with "  " and the base lines with "  \t", nesting them under the header.
        String tabPrefix = new StringBuffer().append(prefix).append("\t").toString();
        sb.append("\r\n").append(prefix).append("======== R01MPortalHistory  ========").append("\r\n");
        sb.append(super.debugInfo(tabPrefix));        
        return sb;        
    }
}
