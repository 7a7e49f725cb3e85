/*
 * Stand-in for the maker's r01f framework (not served anywhere): the mapping read from a mapping
 * file (see XOManager): which classes are bound to which XML element, which of them are
 * written as attributes with one field as the element's text, and which fields are written as
 * attributes.
 */
package com.solmevo.r01f.xml.marshalling;

import java.io.Serializable;
import java.util.Map;

public class XOMap
  implements Serializable {

	private static final long serialVersionUID = -1874460255931893125L;

	/**
	 * XML element name by class name
	 */
	private final Map _elementsByClass;
	/**
	 * Field written as the element's text by class name (the other fields of such a class are
	 * written as attributes)
	 */
	private final Map _valueFieldsByClass;
	/**
	 * Names of the fields written as attributes (String[]) by class name
	 */
	private final Map _attributesByClass;

	XOMap(final Map elementsByClass,
		  final Map valueFieldsByClass,
		  final Map attributesByClass) {
		_elementsByClass = elementsByClass;
		_valueFieldsByClass = valueFieldsByClass;
		_attributesByClass = attributesByClass;
	}
	Map getElementsByClass() {
		return _elementsByClass;
	}
	Map getValueFieldsByClass() {
		return _valueFieldsByClass;
	}
	Map getAttributesByClass() {
		return _attributesByClass;
	}
	/**
	 * @return true when the class (or one of its superclasses) is bound to an element in the
	 *         mapping or, for a mapping without bindings, when it is a class of this product
	 *         (package com.solmevo)
	 */
	public boolean isMappedClass(final Class type) {
		if (_elementsByClass.isEmpty()) return type.getName().startsWith("com.solmevo.");
		for (Class c = type; c != null; c = c.getSuperclass()) {
			if (_elementsByClass.containsKey(c.getName())) return true;
		}
		return false;
	}
}
