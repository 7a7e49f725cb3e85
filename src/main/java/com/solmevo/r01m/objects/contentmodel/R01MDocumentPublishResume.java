package com.solmevo.r01m.objects.contentmodel;

import java.io.Serializable;

/**
 * Resumen de la publicación de un documento
 */
public class R01MDocumentPublishResume 
  implements Serializable {

	private static final long serialVersionUID = -2113454464142187713L;

}
