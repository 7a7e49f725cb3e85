package com.solmevo.r01m.objects.cataloguing.picks;

import com.solmevo.r01f.guids.GUIDDispenserException;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Clase envolvente de una lista de geopicks, identificada por un oid propio.
 */
public class R01MGeoPicks implements Serializable {
	private static final long serialVersionUID = 5121906398636519216L;
	//-- Oid de la lista
	private String oid;
	//-- Lista de geopicks
	private List geopicks;

	/**
	 * Constructor de la clase
	 */
	public R01MGeoPicks() {
        try {
            // Every instance, including one built from a list, gets a fresh oid here; setOid can
            // replace it later.
            this.oid = R01MUtils.generateNewOid(R01MConstants.STRUCTURES_APPCODE);
        } catch (final GUIDDispenserException guidDispEx) {
            //-- No se ha generado el guid nuevo
            guidDispEx.printStackTrace(System.out);
            throw new IllegalStateException("[Object R01MGeoPicks] No se ha podido generar el oid", guidDispEx);
        }
	}
	/**
	 * Constructor de la clase
	 * @param geopicks List con los geopicks
	 */
	public R01MGeoPicks(List geopicks) {
		// this() runs first so that this constructor also gets a generated oid.
		this();
		this.geopicks = geopicks;
	}
	/**
	 * Fija el Oid
	 * @param oid
	 * @uml.property  name="oid"
	 */
	public void setOid(final String oid) {
		this.oid = oid;
	}

	/**
	 * Fija los geospick
	 * @param geopicks List con los geospicks
	 * @uml.property  name="geopicks"
	 */
	public void setGeopicks(final List geopicks) {
		this.geopicks = geopicks;
	}

	/**
	 * Devuelve los geopics
	 * @return List
	 */
	public List getGeopicks() {
		return this.geopicks;
	}
	/**
	 * Devuelve el Oid

	 * @return String
	 */
	public String getOid() {
		return this.oid;
	}



}
