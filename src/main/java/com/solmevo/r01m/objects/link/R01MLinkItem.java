package com.solmevo.r01m.objects.link;

import com.solmevo.r01m.utils.R01MConstantsUrlReferenceConfig;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One target of a link: url, text, title, access key and a data map (content and document oids,
 * attachment info, resource HTML, ...).
 */
public class R01MLinkItem 
     implements Serializable {

	private static final long serialVersionUID = 9157014815872766228L;

	/**
	 * Data keys of the newsletter parts, in part order.
	 */
	private static final String[] NEWSLETTER_PARTS = {R01MConstantsUrlReferenceConfig.NEWSLETTER_PUBLISHYEAR,
													  R01MConstantsUrlReferenceConfig.NEWSLETTER_PUBLISHMONTH,
													  R01MConstantsUrlReferenceConfig.NEWSLETTER_NUMBERCODE};

	private String url = "";

	private String text = "";

	private String title = "";

	private String accesskey = "";

	private Map data = new HashMap();

	public R01MLinkItem() {}

	/**
	 * Item that points to a document of a content
	 */
	public static R01MLinkItem buildFromDocument(final String contentOid,final String documentOid) {
		R01MLinkItem item = new R01MLinkItem();
		item.getData().put("contentOid",contentOid);
		item.getData().put("documentOid",documentOid);
		return item;
	}
	/**
	 * Item that points to an url
	 */
	public static R01MLinkItem buildFromURL(final String url) {
		R01MLinkItem item = new R01MLinkItem();
		item.setUrl(url);
		return item;
	}

	/**
	 * Keys that are absent keep their current value; "data" replaces the data map. A null
	 * object changes nothing.
	 */
	public void loadFromJson(final JSONObject jsonLinkItem) throws JSONException {
		if (jsonLinkItem != null) {
			if (jsonLinkItem.has("url")) url = jsonLinkItem.getString("url");
			if (jsonLinkItem.has("text")) text = jsonLinkItem.getString("text");
			if (jsonLinkItem.has("title")) title = jsonLinkItem.getString("title");
			if (jsonLinkItem.has("accesskey")) accesskey = jsonLinkItem.getString("accesskey");
			if (jsonLinkItem.has("data")) {
				// Same shape as the link data: an array of {"key":..,"value":..}
				Map m = new HashMap();
				JSONArray jArray = jsonLinkItem.getJSONArray("data");
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject jObject = jArray.getJSONObject(i);
					m.put(jObject.getString("key"),jObject.getString("value"));
				}
				data = m;
			}
		}
	}
	public JSONObject loadToJson() throws JSONException {
		JSONObject jObject = new JSONObject();
		jObject.put("url",url);
		jObject.put("text",text);
		jObject.put("title",title);
		jObject.put("accesskey",accesskey);
		JSONArray jArray = new JSONArray();
		if (data != null && !data.isEmpty()) {
			Iterator it = data.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry ent = (Map.Entry) it.next();
				JSONObject jData = new JSONObject();
				jData.put("key",ent.getKey());
				jData.put("value",ent.getValue());
				jArray.put(jData);
			}
		}
		jObject.put("data",jArray);
		return jObject;
	}

	public String getUrl() { return url; }
	public void setUrl(final String theUrl) { this.url = theUrl; }
	public String getText() { return text; }
	public void setText(final String theText) { this.text = theText; }
	public String getTitle() { return title; }
	public void setTitle(final String theTitle) { this.title = theTitle; }
	public String getAccesskey() { return accesskey; }
	public Map getData() { return data; }
	public void setData(final Map theData) { this.data = theData; }

	// Values kept in the data map
	public String getContentOid() { return _getDataValue("contentOid"); }
	public String getDocumentOid() { return _getDataValue("documentOid"); }
	public String getDocumentRepositoryOid() { return _getDataValue("documentPublishRepository"); }
	public String getHtml() { return _getDataValue("resourceHTML"); }
	public String getAttachmentSize() { return _getDataValue("attachmentSize"); }
	/**
	 * The "url" data entry when there is one, else the item's url.
	 */
	public String getNotFriendlyUrl() {
		String notFriendlyUrl = _getDataValue("url");
		return notFriendlyUrl != null ? notFriendlyUrl : url;
	}
	/**
	 * Newsletter part: 0 publish year, 1 publish month, 2 number code. Null for any other key
	 * or when the part is not in the data map.
	 */
	public String getNewsLetterPart(final int partKey) {
		if (partKey < 0 || partKey >= NEWSLETTER_PARTS.length) return null;
		return _getDataValue(NEWSLETTER_PARTS[partKey]);
	}

	private String _getDataValue(final String key) {
		if (data == null || data.get(key) == null) return null;
		return data.get(key).toString();
	}
}
