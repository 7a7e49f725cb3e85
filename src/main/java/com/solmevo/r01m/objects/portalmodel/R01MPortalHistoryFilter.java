/*
 * Validates a history search filter whose author, action and date bounds come from the base filter
 * class, checking the author's length, the action's range and that the date bounds are in order.
 */
package com.solmevo.r01m.objects.portalmodel;

import com.solmevo.r01m.exceptions.R01MPortalModelObjectsValidatorException;
import com.solmevo.r01m.objects.R01MBaseHistoryFilter;

public class R01MPortalHistoryFilter 
     extends R01MBaseHistoryFilter {

	private static final long serialVersionUID = 7797896139056608307L;

	/**
	 *	Validación del objecto en sí.
	 */
	public void validateObject()
	     throws R01MPortalModelObjectsValidatorException {
		
		// author and action are dereferenced without null checks, so both must be set before
		// validation.
		if(this.author.length()>75)
			throw new R01MPortalModelObjectsValidatorException("[Object R01MPortalHistoryFilter][Attribute author] tamaño <= 75.");
		if(this.action.intValue()<1 || this.action.intValue()>18)
			throw new R01MPortalModelObjectsValidatorException("[Object R01MPortalHistoryFilter][Attribute action] 1 <= tamaño <= 18.");
        // Either date may be null to leave that side open; when both are set, equal dates pass.
        if(this.beforeDate!= null && this.afterDate!=null){
        	if(this.beforeDate.compareTo(this.afterDate) > 0){
        		throw new R01MPortalModelObjectsValidatorException("[Object R01MPortalHistoryFilter][Attribute beforeDate,afterDate] beforeDate <= afterDate.");
        	}
        }
	}
}
