package com.solmevo.r01m.utils.urlreferencer;

import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.urlreference.R01MUrlReference;
import com.solmevo.r01m.objects.urlreference.R01MUrlResult;
import com.solmevo.r01m.utils.R01MConstantsUrlReferenceConfig;
import com.solmevo.r01m.utils.link.R01MLinkUtils;
import com.solmevo.r01m.utils.link.R01MUrlReferencerToLinkUtils;
import com.solmevo.r01m.utils.url.R01MPortalURL;

import java.util.HashMap;
import java.util.Map;

/**
 * Utilidades de los objetos R01MUrlReference
 */
public abstract class R01MUrlReferenceUtils {
	/**
	 * Compone el enlace html del primer resultado de la referencia, con su ventana y sus eventos
	 * Javascript (the same href and window.open code as R01MLinkUtils)
	 * @param urlRef referencia
	 * @return el tag &lt;a&gt;
	 */
	public static StringBuffer getHtml(final R01MUrlReference urlRef) {
		StringBuffer html = new StringBuffer(100);
		R01MUrlResult result = null;
		if (urlRef != null && urlRef.getRefResults() != null && !urlRef.getRefResults().isEmpty()) {
			result = (R01MUrlResult)urlRef.getRefResults().get(0);
		}
		if (result == null) return html.append("<a href=\"JavaScript:alert('URL NOT Configured');\" />");
		
		String url = StringUtils.isEmptyString(result.getRefUrl()) ? "#" : result.getRefUrl();
		html.append("<a");
		html.append(R01MLinkUtils.composeHrefWindowAppearance(url,
															  R01MUrlReferencerToLinkUtils.createWindowAppearance(urlRef.getRefWindowAppearance()),
															  R01MUrlReferencerToLinkUtils.createJs(urlRef.getJsEvents())));
		if (!StringUtils.isEmptyString(urlRef.getRefTextAlt())) {
			html.append(" title=\"").append(urlRef.getRefTextAlt().replaceAll("\"","&quot;")).append("\"");
		}
		html.append(">");
		if (!StringUtils.isEmptyString(result.getRefText())) {
			html.append(result.getRefText());
		} else if (!StringUtils.isEmptyString(urlRef.getRefTextAlt())) {
			html.append(urlRef.getRefTextAlt());
		} else {
			html.append(url);
		}
		html.append("</a>");
		return html;
	}
	/**
	 * Obtiene el año, el mes y el número de disposición de la url de un boletín
	 * @param url url del boletín (/bopv2/datos/YYYY/MM/YYnnnnnL.pdf)
	 * @return el detalle (claves NEWSLETTER_* de R01MConstantsUrlReferenceConfig), vacío si la url no es de un boletín
	 */
	public static Map composeNewsletterResultDetail(final String url) {
		Map outDetail = new HashMap();
		R01MPortalURL portalURL = new R01MPortalURL(url);
		if (portalURL.getURLPart("bopvYear") != null) {
			outDetail.put(R01MConstantsUrlReferenceConfig.NEWSLETTER_PUBLISHYEAR,portalURL.getURLPart("bopvYear"));
			outDetail.put(R01MConstantsUrlReferenceConfig.NEWSLETTER_PUBLISHMONTH,portalURL.getURLPart("bopvMonth"));
			outDetail.put(R01MConstantsUrlReferenceConfig.NEWSLETTER_NUMBERCODE,portalURL.getURLPart("bopvDisp"));
		}
		return outDetail;
	}
	/**
	 * Codifica los espacios de una url como %20
	 * @param url url
	 * @return la url codificada
	 */
	public static String encodeUrlSpaces(final String url) {
		return R01MLinkUtils.encodeUrlSpaces(url);
	}
}
