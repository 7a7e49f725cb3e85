/*
 * Interface parameters for one application: an alias, a grouping list, and an optional header and
 * footer. The header carries the menu and breadcrumb maps. The lookup methods walk header, then
 * menu or breadcrumbs, then item, then caption, and return caption text in "es" or "eu". Each
 * returns "" or null when any link in that chain is missing. debugInfo prints everything,
 * delegating to each part's own debugInfo.
 */
package com.solmevo.r01m.config.objects.userinterface;

import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.R01MPrintableInterface;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class R01MAppParameters
    implements R01MUserInterfaceObject, Serializable, R01MPrintableInterface {

    private static final long serialVersionUID = 1767642319257034016L;

    private String  alias;
    private List    grouping;
    private R01MSectionHeaderDef sectionHeader;
    private R01MSectionFootDef sectionFoot;

    // ---------------------------------------------------------------------------
    // GETTERS / SETTERS
    // ---------------------------------------------------------------------------
    public R01MSectionHeaderDef getSectionHeader() {
		return sectionHeader;
	}
	public void setSectionHeader(R01MSectionHeaderDef newSectionHeader) {
		this.sectionHeader = newSectionHeader;
	}
	public R01MSectionFootDef getSectionFoot() {
		return sectionFoot;
	}
	public void setSectionFoot(R01MSectionFootDef newSectionFoot) {
		this.sectionFoot = newSectionFoot;
	}
	public String getAlias() {
		return alias;
	}
	public void setAlias(String theAlias) {
		this.alias = theAlias;
	}
	public List getGrouping() {
		return grouping;
	}
	public void setGrouping(List theFamilies) {
		this.grouping = theFamilies;
	}

    /**
     * Presence checks only test for null, so an empty header or footer object still counts as
     * present.
     */
    public boolean isFooterPresent() {
    	return sectionFoot != null;
    }
    public boolean isHeaderPresent() {
    	return sectionHeader != null;
    }
    
    public String getMenuDescriptionParameter(String idItemMenu, String lang, String idSubItem) {
    	// Stays "" when the header, menu, item map, item or its caption is missing.
    	String parameterTxt = "";
    	if (this.getSectionHeader() != null) {
    		R01MSectionHeaderDef secHeader = this.getSectionHeader();
    		if (secHeader.getMenu() != null) {
    			R01MMenu menu = secHeader.getMenu();
    			if (menu.getItems() != null && menu.getItems() != null && !menu.getItems().isEmpty()) {
    				if (menu.getItems().containsKey(idItemMenu)) {
    					R01MItemMenu itemMenu = (R01MItemMenu)menu.getItems().get(idItemMenu);
    	        		if (itemMenu!=null) {
    	        			R01MItemCaption captionMenu = itemMenu.getCaption();
    	        			if (captionMenu != null) {
    				        	// "es" and "eu" pick the caption text; any other language returns
    				        	// the item's command instead.
    				        	if ("es".equals(lang)) {
    				        		parameterTxt = captionMenu.getEs();
    				        	} else if ("eu".equals(lang)) {
    				        		parameterTxt = captionMenu.getEu();
    				        	} else {
    				        		parameterTxt = itemMenu.getCommand();
    				        	}
	
    				        	// Sub-items are consulted only when the item has an empty command,
    				        	// and only after a caption was found, since this block sits inside
    				        	// the caption check.
    				        	if (StringUtils.isEmptyString(itemMenu.getCommand())) {
    				        		if (itemMenu.getItems() != null && !itemMenu.getItems().isEmpty() && itemMenu.getItems().containsKey(idSubItem)) {
    				        			R01MItemMenu subMenu = (R01MItemMenu)itemMenu.getItems().get(idSubItem);
    				        			if (itemMenu !=null) {
     	 	        	        			R01MItemCaption captionSubMenu = subMenu.getCaption();
     	 	        	        			if (captionSubMenu != null) {
     		 	            	        		// A sub-item caption overrides the item's text for
     		 	            	        		// "es" or "eu". For example, item caption "Ayuda"
     		 	            	        		// with sub-item "faq" captioned "Preguntas" returns
     		 	            	        		// "Preguntas" for lang "es". Other languages keep
     		 	            	        		// the value set above.
     		 	            	        		if ("es".equals(lang)) {
     		 	            	        			parameterTxt = captionSubMenu.getEs();
     		 	            	        		} else if ("eu".equals(lang)) {
     		 	            	        			parameterTxt = captionSubMenu.getEu();
     		 	            	        		}
     	 	        	        			}
    				        			}
    				        		}
    				        	}
    				        		
    	        			}   	        			
    	        		}
    					
    				}
    			}
    		}
    	}
    	return parameterTxt;
    }
 
    
    public String getBreadcrumbDescriptionParameter(String breadcrumbOid, String breadcrumbItemOid, String lang) {
    	// Returns "" when the header, breadcrumb map or breadcrumb is missing, when no item oid
    	// matches, or when lang is empty.
    	String parameterTxt = "";
    	if (this.getSectionHeader() != null) {
    		R01MSectionHeaderDef secHeader = this.getSectionHeader();
    		if (secHeader.getBreadcrumbs() != null) {
    			Map mapBc = secHeader.getBreadcrumbs();
    			if (mapBc != null && !mapBc.isEmpty()) {
    				if (mapBc.containsKey(breadcrumbOid)) {
		    			R01MBreadcrumb bc = (R01MBreadcrumb)mapBc.get(breadcrumbOid);
		    			if (bc != null) {
		    				Iterator itItems = bc.getItems().iterator();
		    				// The loop never breaks, so if several items share breadcrumbItemOid
		    				// the caption of the last match wins.
		    				while (itItems.hasNext()) {
		    					R01MBreadcrumbItem item = (R01MBreadcrumbItem)itItems.next();
		        				if (item.getOid().equals(breadcrumbItemOid) && item != null) {
		    						R01MItemCaption captionBc = item.getCaption();
		    						if (!StringUtils.isEmptyString(lang)) {
		    							captionBc = item.getCaption();
		    							if (captionBc != null) {
		    								// Only "es" selects the Es caption; any other
		    								// non-empty language gets the Eu caption.
		    								if ("es".equals(lang)) {
		    	                        		parameterTxt = captionBc.getEs();
		    	                        	} else {
		    	                        		parameterTxt = captionBc.getEu();
		    	                        	}
		    							}
		    						}
		        				}
		    				}
		    			}
    				}
    			}
    		}
    	}
    	return parameterTxt;
    }
    
    
    /**
     * Works as an existence check: it returns the id it was given when the header's breadcrumb map
     * contains it, and null otherwise.
     */
    public String getBreadcrumb(String idBreadcrumb) {
    	if (this.getSectionHeader() != null) {
    		R01MSectionHeaderDef secHeader = this.getSectionHeader();
    		if (secHeader.getBreadcrumbs() != null) {
    			Map mapBc = secHeader.getBreadcrumbs();
    			if (mapBc != null && !mapBc.isEmpty()) {
    				if (mapBc.containsKey(idBreadcrumb)) {
	    					return idBreadcrumb;
    				}
    			}
    		}
    	}
    	return null;
    }

    public StringBuffer debugInfo(String prefix) {
        StringBuffer sb = new StringBuffer(68);
        sb.append(prefix).append("======== R01MAppParameters  ========").append("\r\n");
        sb.append(prefix).append("\tAlias:").append(this.getAlias()).append("\r\n");
        if (grouping != null && !grouping.isEmpty()) {
	        sb.append(prefix).append("\tFamilies:");
	        Iterator itItems = grouping.iterator();
	        while (itItems.hasNext()) {
	            // Every grouping entry is cast to R01MGrouping, so the list must hold only that
	            // type.
	            R01MGrouping family = (R01MGrouping)itItems.next();
	            sb.append(family.debugInfo("\t"));
	            sb.append("\r\n");
	        }
        }
        // An absent header or footer appends the text "null" rather than being skipped.
        sb.append(prefix).append("\tSectionHeader:").append(this.getSectionHeader() != null ? this.getSectionHeader().debugInfo("\t") : null).append("\r\n");
        sb.append(prefix).append("\tSectionFoot:").append(this.getSectionFoot() != null ? this.getSectionFoot().debugInfo("\t") : null).append("\r\n");
        return sb;
    }



}
