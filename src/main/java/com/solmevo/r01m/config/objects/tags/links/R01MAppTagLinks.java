package com.solmevo.r01m.config.objects.tags.links;

import java.io.Serializable;
import java.util.List;

/**
 * Tags de vinculaciones de una aplicacion
 */
public class R01MAppTagLinks
	 implements Serializable {

	private static final long serialVersionUID = -6973727030618831368L;

	private List /* <R01MTagLink> */ tagsDefinition;		// en el orden en que se muestran

	/**
	 * The tag definitions in the order they are defined.
	 */
	public List getTagsDefinitionOrdered() {
		return tagsDefinition;
	}

}
