/*
 * Checks a query filter over history entries: author must be at most 75 characters, the action
 * must lie in the R01MContentHistory action range, and when both dates are set beforeDate must not
 * come after afterDate. The fields come from R01MBaseHistoryFilter.
 */
package com.solmevo.r01m.objects.contentmodel;

import com.solmevo.r01m.exceptions.R01MContentModelObjectsValidatorException;
import com.solmevo.r01m.objects.R01MBaseHistoryFilter;

/**
 * Object to filter document actions
 */
public class R01MContentHistoryFilter 
	 extends R01MBaseHistoryFilter {
	private static final long serialVersionUID = 4646128515059212054L;

	/**
	 * validates the instance 
	 * @throws R01MContentModelObjectsValidatorException 
	 */
	public void validateObject() throws R01MContentModelObjectsValidatorException {
		// -- check author length
		if (this.author.length() > 75) {
			throw new R01MContentModelObjectsValidatorException("[Object R01MContentHistoryFilter][Attribute author] tamaño <= 75.");
		}
		// -- action
		if (this.action.intValue() < R01MContentHistory.ACTION_NEWCONTENT || 
			this.action.intValue() > R01MContentHistory.ACTION_COPYDOCUMENT) {
			// Only action codes 1 to 21 (ACTION_NEWCONTENT to ACTION_COPYDOCUMENT) pass here.
			throw new R01MContentModelObjectsValidatorException("[Object R01MContentHistoryFilter][Attribute action] 1 <= tamaño <= 21.");			
		}
		if(this.beforeDate!=null && this.afterDate!=null){
			// compareTo above zero means beforeDate is the later date, which fails; equal dates
			// pass, and if either date is null the check is skipped.
			if(this.beforeDate.compareTo(this.afterDate)>0){
				throw new R01MContentModelObjectsValidatorException("[Object R01MContentHistoryFilter][Attribute beforeDate,afterDate] beforeDate <= afterDate.");
			}
		}
	}
}
