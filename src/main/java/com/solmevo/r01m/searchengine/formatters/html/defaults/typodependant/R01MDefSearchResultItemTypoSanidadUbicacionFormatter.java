/*
 * Renders the location details of a health item. composeTypoDetails wraps the output of
 * _composeFamilyDetails in two nested divs whose class names derive from the typo id.
 * _composeFamilyDetails reads street, street complement, postal code, town and timetable from the
 * item metadata. It turns them into an address list item and an optional timetable list item.
 */
package com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant;

import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MUtils;

public class R01MDefSearchResultItemTypoSanidadUbicacionFormatter
     extends R01MDefSearchResultItemTypoDefaultFormatter {
	
	@Override
	public StringBuffer composeTypoDetails(final String lang,
							   		   		final R01MSearchResultItem item) {
		// Without a metadata map this returns null before any markup is built.
		if(item.getDocumentMetaData()==null) return null;
		
		StringBuffer outSb = new StringBuffer(73);
		
		String tipo = super.obtainTypoId(lang,item);
		
		// For typo id "X" the wrappers get classes r01srItemX and r01srItemXCat.
		outSb.append("<div class=\"r01srItem").append(tipo).append("\">\n");
				
				outSb.append("<div class=\"r01srItem").append(tipo).append("Cat\">\n");				

					outSb.append(_composeFamilyDetails(lang,item));
				
				outSb.append("</div>\n");              
			
			outSb.append("</div>\n");

		return outSb;
	}
	
	/**
	 * Compone los detalles de la familia
	 */
	protected StringBuffer _composeFamilyDetails(final String lang,
										   final R01MSearchResultItem item) {
		
		StringBuffer outSb = new StringBuffer(50);
		String itemHorario = item.getDocumentMetaData("sanidadTimeTable");
		String itemDireccion = item.getDocumentMetaData("sanidadStreet");
		String itemComplementoCalle = item.getDocumentMetaData("sanidadStreetSnap");
		String itemCodigoPostal = item.getDocumentMetaData("sanidadPostalCode");
		String itemMunicipio = item.getDocumentMetaData("sanidadTown");
		
		String tipo = super.obtainTypoId(lang,item);
				
		// The list is written only when the typology has a type oid; otherwise an empty buffer
		// comes back and the wrappers enclose nothing.
		if (item.getContentTypology().getTypeOid() != null){
			outSb.append("	<div class=\"r01srItem").append(tipo).append("Detalle\">\n");
			outSb.append("	<ul class=\"r01srItem").append(tipo).append("List\">\n");
			
				//Direccion
				outSb.append("		<li class=\"r01srItem").append(tipo).append("Direccion\"><span class=\"r01srItem").append(tipo).append("DireccionLiteral\">")
												.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,
													 		 			"searchEngineResources",
													 		 			lang,
													 		 			"sanidad_ubicacion.direccion")).append(": </span>\n")
											.append(itemDireccion)
											.append(" ");
				// The address line is street, a space, the optional complement, a space, then
				// postal code, a comma and town.
				if(!StringUtils.isEmptyString(itemComplementoCalle)){
					outSb.append(itemComplementoCalle);
				}
				outSb.append(" ").append(itemCodigoPostal).append(", ").append(itemMunicipio)
				.append("		</li>\n");

				//Horario
				if(!StringUtils.isEmptyString(itemHorario)){
					// The timetable row is added only when the sanidadTimeTable value is
					// non-empty.
					outSb.append("		<li class=\"r01srItem").append(tipo).append("Horario\"><span class=\"r01srItem").append(tipo).append("HorarioLiteral\">")
												.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,
													 		 					"searchEngineResources",
													 		 					lang,
													 		 					"sanidad_ubicacion.horario")).append(": </span>\n")
											.append(itemHorario)
										     .append("		</li>\n");
				}
				
			outSb.append("	</ul>\n");
			outSb.append("</div>\n");
		}
		return outSb;
	}
}
