package com.solmevo.r01m.objects.cataloguing.structures;

import com.solmevo.r01f.guids.GUIDDispenserException;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.exceptions.R01MCatalogModelObjectsValidatorException;
import com.solmevo.r01m.objects.R01MPrintableInterface;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Objeto que captura la representación de la estructura en la que se organizan los catálogos en el repositorio. Una estructura constará de una descripción, tipo (eje o guía) y una serie de nombres con su respectivo literal.
 * <br><strong>Clase:</strong><br>{@link R01MStructureDefinition}
 * 
 * */
public class R01MStructureDefinition implements Serializable, R01MValidateCataloguingInterface, R01MPrintableInterface {

	// Serial Verion UID
	private static final long serialVersionUID = -7722810419048309536L;
	
	// Constantes
	public static final String SALTO_LINEA = "\r\n";
	public static final String NULL_VALUE = "null";
	
	// Constantes BBDD
	public static final char STRUCTURE_EMPTY_CHAR = '\u0000';
	
	public static final char STRUCTURE_TYPE_AXIS = 'E';
	public static final char STRUCTURE_TYPE_GUIDE = 'G';
	
	public static final char STRUCTURE_STATUS_ENABLED = 'H';
	public static final char STRUCTURE_STATUS_DISABLED = 'D';
	
	// Atributos
	private int structureId;
	private String structureGUID;
	private char structureType;
	private String structureDescription;
	private String structureGroup;
	private Map structureNames;
	private int bagId;
	private char structureState;

	public R01MStructureDefinition() {
		super();
		
		structureType = STRUCTURE_TYPE_AXIS;
		structureDescription = "";
		structureGroup = "";
		structureNames = new HashMap();
		bagId = -1;
		structureState = STRUCTURE_STATUS_DISABLED;
		
		// Asignamos un GUID para garantizar la coherencia a la hora de guardar la estructura y a la hora de relacionarla
		try {
			this.structureGUID = R01MUtils.generateNewOid(R01MConstants.STRUCTURES_APPCODE);
		} catch (GUIDDispenserException guidDispEx) {
			guidDispEx.printStackTrace(System.out);
			this.structureGUID = null;
		}
	}
	
	/**
	 * Devuelve el identificador del bolso de catalogos al que pertenece la estructura, 
	 * @return int que representa el bolso al que pertenece la estructura
	 */	
	public int getBagId() {
		return bagId;
	}

	/**
	 * Asigna el identificador del bolso de catalogos al que se asigna la estructura.
	 * @param theBagId El identificador del bolso de catalogos
	 */	
	public void setBagId(int theBagId) {
		this.bagId = theBagId;
	}

	/**
	 * Devuelve la descripci&oacute;n a la estructura.
	 * @return un objeto String con la descripcion asignada a la estructura
	 */
	public String getStructureDescription() {
		return structureDescription;
	}

	/**
	 * Asigna una descripcion a la estructura.
	 * @param theStructureDescription la descripcion a asignar a la estructura
	 */
	public void setStructureDescription(String theStructureDescription) {
		this.structureDescription = theStructureDescription;
	}

	/**
	 * Devuelve el identificador de la estructura en notaci&oacute;n GUID
	 * @return String la notacion GUID de la estructura
	 */
	public String getStructureGUID() {
		return structureGUID;
	}

	/**
	 * Asigna el identificador de la estructura en notaci&oacute;n GUID a la estructura.
	 * @param theStructureGUID el identificador en notacion GUID a asignar.
	 */
	public void setStructureGUID(String theStructureGUID) {
		this.structureGUID = theStructureGUID;
	}

	/**
	 * Devuelve un mapa con los nombres en distintos idiomas de la estructura, clasificados por su c&oacute;digo de idioma 
	 * @return Map el mapa relacionado con la estructura
	 */
	public Map getStructureNames() {
		return structureNames;
	}

	/**
	 * Asigna un mapa con los nombres en distintos idiomas de la estructura, clasificados por su c&oacute;digo de idioma 
	 * @param theStructureNames el mapa con los nombres en distintos idiomas
	 */
	public void setStructureNames(Map theStructureNames) {
		this.structureNames = theStructureNames;
	}

	/**
	 * Devuelve el estado de la estructura
	 * @return un char indicando el estado
	 */
	public char getStructureState() {
		return structureState;
	}

	/**
	 * Asigna al estado de la estructura
	 * @param theStructureState caracter indicando el estado
	 */
	public void setStructureState(char theStructureState) {
		this.structureState = theStructureState;
	}

	/**
	 * Devuelve el tipo de estrucutra de catalogos.
	 * @return char indicando el tipo de la estructura
	 */
	public char getStructureType() {
		return structureType;
	}

	/**
	 * Establece el tipo de estructura de catalogos.
	 * @param theStructureType caracter indicando el tipo de la estructura
	 */
	public void setStructureType(char theStructureType) {
		this.structureType = theStructureType;
	}

	/**
	 * Devuelve el identificador de la estructura en notaci&oacute;n num&eacute;rica de base de datos
	 * @return int la notacion numerica de la estructura
	 */
	public int getStructureId() {
		return structureId;
	}

	/**
	 * Asigna el identificador de la estructura en notaci&oacute;n num&eacute;rica de base de datos a la estructura.
	 * @param theStructureId el identificador en notacion numerica a asignar.
	 */
	public void setStructureId(int theStructureId) {
		this.structureId = theStructureId;
	}
	
	/**
	 * Permite asignar un nombre a la estructura en un idioma determinado
	 * @param name el nombre a asignar
	 * @param languageCode el idioma del nombre a asignar
	 */
	public void setName(final String name, final String languageCode) {
		this.structureNames.put(languageCode, name);
	}
	
	/**
	 * Devuelve el nombre asignado a la estructura en un idioma determinado
	 * @param languageCode el idioma el nombre a recuperar
	 * @return un String con el nombre asignado a la estructura para el idioma indicado
	 */
	public String getName(final String languageCode){
		String name = "**Sin t&eacute;rmino**";
		
		if(this.structureNames != null && !this.structureNames.isEmpty() && this.structureNames.containsKey(languageCode)){
			name = (String) this.structureNames.get(languageCode);
			
			if(name == null){
				name = "**Sin t&eacute;rmino**";
			}
		}
		
		return name;
	}

	/**
	 * Devuelve el grupo de estructuras al que pertenece una estructura
	 * @return una cadena con el grupo de la estructura
	 */
	public String getStructureGroup() {
		return structureGroup;
	}

	/**
	 * Indica el grupo de estructuras al que pertenece una estructura
	 * @param theStructureGroup una cadena indicando el grupo de la estructura
	 */
	public void setStructureGroup(String theStructureGroup) {
		this.structureGroup = theStructureGroup;
	}

	public void validateObject() throws R01MCatalogModelObjectsValidatorException {
		
		// 1.- Obligatorios
		if (StringUtils.isEmptyString(this.structureGUID) || StringUtils.isEmptyString(String.valueOf(this.structureType)) || StringUtils.isEmptyString(String.valueOf(this.structureState))) {
			throw new R01MCatalogModelObjectsValidatorException("[Object "+ R01MStructureDefinition.class.getSimpleName() +"] Los atributos (bagGUID,structureType, structureState) son obligatorios.");
		}
		
		// 2.- Tama&ntilde;os
		if (this.structureGUID.length() > 50) {
			throw new R01MCatalogModelObjectsValidatorException("[Object "+ R01MStructureDefinition.class.getSimpleName()+"("+this.structureGUID+")][Attribute oid] 0 < tama\u00f1o <= 50.");
		}
		
		if (!StringUtils.isEmptyString(this.structureDescription)) {
			if (this.structureDescription.length() > 250) {
				throw new R01MCatalogModelObjectsValidatorException("[Object "+ R01MStructureDefinition.class.getSimpleName()+"("+this.structureGUID+")][Attribute description] 0 < tama\u00f1o <= 250.");
			}
		}
		
		if (!StringUtils.isEmptyString(this.structureGroup)) {
			if (this.structureGroup.length() > 100) {
				throw new R01MCatalogModelObjectsValidatorException("[Object "+ R01MStructureDefinition.class.getSimpleName()+"("+this.structureGUID+")][Attribute group] 0 < tama\u00f1o <= 100.");
			}
		}
		
		if (this.structureNames != null && !this.structureNames.isEmpty()) {
			Iterator itNames = this.structureNames.entrySet().iterator();
			while (itNames.hasNext()) {
				Map.Entry mapEntry = (Map.Entry) itNames.next();
				String idioma = (String) mapEntry.getKey();
				String name = (String) mapEntry.getValue();
				
				if (StringUtils.isEmptyString(idioma)) {
					throw new R01MCatalogModelObjectsValidatorException("[Object "+ R01MStructureDefinition.class.getSimpleName() +"] El idioma en un nombre de estructura es obligarotio");
				}
				
				if (idioma.length() > 3) {
					throw new R01MCatalogModelObjectsValidatorException("[Object "+ R01MStructureDefinition.class.getSimpleName()+"("+this.structureGUID+")][Attribute idioma] 0 < tama\u00f1o <= 3.");
				}				
				
				if (StringUtils.isEmptyString(name)) {
					throw new R01MCatalogModelObjectsValidatorException("[Object "+ R01MStructureDefinition.class.getSimpleName() +"] El nombre de estructura es obligarotio");
				}
				
				if (name.length() > 250) {
					throw new R01MCatalogModelObjectsValidatorException("[Object "+ R01MStructureDefinition.class.getSimpleName()+"("+this.structureGUID+")][Attribute name] 0 < tama\u00f1o <= 250.");
				}
			}

		}
	}
	
	/**
	 * Devuelve informaci&oacute;n de debug sobre el objeto actual
	 */
	public StringBuffer debugInfo(String prefix) {
		
		String tabPrefix = new StringBuffer().append(prefix).append("\t").toString();
		
		final StringBuffer sb = new StringBuffer(163);
		sb.append(SALTO_LINEA);
		sb.append(prefix).append("======== ").append(R01MStructureDefinition.class.getSimpleName()).append("  ========").append(SALTO_LINEA);
		sb.append(prefix).append("\tBagId:").append(this.getBagId()).append(SALTO_LINEA);
		sb.append(prefix).append("\tStructureId:").append(this.getStructureId()).append(SALTO_LINEA);
		sb.append(prefix).append("\tStructureGUID:").append(this.getStructureGUID() == null ? NULL_VALUE : this.getStructureGUID()).append(SALTO_LINEA);
		sb.append(prefix).append("\tgetStructureGroup:").append(this.getStructureGroup() == null ? NULL_VALUE : this.getStructureGroup()).append(SALTO_LINEA);
		sb.append(prefix).append("\tStructureDescription:").append(this.getStructureDescription() == null ? NULL_VALUE : this.getStructureDescription()).append(SALTO_LINEA);
		sb.append(prefix).append("\tStructureState:").append(this.getStructureState()).append(SALTO_LINEA);
		sb.append(prefix).append("\tgetStructureType:").append(this.getStructureType()).append(SALTO_LINEA);
		
		if(this.getStructureNames() != null && !this.getStructureNames().isEmpty()){
			sb.append(prefix).append("\tNames:").append(SALTO_LINEA);
			
			java.util.Map.Entry me = null;
			Iterator it = this.getStructureNames().entrySet().iterator();
			while(it.hasNext()){
				me = (Map.Entry) it.next();
				sb.append(tabPrefix).append('\t').append(me.getKey()).append('=').append(me.getValue()).append(SALTO_LINEA);
			}			
		}
		
		return sb;
	}
	
}
