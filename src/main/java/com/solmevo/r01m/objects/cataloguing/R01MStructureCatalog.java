package com.solmevo.r01m.objects.cataloguing;

import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.exceptions.R01MContentModelObjectsValidatorException;
import com.solmevo.r01m.objects.R01MPrintableInterface;

import java.io.Serializable;

/**
 * Catalogación en un eje lógico: estructura, etiqueta y rol.
 */
public class R01MStructureCatalog 
  implements Serializable,
  			 R01MPrintableInterface {

	private static final long serialVersionUID = -8448089310920159475L;

	/**
	 * Oid de la estructura
	 */
	public String structureOid;
	/**
	 * Oid de la etiqueta
	 */
	public String oid;
	/**
	 * Rol de la catalogación (número, opcional)
	 */
	public String role;

	public String getStructureOid() {
		return structureOid;
	}
	public String getOid() {
		return oid;
	}
	public String getRole() {
		return role;
	}

	/**
	 * Compone el código de la catalogación (structure:label:role)
	 * @return String
	 */
	public String composeMemoCode() {
		return new StringBuffer().append(this.structureOid).append(":").append(this.oid).append(":").append(this.role).toString();
	}

	/**
	 * Validar la catalogación: estructura y etiqueta son obligatorias; el rol, si lo hay, es numérico
	 * @throws R01MContentModelObjectsValidatorException
	 */
	public void validateObject() throws R01MContentModelObjectsValidatorException {
		if (StringUtils.isEmptyString(this.structureOid) ||
			StringUtils.isEmptyString(this.oid)) {
			throw new R01MContentModelObjectsValidatorException("[Object R01MStructureCatalog] Los atributos (structureOid,oid) son obligatorios.");
		}
		if (this.structureOid.length() > 50) {
			throw new R01MContentModelObjectsValidatorException("[Object R01MStructureCatalog(" + this.oid + ")][Attribute structureOid] 0 < tamaño <= 50.");
		}
		if (this.oid.length() > 50) {
			throw new R01MContentModelObjectsValidatorException("[Object R01MStructureCatalog(" + this.oid + ")][Attribute oid] 0 < tamaño <= 50.");
		}
		if (!StringUtils.isEmptyString(this.role)) {
			try {
				Integer.parseInt(this.role);
			} catch (NumberFormatException nfEx) {
				throw new R01MContentModelObjectsValidatorException("[Object R01MStructureCatalog(" + this.oid + ")][Attribute role] Debe ser numérico.");
			}
		}
	}

	/**
	 * Compone un buffer con información del objeto
	 */
	public StringBuffer debugInfo(final String prefix) {
		StringBuffer sb = new StringBuffer(100);
		sb.append(R01MPrintableInterface.SALTO_LINEA);
		sb.append(prefix).append("======== R01MStructureCatalog ========").append(R01MPrintableInterface.SALTO_LINEA);
		sb.append(prefix).append("\tStructureOid:").append(getStructureOid() == null ? "null" : getStructureOid()).append(R01MPrintableInterface.SALTO_LINEA);
		sb.append(prefix).append("\tOid:").append(getOid() == null ? "null" : getOid()).append(R01MPrintableInterface.SALTO_LINEA);
		sb.append(prefix).append("\tRole:").append(getRole() == null ? "null" : getRole()).append(R01MPrintableInterface.SALTO_LINEA);
		return sb;
	}

}
