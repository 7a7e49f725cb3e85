package com.solmevo.r01m.objects.businesserrors;

import java.io.Serializable;

/**
 * Errores de negocio de un documento.
 */
public class R01MBusinessErrors implements Serializable {

	private static final long serialVersionUID = -1106091574075856516L;

}
