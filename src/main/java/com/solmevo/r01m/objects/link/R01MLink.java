/*
 * Models a link (a type code plus an ordered list of link items, window appearance, presentation
 * page, a data map and a JavaScript map) and converts it to and from JSON. Most single-link
 * accessors delegate to the first item, and getFirstLinkItem creates an empty item when the list
 * is empty, so these getters can change the list. Items added from a URL or a document go through
 * _addLinkItem, which regenerates HTML and may replace the presentation page. The loadAttachment
 * methods turn the link into an attachment link, fetching document and content metadata through a
 * master system user context and storing the results in the first item's data map.
 */
package com.solmevo.r01m.objects.link;

import com.solmevo.r01f.file.FileUtils;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.context.R01MAuthManager;
import com.solmevo.r01m.exceptions.R01MContentModelException;
import com.solmevo.r01m.exceptions.R01MSecurityException;
import com.solmevo.r01m.objects.contentmodel.R01MContent;
import com.solmevo.r01m.objects.contentmodel.R01MDocument;
import com.solmevo.r01m.objects.datastore.R01MDataStoreItem;
import com.solmevo.r01m.services.R01MClientFactory;
import com.solmevo.r01m.services.R01MContentModelAPI;
import com.solmevo.r01m.utils.link.R01MLinkUtils;
import com.solmevo.r01m.utils.url.R01MPortalURL;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class R01MLink 
     implements Serializable {
	private static final long serialVersionUID = 8811427185477634939L;
  /**
   * Stays -1 until it is set by a constructor, setType, addLinkItemFromURL or loadAttachment;
   * loadFromJson writes 0 when the JSON has no "type".
   */
  private int type = -1;

  /**
   * getFirstLinkItem and getLinkItems dereference this list, so it must not be null; setLinks and
   * the full constructor take the caller's list as it is.
   */
  private List linkItems = new ArrayList();

  private R01MWindowAppearance windowAppearance = new R01MWindowAppearance();

  private R01MPresentationPage presentationPage = new R01MPresentationPage();

  /**
   * Link-level key/value pairs read by the query and description getters; each item has its own
   * separate data map.
   */
  private Map data = new HashMap();

  private Map js = new HashMap();

  private boolean urlFriendly = true;

  /**
   * The seven-argument constructor passes true here.
   */
  private boolean samePage = true;
  
	public R01MLink() {}
	public R01MLink(final int theType,final List theLinkItems,final R01MWindowAppearance theWindowAppareance,
				          final R01MPresentationPage thePresentationPage,final Map theData,final Map theJs,
		              final boolean theUrlFriendly) {
		this(theType,theLinkItems,theWindowAppareance,thePresentationPage,theData,theJs,theUrlFriendly,true);
	}
	public R01MLink(final int theType,final List theLinkItems,final R01MWindowAppearance theWindowAppareance,
				          final R01MPresentationPage thePresentationPage,final Map theData,final Map theJs,
		              final boolean theUrlFriendly,final boolean theSamePage) {
		type = theType;
		linkItems = theLinkItems;
		windowAppearance = theWindowAppareance;
		presentationPage = thePresentationPage;
		data = theData;
		js = theJs;
		urlFriendly = theUrlFriendly;
		samePage = theSamePage;
	}
  /**
   * loadFromJson reads each section from the JSON object; a null argument leaves the link
   * unchanged. Parsed items are appended to the current list, which is not cleared first.
   */
  public void loadFromJson(final JSONObject jsonLinkComposer) throws JSONException {
    if (jsonLinkComposer != null) {
      if (jsonLinkComposer.has("type")) {
        type = jsonLinkComposer.getInt("type");
      } else {
        type = 0;
      }
      if (jsonLinkComposer.has("links")) {
        JSONArray jLinks = (JSONArray) jsonLinkComposer.get("links");
        if (jLinks != null && jLinks.length() > 0) {
          for (int i = 0; i < jLinks.length(); i++) {
            R01MLinkItem link = new R01MLinkItem();
            link.loadFromJson((JSONObject) jLinks.get(i));
            linkItems.add(link);
          }
        }
      }
      // Window appearance and presentation page are replaced with fresh objects even when their
      // keys are absent, so earlier values are dropped.
      windowAppearance = new R01MWindowAppearance();
      if (jsonLinkComposer.has("windowAppearance"))
        windowAppearance.loadFromJson((JSONObject) jsonLinkComposer.get("windowAppearance"));
      presentationPage = new R01MPresentationPage();
      if (jsonLinkComposer.has("presentationPage"))
        presentationPage.loadFromJson((JSONObject)jsonLinkComposer.get("presentationPage"));
      // The data map is replaced only when "data" is present, but js is always replaced; _loadJs
      // returns an empty map when "js" is missing.
      if (jsonLinkComposer.has("data"))
        data = _loadData(jsonLinkComposer.getJSONArray("data"));
      js = _loadJs(jsonLinkComposer);
      if (jsonLinkComposer.has("urlFriendly"))
        urlFriendly = jsonLinkComposer.getBoolean("urlFriendly");
      if (jsonLinkComposer.has("samePage"))
        samePage = jsonLinkComposer.getBoolean("samePage");
    }
  }
   /**
    * If the text does not parse, the link is loaded from an empty JSON object instead: type
    * becomes 0, window appearance and presentation page become fresh objects, js becomes empty,
    * and data, urlFriendly and samePage are kept.
    */
   public void loadFromJson(final String jsonLinkComposer) throws JSONException {
     try {
       this.loadFromJson(new JSONObject(jsonLinkComposer));
     } catch (JSONException ex) {
       this.loadFromJson(new JSONObject());
     }  
   }
   /**
    * The "links" key is written only when there is at least one item, while js and data are always
    * written, possibly as empty arrays. Reading this output back with loadFromJson restores the
    * same sections.
    */
   public JSONObject loadToJson() throws JSONException {
     JSONObject jObject = new JSONObject();
     jObject.put("type",type);
     JSONArray jLinks = new JSONArray();
     if (linkItems != null  && !linkItems.isEmpty()) {
       for (int i = 0; i < linkItems.size(); i++) {
         jLinks.put( ((R01MLinkItem)linkItems.get(i)).loadToJson() );
       }
       jObject.put("links",jLinks);
     }
     jObject.put("windowAppearance",windowAppearance.loadToJson());
     jObject.put("presentationPage",presentationPage.loadToJson());
     jObject.put("js",_loadJsToJson());
     jObject.put("data",_loadDataToJson());
     jObject.put("urlFriendly",urlFriendly);
     jObject.put("samePage",samePage);

     return jObject;
   }
   public void addLinkItemDocument(final String contentOid,final String documentOid) {
     _addLinkItem(R01MLinkItem.buildFromDocument(contentOid,documentOid));
   }

   /**
    * The type is set only for a non-empty URL, but the item is added in every case. For example, a
    * URL whose portal URL type is 10 sets type 2, the same as type 2; any type not listed falls to
    * 7.
    */
   public void addLinkItemFromURL(final String url) {
		 if (!StringUtils.isEmptyString(url)) {
			 R01MPortalURL portalUrl = new R01MPortalURL(url);
			 // The link type is derived from the portal URL type
			 switch (portalUrl.getURLType()) {
		       case 0: this.setType(8);break;
		       case 1: this.setType(1);break; 
		       case 2: this.setType(2);break;
		       case 10: this.setType(2);break; 
		       case 13: this.setType(5);break; 
		       case 14: this.setType(3);break; 
		       case 21: this.setType(6);break; 
		       default: this.setType(7);break; 
		     }
	  }
    _addLinkItem(R01MLinkItem.buildFromURL(url));
  }
   /**
    * Attachment link from a data store item: the URL, text and item data of the first link item
    * are rebuilt. The parent content is looked up from the document, so documentOid must name an
    * existing document.
    */
   public void loadAttachment(final R01MDataStoreItem item,final String documentOid) {
     type = 6;
     this.setPresentationPage(new R01MPresentationPage());
     try {
       // All three lookups run before the link item is touched, so a security or content model
       // failure leaves the item's URL and text as they were; type and presentation page have
       // already changed.
       R01MContentModelAPI contentModelApi = R01MClientFactory.getContentModelAPI(R01MAuthManager.createMasterSystemUserContext());
       R01MDocument doc = contentModelApi.loadDocument(documentOid);
       String contentOid = contentModelApi.getDocumentParentContent(documentOid);
       R01MContent content = contentModelApi.loadContent(contentOid);
 
       String contentAlias = "contenidos";
      
       // The URL becomes the fixed alias plus the item's work area relative path, e.g.
       // "contenidos" and "a/b.pdf" give "/contenidos/a/b.pdf".
       this.getFirstLinkItem().setUrl(new StringBuffer().append("/").append(contentAlias).append("/").append(item.getWorkAreaRelativePath()).toString());
       // The text is replaced when it is empty or still equals the previous attachment name, so
       // text typed by the user survives a change of attachment.
       if ((StringUtils.isEmptyString(this.getFirstLinkItem().getText())) || (this.getFirstLinkItem().getText().equals(this.getFirstLinkItem().getData().get("attachmentName"))))
         this.getFirstLinkItem().setText(item.getItemName());
       String[] splitFileNameAndExtension = FileUtils.splitFileNameAndExtension(item.getItemName());
       
       // The extension is upper-cased when the name splits into exactly two parts and the second
       // is non-empty; otherwise it is "".
       String sizeAndExtensionInfo = ((splitFileNameAndExtension != null) && 
                                      (splitFileNameAndExtension.length == 2) && 
                                      (!StringUtils.isEmptyString(splitFileNameAndExtension[1]))) ? splitFileNameAndExtension[1].toUpperCase() : "";
       String extension = sizeAndExtensionInfo;
       boolean includeSizeAndExtensionInfo = true;
       // HTML, SHTML and XML attachments are flagged so the size and extension label is not used;
       // names with no extension keep the flag true.
       if (!StringUtils.isEmptyString(extension)) {
         includeSizeAndExtensionInfo = (!extension.equalsIgnoreCase("html") && !extension.equalsIgnoreCase("shtml") && !extension.equalsIgnoreCase("xml"));
       }

       String sizeTxt = "";
       // The comma separator is added only when there is an extension and the size is non-zero.
       // For "report.pdf" with a non-zero size the label is "(PDF, " + formatted size + ")"; with
       // no extension it is "(" + formatted size + ")".
       if ((!StringUtils.isEmptyString(sizeAndExtensionInfo)) && (item.getItemSize() != 0L))
         sizeTxt = ", ";
       sizeTxt = new StringBuffer().append(sizeTxt).append(FileUtils.formatedFileLength(item.getItemSize())).toString();
       
       sizeAndExtensionInfo = new StringBuffer().append(sizeAndExtensionInfo).append(sizeTxt).toString();
       if (!StringUtils.isEmptyString(sizeAndExtensionInfo))
         sizeAndExtensionInfo = new StringBuffer().append("(").append(sizeAndExtensionInfo).append(")").toString();

       Map newData = new HashMap();
       
       newData.put("contentOid",content.getOid());
       newData.put("documentOid",doc.getOid());
       newData.put("documentName",doc.getName());
       newData.put("contentName",content.getName());
       newData.put("attachmentName",item.getItemName());
       // resourceHTML is composed from the link in its current state, before newData is set on the
       // item, and is stored HTML-escaped.
       newData.put("resourceHTML",StringEscapeUtils.escapeHtml(R01MLinkUtils.composeAttachmentHTML(this)));
       newData.put("attachmentSizeAndExtension",sizeAndExtensionInfo);
       // The flag is kept in the data map as the strings "1" or "0", not as a boolean.
       String strIncludeSizeAndExtensionInfo = includeSizeAndExtensionInfo ? "1" : "0";
       newData.put("useAttachmentSizeAndExtension",strIncludeSizeAndExtensionInfo);
       
       this.getFirstLinkItem().setData(newData);
     } catch (R01MSecurityException e) {
       // Failures are printed to standard output and not rethrown, so callers get no signal that
       // the data map was not updated.
       System.out.println(e.getDetailedMessage());
     } catch (R01MContentModelException e) {
       System.out.println(e.getDetailedMessage());
     }
   }
   /**
    * Same as the two-argument variant, but content and document are loaded only for non-empty oids
    * and no parent lookup is made. A missing document stores "" for documentOid and documentName,
    * while a missing content leaves the content keys out of the map.
    */
   public void loadAttachment(final R01MDataStoreItem item,final String contentOid,final String documentOid) {
     type = 6;
     this.setPresentationPage(new R01MPresentationPage());
     try {
       R01MContentModelAPI contentModelApi = R01MClientFactory.getContentModelAPI(R01MAuthManager.createMasterSystemUserContext());
       R01MDocument doc = null;
       R01MContent content = null;
       if (!StringUtils.isEmptyString(documentOid))
         doc = contentModelApi.loadDocument(documentOid);
       if (!StringUtils.isEmptyString(contentOid))
         content = contentModelApi.loadContent(contentOid);
 
       String contentAlias = "contenidos";
      
       this.getFirstLinkItem().setUrl(new StringBuffer().append("/").append(contentAlias).append("/").append(item.getWorkAreaRelativePath()).toString());
       if ((StringUtils.isEmptyString(this.getFirstLinkItem().getText())) || (this.getFirstLinkItem().getText().equals(this.getFirstLinkItem().getData().get("attachmentName"))))
         this.getFirstLinkItem().setText(item.getItemName());

       Map newData = new HashMap();
       
       if (content != null) {
         newData.put("contentOid",content.getOid());
         newData.put("contentName",content.getName());
       }
       if (doc != null) {
         newData.put("documentOid",doc.getOid());
         newData.put("documentName",doc.getName());
       } else {
         newData.put("documentOid","");
         newData.put("documentName","");
       }
       newData.put("attachmentName",item.getItemName());
       newData.put("resourceHTML",StringEscapeUtils.escapeHtml(R01MLinkUtils.composeAttachmentHTML(this)));
       // attachmentSize holds the raw size as a decimal string, alongside the formatted label
       // built below.
       newData.put("attachmentSize",new StringBuffer().append(item.getItemSize()).append("").toString());

       String[] splitFileNameAndExtension = FileUtils.splitFileNameAndExtension(item.getItemName());
       
       String sizeAndExtensionInfo = ((splitFileNameAndExtension != null) && 
                                      (splitFileNameAndExtension.length == 2) && 
                                      (!StringUtils.isEmptyString(splitFileNameAndExtension[1]))) ? splitFileNameAndExtension[1].toUpperCase() : "";
       String extension = sizeAndExtensionInfo;
       boolean includeSizeAndExtensionInfo = true;
       if (!StringUtils.isEmptyString(extension)) {
         includeSizeAndExtensionInfo = (!extension.equalsIgnoreCase("html") && !extension.equalsIgnoreCase("shtml") && !extension.equalsIgnoreCase("xml"));
       }

       String sizeTxt = "";
       if ((!StringUtils.isEmptyString(sizeAndExtensionInfo)) && (item.getItemSize() != 0L))
         sizeTxt = ", ";
       sizeTxt = new StringBuffer().append(sizeTxt).append(FileUtils.formatedFileLength(item.getItemSize())).toString();
       
       sizeAndExtensionInfo = new StringBuffer().append(sizeAndExtensionInfo).append(sizeTxt).toString();
       if (!StringUtils.isEmptyString(sizeAndExtensionInfo))
         sizeAndExtensionInfo = new StringBuffer().append("(").append(sizeAndExtensionInfo).append(")").toString();

       newData.put("attachmentSizeAndExtension",sizeAndExtensionInfo);
       String strIncludeSizeAndExtensionInfo = includeSizeAndExtensionInfo ? "1" : "0";
       newData.put("useAttachmentSizeAndExtension",strIncludeSizeAndExtensionInfo);
       
       this.getFirstLinkItem().setData(newData);
     } catch (R01MSecurityException e) {
       System.out.println(e.getDetailedMessage());
     } catch (R01MContentModelException e) {
       System.out.println(e.getDetailedMessage());
     }
   }
	 public int getType() {
		 return type;
	 }
	 public void setType(final int theType) {
		 this.type = theType;
	 }
	 public Map getData() {
		 return data;
	 }
	 public void setData(final Map theData) {
		 this.data = theData;
	 }
	 /**
	  * True when the link-level data map is null or has no entries; the item data maps are not
	  * checked.
	  */
	 public boolean isNullOrEmptyData() {
		 if ((null==this.data) || (this.data.isEmpty())) return true; 
		 return false;
	 }
	 public R01MWindowAppearance getWindowAppareance() {
		 return windowAppearance;
	 }
	 public void setWindowAppareance(R01MWindowAppearance theWindowAppearance) {
		 this.windowAppearance = theWindowAppearance;
	 }
	 public R01MPresentationPage getPresentationPage() {
		 return presentationPage;
	 }
	 public void setPresentationPage(final R01MPresentationPage thePresentationPage) {
		 this.presentationPage = thePresentationPage;
	 }
	 public void setJs(final Map theJs) {
		 this.js = theJs;
	 }
	 public Map getJs() {
		 return this.js;
	 }
	public boolean isUrlFriendly() { return urlFriendly; }
	public void setUrlFriendly(final boolean theUrlFriendly) { this.urlFriendly = theUrlFriendly; }

	public void setSamePage(final boolean samePage) { this.samePage = samePage; }
	public boolean isSamePage() { return samePage; }
	 public List getLinkItems() { return linkItems; }
	 public void setLinks(final List theLinks) { this.linkItems = theLinks; }
	 /**
	  * Lazily creates an empty first item, so every delegating getter below adds an item to an
	  * empty list.
	  */
	 public R01MLinkItem getFirstLinkItem() {
		 if (linkItems.isEmpty()) this.linkItems.add(new R01MLinkItem());
		 return (R01MLinkItem)linkItems.get(0);
	 }
	 
	 public String getUrl() { return getFirstLinkItem().getUrl(); }
	 public String getText() { return getFirstLinkItem().getText(); }
	 public String getTitle() { return getFirstLinkItem().getTitle(); }
	 public String getContentOid() { return getFirstLinkItem().getContentOid(); }
	 public String getDocumentOid() { return getFirstLinkItem().getDocumentOid(); }
	 public String getDocumentRepositoryOid() { return getFirstLinkItem().getDocumentRepositoryOid(); }
	 public String getHtml() { return getFirstLinkItem().getHtml(); }
 	 public String getAttachmentSize() { return getFirstLinkItem().getAttachmentSize(); }
	 public String getNotFriendlyUrl() {
		 return getFirstLinkNotFriendlyUrl();
	 }
	 
	 /**
	  * Only types 2 and 3 are given a presentation page prefix; other types return the first
	  * item's URL as stored. With portal "p", page "home" and lang "es", type 2 gives "p-home/es/"
	  * and type 3 gives "p-home/es?", each followed by the item's not-friendly URL. If the
	  * presentation page is null, the prefix is "".
	  */
	 public String getFirstLinkNotFriendlyUrl() {
	 	 if ((type != 2) && (type != 3))
		 	return getFirstLinkItem().getUrl();
		 String page = "";
		 if (getPresentationPage() != null) {
			 page = new StringBuffer().append(getPresentationPage().getPortal()).append("-").append(getPresentationPage().getPageInternalName()).append("/").append(getPresentationPage().getLang()).toString();
			 if (this.type == 2)
				page = new StringBuffer().append(page).append("/").toString();
			 else
				page=new StringBuffer().append(page).append("?").toString();
		 }
		 return new StringBuffer().append(page).append(getFirstLinkItem().getNotFriendlyUrl()).toString();
	 }
	 /**
	  * Returns null unless the type is 5.
	  */
	 public String getNewsLetterPart(final int partKey) {
		 String newsLetterPart = null;
		 if (type == 5) newsLetterPart = getFirstLinkItem().getNewsLetterPart(partKey);
		 return newsLetterPart;
	 }
	 public Map getFirstLinkData() { return getFirstLinkItem().getData(); }
	public boolean isNullOrEmptyFirstLinkData() { 
		return this.isNullOrEmptyLinkData(0);
	}
   /**
    * Returns null only for an empty list; a position outside a non-empty list throws
    * IndexOutOfBoundsException.
    */
   public R01MLinkItem getLink(final int pos) {
		 if (!linkItems.isEmpty()) return (R01MLinkItem)linkItems.get(pos);
		 return null;
	 }
	/**
	 * False only when the item at pos exists and has a non-empty data map. The list get is not
	 * range-checked, so pos must be a valid index.
	 */
	public boolean isNullOrEmptyLinkData(int pos) { 
		if ((getLinkItems()!= null) && (getLinkItems().get(pos)!=null) && (((R01MLinkItem)getLinkItems().get(pos)).getData() !=null) && (!((R01MLinkItem)getLinkItems().get(pos)).getData().isEmpty())) return false; 
		return true;
	}
	public Map getLinkData(int pos) { 
		if (!this.isNullOrEmptyLinkData(pos)) return ((R01MLinkItem)getLinkItems().get(pos)).getData();
		return null;
	}
	public String getHtml(final int pos) {
		if ((!this.isNullOrEmptyLinkData(pos)) && ((R01MLinkItem)getLinkItems().get(pos)).getData().containsKey("resourceHTML"))
			return (String)((R01MLinkItem)getLinkItems().get(pos)).getData().get(StringEscapeUtils.unescapeHtml("resourceHTML").toString());
		return "";
	}
	/**
	 * For type 4, the URL stored under "url" in the data of the item at pos is appended after the
	 * portal-page/lang prefix and a slash. In every other case, and when that value is absent, the
	 * result falls back to getFirstLinkNotFriendlyUrl.
	 */
	public String getNotFriendlyUrl(final int pos) {
		if (type == 4) {
			String page = "";
			if (getPresentationPage() != null) {
				page = new StringBuffer().append(getPresentationPage().getPortal()).append("-").append(getPresentationPage().getPageInternalName()).append("/").append(getPresentationPage().getLang()).toString();
			}
			if (getLink(pos).getData().containsKey("url") && getLink(pos).getData().get("url") != null)
				return new StringBuffer().append(page).append("/").append(getLink(pos).getData().get("url").toString()).toString();
		}
		return getFirstLinkNotFriendlyUrl();
	}
	 public String getQuery() {
		 return getQueryUsedToBuildLinkUrl();
	 }
	 public String getQueryXml() {
		 return getQueryUsedToBuildLinkXml();
	 }
	 public String getQueryDescription() {
		 return getQueryUsedToBuildLinkDescription();
	 }
	 public String getLinkDescription() {
		 return getUserUnderstableDescription();
	 }
	 /**
	  * The query getters read only the link-level data map and return null when the key is absent
	  * or the map is null or empty.
	  */
	 public String getQueryUsedToBuildLinkUrl() {
		 if ((!isNullOrEmptyData()) && data.containsKey("query")) return data.get("query").toString();
		 return null;
	 }
	 public String getQueryUsedToBuildLinkXml() {
		 if ((!isNullOrEmptyData()) && data.containsKey("queryXml")) return data.get("queryXml").toString();
		 return null;
	 }
	 public String getQueryUsedToBuildLinkDescription() {
   	if ((!isNullOrEmptyData()) && data.containsKey("queryDescription")) return data.get(StringEscapeUtils.escapeHtml("queryDescription").toString()).toString();
		 return null;
   }
	 public String getUserUnderstableDescription() {
		 if ((!isNullOrEmptyData()) && data.containsKey("linkDescription")) return data.get("linkDescription").toString();
		 return null;
	 }

	 /**
	  * Flattens every object in the "js" array into one map, so a key repeated in a later object
	  * overwrites the earlier value. A JSONException stops the loop; its stack trace is printed
	  * and the entries read so far are returned.
	  */
	 private Map _loadJs(final JSONObject jsonLinkComposer) {
		 Map m = new HashMap();
		 
		 if (jsonLinkComposer.has("js")) {
		   try {
		     JSONArray jArray = jsonLinkComposer.getJSONArray("js");
		     if (jArray != null && jArray.length() > 0) {
		       for (int i = 0; i < jArray.length(); i++) {
		         JSONObject jObject = (JSONObject) jArray.get(i);
		         String[] names = JSONObject.getNames(jObject);
		         if (names != null && names.length > 0) {
		           for (int n = 0; n < names.length; n++) {
		             String key = names[n];
		             m.put(key,jObject.getString(key));
		           }
		         }
		       }
		     }
		   } catch (JSONException ex) {
		     ex.printStackTrace();
		   }
		 }
		 return m;
	 }
   /**
    * Each element must be an object with string "key" and "value" entries, otherwise getString
    * throws and the whole load fails. A later duplicate key overwrites the earlier one.
    */
   private Map _loadData(final JSONArray jArray) throws JSONException {
     Map m = new HashMap();
     
     if (jArray != null && jArray.length() > 0) {
       for (int i = 0; i < jArray.length(); i++) {
         JSONObject jObject = (JSONObject) jArray.get(i);
         // Only the queryXml value is XML-unescaped on load; _loadDataToJson writes it back as
         // stored, without escaping it again.
         if (jObject.getString("key").equals("queryXml")) {
           m.put(jObject.getString("key"),StringEscapeUtils.unescapeXml(jObject.getString("value")));
         } else {
           m.put(jObject.getString("key"),jObject.getString("value"));
         }
       }
     }
     return m;
   }
   /**
    * The whole js map goes out as a single array element, which matches _loadJs reading every
    * object in the array into one map.
    */
   private JSONArray _loadJsToJson() {
     JSONArray jArray = new JSONArray();
     if (js != null && !js.isEmpty()) {
       jArray.put(js);
     }
     return jArray;
   }
	 /**
	  * Writes each map entry as a {"key", "value"} object, the shape _loadData expects; the order
	  * follows the HashMap's iteration order.
	  */
	 private JSONArray _loadDataToJson() throws JSONException {
	    JSONArray jArray = new JSONArray();
	    if (data != null && !data.isEmpty()) {
	      Iterator it = data.entrySet().iterator();
	      while (it.hasNext()) {
	        Map.Entry ent = (Map.Entry) it.next();
	        JSONObject jObject = new JSONObject();
	        jObject.put("key",ent.getKey());
	        jObject.put("value",ent.getValue());
	        jArray.put(jObject);
	      }
	    }
	    return jArray;
	 }
   
	/**
	 * The item is added before composeHtmlLinks runs, so the new item is included. The
	 * presentation page is replaced only when the URL yields a non-empty portal code, page code
	 * and language; the page code is passed for both page arguments.
	 */
	private void _addLinkItem(final R01MLinkItem link) {
		this.getLinkItems().add(link);
		R01MLinkUtils.composeHtmlLinks(this);
    if (!StringUtils.isEmptyString(link.getUrl())) {
      R01MPortalURL portalUrl = new R01MPortalURL(link.getUrl());
      if((!StringUtils.isEmptyString(portalUrl.getPortalCode()))&& (!StringUtils.isEmptyString(portalUrl.getPageCode())) && (!StringUtils.isEmptyString(portalUrl.getPortalLang())))
        this.setPresentationPage(new R01MPresentationPage(portalUrl.getPortalCode(),portalUrl.getPageCode(),portalUrl.getPageCode(),portalUrl.getPortalLang()));
    }
	}
}
