package com.solmevo.r01m.services.bzd;

import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.exceptions.R01MSecurityException;

/**
 * Business rules of the security manager.
 */
public interface R01MSecurityManagerBzd {

	/**
	 * Creates the user context of an application
	 * @param appCode the application code
	 * @return the application user context
	 */
	public R01MUserContext doCreateAppUserContext(String appCode) throws R01MSecurityException;
}
