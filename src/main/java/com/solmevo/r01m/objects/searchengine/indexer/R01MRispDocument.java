package com.solmevo.r01m.objects.searchengine.indexer;

import org.json.JSONObject;

/**
 * Documento RISP (fichero de datos reutilizable) de un contenido: su tipo (XML, ZIP, CSV...), 
 * su ruta relativa al contenido y su tamaño
 */
public class R01MRispDocument 
	 implements java.io.Serializable {

	private static final long serialVersionUID = -7181337913926562874L;

	private String key = null;
	private String type = null;
	private String contentRelativePath = null;
	private String size = null;
	private String units = null;

	public R01MRispDocument() {
		super();
	}
	public R01MRispDocument(final String newKey,final String newType,final String newContentRelativePath) {
		this();
		this.key = newKey;
		this.type = newType;
		this.contentRelativePath = newContentRelativePath;
	}
	
	/**
	 * Carga el documento de un objeto JSON: {type:..., path:..., size:..., units:...} (los que faltan quedan vacíos; units, null)
	 */
	public void loadFromJson(final JSONObject jRispDocument) {
		this.type = jRispDocument.optString("type");
		this.contentRelativePath = jRispDocument.optString("path");
		this.size = jRispDocument.optString("size");
		this.units = jRispDocument.optString("units",null);	// sin unidades: null
	}
	
	public String getType() {
		return this.type;
	}
	public String getContentRelativePath() {
		return this.contentRelativePath;
	}
	public String getSize() {
		return this.size;
	}
	public String getUnits() {
		return this.units;
	}
}
