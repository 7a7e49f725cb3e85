package com.solmevo.r01m.objects.contentmodel;

import java.io.Serializable;

/**
 * Resumen de la publicación de un contenido y de sus documentos
 */
public class R01MContentPublishResume 
  implements Serializable {

	private static final long serialVersionUID = 3809179336728172499L;

}
