/*
 * Stand-in for the maker's r01f framework (not served anywhere): marshals objects to XML and
 * back, handed on to XStream. The mapping-file name selects the mapping: one XStream per name.
 * When a resource of that name is found (class path, then file system) it binds classes to XML
 * element names, in this format:
 *
 *   <mapping>
 *     <alias class="com.solmevo.r01m.objects.contentmodel.R01MContent" element="content"/>
 *     <alias class="com.solmevo.r01m.objects.urlreference.R01MHtmlLink" element="a" valueField="a"/>
 *     <alias class="com.solmevo.r01m.config.objects.searchengine.guide.R01MSearchGuideDef" element="searchGuideDef" attributes="oid"/>
 *     ...
 *   </mapping>
 *
 * A valueField writes the class as one element: that field is its text and the other fields are
 * its attributes (unknown attributes are ignored); in such a mapping "class" is a plain attribute.
 * The attributes (field names separated by spaces or commas) are written as attributes of the
 * element; its other fields stay elements.
 *
 * Without such a resource XStream's defaults apply (elements named after the classes). Fields
 * are written as elements named after them; a StateMap is written as a map. The XML is written
 * on one line (no indentation). Only the types of this product (com.solmevo.**),
 * the JDK (java.**), primitives and arrays are read back.
 */
package com.solmevo.r01f.xml.marshalling;

import com.solmevo.r01f.file.ResourcesLoader;
import com.solmevo.r01f.util.StateMap;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.XStreamException;
import com.thoughtworks.xstream.converters.collections.MapConverter;
import com.thoughtworks.xstream.converters.extended.ToAttributedValueConverter;
import com.thoughtworks.xstream.io.xml.CompactWriter;
import com.thoughtworks.xstream.security.ArrayTypePermission;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

public abstract class XOManager {
	/**
	 * Mappings read, by mapping-file name
	 */
	private static final Map _xoMaps = new HashMap();
	/**
	 * Marshallers, by mapping-file name
	 */
	private static final Map _xStreams = new HashMap();

	/**
	 * @return the XML of the object
	 */
	public static String getXML(final String mapFile,
								final Object obj) throws XOMarshallerException {
		try {
			StringWriter xml = new StringWriter();
			_xStream(mapFile).marshal(obj,new CompactWriter(xml));
			return xml.toString();
		} catch (XStreamException xsEx) {
			throw new XOMarshallerException("Error al convertir a XML un objeto " + (obj != null ? obj.getClass().getName() : "null") + " con el mapeo " + mapFile + ": " + xsEx.getMessage(),xsEx);
		}
	}
	/**
	 * @return the object read from the XML
	 */
	public static Object getObject(final String mapFile,
								   final String xml) throws XOMarshallerException {
		try {
			return _xStream(mapFile).fromXML(xml);
		} catch (XStreamException xsEx) {
			throw new XOMarshallerException("Error al convertir el XML a objetos con el mapeo " + mapFile + ": " + xsEx.getMessage(),xsEx);
		}
	}
	/**
	 * @return the object read from the XML of the stream
	 */
	public static Object getObject(final String mapFile,
								   final InputStream xmlIs) throws XOMarshallerException {
		try {
			return _xStream(mapFile).fromXML(xmlIs);
		} catch (XStreamException xsEx) {
			throw new XOMarshallerException("Error al convertir el XML a objetos con el mapeo " + mapFile + ": " + xsEx.getMessage(),xsEx);
		}
	}
	/**
	 * @return the mapping of a mapping-file name
	 */
	public static synchronized XOMap getXOMap(final String mapFile) throws XOMarshallerException {
		XOMap xoMap = (XOMap)_xoMaps.get(mapFile);
		if (xoMap == null) {
			Map valueFields = new HashMap();
			Map attributes = new HashMap();
			xoMap = new XOMap(_readAliases(mapFile,valueFields,attributes),valueFields,attributes);
			_xoMaps.put(mapFile,xoMap);
		}
		return xoMap;
	}
/////////////////////////////////////////////////////////////////////////////////////////
//	Private
/////////////////////////////////////////////////////////////////////////////////////////
	private static synchronized XStream _xStream(final String mapFile) throws XOMarshallerException {
		XStream xs = (XStream)_xStreams.get(mapFile);
		if (xs == null) {
			xs = new XStream();
			xs.addPermission(NoTypePermission.NONE);
			xs.addPermission(NullPermission.NULL);
			xs.addPermission(PrimitiveTypePermission.PRIMITIVES);
			xs.addPermission(ArrayTypePermission.ARRAYS);
			xs.allowTypesByWildcard(new String[] {"com.solmevo.**","java.**"});
			xs.registerConverter(new MapConverter(xs.getMapper(),StateMap.class));
			Map aliases = getXOMap(mapFile).getElementsByClass();
			for (Iterator it = aliases.entrySet().iterator(); it.hasNext(); ) {
				Map.Entry alias = (Map.Entry)it.next();
				try {
					xs.alias((String)alias.getValue(),Class.forName((String)alias.getKey(),true,XOManager.class.getClassLoader()));
				} catch (ClassNotFoundException cnfEx) {
					throw new XOMarshallerException("El mapeo " + mapFile + " nombra una clase que no existe: " + alias.getKey(),cnfEx);
				}
			}
			Map valueFields = getXOMap(mapFile).getValueFieldsByClass();
			for (Iterator it = valueFields.entrySet().iterator(); it.hasNext(); ) {
				Map.Entry valueField = (Map.Entry)it.next();
				try {
					xs.registerConverter(new ToAttributedValueConverter(Class.forName((String)valueField.getKey(),true,XOManager.class.getClassLoader()),
																		xs.getMapper(),xs.getReflectionProvider(),xs.getConverterLookup(),
																		(String)valueField.getValue()));
				} catch (ClassNotFoundException cnfEx) {
					throw new XOMarshallerException("El mapeo " + mapFile + " nombra una clase que no existe: " + valueField.getKey(),cnfEx);
				}
				xs.aliasSystemAttribute(null,"class");
			}
			Map attributes = getXOMap(mapFile).getAttributesByClass();
			for (Iterator it = attributes.entrySet().iterator(); it.hasNext(); ) {
				Map.Entry classAttributes = (Map.Entry)it.next();
				String[] fields = (String[])classAttributes.getValue();
				try {
					for (int i = 0; i < fields.length; i++) {
						xs.useAttributeFor(Class.forName((String)classAttributes.getKey(),true,XOManager.class.getClassLoader()),fields[i]);
					}
				} catch (ClassNotFoundException cnfEx) {
					throw new XOMarshallerException("El mapeo " + mapFile + " nombra una clase que no existe: " + classAttributes.getKey(),cnfEx);
				}
			}
			_xStreams.put(mapFile,xs);
		}
		return xs;
	}
	/**
	 * @return the element names by class name of the mapping file (empty when there is no file);
	 *         the value fields by class name go into valueFields, the attribute fields by class
	 *         name into attributes
	 */
	private static Map _readAliases(final String mapFile,
									final Map valueFields,
									final Map attributes) throws XOMarshallerException {
		Map aliases = new LinkedHashMap();
		InputStream is = null;
		try {
			is = ResourcesLoader.getResourceFileAsStream(mapFile);
		} catch (FileNotFoundException fnfEx) {
			return aliases;
		}
		try {
			NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is)
																  .getElementsByTagName("alias");
			for (int i = 0; i < nodes.getLength(); i++) {
				Element alias = (Element)nodes.item(i);
				aliases.put(alias.getAttribute("class").trim(),alias.getAttribute("element").trim());
				if (alias.hasAttribute("valueField")) valueFields.put(alias.getAttribute("class").trim(),alias.getAttribute("valueField").trim());
				if (alias.hasAttribute("attributes")) attributes.put(alias.getAttribute("class").trim(),alias.getAttribute("attributes").trim().split("[\\s,]+"));
			}
			return aliases;
		} catch (Exception ex) {
			throw new XOMarshallerException("Error al leer el fichero de mapeo " + mapFile + ": " + ex.getMessage(),ex);
		} finally {
			try { is.close(); } catch (IOException ioEx) { /* already read */ }
		}
	}
}
