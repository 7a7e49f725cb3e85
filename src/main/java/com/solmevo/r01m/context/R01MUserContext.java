package com.solmevo.r01m.context;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Contexto del usuario que usa el API: quién es y a qué workareas, bolsas de etiquetas y
 * portales accede. R01MAuthManager builds it.
 */
public class R01MUserContext 
		implements Serializable {
	private static final long serialVersionUID = -4938706207339950186L;
	
	/**
	 * Perfil del usuario master del sistema (todos los derechos)
	 */
	private static final String PROFILE_MASTER = "masterSystem";
	
	private String _userName = null;
	private String _displayUserName = null;
	private String _userMail = null;
	private String _userLang = null;
	/**
	 * "masterSystem", "guestSystem" or, for everyone else, "user"
	 */
	private String _userProfile = "user";
	/**
	 * oid de workarea > rol del usuario en ella (R01MAuthManager.ROLE_*)
	 */
	private Map _userWorkAreas = new HashMap();
	private List _userContentWorkAreasOids = new ArrayList();
	private List _userPortalWorkAreasOids = new ArrayList();
	/**
	 * Claves de las bolsas de etiquetas
	 */
	private List _userBags = new ArrayList();
	/**
	 * oid de portal > R01MPortal
	 */
	private Map _userPortals = new HashMap();
	
	public String getUserName() {
		return _userName;
	}
	public void setUserName(final String userName) {
		_userName = userName;
	}
	public void setDisplayUserName(final String displayUserName) {
		_displayUserName = displayUserName;
	}
	public void setUserMail(final String userMail) {
		_userMail = userMail;
	}
	public void setUserLang(final String userLang) {
		_userLang = userLang;
	}
	public String getUserProfile() {
		return _userProfile;
	}
	public void setUserProfile(final String userProfile) {
		_userProfile = userProfile;
	}
	public Map getUserWorkAreas() {
		return _userWorkAreas;
	}
	public void setUserWorkAreas(final Map userWorkAreas) {
		_userWorkAreas = userWorkAreas;
	}
	public void setUserContentWorkAreasOids(final List userContentWorkAreasOids) {
		_userContentWorkAreasOids = userContentWorkAreasOids;
	}
	public void setUserPortalWorkAreasOids(final List userPortalWorkAreasOids) {
		_userPortalWorkAreasOids = userPortalWorkAreasOids;
	}
	public void setUserBags(final List userBags) {
		_userBags = userBags;
	}
	public Map getUserPortals() {
		return _userPortals;
	}
	public void setUserPortals(final Map userPortals) {
		_userPortals = userPortals;
	}
	/**
	 * @return true si el usuario es el master del sistema
	 */
	public boolean isMasterSystem() {
		return PROFILE_MASTER.equals(_userProfile);
	}
	/**
	 * @return información de depuración del contexto
	 */
	public String composeDebugInfo() {
		StringBuffer sb = new StringBuffer(200);
		sb.append("\tUser: ").append(_userName).append(" (").append(_displayUserName).append(")\r\n");
		sb.append("\tMail: ").append(_userMail).append("\r\n");
		sb.append("\tLang: ").append(_userLang).append("\r\n");
		sb.append("\tProfile: ").append(_userProfile).append("\r\n");
		sb.append("\tWorkAreas (oid=role): ").append(_userWorkAreas).append("\r\n");
		sb.append("\tContent workAreas: ").append(_userContentWorkAreasOids).append("\r\n");
		sb.append("\tPortal workAreas: ").append(_userPortalWorkAreasOids).append("\r\n");
		sb.append("\tBags: ").append(_userBags).append("\r\n");
		sb.append("\tPortals: ");
		if (_userPortals != null) {
			for (Iterator it = _userPortals.keySet().iterator(); it.hasNext(); ) {
				sb.append(it.next());
				if (it.hasNext()) sb.append(", ");
			}
		} else {
			sb.append("null");
		}
		sb.append("\r\n");
		return sb.toString();
	}
}
