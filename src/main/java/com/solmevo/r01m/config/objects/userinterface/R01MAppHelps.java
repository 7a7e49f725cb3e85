/*
 * Help texts for one application in two levels. sectionsHelps maps a section id to an
 * R01MSectionHelps, whose help map maps a help id to an R01MHelp. getDescriptionHelp walks both
 * levels to return one text in the requested language, and debugInfo prints the raw maps.
 */
package com.solmevo.r01m.config.objects.userinterface;

import com.solmevo.r01m.objects.R01MPrintableInterface;

import java.io.Serializable;
import java.util.Map;

public class R01MAppHelps
    implements R01MUserInterfaceObject, Serializable, R01MPrintableInterface {

    private static final long serialVersionUID = -2123746060705350834L;

	
    private String codApp;
    private Map sectionsHelps;

   
    public String getCodApp() {
        return codApp;
    }

    public void setCodApp(String theCodApp) {
        this.codApp = theCodApp;
    }
    
    public Map getSectionsHelps() {
        return sectionsHelps;
    }

    public void setSectionsHelps(Map theSectionsHelps) {
        this.sectionsHelps = theSectionsHelps;
    }

    
    public String getDescriptionHelp(String idSection, String idHelp, String lang) {
        // Starts as the empty string, which is returned when the sections map, the section or the
        // help id is missing.
        String helpTxt = "";
        if (this.getSectionsHelps() != null && !this.getSectionsHelps().isEmpty()) {
        	if (this.getSectionsHelps().containsKey(idSection)) {
		        	R01MSectionHelps sectionHelps = (R01MSectionHelps)this.getSectionsHelps().get(idSection);
		        	
		        	if (sectionHelps.getHelps() != null && !sectionHelps.getHelps().isEmpty()) {
			        		if (sectionHelps.getHelps().containsKey(idHelp)) {
				        		R01MHelp help = (R01MHelp)sectionHelps.getHelps().get(idHelp);
				        		
				        		// Only "es" selects the ES text; any other value, including null
				        		// or "fr", falls through to the EU text.
				        		if ("es".equals(lang)) {
				        			helpTxt = help.getDescriptionES();
				        		}
				        		else {
				        			helpTxt = help.getDescriptionEU();
				        		}
			        		}
		        	}
        	}
        }
        return helpTxt;
    }



    public StringBuffer debugInfo(String prefix) {
        StringBuffer sb = new StringBuffer(68);
        sb.append(prefix).append("======== R01MAppHelps  ========").append("\r\n");
        sb.append(prefix).append("\tCodApp:").append(this.getCodApp()).append("\r\n");
        // Appends the map through its own toString, so the sections are not expanded with
        // debugInfo.
        sb.append(prefix).append("\tSecciones:").append(this.getSectionsHelps()).append("\r\n");
        return sb;
    }



}
