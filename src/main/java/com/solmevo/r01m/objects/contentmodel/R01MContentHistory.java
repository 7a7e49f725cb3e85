/*
 * Models one recorded action on a content object: an action code from the ACTION_ constants plus
 * the name, type, author, comment and target objectOid held in the R01MBaseHistory superclass.
 * Each instance receives a fresh oid at construction, so building one depends on the oid dispenser
 * being reachable. Callers fill the fields through inherited members and then call validateObject,
 * which rejects missing or out-of-range values and shortens an overlong name in place. debugInfo
 * wraps the superclass dump under a class header for log output.
 */
package com.solmevo.r01m.objects.contentmodel;

import com.solmevo.r01f.guids.GUIDDispenserException;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.exceptions.R01MContentModelObjectsValidatorException;
import com.solmevo.r01m.objects.R01MBaseHistory;
import com.solmevo.r01m.objects.R01MPrintableInterface;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MUtils;

/**
 * Object to represent a document action
 */
public class R01MContentHistory 
	 extends R01MBaseHistory 
  implements R01MPrintableInterface {

	private static final long serialVersionUID = -4233755034263119591L;
	
	/**
	 * Constants with the possible actions executed on a document
	 */
	public static final int ACTION_UNKNOWN = 0;
	public static final int ACTION_NEWCONTENT = 1;
	public static final int ACTION_NEWDOCUMENT = 2;
	public static final int ACTION_NEWDATAFILE = 3;	
	public static final int ACTION_UPDATECONTENT = 4;
	public static final int ACTION_UPDATEDOCUMENT = 5;
	public static final int ACTION_UPDATEDATAFILE = 6;
	public static final int ACTION_APPROVEDOCUMENT = 7;
	public static final int ACTION_TRANSLATEDOCUMENT = 8;
	public static final int ACTION_CATALOGUECONTENT = 9;
	public static final int ACTION_PUBLICATEDOCUMENT = 10;
	public static final int ACTION_EXPIRATEDOCUMENT = 11;
	public static final int ACTION_REVISEDOCUMENT = 12;
	public static final int ACTION_BOUNDCONTENT = 13;	
	public static final int ACTION_DELETECONTENT = 14;
	public static final int ACTION_DELETEDOCUMENT = 15;
	public static final int ACTION_DELETEDATAFILE = 16;
	public static final int ACTION_REJECTDOCUMENT = 17;
	public static final int ACTION_EDITDOCUMENT = 18;
	public static final int ACTION_COPYCONTENT = 19;
    
    /**
     * These two aliases share code 4 with ACTION_UPDATECONTENT, so a stored action of 4 cannot
     * tell a typology or location change apart from a plain content update.
     */
    public static final int ACTION_CHANGECONTENTTYPO = ACTION_UPDATECONTENT;
    public static final int ACTION_CHANGECONTENTLOC = ACTION_UPDATECONTENT;
	/**
	 * Numbering resumes at 20 after the aliases; ACTION_COPYDOCUMENT (21) is the upper bound used
	 * by the action range checks here and in R01MContentHistoryFilter.
	 */
	public static final int ACTION_UNPUBLISHDOCUMENT = 20;
	public static final int ACTION_COPYDOCUMENT = 21;

	/**
	 * Constants with the possible states of a file to do the action
	 */
	public static final int STATE_NOT_INFILE  = 1;
	public static final int STATE_ACTIVE_NOT_INFILE = 2;
	public static final int STATE_ACTIVE_SAVED = 3;	
	/**
	 * Constants with the possible types of saving the action
	 */
	public static final int TYPE_SAVE_IN_BD  = 0;
	public static final int TYPE_SAVE_IN_FILE = 1;
	
	/**
	 * Default Constructor
	 * generates an oid
	 */
	public R01MContentHistory () {
		// -- Generate new oid
		try {
			// If oid generation fails, the object is not built, so no instance is left
			// without a unique oid.
			this.oid = R01MUtils.generateNewOid(R01MConstants.CONTENTMANAGER_APPCODE);
		} 
		catch(GUIDDispenserException guidEx) {
			// The unchecked exception lets a no-argument constructor surface the checked dispenser
			// failure while keeping it as the cause.
			throw new IllegalStateException("[Object R01MContentHistory] oid generation failed", guidEx);
		}
	}	
	/**
	 * Validates the instance	  
	 * @throws R01MContentModelObjectsValidatorException 
	 */
	public void validateObject() throws R01MContentModelObjectsValidatorException {
		// -- check mandatory fields
		if (StringUtils.isEmptyString(this.name) ||
				this.type == null ||
				StringUtils.isEmptyString(this.author) ||
				this.action == null || 
				StringUtils.isEmptyString(this.objectOid)) {
			// All five are checked before any length or range test, so the later checks can
			// dereference name, type, author and action without null guards.
			throw new R01MContentModelObjectsValidatorException("[Object R01MContentHistory] Los atributos (name,type,author,action,objectOid) son obligatorios.");
		}
		// -- check name length
		if (this.name.length() > 30) {
			// An overlong name is cut to its first 30 characters rather than rejected, so
			// validation mutates the object: a 40-character name comes out as 30 characters and
			// validation continues.
			this.name = this.name.substring(0,30);
		}
		// -- type
		if (this.type.intValue() < 0 || this.type.intValue() > 2) {		
			// Only type values 0, 1 and 2 pass; actionName may be null here, in which case
			// StringBuffer writes the text null into the message.
			throw new R01MContentModelObjectsValidatorException(new StringBuffer().append("[Object R01MContentHistory(")
							   										       .append(this.name)
				 							   									   .append(" - ")
				 							   									   .append(this.actionName)
				 							   									   .append(")][Attribute type] 0 <= tamaño <= 2.")
				 							   									   .toString());
		}
		// -- comment length		
		if (!StringUtils.isEmptyString(this.comment) && this.comment.length() > 255) {			
			// comment is optional; only a non-empty comment longer than 255 characters fails.
			throw new R01MContentModelObjectsValidatorException(new StringBuffer().append("[Object R01MContentHistory(")
								   											   			  .append(this.name)
										    											  .append(" - ")
										    											  .append(this.actionName)
										    											  .append(")][Attribute comment]  tamaño <= 255.")
										    											  .toString());
		}
		// -- author length
		if (this.author.length() > 75) {
			throw new R01MContentModelObjectsValidatorException(new StringBuffer().append("[Object R01MContentHistory(")
																					  .append(this.name)
															    					  .append(" - ")
															    					  .append(this.actionName)
															    					  .append(")][Attribute author]  tamaño <= 75.")
															    					  .toString());
		}
		// -- action 
		if (this.action.intValue() < ACTION_NEWCONTENT || this.action.intValue() > ACTION_COPYDOCUMENT) {
			// ACTION_UNKNOWN (0) fails here as does anything above 21, so action 22 or a negative
			// code is rejected.
			throw new R01MContentModelObjectsValidatorException(new StringBuffer().append("[Object R01MContentHistory(")
																			 				  .append(this.name)
															    							  .append(" - ")
															    							  .append(this.actionName)
															    							  .append(")][Attribute action] 1 <= tamaño <= 21.")
															    							  .toString());			
		}
	}
	/**
	 * DebugInfo to help debugging problems
	 * @param prefixSt prefix for the output string
	 * @return a StringBuffer with debug info
	 */
	public StringBuffer debugInfo(String prefixSt) {
		StringBuffer _sb = new StringBuffer(500);
		// The header uses the caller's prefix while the superclass output gets one extra tab, so
		// inherited fields appear indented beneath the header.
		String prefix = new StringBuffer().append(prefixSt).append("\t").toString();
		_sb.append("\r\n");
		_sb.append(prefixSt).append("======== R01MContentHistory  ========\r\n");
		_sb.append(super.debugInfo(prefix));

		return _sb;
	}
}
