package com.solmevo.r01m.objects.contentmodel;

import java.io.Serializable;

/**
 * Base de los objetos resumen del modelo de contenidos (contenidos, documentos y ficheros de 
 * datos que no se han cargado completos).
 */
public abstract class R01MBaseResumeModelObject 
  implements Serializable {

	private static final long serialVersionUID = -179765898535220142L;

}
