/*
 * Stand-in for the R01M server (which is not rebuilt): its configuration controller. It keeps the
 * visual-area regeneration flag in memory (0 until set).
 */
package com.solmevo.r01m.standin;

import com.solmevo.r01m.services.bzd.R01MConfigControllerBzd;

public class R01MConfigControllerStandIn
  implements R01MConfigControllerBzd {

	private volatile int _vaRegenerationFlag = 0;

	public int doGetVARegenerationFlag() {
		return _vaRegenerationFlag;
	}
	public void doSetVARegenerationFlag(final int flag) {
		_vaRegenerationFlag = flag;
	}
}
