/*
 * Represents one action in a publication process: a step number, the name of an implementing class
 * and method, an object oid and a free parameter. toString writes the five values separated by
 * "##", and loadFromString parses that form back. validateObject checks that the step is known and
 * that the class and method are present. debugInfo prints the same values one per line.
 */
package com.solmevo.r01m.objects.publisher;

import com.solmevo.r01f.util.NumberUtils;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.exceptions.R01MPublisherModelObjectsValidatorException;
import com.solmevo.r01m.objects.R01MBaseObject;
import com.solmevo.r01m.objects.R01MPrintableInterface;
import com.solmevo.r01m.objects.R01MValidateInterface;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class R01MPublishActionObject extends R01MBaseObject implements R01MPrintableInterface, R01MValidateInterface, Serializable {

	private static final long serialVersionUID = 5596179122266746456L;
	
	/**
	 * -1 marks an unset step. It is also what loadFromString stores when the step text is not an
	 * integer.
	 */
	private int step = -1;
	
	private String actionClass;
	
	private String method;
	
	private String objectOid;
	
	private String param;

	
	public int getStep() {
		return step;
	}

	public void setStep(int newStep) {
		step = newStep;
	}

	public String getActionClass() {
		return actionClass;
	}

	public void setActionClass(String newActionClass) {
		actionClass = newActionClass;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String newMethod) {
		method = newMethod;
	}

	public String getObjectOid() {
		return objectOid;
	}

	public void setObjectOid(String newObjectOid) {
		objectOid = newObjectOid;
	}

	public String getParam() {
		return param;
	}

	public void setParam(String newParam) {
		param = newParam;
	}

	/**
	 * Fields are written in the order step, actionClass, method, objectOid, param, with nulls as
	 * empty text. For example, step 2, class "A", method "m", a null oid and a null param give
	 * "2##A##m####".
	 */
	public String toString() {
		StringBuffer stringElement = new StringBuffer();
			
		stringElement.append(step).append("##")
					 .append(actionClass == null ? "" : actionClass).append("##")
					 .append(method == null ? "" : method).append("##")
					 .append(objectOid == null ? "" : objectOid).append("##")
					 .append(param == null ? "" : param);
			
		return stringElement.toString();
	}
	
	public void loadFromString(final String stringElement) {
		// Groups 1 to 4 each need at least one character, and group 5 may be empty. So
		// "2##A##m##o##" parses with an empty param, but a string with an empty oid field does not
		// match. The groups are greedy, so if a value contains "##", the string is split at the
		// last four separators: in "1##a##b##c##d##e", step is "1##a". "." does not match line
		// breaks, so multi-line text never matches.
		String objectPattern = "(.+)(?=##)##(.+)(?=##)##(.+)(?=##)##(.+)(?=##)##(.*)";
			
		Pattern p = Pattern.compile(objectPattern);
		Matcher m = p.matcher(stringElement);
			
		// When the text does not match, every field keeps its previous value and no error is
		// raised.
		if (m.matches()) {
			this.step = NumberUtils.isInteger(m.group(1)) ? Integer.parseInt(m.group(1)) : -1;
			this.actionClass = m.group(2);
			this.method = m.group(3);
			this.objectOid = m.group(4);
			this.param = m.group(5);
		}
	}
	
	public void validateObject() throws R01MPublisherModelObjectsValidatorException {
		// The only steps accepted are -1, 0, 1, 2 and 3. A step of 4, for example, throws.
		if(!NumberUtils.isInteger("" + this.step) || (this.step != -1 && this.step != 0 && this.step != 1 && this.step != 2 && this.step != 3)) {
			throw new R01MPublisherModelObjectsValidatorException("El paso de la publicación no se reconoce o no es válido: " + this.step);
		}
		if(StringUtils.isEmptyString(this.actionClass)) {
			// The message ends in "null" for a null class name and in nothing for an empty one.
			// The method check below follows the same rule.
			throw new R01MPublisherModelObjectsValidatorException("La clase implementadora es " + (this.actionClass == null ? "null" : ""));
		}
		if(StringUtils.isEmptyString(this.method)) {
			throw new R01MPublisherModelObjectsValidatorException("El método a invocar es " + (this.method == null ? "null" : ""));
		}
		
	}
	
	/**
	 * Prints each field on its own CRLF-terminated line after the prefix and a tab. Null strings
	 * appear as "null", and the step appears as its number.
	 */
	public StringBuffer debugInfo(final String prefix) {
		StringBuffer stringElement = new StringBuffer(95);
				
		stringElement.append("\r\n");
		stringElement.append(prefix).append("======== R01MPublishActionObject ========\r\n");
				
		stringElement.append(prefix).append("\t")
					 .append("Step:")
					 .append(getStep())
					 .append("\r\n");
						
		stringElement.append(prefix).append("\t")
					 .append("ActionClass:")
					 .append(getActionClass() == null ? "null" : getActionClass())
					 .append("\r\n");
						
		stringElement.append(prefix).append("\t")
					 .append("Method:")
					 .append(getMethod() == null ? "null" : getMethod())
					 .append("\r\n");
		
		stringElement.append(prefix).append("\t")
		 						 	.append("ObjectOid:")
		 						 	.append(getObjectOid() == null ? "null" : getObjectOid())
		 						 	.append("\r\n");
		
		stringElement.append(prefix).append("\t")
					 				.append("Param:")
					 				.append(getParam() == null ? "null" : getParam())
					 				.append("\r\n");
		
		return stringElement;
	}

}
