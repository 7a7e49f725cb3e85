/*
 * Wraps the business delegate registered under the key "configController" to read and set an
 * integer VA regeneration flag. Each call gets the delegate from the base class, casts it to
 * R01MConfigControllerBzd and forwards the call, turning any failure into
 * R01MConfigControllerException.
 */
package com.solmevo.r01m.services;

import com.solmevo.r01f.businessdelegate.BzdConfigException;
import com.solmevo.r01m.exceptions.R01MConfigControllerException;
import com.solmevo.r01m.services.bzd.R01MConfigControllerBzd;

/**
 * API que ofrece los metodos para consultar y
 * modificar el flag de regeneracion VA.
 */
public class R01MConfigControllerAPI extends R01MBaseAPI{

    /*
     *******************************************************************************
     * CONSTRUCTOR
     *******************************************************************************
     */
    public R01MConfigControllerAPI() {
        // This key selects the delegate configuration that getBzd() resolves for this API.
        super("configController");
    }

    /*
     *******************************************************************************
     * METHODS 
     *******************************************************************************
     */
    
    public int doGetVARegenerationFlag() throws R01MConfigControllerException {
        // Delegate configuration failures get their own message, and every other exception is
        // wrapped as a generic application error, including a ClassCastException if the delegate
        // is of another type.
        try {
            return ((R01MConfigControllerBzd)this.getBzd())
                           .doGetVARegenerationFlag();
        } catch (final BzdConfigException bzdCfgEx) {
            throw new R01MConfigControllerException("Error en la configuracion del businessDelegate del control de procesos. Revisa la configuración.",
                                                    bzdCfgEx);
        } catch (final Exception ex) {
            throw new R01MConfigControllerException("Error de aplicación.",
            								           ex);
        }
    }
    
    /**
     * Establece el valor del flag de regeneracion VA.
     * @param flag nuevo valor del flag
     * @throws R01MConfigControllerException
     */
    public void doSetVARegenerationFlag(final int flag) throws R01MConfigControllerException {
        // Same wrapping as the getter, and the flag value is forwarded with no range check here.
        try{
            ((R01MConfigControllerBzd)this.getBzd())
            	.doSetVARegenerationFlag(flag);
        } catch (final BzdConfigException bzdCfgEx) {
            throw new R01MConfigControllerException("Error en la configuracion del businessDelegate del control de procesos. Revisa la configuración.",
                                                    bzdCfgEx);
        } catch (final Exception ex) {
            throw new R01MConfigControllerException("Error de aplicación.",
            								         ex);
        }
        
    }
}
