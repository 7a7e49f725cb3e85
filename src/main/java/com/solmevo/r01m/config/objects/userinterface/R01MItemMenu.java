package com.solmevo.r01m.config.objects.userinterface;

import java.io.Serializable;
import java.util.Map;

/**
 * A menu item: its caption and command, or its subitems (keyed by id) when it has no command.
 */
public class R01MItemMenu
	implements R01MUserInterfaceObject, Serializable {

	private static final long serialVersionUID = 1075259288551248206L;

	private R01MItemCaption caption;
	private String command;
	private Map /* <String id,R01MItemMenu> */ items;

	public R01MItemCaption getCaption() {
		return caption;
	}
	public String getCommand() {
		return command;
	}
	public Map getItems() {
		return items;
	}

}
