/*
 * Stand-in for the maker's r01f framework (not served anywhere), sign-in service part: an
 * authorization provider whose users are written in the settings, in the section <authorization>
 * of <appCode>.properties.xml (beside the providers and targets, see R01FAuthCfg):
 *
 *   <user oid="U-1" name="editor1" default="true">
 *     <attribute name="displayName">Editor 1</attribute>        user attributes (displayName,
 *     <attribute name="idioma">1</attribute>                    login, idioma...)
 *     <profile oid="R01D-PF-EDIT" nameEs="Editor" nameEu="Editorea"/>
 *     <resource oid="R-1" parentOid="R01D-OBJ-WA" subType="area1" nameEs="wa1" nameEu="wa1">
 *       <authorization oid="A-1" nameEs="WA-ED" nameEu="WA-ED"/>
 *     </resource>
 *   </user>
 *
 * The user of a request is the one whose name is given by the request parameter, or else the
 * request header, named by the provider parameter "userParam" (default "r01User"); a request
 * naming no known user has no context. Without a request (an application working on its own) the
 * user is the one named by the provider parameter "appCode", or else the one marked
 * default="true", or else the first one.
 * A user is authorized, on every target, on all of its resources; when security is switched off
 * (override) the context is authorized on the target itself.
 */
package com.solmevo.r01f.servlet.filter.authorization;

import com.solmevo.r01f.xmlproperties.XMLProperties;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class R01FSettingsAuthProvider
     extends R01FBaseAuthProvider {

	private static final String USERS_PATH = "authorization/user";

	@Override
	public R01FAuthCtx getContext(final R01FAuthCfg authCfg) {
		String appCode = authCfg.getAppCode();
		int userPos = _userPosition(appCode);
		if (userPos < 1) return null;
		String userPath = USERS_PATH + "[" + userPos + "]";
		// atributos
		Map attributes = new HashMap();
		int count = XMLProperties.getPropertyList(appCode,userPath + "/attribute").size();
		for (int i = 1; i <= count; i++) {
			String attrPath = userPath + "/attribute[" + i + "]";
			attributes.put(XMLProperties.get(appCode,attrPath + "/@name"),XMLProperties.get(appCode,attrPath));
		}
		// perfiles
		Map profiles = new LinkedHashMap();
		count = XMLProperties.getPropertyList(appCode,userPath + "/profile").size();
		for (int i = 1; i <= count; i++) {
			String profilePath = userPath + "/profile[" + i + "]";
			R01FProfileCtx profile = new R01FProfileCtx(XMLProperties.get(appCode,profilePath + "/@oid"),
														XMLProperties.get(appCode,profilePath + "/@nameEs"),
														XMLProperties.get(appCode,profilePath + "/@nameEu"));
			profiles.put(profile.getOID(),profile);
		}
		String sessionToken = _request instanceof HttpServletRequest && ((HttpServletRequest)_request).getSession(false) != null ? ((HttpServletRequest)_request).getSession(false).getId()
																																   : null;
		R01FUserCtx user = new R01FUserCtx(XMLProperties.get(appCode,userPath + "/@oid"),
										   XMLProperties.get(appCode,userPath + "/@name"),
										   attributes,
										   sessionToken);
		return new R01FAuthCtx(authCfg.isOverride(),user,null,new Date(),profiles);
	}
	@Override
	public R01FTargetCtx authorize(final R01FAuthCtx authCtx,
								   final R01FTargetCfg targetCfg) {
		if (authCtx == null || targetCfg == null) return null;
		Map resources = new LinkedHashMap();
		if (authCtx.override) {
			resources.put(targetCfg.uriPattern,new R01FResourceCtx(targetCfg.uriPattern,targetCfg.uriPattern,targetCfg.uriPattern,"","",new HashMap()));
			return new R01FTargetCtx(targetCfg,resources);
		}
		String appCode = _authCfg.getAppCode();
		int userPos = authCtx.getUser() != null ? _userPositionByName(appCode,authCtx.getUser().getName()) : 0;
		if (userPos < 1) return null;
		String userPath = USERS_PATH + "[" + userPos + "]";
		int count = XMLProperties.getPropertyList(appCode,userPath + "/resource").size();
		for (int r = 1; r <= count; r++) {
			String resPath = userPath + "/resource[" + r + "]";
			Map auths = new LinkedHashMap();
			int authCount = XMLProperties.getPropertyList(appCode,resPath + "/authorization").size();
			for (int a = 1; a <= authCount; a++) {
				String authPath = resPath + "/authorization[" + a + "]";
				R01FResourceAuthorization auth = new R01FResourceAuthorization(XMLProperties.get(appCode,authPath + "/@oid"),
																			   XMLProperties.get(appCode,authPath + "/@nameEs"),
																			   XMLProperties.get(appCode,authPath + "/@nameEu"),
																			   XMLProperties.get(appCode,authPath + "/@parentOid"),
																			   XMLProperties.get(appCode,authPath + "/@subType"));
				auths.put(auth.getOID(),auth);
			}
			R01FResourceCtx resource = new R01FResourceCtx(XMLProperties.get(appCode,resPath + "/@oid"),
														   XMLProperties.get(appCode,resPath + "/@nameEs"),
														   XMLProperties.get(appCode,resPath + "/@nameEu"),
														   XMLProperties.get(appCode,resPath + "/@parentOid",""),
														   XMLProperties.get(appCode,resPath + "/@subType",""),
														   auths);
			resources.put(resource.getOID(),resource);
		}
		return new R01FTargetCtx(targetCfg,resources);
	}
/////////////////////////////////////////////////////////////////////////////////////////
//	Private
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * @return the position (from 1) of the user of the request, or of the application; 0 when none
	 */
	private int _userPosition(final String appCode) {
		if (_request != null) {
			String param = _initParams != null ? _initParams.getProperty("userParam","r01User") : "r01User";
			String userName = _request.getParameter(param);
			if (userName == null && _request instanceof HttpServletRequest) userName = ((HttpServletRequest)_request).getHeader(param);
			return _userPositionByName(appCode,userName);
		}
		int pos = _userPositionByName(appCode,_initParams != null ? _initParams.getProperty("appCode") : null);
		int count = XMLProperties.getPropertyList(appCode,USERS_PATH).size();
		for (int i = 1; i <= count && pos < 1; i++) {
			if ("true".equalsIgnoreCase(XMLProperties.get(appCode,USERS_PATH + "[" + i + "]/@default"))) pos = i;
		}
		return pos > 0 ? pos : Math.min(count,1);
	}
	/**
	 * @return the position (from 1) of the user of that name, 0 when there is none
	 */
	private static int _userPositionByName(final String appCode,
										   final String userName) {
		if (userName == null) return 0;
		int count = XMLProperties.getPropertyList(appCode,USERS_PATH).size();
		for (int i = 1; i <= count; i++) {
			if (userName.equals(XMLProperties.get(appCode,USERS_PATH + "[" + i + "]/@name"))) return i;
		}
		return 0;
	}
}
