/*
 * Serializable holder for a typology's publication settings: an untyped list of content patterns
 * to include. The setter stores the caller's list reference and the getter returns that same
 * reference.
 */
package com.solmevo.r01m.config.objects.typology;

import java.io.Serializable;
import java.util.List;

public class R01MTypologyPubConfig
	 implements Serializable {

	private static final long serialVersionUID = -1142705437581382567L;

	private List includeContentPatterns;

	public List getIncludeContentPatterns() {
		return includeContentPatterns;
	}
	public void setIncludeContentPatterns(List theIncludeContentPatterns) {
		this.includeContentPatterns = theIncludeContentPatterns;
	}
}
