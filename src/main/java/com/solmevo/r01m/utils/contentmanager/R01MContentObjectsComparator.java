package com.solmevo.r01m.utils.contentmanager;

import com.solmevo.r01f.jvt.JVTComparator;
import com.solmevo.r01f.jvt.JVTComparatorException;
import com.solmevo.r01f.xml.marshalling.XOManager;
import com.solmevo.r01f.xml.marshalling.XOMap;
import com.solmevo.r01f.xml.marshalling.XOMarshallerException;
import com.solmevo.r01m.utils.R01MConstants;

/***
 * Crea un comparador entre objetos de tipo objeto de contenido
 */									
public class R01MContentObjectsComparator {
/**
 * Mapeo XML-objetos del modelo de contenidos (se carga una sola vez)
 */
	private static transient XOMap _xoMap; 

/**
 * Constructor de la clase
 */
	public R01MContentObjectsComparator() {
		
	}

/**
 * Compara las propiedades de dos objetos de contenido
 * @param initialObject	objeto inicial
 * @param updatedObject	objeto a comparar
 * @return objeto de diferencias.
 */
	public static JVTComparator compare(
										final Object initialObject,
										final Object updatedObject) throws JVTComparatorException {
	try {
		// The map is loaded on the first call and shared by every later call. If loading throws,
		// it stays null and the next call tries again.
		if(_xoMap == null) {
			_xoMap = XOManager.getXOMap(R01MConstants.CONTENTMODEL_MAPFILE);
		}
		JVTComparator comparator = new JVTComparator(_xoMap,initialObject,updatedObject);
		return comparator;
    }catch(XOMarshallerException xoEx) {
  		// A load failure is reported as a comparator error that names the map file and keeps the
  		// cause.
  		throw new JVTComparatorException("No existe el fichero mapeo de XML a objetos: " + R01MConstants.CONTENTMODEL_MAPFILE,xoEx);
    }
	}
}
