package com.solmevo.r01m.objects.urlreference;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.xml.marshalling.XOManager;
import com.solmevo.r01f.xml.marshalling.XOMarshallerException;

import java.io.Serializable;

/**
 * Bean que encapsula en un objeto los datos de un enlace html
 */
public class R01MHtmlLink 
  implements Serializable {
/////////////////////////////////////////////////////////////////////////////////////////
//  SERIALVERSIONUUID
/////////////////////////////////////////////////////////////////////////////////////////
	private static final long serialVersionUID = -7456177936786946926L;
/////////////////////////////////////////////////////////////////////////////////////////
//  FIELDS  -SI AÑADES UNO NUEVO AÑÁDELO TAMBIÉN AL ARRAY attributes SI QUIERES QUE SE VALIDE-
/////////////////////////////////////////////////////////////////////////////////////////
	public String a = "";
	/**
	 * Fields are public and default to "" rather than null, so a bean built with the empty
	 * constructor yields empty strings on every getter.
	 */
	public String href = "";
	public int urltype = 0;
	public String title = "";
	public String alt = "";
	public String target = "";
	public String onmousedown = "";
	public String onkeypress = "";
	public String mce_onclick = "";
	public String editor_id = "";
	public String onclick = "";
/////////////////////////////////////////////////////////////////////////////////////////
//  STATIC
/////////////////////////////////////////////////////////////////////////////////////////
	// Atributos cuyos valores se validan
	private static final String[] attributes = {"urltype",
												"alt",
												"title",
												"target",
												"href",
												"onmousedown",
												"onkeypress",
												"mce_onclick",
												"editor_id",
												"onclick"};
/////////////////////////////////////////////////////////////////////////////////////////
//  CONSTRUCTOR
/////////////////////////////////////////////////////////////////////////////////////////
	/** Empty constructor */
	public R01MHtmlLink () {
		super();
	}
/////////////////////////////////////////////////////////////////////////////////////////
//  GETTERS / SETTERS
/////////////////////////////////////////////////////////////////////////////////////////	
	/**
	 * @return the a
	 */
	public String getA() {
		return this.a;
	}
	/**
	 * @param a the a to set
	 */
	public void setA(final String a) {
		this.a = a;
	}
	/**
	 * @return the href
	 */
	public String getHref() {
		return this.href;
	}
	/**
	 * @param href the href to set
	 */
	public void setHref(final String href) {
		this.href = href;
	}
	/**
	 * @return the onmousedown
	 */
	public String getOnmousedown() {
		return this.onmousedown;
	}
	/**
	 * @param onmousedown the onmousedown to set
	 */
	public void setOnmousedown(final String onmousedown) {
		this.onmousedown = onmousedown;
	}
	/**
	 * @return the urltype
	 */
	public int getUrltype() {
		return urltype;
	}
	/**
	 * @param urltype the urltype to set
	 */
	public void setUrltype(final int urltype) {
		this.urltype = urltype;
	}
	/**
	 * @return the title
	 */
	public String getTitle() {
		return this.title;
	}
	/**
	 * @param title the title to set
	 */
	public void setTitle(final String title) {
		this.title = title;
	}
	/**
	 * @return the alt
	 */
	public String getAlt() {
		return this.alt;
	}
	/**
	 * @param alt the alt to set
	 */
	public void setAlt(final String alt) {
		this.alt = alt;
	}
	/**
	 * @return the onkeypress
	 */
	public String getOnkeypress() {
		return this.onkeypress;
	}
	/**
	 * @param onkeypress the onkeypress to set
	 */
	public void setOnkeypress(final String onkeypress) {
		this.onkeypress = onkeypress;
	}
	/**
	 * @return the mce_onclick
	 */
	public String getMce_onclick() {
		return this.mce_onclick;
	}
	/**
	 * @param mceOnclick the mce_onclick to set
	 */
	public void setMce_onclick(final String mceOnclick) {
		mce_onclick = mceOnclick;
	}
	/**
	 * @return the editor_id
	 */
	public String getEditor_id() {
		return this.editor_id;
	}
	/**
	 * @param editorId the editor_id to set
	 */
	public void setEditor_id(final String editorId) {
		editor_id = editorId;
	}
	/**
	 * @return the onclick
	 */
	public String getOnclick() {
		return this.onclick;
	}
	/**
	 * @param onclick the onclick to set
	 */
	public void setOnclick(final String onclick) {
		this.onclick = onclick;
	}
/////////////////////////////////////////////////////////////////////////////////////////
//  HTML TAG MANAGEMENT
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Método que valida la estructura de los atributos de un tag html.
	 * Los valores de dichos atributos estarán siempre entre comillas.
	 * @param htmlTag
	 * @return el tag html con los valores de los atributos entre comillas
	 */
	public static String validateHtmlTagAttributes(final String htmlTag) {
		// htmlTag must not be null, because the first indexOf would throw NullPointerException.
		String newHtmlTag = htmlTag;
		// Attributes are processed in array order, and each pass works on the tag produced by the
		// previous one. A name is not matched inside a longer one, for example "onclick" within
		// "mce_onclick=".
		for (int i=0; i < R01MHtmlLink.attributes.length; i++) {
			newHtmlTag = validateHtmlTagAttribute(newHtmlTag,R01MHtmlLink.attributes[i]);
		}
		return newHtmlTag;
	}
	/**
	 * Valida la estructura de un atributo de un tag html.
	 * El valor del atributo aparecerá entre comillas.
	 * @param htmlTag
	 * @param attribute
	 * @return el tag html con el valor del atributo entre comillas
	 */
	public static String validateHtmlTagAttribute(final String htmlTag,final String attribute) {
		String newHtmlTag = htmlTag;
		
		// Busca una ocurrencia con comillas
		int indexOfAttribute = indexOfAttributeName(newHtmlTag, attribute + "=\"");
	   
		// If any quoted occurrence of the attribute exists, the tag is returned untouched, even
		// when another occurrence is unquoted.
		if (indexOfAttribute != -1)  {
			return newHtmlTag;
	    }
	   
		// Busca una ocurrencia sin comillas
		indexOfAttribute = indexOfAttributeName(newHtmlTag, attribute + "=");
		// A tag that lacks the attribute entirely comes back unchanged.
		if (indexOfAttribute == -1) {
			return newHtmlTag;
		}
		
		// El valor termina en el primer espacio o cierre del tag que aparezca
		int indexOfValue = indexOfAttribute + attribute.length()+1;
		
		// The tag needs a space or '>' after an unquoted value. Otherwise indexOfValueEnd stays -1
		// and substring throws StringIndexOutOfBoundsException.
		int indexOfValueEnd = newHtmlTag.indexOf(" ",indexOfValue);
		int indexOfClose = newHtmlTag.indexOf(">",indexOfValue);
		if (indexOfValueEnd == -1 || (indexOfClose != -1 && indexOfClose < indexOfValueEnd)) {
			indexOfValueEnd = indexOfClose;
		}
		
		// Example: for "<a href=foo.html title=x>" and "href", indexOfAttribute is 3 and
		// indexOfValue is 3+4+1=8. The next space is at 16, so value is "foo.html" and the result
		// is "<a href=\"foo.html\" title=x>".
		String value = newHtmlTag.substring(indexOfValue, indexOfValueEnd);
		String fullAttribute = attribute + "=" + value;
		// String.replace rewrites every occurrence of attribute=value, not only the first. If '='
		// is directly followed by a space, value is empty and every "attr=" gets "" appended.
		newHtmlTag = newHtmlTag.replace(fullAttribute, attribute + "=\"" + value + "\"");
		
		return newHtmlTag;
	}
	
	private static int indexOfAttributeName(final String tag, final String token) {
		int index = tag.indexOf(token);
		while (index > 0 && (Character.isLetterOrDigit(tag.charAt(index - 1)) || tag.charAt(index - 1) == '_')) {
			index = tag.indexOf(token, index + 1);
		}
		return index;
	}
	
	/**
	 * @param args
	 */
	public static void main(final String[] args) {
		R01MHtmlLink htmlLink = new R01MHtmlLink();
		htmlLink.setA("texto");
		htmlLink.setHref("urlQue se");
		htmlLink.setUrltype(0);
		htmlLink.setOnmousedown("");
		
		// The mapping file at this path drives the marshalling. The run only logs the produced
		// XML, or the marshalling error, at fine level.
		String pathMap = "d:/eAdmin/aplic/r01m/html/datos/r01mHtmlLinkMap.xml";
				
		try {
			String xml = XOManager.getXML(pathMap, htmlLink);
			
			
			R01FLog.to("r01m.test").fine("xml: " + xml);
		} catch (XOMarshallerException maEx) {
			R01FLog.to("r01m.test").fine(maEx.getMessage() + "," + maEx);
		}
		
	}
	/**
	 * @return the target
	 */
	public String getTarget() {
		return this.target;
	}
	/**
	 * @param target the target to set
	 */
	public void setTarget(final String target) {
		this.target = target;
	}
}
