/*
 * Describes the portal page where a link is shown and converts it to and from a flat JSON object
 * keyed portal, pageOid, pageInternalName and lang. loadFromJson overwrites only the keys it
 * finds, so loading into a default instance leaves missing fields as empty strings, while
 * loadToJson always writes all four keys.
 */
package com.solmevo.r01m.objects.link;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Portal page where a link is presented: portal, page oid, page internal name and language.
 */
public class R01MPresentationPage 
     implements Serializable {

	private static final long serialVersionUID = 7996286042966019852L;

	/**
	 * Each field starts as an empty string rather than null, so a default instance serializes to
	 * four empty values.
	 */
	private String portal = "";

	private String pageOid = "";

	private String pageInternalName = "";

	private String lang = "";

	public R01MPresentationPage() {}

	/**
	 * Stores the arguments as given, so a null argument replaces the empty-string default.
	 */
	public R01MPresentationPage(final String thePortal,final String thePageOid,final String thePageInternalName,final String theLang) {
		portal = thePortal;
		pageOid = thePageOid;
		pageInternalName = thePageInternalName;
		lang = theLang;
	}

	/**
	 * Keys that are absent keep their current value. A null object changes nothing.
	 */
	public void loadFromJson(final JSONObject jPresentationPage) throws JSONException {
		if (jPresentationPage != null) {
			if (jPresentationPage.has("portal")) portal = jPresentationPage.getString("portal");
			if (jPresentationPage.has("pageOid")) pageOid = jPresentationPage.getString("pageOid");
			if (jPresentationPage.has("pageInternalName")) pageInternalName = jPresentationPage.getString("pageInternalName");
			if (jPresentationPage.has("lang")) lang = jPresentationPage.getString("lang");
		}
	}
	/**
	 * For non-null fields, feeding this output back into loadFromJson restores all four values.
	 */
	public JSONObject loadToJson() throws JSONException {
		JSONObject jObject = new JSONObject();
		jObject.put("portal",portal);
		jObject.put("pageOid",pageOid);
		jObject.put("pageInternalName",pageInternalName);
		jObject.put("lang",lang);
		return jObject;
	}

	public String getPortal() { return portal; }
	public void setPortal(final String thePortal) { this.portal = thePortal; }
	public String getPageOid() { return pageOid; }
	public void setPageOid(final String thePageOid) { this.pageOid = thePageOid; }
	public String getPageInternalName() { return pageInternalName; }
	public void setPageInternalName(final String thePageInternalName) { this.pageInternalName = thePageInternalName; }
	public String getLang() { return lang; }
	public void setLang(final String theLang) { this.lang = theLang; }
}
