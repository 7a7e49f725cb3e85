package com.solmevo.r01m.services.bzd;

/**
 * Interface of the BZD responsible of the configuration and initialization of some parts of the application
 */
public interface R01MConfigControllerBzd {

  
  /**
   * Counterpart of doSetVARegenerationFlag; the flag is an int, not a boolean.
   */
  public int doGetVARegenerationFlag();
  
  public void doSetVARegenerationFlag(int flag);

}
