/*
 * Holds a header section's menu and breadcrumbs and renders them as an indented debug dump.
 * debugInfo walks the menu's top-level items, printing each id, command and caption, then appends
 * each breadcrumb's own dump one tab deeper.
 */
package com.solmevo.r01m.config.objects.userinterface;

import com.solmevo.r01m.objects.R01MPrintableInterface;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;

/**
 * Header section: a menu and the breadcrumbs keyed by id.
 */
public class R01MSectionHeaderDef
	implements R01MUserInterfaceObject, Serializable, R01MPrintableInterface {

	private static final long serialVersionUID = -7599641836065586623L;

	private R01MMenu menu;
	private Map /* <String id,R01MBreadcrumb> */ breadcrumbs;

	public R01MMenu getMenu() {
		return menu;
	}
	public Map getBreadcrumbs() {
		return breadcrumbs;
	}

	public StringBuffer debugInfo(String prefix) {
		StringBuffer sb = new StringBuffer(68);
		sb.append(prefix).append("======== R01MSectionHeaderDef  ========").append("\r\n");
		// Skips the Menu block when there is no menu, no item map or an empty map, so no bare
		// heading is printed.
		if (menu != null && menu.getItems() != null && !menu.getItems().isEmpty()) {
			sb.append(prefix).append("\tMenu:").append("\r\n");
			Iterator itItems = menu.getItems().entrySet().iterator();
			while (itItems.hasNext()) {
				Map.Entry me = (Map.Entry)itItems.next();
				R01MItemMenu item = (R01MItemMenu)me.getValue();
				sb.append(prefix).append("\t\t").append(me.getKey()).append(" command:").append(item.getCommand()).append("\r\n");
				// Only top-level items are printed and their sub-items are not visited; captions
				// are nested two tabs under the prefix.
				if (item.getCaption() != null) sb.append(item.getCaption().debugInfo(prefix + "\t\t"));
			}
		}
		if (breadcrumbs != null && !breadcrumbs.isEmpty()) {
			sb.append(prefix).append("\tBreadcrumbs:").append("\r\n");
			Iterator itBcs = breadcrumbs.values().iterator();
			while (itBcs.hasNext()) {
				sb.append(((R01MBreadcrumb)itBcs.next()).debugInfo(prefix + "\t"));
				sb.append("\r\n");
			}
		}
		return sb;
	}

}
