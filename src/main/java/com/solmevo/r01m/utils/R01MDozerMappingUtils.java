package com.solmevo.r01m.utils;

import com.solmevo.r01m.objects.R01MBasePublicationTarget;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItemPublicationInfo;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.HashMap;
import java.util.Map;

/**
 * Copia de un objeto en otro de otra clase (bean mapping), hand-written: every readable
 * property of the source is written to the writable property of the same name and type in
 * the destination, except the properties that the mapping table below renames.
 */
public abstract class R01MDozerMappingUtils {
	/**
	 * Propiedades que cambian de nombre: {source class, destination class, {source property, destination property}...}
	 */
	private static final Object[][] RENAMED_PROPERTIES = new Object[][] {
		{R01MBasePublicationTarget.class,R01MSearchResultItemPublicationInfo.class,
		 new String[][] {{"publishDate","date"},{"oid","repositoryOid"}}}
	};
	
	/**
	 * Crea un objeto de la clase destino con las propiedades del origen
	 * @param appCode código de aplicación (one mapping table serves every application)
	 * @param source objeto origen
	 * @param destClass clase destino (with a no-arg constructor)
	 * @return el nuevo objeto, o null si el origen es null
	 */
	public static Object map(final String appCode,final Object source,final Class destClass) {
		if (source == null) return null;
		try {
			Object dest = destClass.newInstance();
			Map renames = _renamedProperties(source.getClass(),destClass);
			Map destProps = new HashMap();
			PropertyDescriptor[] destPds = Introspector.getBeanInfo(destClass).getPropertyDescriptors();
			for (int i=0; i < destPds.length; i++) {
				destProps.put(destPds[i].getName(),destPds[i]);
			}
			PropertyDescriptor[] srcPds = Introspector.getBeanInfo(source.getClass()).getPropertyDescriptors();
			for (int i=0; i < srcPds.length; i++) {
				if (srcPds[i].getReadMethod() == null || srcPds[i].getPropertyType() == null) continue;
				String destName = renames.containsKey(srcPds[i].getName()) ? (String)renames.get(srcPds[i].getName())
																			 : srcPds[i].getName();
				PropertyDescriptor destPd = (PropertyDescriptor)destProps.get(destName);
				if (destPd == null || destPd.getWriteMethod() == null || destPd.getPropertyType() == null
				 || !destPd.getPropertyType().isAssignableFrom(srcPds[i].getPropertyType())) continue;
				destPd.getWriteMethod().invoke(dest,new Object[] {srcPds[i].getReadMethod().invoke(source,new Object[0])});
			}
			return dest;
		} catch (Exception ex) {
			throw new IllegalStateException("Error mapping " + source.getClass().getName() + " to " + destClass.getName() + ": " + ex);
		}
	}
	private static Map _renamedProperties(final Class srcClass,final Class destClass) {
		Map outRenames = new HashMap();
		for (int i=0; i < RENAMED_PROPERTIES.length; i++) {
			if (((Class)RENAMED_PROPERTIES[i][0]).isAssignableFrom(srcClass)
			 && ((Class)RENAMED_PROPERTIES[i][1]).isAssignableFrom(destClass)) {
				String[][] names = (String[][])RENAMED_PROPERTIES[i][2];
				for (int j=0; j < names.length; j++) {
					outRenames.put(names[j][0],names[j][1]);
				}
			}
		}
		return outRenames;
	}
}
