/*
 * Tip texts for one application. sectionsTips maps a section id to an R01MSectionTips, whose tip
 * map maps a tip id to an R01MTip. getDescriptionTip returns one tip's text, picking a random tip
 * of the section when the id is empty or unknown. getSectionDescriptionTips returns every tip of a
 * section as id-to-text pairs in a new map. Both pick the ES text only for "es" and the EU text
 * otherwise.
 */
package com.solmevo.r01m.config.objects.userinterface;

import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.R01MPrintableInterface;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class R01MAppTips
    implements R01MUserInterfaceObject, Serializable, R01MPrintableInterface {

    private static final long serialVersionUID = -9079744789041698599L;

	
    private String codApp;
    private Map sectionsTips;

  
    public Map getSectionsTips() {
		return sectionsTips;
	}

	public void setSectionsTips(Map theSectionsTips) {
		this.sectionsTips = theSectionsTips;
	}

	public String getCodApp() {
		return codApp;
	}

	public void setCodApp(String theCodApp) {
		this.codApp = theCodApp;
	}

    public String getDescriptionTip(String idSection, String idTip, String lang) {
        // Returned as "" when the sections map, the section or its tip map is missing or empty.
        String tipTxt = "";
        if (this.getSectionsTips() != null && !this.getSectionsTips().isEmpty()) {
        	if (this.getSectionsTips().containsKey(idSection)) {
		        	R01MSectionTips sectionTips = (R01MSectionTips)this.getSectionsTips().get(idSection);
		        	
		        	if (sectionTips.getTips() != null && !sectionTips.getTips().isEmpty()) {
			        		R01MTip tip = null;
			        		if (StringUtils.isEmptyString(idTip) || !(sectionTips.getTips().containsKey(idTip))) {
			        			// Sin tip concreto: se elige uno al azar de la seccion
			        			int numAleatorio = (int) (Math.random() * sectionTips.getTips().size());
			        			Iterator itTips = sectionTips.getTips().entrySet().iterator();
			        			while (itTips.hasNext()) {
			        				Map.Entry me = (Map.Entry)itTips.next();
				        			// Counts down once per entry and takes the entry where the
				        			// counter hits zero, giving positional access in the map's
				        			// iteration order.
				        			if (numAleatorio == 0) {
				        				tip = (R01MTip)me.getValue();
				        				break;
				        			}
				        			numAleatorio--;
				        		}
			        		} else {
			        			tip = (R01MTip)sectionTips.getTips().get(idTip);
			        		}
			        		
			        		if (tip != null) {
				        		if ("es".equals(lang)) {
				        			tipTxt = tip.getDescriptionES();
				        		} else {
				        			tipTxt = tip.getDescriptionEU();
				        		}
			        		}
		        	}
        	}
        }
        return tipTxt;
    }


    @SuppressWarnings("unchecked")
	public Map getSectionDescriptionTips(String idSection, String lang) {
        // A new map on every call, so callers may modify it; it stays empty when the section or
        // its tips are missing.
        Map tipsTxt = new HashMap();
        if (this.getSectionsTips() != null && !this.getSectionsTips().isEmpty()) {
        	if (this.getSectionsTips().containsKey(idSection)) {
		        	R01MSectionTips sectionTips = (R01MSectionTips)this.getSectionsTips().get(idSection);
		        	
		        	if (sectionTips.getTips() != null && !sectionTips.getTips().isEmpty()) {
	        			Iterator itSectionTips = sectionTips.getTips().entrySet().iterator();
	        			while (itSectionTips.hasNext()) {
	        				Map.Entry me = (Map.Entry)itSectionTips.next();
		        			R01MTip tip = (R01MTip)me.getValue();
		        			if ("es".equals(lang)) {
		        				// Keys come from each tip's getId, so two tips with the same id
		        				// leave only the one iterated last.
		        				tipsTxt.put(tip.getId(), tip.getDescriptionES());
		        			} else {
		        				tipsTxt.put(tip.getId(), tip.getDescriptionEU());
		        			}
	        			}
		        		
		        	}
        	}
        }
        return tipsTxt;
    }




    public StringBuffer debugInfo(String prefix) {
        StringBuffer sb = new StringBuffer(68);
        sb.append(prefix).append("======== R01MAppTips  ========").append("\r\n");
        sb.append(prefix).append("\tCodApp:").append(this.getCodApp()).append("\r\n");
        sb.append(prefix).append("\tSections:").append(this.getSectionsTips()).append("\r\n");
        return sb;
    }



}
