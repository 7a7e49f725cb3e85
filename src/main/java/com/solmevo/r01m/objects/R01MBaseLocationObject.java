package com.solmevo.r01m.objects;

import java.io.Serializable;

/**
 * Ubicación de un objeto en el almacenamiento: servidor, repositorio de datos, área y área de trabajo.
 */
public abstract class R01MBaseLocationObject 
  implements Serializable {

	private static final long serialVersionUID = 586797171875394487L;

	protected String serverOid;
	protected String dataRepositoryOid;
	protected String areaOid;
	protected String workAreaOid;

	/**
	 * Constructor por defecto
	 */
	public R01MBaseLocationObject() {
		super();
	}
	/**
	 * Constructor
	 * @param newServerOid Oid del servidor
	 * @param newDataRepositoryOid Oid del repositorio de datos
	 * @param newAreaOid Oid del área
	 * @param newWorkAreaOid Oid del área de trabajo
	 */
	public R01MBaseLocationObject(final String newServerOid,final String newDataRepositoryOid,final String newAreaOid,final String newWorkAreaOid) {
		this.serverOid = newServerOid;
		this.dataRepositoryOid = newDataRepositoryOid;
		this.areaOid = newAreaOid;
		this.workAreaOid = newWorkAreaOid;
	}

	/**
	 * Compone el código de la ubicación (server:dataRepository:area:workArea)
	 * @return String
	 */
	public String composeMemoCode() {
		return new StringBuffer().append(this.serverOid).append(":").append(this.dataRepositoryOid)
								 .append(":").append(this.areaOid).append(":").append(this.workAreaOid).toString();
	}
	/**
	 * Compone un texto con la información del objeto, una línea por atributo
	 * @return String
	 */
	public String composeDebugInfo() {
		return new StringBuffer()
					.append("\tServerOid:").append(this.serverOid).append("\r\n")
					.append("\tDataRepositoryOid:").append(this.dataRepositoryOid).append("\r\n")
					.append("\tAreaOid:").append(this.areaOid).append("\r\n")
					.append("\tWorkAreaOid:").append(this.workAreaOid).append("\r\n")
					.toString();
	}

	public String getServerOid() {
		return this.serverOid;
	}
	public String getDataRepositoryOid() {
		return this.dataRepositoryOid;
	}
	public String getAreaOid() {
		return this.areaOid;
	}
	public String getWorkAreaOid() {
		return this.workAreaOid;
	}

}
