package com.solmevo.r01m.config.objects.userinterface;

import java.io.Serializable;
import java.util.Map;

/**
 * Tips of one section, keyed by tip id.
 */
public class R01MSectionTips
	implements R01MUserInterfaceObject, Serializable {

	private static final long serialVersionUID = 5644957104211702244L;

	private Map /* <String id,R01MTip> */ tips;

	public Map getTips() {
		return tips;
	}

}
