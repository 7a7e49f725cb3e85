package com.solmevo.r01m.config.objects.userinterface;

/**
 * Marca los objetos de configuracion del interfaz de usuario
 */
public interface R01MUserInterfaceObject {

}
