package com.solmevo.r01m.config.objects.userinterface;

import java.io.Serializable;
import java.util.Map;

/**
 * A menu: its items keyed by id.
 */
public class R01MMenu
	implements R01MUserInterfaceObject, Serializable {

	private static final long serialVersionUID = 485816889010158875L;

	private Map /* <String id,R01MItemMenu> */ items;

	public Map getItems() {
		return items;
	}

}
