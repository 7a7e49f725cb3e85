/*
 * Stand-in for the R01M server (which is not rebuilt): its security manager. The user context of
 * an application is the one of its own sign-in (R01MAuthManager.createUserContextAppLogin, with
 * the authorization settings of r01m.properties.xml). It keeps nothing.
 */
package com.solmevo.r01m.standin;

import com.solmevo.r01m.context.R01MAuthManager;
import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.exceptions.R01MSecurityException;
import com.solmevo.r01m.services.bzd.R01MSecurityManagerBzd;

public class R01MSecurityManagerStandIn
  implements R01MSecurityManagerBzd {

	public R01MUserContext doCreateAppUserContext(final String appCode) throws R01MSecurityException {
		return R01MAuthManager.createUserContextAppLogin(appCode);
	}
}
