package com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant;

import com.solmevo.r01f.util.DateUtils;
import com.solmevo.r01f.util.NumberUtils;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MUtils;
import com.solmevo.r01m.utils.searchengine.R01MSearchEngineConstants;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Typo para eventos
 */
public class R01MDefSearchResultItemTypoEventsFormatter
	   extends R01MDefSearchResultItemTypoDefaultFormatter {
	
///////////////////////////////////////////////////////////////////////////////////////////
//  COMPOSE DATA
///////////////////////////////////////////////////////////////////////////////////////////
	@Override
	public StringBuffer composeDocumentTitleText(final String lang,
												 final R01MSearchResultItem item) {
		StringBuffer outSb = new StringBuffer(200);
		outSb.append(item.getDocumentName());
		return outSb;
	}
	@Override
	public StringBuffer composeDocumentDescription(final String lang,
												   final R01MSearchResultItem item) {
		// The description is dropped when it equals the title, ignoring case.
		String text = item.getDocumentDescription();
		
		//Quitar si son iguales el titulo y la descripcion
		if (text != null && item.getDocumentName() != null && 
			text.equalsIgnoreCase(item.getDocumentName())) return EMPTY_TEXT;
		
		return text != null ? new StringBuffer(text) : EMPTY_TEXT;
	}
	@Override
	public StringBuffer composeTypoInfo(final String lang, 
										final R01MSearchResultItem item) {
		// A null item gives empty text. A missing typology gives an em with a non-breaking space
		// and CRLF.
		if (item == null){
			return EMPTY_TEXT;
		}
		
		if (item.getContentTypology() == null){
			return new StringBuffer("<em>&nbsp;</em>\r\n"); 
		}
		
		String typoId = obtainTypoId(lang, item);
		StringBuffer typoInfo = new StringBuffer(23);
		
		typoInfo.append("<em><span");
		// typoId is the event state class from obtainTypoId, for example "Typo_eventos_next".
		if (!StringUtils.isEmptyString(typoId)){
			typoInfo.append(" class='r01srItem");
			typoInfo.append(typoId);
			typoInfo.append("'");
		}
		typoInfo.append('>');
		
		// Metadato eventType
		if (item.getDocumentMetaData() != null && !StringUtils.isEmptyString(item.getDocumentMetaData("eventType"))){
			typoInfo.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE, "searchEngineResources", 
				    					lang, "evento.evento"));
			typoInfo.append(":&nbsp;");
			
			StringBuffer eventTypeDescription = new StringBuffer();
			eventTypeDescription.append("evento.eventType.");
			eventTypeDescription.append(item.getDocumentMetaData("eventType"));
			
			// Si esta definido el literal lo mostramos, en caso contrario vamos a salir sin mostrar nada
			if (!StringUtils.isEmptyString(R01MUtils.getLiteral(R01MConstants.API_APPCODE, "searchEngineResources", 
			    					lang, eventTypeDescription.toString()))){
				typoInfo.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE, "searchEngineResources", 
											lang, eventTypeDescription.toString()));
			}
		}

		typoInfo.append("</span></em>");
		return typoInfo;
	}
	
	/**
	 * Obtiene el identificador de la tipología
	 * Si faltan las fechas será Typo_eventos; si el evento está por empezar Typo_eventos_next,
	 * si ya está terminado Typo_eventos_finished y si está en curso Typo_eventos_current
	 * @param lang
	 * @param item
	 * @return
	 */
	@Override
	public String obtainTypoId(final String lang,final R01MSearchResultItem item){
		// Both dates are parsed with a null language against SEARCHRESULT_DATE_FORMATS. The checks
		// run in order: before start, then after end, then current. Today equal to the start or
		// end day falls in current.
		String outCls = "Typo_eventos";
		
		String eventStartDate = item.getDocumentMetaData("eventStartDate");
		String eventEndDate = item.getDocumentMetaData("eventEndDate");
		Date startDat = DateUtils.getDateFromLanguageFormatedString(eventStartDate,
																	null,
																	R01MSearchEngineConstants.SEARCHRESULT_DATE_FORMATS);
		Date endDat = DateUtils.getDateFromLanguageFormatedString(eventEndDate,
																  null,
																  R01MSearchEngineConstants.SEARCHRESULT_DATE_FORMATS);
		
	    //Recogemos la fecha actual
	    // como lo hacemos asi pierde la información de la hora
	    Date currentDate = new Date();
	    // A new SimpleDateFormat is built on each call. The class is not thread-safe, so it should
	    // not become a shared field.
	    DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
	    String formattedDate = df.format(currentDate);

	    // Tambien parseo la fecha actual
	    currentDate = DateUtils.getDateFromLanguageFormatedString(formattedDate,
	    		 												  null,
	    		 												  R01MSearchEngineConstants.SEARCHRESULT_DATE_FORMATS);
		
		// Past this branch both dates are non-null, so the later null checks always hold.
		if ( startDat == null || endDat == null){
			outCls = "Typo_eventos";
		// Sera el próximo
		} else if (startDat != null && DateUtils.getDateAsMillis(currentDate) < DateUtils.getDateAsMillis(startDat)){
			outCls = "Typo_eventos_next";
		// Ya ha finalizado
		} else if (endDat != null && DateUtils.getDateAsMillis(currentDate) > DateUtils.getDateAsMillis(endDat)){
			outCls = "Typo_eventos_finished";
		// Sera el actual
		} else if (startDat != null && endDat != null){	
			outCls = "Typo_eventos_current";
		}
		
		return outCls;
	}
	
	@Override
	public StringBuffer composeTypoDetails(final String lang,
										   final R01MSearchResultItem item) {
		// [1] - Crear StringBuffer donde añadir los datos
		StringBuffer outSb = new StringBuffer(200);
		
		String startDate = item.getDocumentMetaData()!=null ? item.getDocumentMetaData("eventStartDate"):null;
		String endDate = item.getDocumentMetaData()!=null ? item.getDocumentMetaData("eventEndDate"):null;
		// Territory and town values with an integer in any ';'-separated part become null, so
		// codes are never shown as place names.
		String provincia = item.getDocumentMetaData()!=null ? _checkGeograficMetadataNumber(item.getDocumentMetaData("eventTerritoryName")):null;
		String municipio = item.getDocumentMetaData()!=null ? _checkGeograficMetadataNumber(item.getDocumentMetaData("eventTownName")):null;
		String organizadoPor = item.getDocumentMetaData()!=null ? item.getDocumentMetaData("eventSponsor"):null;
		
	    // Parsear la fecha de inicio
		Date startDat = DateUtils.getDateFromLanguageFormatedString(startDate,
																	lang,
																	R01MSearchEngineConstants.SEARCHRESULT_DATE_FORMATS);
		
		// Parsear la fecha de final
		Date endDat = DateUtils.getDateFromLanguageFormatedString(endDate,
																  lang,
																  R01MSearchEngineConstants.SEARCHRESULT_DATE_FORMATS);
		
	    //Recogemos la fecha actual
	    // como lo hacemos asi pierde la información de la hora
	    Date currentDate = new Date();
	    DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
	    String formattedDate = df.format(currentDate);

	    // Tambien parseo la fecha actual
	    currentDate = DateUtils.getDateFromLanguageFormatedString(formattedDate,
	    		 												  null,
	    		 												  R01MSearchEngineConstants.SEARCHRESULT_DATE_FORMATS);
		
		// Texto donde mostrar si el evento es próximo, final o en curso
		String state = "";
		
		// Ver si el evento está por comenzar, va a ser el próximo
		if (startDat != null && DateUtils.getDateAsMillis(currentDate) < DateUtils.getDateAsMillis(startDat)){
			state = R01MUtils.getLiteral(R01MConstants.API_APPCODE, "searchEngineResources", 
    					       lang, "evento.eventoProximo");	
		// Vemos si el evento ha finalizado
		} else if (endDat != null && DateUtils.getDateAsMillis(currentDate) > DateUtils.getDateAsMillis(endDat)){
			state = R01MUtils.getLiteral(R01MConstants.API_APPCODE, "searchEngineResources", 
	    					   lang, "evento.eventoFinalizado");
		// El evento está en curso
		} else if (startDat != null && endDat != null){
			state = R01MUtils.getLiteral(R01MConstants.API_APPCODE, "searchEngineResources", 
						       lang, "evento.eventoEnCurso");
		}
		
		// Si hay algún estado, lo mostramos
		if (!StringUtils.isEmptyString(state)){
			outSb.append("<span class=\"r01srItemLiteral\">");
			outSb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE, "searchEngineResources", 
				    	lang, "evento.plazo") + ":");
			outSb.append("</span>&nbsp;");
			outSb.append(state);
			
			outSb.append("&nbsp;&nbsp;");
		}
		
		// Insertar las fechas del evento
		if (startDate != null && endDate != null){
			outSb.append("(");
			outSb.append(DateUtils.getDateLanguageFormated(startDat,
					 									    lang,
					 									    R01MSearchEngineConstants.PRESENTATION_DATE_FORMATS));
			outSb.append("&nbsp;-&nbsp;");
			outSb.append(DateUtils.getDateLanguageFormated(endDat,
														   lang,
														   R01MSearchEngineConstants.PRESENTATION_DATE_FORMATS));
			outSb.append(")");
		// En caso de que no haya fecha final
		} else if (startDate != null){
			outSb.append("(");
			outSb.append(DateUtils.getDateLanguageFormated(startDat,
					 									   lang,
					 									   R01MSearchEngineConstants.PRESENTATION_DATE_FORMATS));
			outSb.append("&nbsp;-&nbsp;");
			outSb.append(")");
		// Mostramos solo la fecha final
		} else  if (endDate != null){
			outSb.append("(");
			outSb.append("&nbsp;-&nbsp;");
			outSb.append(DateUtils.getDateLanguageFormated(endDat,
														   lang,
														   R01MSearchEngineConstants.PRESENTATION_DATE_FORMATS));
			outSb.append(")");
		}

		// Si hay que mostrar la provincia y municipio
		if (provincia != null || municipio != null){
			
			outSb.append(StringUtils.isEmptyStringBuffer(outSb) ? "" : "<br/>");
		
			outSb.append("<span class=\"r01srItemLiteral\">");
			outSb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE, "searchEngineResources", 
				    			    lang, "evento.localizacion") + ":");
			outSb.append("</span>&nbsp;");
			
			if (municipio != null){
				outSb.append(_escapeHtml(municipio));
				outSb.append("&nbsp;");
			}
			if (provincia != null){
				outSb.append("(");
				outSb.append(_escapeHtml(provincia));
				outSb.append(")");
			}
		}
		
		// Mostrar el organizado por
		if (organizadoPor != null){
			// "<br/>" is added only when something comes before the sponsor line.
			outSb.append(StringUtils.isEmptyStringBuffer(outSb) ? "" : "<br/>");
			
			outSb.append("<span class=\"r01srItemLiteral\">");
			outSb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE, "searchEngineResources", 
				    			    lang, "evento.organizadoPor") + ":");
			outSb.append("</span>&nbsp;");
			outSb.append(_escapeHtml(organizadoPor));
		}
		
		// Unlike other typologies, nothing to show gives EMPTY_TEXT rather than a placeholder em.
		if (StringUtils.isEmptyStringBuffer(outSb)){
			return EMPTY_TEXT;
		}

		// Poner la info de las tipologías al inicio
		outSb.insert(0,"<em class=\"r01srItemTypoDet r01srItemTypoDet_eventos\">");
		outSb.append("</em>");
		return outSb;
	}
	@Override
	public StringBuffer composeCatalogDetails(final String lang,
											  final R01MSearchResultItem item) {
		return EMPTY_TEXT;
	}
	/**
	 * Pone informaciones adicionales de la info del evento: Si es on-line y si la inscripción está abierta
	 */
	@Override
	public StringBuffer composeMetaDataDetails(final String lang, final R01MSearchResultItem item) {
		StringBuffer outSb = new StringBuffer(500);
		
		// Si el evento es on-line mostrar un letrero de que puede ser on-line
		String onLine = item.getDocumentMetaData("eventOnLine");
		// Any non-empty value other than "N" (any case) shows the online banner, for example "S"
		// or "Y".
		if (!StringUtils.isEmptyString(onLine) && !onLine.equalsIgnoreCase("N")){
			outSb.append("\t\t\t\t\t\t\t<ul><li class='r01srItemMetaData_eventOnLine'><span>");
			outSb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE, "searchEngineResources", 
								    lang, "evento.eventoOnline"));
			outSb.append("</span></li></ul>\r\n");
		}
		
		String startDate = item.getDocumentMetaData()!=null ? item.getDocumentMetaData("eventRegistrationStartDate"):null;
		String endDate = item.getDocumentMetaData()!=null ? item.getDocumentMetaData("eventRegistrationEndDate"):null;
				
	    // Parsear la fecha de inicio
		Date startDat = DateUtils.getDateFromLanguageFormatedString(startDate,
																	null,
																	R01MSearchEngineConstants.SEARCHRESULT_DATE_FORMATS);
		
		// Parsear la fecha de final
		Date endDat = DateUtils.getDateFromLanguageFormatedString(endDate,
																  null,
																  R01MSearchEngineConstants.SEARCHRESULT_DATE_FORMATS);
		
	    //Recogemos la fecha actual
	    // como lo hacemos asi pierde la información de la hora
	    Date currentDate = new Date();
	    DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
	    String formattedDate = df.format(currentDate);

	    // Tambien parseo la fecha actual
	    currentDate = DateUtils.getDateFromLanguageFormatedString(formattedDate,
	    		 												  null,
	    		 												  R01MSearchEngineConstants.SEARCHRESULT_DATE_FORMATS);
	    
	    // Mostar el letrero de inscripción abierta si procede
		if (( startDat == null || DateUtils.getDateAsMillis(currentDate) >= DateUtils.getDateAsMillis(startDat) ) &&
			( endDat == null || DateUtils.getDateAsMillis(currentDate) <= DateUtils.getDateAsMillis(endDat) ) &&
			( endDat != null && startDat != null )){
			outSb.append("\t\t\t\t\t\t\t<ul><li class='r01srItemMetaData_eventOpen'><span>");
			outSb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE, "searchEngineResources", 
								    lang, "evento.incripcionAbierta"));
			outSb.append("</span></li></ul>\r\n");
		}

		return outSb;
	}
	
	/**
	 * Revisar un metadato geográfico si es numérico, si es un código devolver null
	 * @param metadata
	 * @return
	 */
	private static String _escapeHtml(final String text){
		// Replaces & < > " and ' with entities, so "A&B" becomes "A&amp;B". text must be non-null.
		// The extra 16 chars leave room for a few entities before the builder grows.
		StringBuilder sb = new StringBuilder(text.length() + 16);
		for (int i = 0; i < text.length(); i++){
			char c = text.charAt(i);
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
	 * Null or empty input is returned as-is. "48;Bizkaia" gives null because "48" is an integer,
	 * while "Bizkaia" is returned unchanged.
	 */
	private String _checkGeograficMetadataNumber(final String metadata){
		if (!StringUtils.isEmptyString(metadata)){
			String[] geoMetadata = metadata.split(";");
			for (int i = 0;i < geoMetadata.length;i++){
				if (NumberUtils.isInteger(geoMetadata[i].trim())){
					return null;
				}
			}
		}
		return metadata;
	}
}
