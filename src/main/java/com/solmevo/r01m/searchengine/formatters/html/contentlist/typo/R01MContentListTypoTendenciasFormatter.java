/*
 * Formats weather trend items for the content list. The title is an icon image plus the document
 * name and formatted start date, or just the name when no start date string is obtained. The
 * typology details are a list of the three days after the forecast start, each showing that day's
 * icon and its date formatted for the language. composeTypoDetails only copies the output of
 * composeTendenciasDetail into a new buffer.
 */
package com.solmevo.r01m.searchengine.formatters.html.contentlist.typo;

import com.solmevo.r01f.util.DateUtils;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.searchengine.formatters.html.contentlist.typodependant.R01MContentListSearchResultItemTypoMeteoFormatter;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.Properties;

/**
 * Custom formatter
 */
public class R01MContentListTypoTendenciasFormatter
  extends R01MContentListSearchResultItemTypoMeteoFormatter {

    /** 
	 * Compose the document name 
	 * @param lang
	 * @param item
	 * @return
	 */
	@Override
	public StringBuffer composeDocumentTitleText(final String lang, final R01MSearchResultItem item){	 
		StringBuffer titleText = new StringBuffer(77);
	
		
		String dateStart=getMetaDateFormatedString(item.getDocumentMetaData("meteoDateStart"), lang);

		// Here src comes from the day-1 icon metadata, while the alt literal is derived from the
		// forecast icon metadata.
		titleText.append("\t\t\t\t\t\t\t<img src=\"").append(item.getDocumentMetaData("meteoIconDay1")).append("\" class=\"r01srItemPrev\" alt=\"");
		if (item.getDocumentMetaData("meteoForecastIcon")!=null) {
			titleText.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE, "searchEngineResources",lang,getImageResourceNameFromUrl(item.getDocumentMetaData("meteoForecastIcon")) ));
		} 	
		titleText.append("\"/>");

		if (dateStart!=null){
			titleText.append("<span>");
			titleText.append(item.getDocumentName());
			titleText.append("&nbsp;(");
			titleText.append(dateStart);
			titleText.append(")</span>");	
			
			return titleText;
		}else
			return new StringBuffer(item.getDocumentName() != null ? item.getDocumentName() : "");
	}
	
	  @Override
	  public StringBuffer composeTypoDetails(final String lang, final R01MSearchResultItem item) {
		  
		  StringBuffer outSb = new StringBuffer("");

		  outSb.append(composeTendenciasDetail(lang, item));
		   
		  return outSb;
	  }	  

	  /**
	   * Compose the details specific of the typology (Metadata info)
	   * @param lang
	   * @param item
	   * @return
	   */
	  private StringBuffer composeTendenciasDetail (final String lang, final R01MSearchResultItem item) {

		StringBuffer sb = new StringBuffer(362);
		
		  sb.append("\t\t\t\t<div class=\"r01srItemDetails\">\r\n" + 
		  		"\t\t\t\t<ul class=\"r01srItemTendencias r01clearfix\">\r\n");
		  
		  
			// Per-language date patterns keyed by language code and passed to DateUtils for the
			// captions; only es and eu are defined.
			Properties dateFormat = new Properties();
			dateFormat.put("es", "dd/M/yy");
			dateFormat.put("eu", "yy/M/dd");
			// The start date is parsed as dd/MM/yyyy; a null result leaves the calendar at the
			// current time, so the captions then begin today rather than on the day after the
			// start.
			Date dateStart = DateUtils.getDateFromFormatedString(item.getDocumentMetaData("meteoDateStart"), "dd/MM/yyyy");
			  	
            // The trend starts the day after the forecast start date
            Calendar calTendencia = Calendar.getInstance();
            if (dateStart!=null){
                calTendencia.setTime(dateStart);
                calTendencia.add(Calendar.DATE, 1 );
             } 
			  	
            // Three items for days 2 to 4: with start date D the captions read D+1, D+2 and D+3,
            // because the calendar is advanced once before the loop and once after each item.
            for (int i=2;i<=4;i++)
            {
                sb.append("\t\t\t\t\t<li>"
        				+ "\t\t\t\t\t\t\t<div class=\"r01srItemImage\">"
        				+ "\t\t\t\t\t\t\t\t<img src=\"" + item.getDocumentMetaData("meteoIconDay" + i) + "\" alt=\"");
                // As in the title, the alt literal for each day is looked up only when that day's
                // icon metadata is present.
                if (item.getDocumentMetaData("meteoIconDay" + i) != null)
                        sb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE, "searchEngineResources", lang, getImageResourceNameFromUrl(item.getDocumentMetaData("meteoIconDay"+ i))));

                sb.append("\"/>"
                                + "\t\t\t\t\t\t\t\t</div>"
                                + "\t\t\t\t\t\t\t\t<div class=\"r01srItemCaption\">" + DateUtils.getDateLanguageFormated(calTendencia.getTime(), lang, dateFormat)
                                + "\t\t\t\t\t\t\t\t</div>"
                                + "\t\t\t\t\t</li>");
                calTendencia.add(Calendar.DATE,1);
            }
		
		  sb.append("\t\t\t\t</ul>\r\n\t\t\t\t</div>");
		  
		  return sb;
	  }
	
}
