/*
 * Stand-in for the maker's r01f framework (not served anywhere), sign-in service part: the
 * security context of a signed-in user: the user, its profiles and the targets it is authorized
 * on.
 */
package com.solmevo.r01f.servlet.filter.authorization;

import java.util.Date;
import java.util.Iterator;
import java.util.Map;

public class R01FAuthCtx {
	/**
	 * true when security is switched off (the user may do everything)
	 */
	public boolean override;
	/**
	 * The authorized targets (R01FTargetCtx) by uri pattern
	 */
	public Map authorizedTargets;

	private final R01FUserCtx _user;
	private final Date _signInDate;
	private final Map _profiles;

	/**
	 * @param theOverride true when security is switched off
	 * @param user the user
	 * @param theAuthorizedTargets the authorized targets by uri pattern (may be null)
	 * @param signInDate when the user signed in
	 * @param profiles the user's profiles (R01FProfileCtx) by oid, null when it has none
	 */
	public R01FAuthCtx(final boolean theOverride,
					   final R01FUserCtx user,
					   final Map theAuthorizedTargets,
					   final Date signInDate,
					   final Map profiles) {
		override = theOverride;
		_user = user;
		authorizedTargets = theAuthorizedTargets;
		_signInDate = signInDate;
		_profiles = profiles;
	}
	public R01FUserCtx getUser() {
		return _user;
	}
	/**
	 * @return an iterator over the user's profiles (R01FProfileCtx), null when it has none
	 */
	public Iterator getProfilesIterator() {
		return _profiles != null ? _profiles.values().iterator() : null;
	}
}
