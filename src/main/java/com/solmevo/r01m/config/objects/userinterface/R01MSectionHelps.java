package com.solmevo.r01m.config.objects.userinterface;

import java.io.Serializable;
import java.util.Map;

/**
 * Helps of one section, keyed by help id.
 */
public class R01MSectionHelps
	implements R01MUserInterfaceObject, Serializable {

	private static final long serialVersionUID = -6151768970124450846L;

	private Map /* <String id,R01MHelp> */ helps;

	public Map getHelps() {
		return helps;
	}

}
