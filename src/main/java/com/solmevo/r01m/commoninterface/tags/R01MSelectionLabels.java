package com.solmevo.r01m.commoninterface.tags;

import com.solmevo.r01f.file.ResourcesLoader;
import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01f.xmlproperties.XMLProperties;
import com.solmevo.r01m.context.R01MAuthManager;
import com.solmevo.r01m.exceptions.R01MCatalogElementNotFoundException;
import com.solmevo.r01m.exceptions.R01MSecurityException;
import com.solmevo.r01m.objects.cataloguing.structures.R01MLabel;
import com.solmevo.r01m.objects.cataloguing.structures.R01MStructureDefinition;
import com.solmevo.r01m.objects.cataloguing.structures.R01MTerm;
import com.solmevo.r01m.services.R01MCatalogManagerAPI;
import com.solmevo.r01m.services.R01MClientFactory;
import com.solmevo.r01m.utils.R01MConstants;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Taglib que carga un div que permite eliminar del catalogado las etiquetas seleccionadas
 * 
 */
public class R01MSelectionLabels extends TagSupport {
	
	/// Identificador serie
	private static final long serialVersionUID = -754363906721281849L;
	
	// -- Atributos -----------------------------------------	
	private String divId = null;
	private String buttonValue = "Seleccionar";
	private String language = R01MConstants.DEFAULT_LANG;
	private String returnSelection = "functionSelection";
	private String nodeId = "";
	private String labelName = "";
	private String role = "";
	private String styleButton = "";
	private String styleText = "";
	private String borderColor = "#A0A0A0";
	private String deleteImage ="/comun/images/r01ldelete.gif";
	private String structureCataloguingConfig = "";
	private String structureGroupCataloguingConfig = "";	
	private String allowedBagsOid = "";	
	private String workAreaBagsOid ="";
	/**
	 * The flags are kept as the strings "true"/"false" because they are passed to the page script
	 * as text.
	 */
	private String buttonsEnabled ="true";
	private String unique ="false";
	private String selectParentLabels ="false";
	private String showAllBags ="false";
	private String withStructureCheck="false";

	/**
	 * Shared bullet shown in place of the delete icon for structures that cannot be removed.
	 */
	private static String puntoImage ="/comun/images/icn_bullet.gif";	
	private Properties propertiesSearch = null;
	/**
	 * Language of the message resource the tag loaded itself (null when set from outside).
	 */
	private String propertiesLanguage = null;
	
 /**
  * Devuelve el valor de buttonsEnabled
  * @return
  */
 public String getButtonsEnabled() {
  return buttonsEnabled;
 }
 
 /**
  * Asigna el valor de buttonsEnabled
  * @param theButtonsEnabled
  */
 public void setButtonsEnabled(String theButtonsEnabled) {
  buttonsEnabled = theButtonsEnabled;
 }
 
 
 /**
  * Devuelve el valor de allowedBagsOid
  * @return
  */
 public String getAllowedBagsOid() {
  return allowedBagsOid;
 }
 
 /**
  * Asigna el valor de allowedBagsOid
  * @param theAllowedBagsOid
  */
 public void setAllowedBagsOid(String theAllowedBagsOid) {
  allowedBagsOid = theAllowedBagsOid;
 }
 
 
 /**
  * Devuelve el valor de workAreaBagsOid
  * @return
  */
 public String getWorkAreaBagsOid() {
  return workAreaBagsOid;
 }
 
 /**
  * Asigna el valor de workAreaBagsOid
  * @param theworkAreaBagsOid
  */
 public void setWorkAreaBagsOid(String theworkAreaBagsOid) {
  workAreaBagsOid = theworkAreaBagsOid;
 }
 
 /**
  * Devuelve el valor de structureCataloguingConfig
  * @return
  */
 public String getStructureCataloguingConfig() {
  return structureCataloguingConfig;
 }
 
 /**
  * Asigna el valor de structureCataloguingConfig
  * @param theStructureCataloguingConfig
  */
 public void setStructureCataloguingConfig(String theStructureCataloguingConfig) {
  structureCataloguingConfig = theStructureCataloguingConfig;
 }

 
 /**
  * Devuelve el valor de structureGroupCataloguingConfig
  * @return
  */
 public String getStructureGroupCataloguingConfig() {
  return structureGroupCataloguingConfig;
 }
 
 /**
  * Asigna el valor de structureGroupCataloguingConfig
  * @param theStructureGroupCataloguingConfig
  */
 public void setStructureGroupCataloguingConfig(String theStructureGroupCataloguingConfig) {
  structureGroupCataloguingConfig = theStructureGroupCataloguingConfig;
 }
	
 
 			
 /**
  * Devuelve el valor de role
  * @return
  */
 public String getRole() {
  return role;
 }
 
 /**
  * Asigna el valor de role
  * @param theRole
  */
 public void setRole(String theRole) {
  role = theRole;
 }
	
 
 	/**
 	*  Devuelve el valor de borderColor
 	* @return
 	*/
	public String getBorderColor() {
		return borderColor;
	}
	
	/**
	 * Asigna el valor de borderColor
	 * @param theBorderColor
	 */
	public void setBorderColor(String theBorderColor) {
		borderColor = theBorderColor;
	}

	/**
	 *  Devuelve el valor de styleButton
	 * @return
	 */
	public String getStyleButton() {
		return styleButton;
	}
	
	/**
	 * Asigna el valor de styleButton
	 * @param theStyleButton
	 */
	public void setStyleButton(String theStyleButton) {
		styleButton = theStyleButton;
	}
	
	/**
	 *  Devuelve el valor de styleText
	 * @return
	 */
	public String getStyleText() {
		return styleText;
	}
	
	/**
	 * Asigna el valor de styleText
	 * @param theStyleText
	 */
	public void setStyleText(String theStyleText) {		
		styleText = theStyleText;
	}

	/**
	 *  Devuelve el valor de nodeId
	 * @return
	 */
	public String getNodeId() {
		return nodeId;
	}
	
	/**
	 * Asigna el valor de nodeId
	 * @param theNodeId
	 */
	public void setNodeId(String theNodeId) {
		nodeId = theNodeId;
	}
	
	/**
	 *  Devuelve el valor de labelName
	 * @return
	 */
	public String getLabelName() {
		return labelName;
	}
	
	/**
	 * Asigna el valor de labelName
	 * @param theLabelName
	 */
	public void setLabelName(String theLabelName) {
		labelName = theLabelName;
	}
	
	
	/**
	 *  Devuelve el valor de divId
	 * @return
	 */
	public String getDivId() {
		return divId;
	}
	
	/**
	 * Asigna el valor de divId
	 * @param value
	 */
	public void setDivId(String value) {
		this.divId = value;
	}

	/**
	 *  Devuelve el valor de returnSelection
	 * @return
	 */
	public String getReturnSelection() {
		return returnSelection;
	}
	
	/**
	 * Asigna el valor de returnSelection
	 * @param value
	 */
	public void setReturnSelection(String value) {
		this.returnSelection = value;
	}
	
	/**
	 *  Devuelve el valor de buttonValue
	 * @return
	 */
	public String getButtonValue() {
		return buttonValue;
	}
	
	/**
	 * Asigna el valor de buttonValue
	 * @param value
	 */
	public void setButtonValue(String value) {
		this.buttonValue = value;
	}
	
	/**
	 *  Devuelve el valor de language
	 * @return
	 */
	public String getLanguage() {
		return language;
	}
	
	/**
	 * Asigna el valor de language
	 * @param value
	 */
	public void setLanguage(String value) {
		this.language = value;
	}	

	/**
	 *  Devuelve el valor deleteImage
	 * @return
	 */
	public String getDeleteImage() {
		return deleteImage;
	}
	
	/**
	 * Asigna el valor de deleteImage
	 * @param theDeleteImage
	 */
	public void setDeleteImage(String theDeleteImage) {
		deleteImage = theDeleteImage;
	}
	
	/**
	 *  Devuelve el valor unique
	 * @return
	 */
	public String getUnique() {
		return unique;
	}
	
	/**
	 * Asigna el valor de unique
	 * @param theUnique
	 */
	public void setUnique(String theUnique) {
		unique = theUnique;
	}
	
	/**
	 *  Devuelve el valor selectParentLabels
	 * @return
	 */
	public String getSelectParentLabels() {
		return selectParentLabels;
	}
	
	/**
	 * Asigna el valor de selectParentLabels
	 * @param theSelectParentLabels
	 */
	public void setSelectParentLabels(String theSelectParentLabels) {
		selectParentLabels = theSelectParentLabels;
	}
	
	
	/**
	 *  Devuelve el valor showAllBags
	 * @return
	 */
	public String getShowAllBags() {
		return showAllBags;
	}
	
	/**
	 * Asigna el valor de showAllBags
	 * @param theShowAllBags
	 */
	public void setShowAllBags(String theShowAllBags) {
		showAllBags = theShowAllBags;
	}


	public Properties getPropertiesSearch() {
		return propertiesSearch;
	}

	public void setPropertiesSearch(Properties thePropertiesSearch) {
		this.propertiesSearch = thePropertiesSearch;
		this.propertiesLanguage = null;
	}
	
	public int doStartTag()
		throws JspException {
		
		StringBuffer catalogation = new StringBuffer(200);
		String urlpopup = XMLProperties.getProperty(R01MConstants.USERINTERFACE_APPCODE,"webApps/url/urlCatalog");
		
		try {
			
			//Pinta el boton para seleccionar los labels
			catalogation.append("<input type='button' id='button");
			catalogation.append(_escapeHtml(this.divId));
			catalogation.append("' value='");
			catalogation.append(_escapeHtml(this.buttonValue));
			catalogation.append("' ");
			
			if(this.styleButton!=null && this.styleButton.length()>0){
				
				catalogation.append("class='");
				catalogation.append(_escapeHtml(this.styleButton));
				catalogation.append("' ");				
			}
			
			// Any value other than exactly "true" disables the button. A null value leaves it
			// enabled.
			if(this.buttonsEnabled!=null && !this.buttonsEnabled.equals("true")){
				
				catalogation.append("disabled ");
				catalogation.append("style=\"cursor:default\" ");					
			}		
			
			StringBuffer nodeIdRole=new StringBuffer();
			
			if(!StringUtils.isEmptyString(this.nodeId)){
				
				// nodeId and role are parallel '$' lists paired by position; a nodeId with no role
				// entry gets an empty role. For example, nodeId "A;1$B;2" and role "x$y" give
				// "A;1;x$B;2;y", and role "x" gives "A;1;x$B;2;".
				String[] arrNodeId = this.nodeId.split("\\$");
				String[] arrRole = this.role.split("\\$");
				
				for(int i=0;i<arrNodeId.length;i++){
					
					if (!StringUtils.isEmptyString(arrNodeId[i])){
						
						nodeIdRole.append(arrNodeId[i]);
						nodeIdRole.append(';');
						nodeIdRole.append(i < arrRole.length ? arrRole[i] : "");
						
						// '$' goes only between entries. If the last entry is empty, the result
						// ends in '$', which the later split drops.
						if (i<arrNodeId.length-1)
							nodeIdRole.append('$');
					}
				}
			}
			
			// The arguments are positional and must stay in the order selectAxes expects.
			catalogation.append("onClick=\"javascript:selectAxes('");
			catalogation.append(_escapeJsString(this.language));
			catalogation.append("','");
			catalogation.append(_escapeJsString(urlpopup));
			catalogation.append("',");
			// returnSelection is written unquoted, so the page receives a JavaScript expression
			// (by default a function name), not a string.
			catalogation.append(this.returnSelection);
			catalogation.append(",'");
			catalogation.append(_escapeJsString(this.divId));
			catalogation.append("','");
			catalogation.append(_escapeJsString(nodeIdRole.toString()));
			catalogation.append("','");
			catalogation.append(_escapeJsString(this.structureCataloguingConfig));
			catalogation.append("','");
			catalogation.append(_escapeJsString(this.structureGroupCataloguingConfig));
			catalogation.append("','");
			catalogation.append(_escapeJsString(this.allowedBagsOid));
			catalogation.append("','");
			catalogation.append(_escapeJsString(this.workAreaBagsOid));
			catalogation.append("','");
			catalogation.append(_escapeJsString(this.unique));
			catalogation.append("','");
			catalogation.append(_escapeJsString(this.selectParentLabels));	
			catalogation.append("','");
			catalogation.append(_escapeJsString(this.withStructureCheck));
			catalogation.append("','");
			catalogation.append(_escapeJsString(this.showAllBags));
			catalogation.append("');\">\n");
			
			catalogation.append("<div id=\"");
			catalogation.append(_escapeHtml(divId));
			catalogation.append("\">\n");
			
			//Carga el div para mostrar los ejes ya seleccionados si existe alguno
			catalogation.append("<ul>\n");
			
		
			if(!StringUtils.isEmptyString(this.nodeId)){
				catalogation.append(_composeSelectedLabelsHTML(nodeIdRole));				
			}
			catalogation.append("</ul>\n");
			catalogation.append("</div>\n");
			
			// If writing fails, the IOException is only logged and the tag still returns
			// SKIP_BODY.
			pageContext.getOut().println(catalogation);
		} catch (IOException e) {
			R01FLog.to(R01MConstants.USERINTERFACE_APPCODE).severe("*** IOException en el taglib (R01LSelectionLabels.java): "+e.getMessage());
		}
		
		// The tag body is never evaluated; all output comes from the attributes.
		return SKIP_BODY;
	}
	
	public int doEndTag()
	throws JspException {
		
		// 6 is Tag.EVAL_PAGE, so the rest of the page is still processed.
		return 6;
	}
	
	/**
	 * Codifica un texto para escribirlo como texto o valor de atributo HTML
	 * @param value
	 * @return
	 */
	private static String _escapeHtml(Object value){
		
		// String.valueOf turns null into the text "null". A null divId therefore renders as
		// "null", for example id "buttonnull".
		String str = String.valueOf(value);
		StringBuffer sb = new StringBuffer(str.length());
		
		for (int i=0;i<str.length();i++){
			char c = str.charAt(i);
			switch (c){
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
	/**
	 * Codifica un texto para escribirlo como cadena JavaScript dentro de un atributo HTML
	 * @param value
	 * @return
	 */
	private static String _escapeJsString(Object value){
		
		String str = String.valueOf(value);
		StringBuffer sb = new StringBuffer(str.length());
		
		for (int i=0;i<str.length();i++){
			char c = str.charAt(i);
			switch (c){
				case '\\': sb.append("\\\\"); break;
				case '\'': sb.append("\\'"); break;
				case '"': sb.append("\\\""); break;
				case '\n': sb.append("\\n"); break;
				case '\r': sb.append("\\r"); break;
				case '<': sb.append("\\u003C"); break;
				case '>': sb.append("\\u003E"); break;
				default: sb.append(c);
			}
		}
		// Escaped for JavaScript first and HTML second, because the browser decodes the
		// attribute's entities before the script runs. For example, a quote becomes \' and then
		// \&#39;, which is decoded back to \' inside the literal. Reversing the order would let
		// the decoded quote end the literal.
		return _escapeHtml(sb.toString());
	}
	
	/**
	 * Crea el html a partir de las etiquetas secundarias
	 * app-oid;id-label;id-label;etc$
	 * @param nodeIdRole
	 * @return
	 */
	private StringBuffer _composeSelectedLabelsHTML(StringBuffer nodeIdRole){
		
		StringBuffer axisSelected = new StringBuffer("");
		
		// The message resource is loaded the first time selected labels are rendered, and again
		// when the tag's language has changed since.
		if (propertiesSearch==null || (propertiesLanguage!=null && !propertiesLanguage.equals(language))) setPropertiesSearch();		
		
		//Se cargan todas las categorias existentes en el string secs: ej: 100;clase;alumno $100;nivelEducativo;primaria $
		String[] nodeIdST= nodeIdRole.toString().split("\\u0024");
		
		
		List catsList = new ArrayList(nodeIdST.length);
		List listaCats;
		
		R01MCatalogManagerAPI catalogAPI = null;	
		
		try{
			
			// Catalog lookups run with the master system user context, not the page user.
			catalogAPI = R01MClientFactory.getCatalogAPI(R01MAuthManager.createMasterSystemUserContext());
			
		}catch(R01MSecurityException ex1){
					
			R01FLog.to(R01MConstants.USERINTERFACE_APPCODE).severe("Error de seguridad al obtener el contexto de usuario"+ex1.toString());
			return axisSelected;		
		}			
		
		for (int i=0;i<nodeIdST.length;i++){
			
			String currCat = nodeIdST[i];
			String[] currCatST=currCat.split(";",-1);		
			
			//Lista de elementos en cada secundaria
			listaCats=new ArrayList(currCatST.length);					
						
			for (int j=0;j<currCatST.length;j++)			
				listaCats.add(currCatST[j]);

			catsList.add(listaCats);
		}
		
		// Sorting changes positions, so catsList must be sorted before structureOidsList and
		// axisSelected are built from it. The second loop pairs index i of all three lists.
		_sortCats(catsList);//se ordena en función de la estructura primero y de la raíz
		List structureOidsList = new ArrayList(catsList.size());
		
		// Each entry must add exactly one structure oid and one '$'-terminated segment, or the
		// later split stops lining up with catsList. For the same reason, structure names and term
		// values must not contain '$'.
		for (Iterator it= catsList.iterator();it.hasNext();){
			
			List currCat = (List)it.next();
			int oidsBefore = structureOidsList.size();
			
			try{
								
				// Two fields or fewer, or a label id of "0", means the whole structure was chosen
				// with no label. Only the structure name is shown in that case.
				if (currCat.size()<=2 || "0".equals(currCat.get(1))){
					
						structureOidsList.add(currCat.get(0));
						
						// Fallback text, the "deteted" message plus the oid in brackets. It is
						// kept when the structure lookup throws
						// R01MCatalogElementNotFoundException.
						String structureName = new StringBuffer().append(propertiesSearch.getProperty("catalogation.structure.deteted")).append("(").append((String)currCat.get(0)).append(")").toString();
						
						try{
						
							R01MStructureDefinition structureDefinition = catalogAPI.loadStructureDefinition((String)currCat.get(0));
							structureName = structureDefinition.getName(this.language);
						}catch(R01MCatalogElementNotFoundException exNotFound){
							
							R01FLog.to(R01MConstants.USERINTERFACE_APPCODE).severe("No se encuentra la estructura de oid "+(String)currCat.get(0)+". "+exNotFound.toString());
							
						}
												
						axisSelected.append("<b>[");
						axisSelected.append(_escapeHtml(structureName));
						axisSelected.append("]:</b>&nbsp;");						
						axisSelected.append('$');										
						
				}else{					
						
						String termValue=new StringBuffer().append(propertiesSearch.getProperty("catalogation.label.deteted")).append("(").append((String)currCat.get(1)).append(")").toString();
						
						R01MLabel label = catalogAPI.loadLabel((String)currCat.get(1));
						
						if (label!=null){
							
							Map labelMap = label.getStandardizedTerms();							
							
							// The term is used only when the label has a standardized term in
							// this.language. Otherwise the fallback text built above is kept.
							if (labelMap.containsKey(this.language)){
								
								R01MTerm mTerm=(R01MTerm)labelMap.get(this.language);
								termValue = mTerm.getValue();
							}
						}						
											
						structureOidsList.add(currCat.get(0));
						
						String structureName = new StringBuffer().append(propertiesSearch.getProperty("catalogation.structure.deteted")).append("(").append((String)currCat.get(0)).append(")").toString();
						
						try{
						
							R01MStructureDefinition structureDefinition = catalogAPI.loadStructureDefinition((String)currCat.get(0));
							structureName = structureDefinition.getName(this.language);
						}catch(R01MCatalogElementNotFoundException exNotFound){
							
							R01FLog.to(R01MConstants.USERINTERFACE_APPCODE).severe("No se encuentra la estructura de oid "+(String)currCat.get(0)+". "+exNotFound.toString());
							
						}
												
						axisSelected.append("<b>[");
						axisSelected.append(_escapeHtml(structureName));
						axisSelected.append("]:</b>&nbsp;");
						axisSelected.append(_escapeHtml(termValue));
						axisSelected.append('$');
				}
			
			}catch(Exception ex){
				
				R01FLog.to(R01MConstants.USERINTERFACE_APPCODE).severe("Error al obtener el value del termino"+ex.toString());
				if (structureOidsList.size()==oidsBefore) structureOidsList.add(currCat.get(0));
				axisSelected.append(_escapeHtml(currCat.get(0)));
				axisSelected.append('$');
			}
		}
		
 		List manadatoryStructs = _composeMandatoryStructuresList();
 		
		String[] axisSelectedST= axisSelected.toString().split("\\u0024");	
		StringBuffer catalogation = new StringBuffer("");
		
		for (int i=0; i<axisSelectedST.length;i++){
			
			catalogation.append("<div ");
			
			// With styleText set, the delete icon appears only when buttonsEnabled is exactly
			// "true" and the structure is not in the mandatory list. Mandatory structures get a
			// bullet instead. Without styleText, every entry gets the delete icon.
			if(this.styleText!=null && this.styleText.length()>0){
				
				catalogation.append('>');			
				
				if ("true".equals(buttonsEnabled)){
					
					boolean canBeDeleted=true;
					
					for (int j=0;j<manadatoryStructs.size();j++){
						// Matches by the structure oid at the same index as this segment. Any
						// label under a mandatory structure therefore cannot be deleted.
						if (manadatoryStructs.get(j).equals(structureOidsList.get(i))){
							
							canBeDeleted=false;
							break;
						}
					}
					
					if (canBeDeleted){
						
						// Delete key passed to deleteLabel: "oid;label" when the entry has more
						// than two fields, otherwise the oid alone. For example, ["A","1","x"]
						// gives "A;1".
						String catStr=(((List)catsList.get(i)).size()>2)?new StringBuffer().append(((List)catsList.get(i)).get(0)).append(";").append(((List)catsList.get(i)).get(1)).toString():(String)((List)catsList.get(i)).get(0);												
						
						catalogation.append("<img style='cursor:pointer' src='");
						catalogation.append(_escapeHtml(this.deleteImage));
						catalogation.append("' title='");
						catalogation.append(propertiesSearch.getProperty("catalogation.deleteLabel"));
						catalogation.append("' onclick=\"javascript:deleteLabel('");
						catalogation.append(_escapeJsString(catStr));
						catalogation.append("','");
						catalogation.append(_escapeJsString(this.nodeId));
						catalogation.append("','");
						catalogation.append(_escapeJsString(this.labelName));
						catalogation.append("','");
						catalogation.append(_escapeJsString(this.role));
						catalogation.append("',");
						catalogation.append(this.returnSelection);
						catalogation.append(");\"/>");
						
					}else{
						
						catalogation.append("<img style='cursor:default' src='");
						catalogation.append(puntoImage);
						catalogation.append("'/>");
					}					
				}
				
				catalogation.append("<span class='");
				catalogation.append(_escapeHtml(this.styleText));
				catalogation.append("'>");
				// These pieces were HTML-escaped when axisSelected was built, so they are appended
				// as they are.
				catalogation.append(axisSelectedST[i]);
				catalogation.append("</span>\n");
				
			}else{
				
				String catStr=(((List)catsList.get(i)).size()>2)?new StringBuffer().append(((List)catsList.get(i)).get(0)).append(";").append(((List)catsList.get(i)).get(1)).toString():(String)((List)catsList.get(i)).get(0);
				
				catalogation.append(">");
				catalogation.append("<img style='cursor:pointer' src='");
				catalogation.append(_escapeHtml(this.deleteImage));
				catalogation.append("' title='");
				catalogation.append(propertiesSearch.getProperty("catalogation.deleteLabel"));
				catalogation.append("' onclick=\"javascript:deleteLabel('");
				catalogation.append(_escapeJsString(catStr));
				catalogation.append("','");
				catalogation.append(_escapeJsString(this.nodeId));
				catalogation.append("','");
				catalogation.append(_escapeJsString(this.labelName));
				catalogation.append("','");
				catalogation.append(_escapeJsString(this.role));
				catalogation.append("',");
				catalogation.append(this.returnSelection);
				catalogation.append(");\"/>");
				catalogation.append(axisSelectedST[i]); //se carga el value del label seleccionado					
			}			
			
			catalogation.append("</div>\n");					
		}

		return catalogation;
	}
	
	/**
	 * Carga el fichero de idiomas que se necesite
	 */
	private void setPropertiesSearch(){	
	
		try {
			
			propertiesSearch = new Properties();
			propertiesLanguage = language;
			
			// The resource path is looked up under "commonInterfaceTagResources/" plus the
			// language, so each language needs its own entry.
			String languageResource = XMLProperties.getProperty(R01MConstants.API_APPCODE, new StringBuffer().append("commonInterfaceTagResources/").append(language).toString());
			
			R01FLog.to("r01l.selectiontool").finest(new StringBuffer().append("Leyendo el fichero de idiomas: ").append(languageResource).toString());
			
			// If loading fails, the empty Properties object remains. Later lookups return null and
			// the null check above will not retry the load.
			InputStream resourceStream = ResourcesLoader.getResourceFileAsStream(languageResource);
			try {
				propertiesSearch.load(resourceStream);
			} finally {
				if (resourceStream != null) resourceStream.close();
			}
			
		} catch (IOException e) {
			
			R01FLog.to("r01l.selectiontool").severe(new StringBuffer().append("Error cargando ficheros de idiomas: ").append(e.toString()).toString());
		}		
	}

	public String getWithStructureCheck() {
		return withStructureCheck;
	}

	public void setWithStructureCheck(String theWithStructureCheck) {
		this.withStructureCheck = theWithStructureCheck;
	}	
	
 /**
  * Se añaden los identificadores de las estructuras que no se podrán eliminar
  * @return
  */
 private List _composeMandatoryStructuresList(){
  
 	
  List manadatoryStructs = new ArrayList();
  List mandatoryList = new ArrayList();
  
  //structureCataloguingConfig //Canal;M;O$testomemo;M;M$tag;M;O$canal;M;O$
  
  String[] structureCataloguingConfigST = structureCataloguingConfig.split("\\u0024");
  
  for(int i=0;i<structureCataloguingConfigST.length;i++){
   
   // The list is reused for each entry. Only its first String is kept, never the list itself, so
   // clearing it does not affect the result.
   mandatoryList.clear();
   
   String structureRole = structureCataloguingConfigST[i]; //Identificador de la estructura
   String[] structureRoleST= structureRole.split(";");
   
   for(int j=0;j<structureRoleST.length;j++){
   
    String mandatory = structureRoleST[j];
    
    mandatoryList.add(mandatory);
   }
   
   // Every config entry contributes its first field, whatever the flags after it say. For example,
   // "Canal;M;O$tag;M;O$" gives ["Canal","tag"]. An empty config still yields [""], so get(0)
   // always exists.
   manadatoryStructs.add(mandatoryList.get(0));
   
  }
  
  return manadatoryStructs;
 }
 
 private void _sortCats(List listToSort){
		
		Collections.sort(listToSort, new Comparator () {
			public int compare(Object obj1, Object obj2) {
					
				if (obj1!=null && obj2!=null){
					
					List l1 = (List)obj1;
					List l2 = (List)obj2;
						
					// Three-field entries are ordered by structure oid, then by the third field
					// (the role appended in doStartTag). A null third field sorts first.
					// Collections.sort is stable, so equal entries keep their input order.
					if (l1.size()==3 && l2.size()==3 && l1.get(0)!=null && l2.get(0)!=null){
						
						//Primero se compara el oid de la estructura
						int structComp = ((String)l1.get(0)).compareTo((String)l2.get(0));
						
						//Si tienen la misma estructura se comprueba por la raíz						
						if (structComp==0){
							
							if (l1.get(2)!=null && l2.get(2)!=null){
								
								return ((String)l1.get(2)).compareTo((String)l2.get(2));
								
							}else{
								
								if (l1.get(2)!=null)
									return 1;
									
								else
									if (l2.get(2)!=null)
										return -1;
									else
										return 0;
							}
							
						}else{
							return structComp;							
						}											
						
					}else{
						
						// Otherwise by structure oid and, in one structure, the entries of fewer fields (a whole structure) first
						if (l1.get(0)!=null && l2.get(0)!=null) {
							int structComp = ((String)l1.get(0)).compareTo((String)l2.get(0));
							return structComp != 0 ? structComp : l1.size() - l2.size();
						}
						if (l1.get(0)!=null)
							return 1;
							
						else
							if (l2.get(0)!=null)
								return -1;
							else
								return 0;
					}										
					
				}else{
					
					if (obj1!=null)
						return 1;
						
					else if (obj2!=null)
							return -1;
								else
									return 0;						
				}
			}
		});				
	}
}
