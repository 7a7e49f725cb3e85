package com.solmevo.r01m.objects.portalmodel;

import com.solmevo.r01f.xml.marshalling.XOManager;
import com.solmevo.r01f.xml.marshalling.XOMarshallerException;
import com.solmevo.r01m.exceptions.R01MModelObjectsValidatorException;
import com.solmevo.r01m.objects.R01MPrintableInterface;
import com.solmevo.r01m.utils.R01MConstants;

import java.io.Serializable;

/**
 * Base de los objetos del modelo de portales: se validan, informan de su estado 
 * y se serializan a XML con el mapeo del modelo de portales.
 */
public abstract class R01MBasePortalModelObject 
  implements Serializable,
  			 R01MPrintableInterface {

	private static final long serialVersionUID = 2952815977469842575L;

	/**
	 * Obtiene el XML del objeto con el fichero de mapeo del modelo de portales
	 * @return String con el XML
	 * @throws XOMarshallerException Si no se puede serializar el objeto
	 */
	public String getXML() throws XOMarshallerException {
		return XOManager.getXML(R01MConstants.PORTALMODEL_MAPFILE,
								this);
	}

	/**
	 * Validar el contenido del objeto
	 * @throws R01MModelObjectsValidatorException Si fallan algunas de las reglas de validacion del objeto.
	 */
	public abstract void validateObject() throws R01MModelObjectsValidatorException;

}
