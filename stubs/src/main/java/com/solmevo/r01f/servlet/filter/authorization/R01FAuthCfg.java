/*
 * Stand-in for the maker's r01f framework (not served anywhere), sign-in service part: the
 * authorization settings of an application, read from the section <authorization> of
 * <appCode>.properties.xml (see XMLProperties):
 *
 *   <authorization override="false">                  override="true" switches security off
 *     <provider name="userProvider" class="...R01FSettingsAuthProvider">
 *       <param name="userParam">r01User</param>        parameters handed to the provider
 *     </provider>
 *     <target uriPattern="*"/>                         protected targets, in matching order
 *     ...                                              whatever the providers read (users, ...)
 *   </authorization>
 */
package com.solmevo.r01f.servlet.filter.authorization;

import com.solmevo.r01f.xmlproperties.XMLProperties;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class R01FAuthCfg {
	private String _appCode;
	private boolean _override;
	/**
	 * Providers (R01FAuthProviderCfg) by name
	 */
	private final Map _providers = new HashMap();
	/**
	 * Targets (R01FTargetCfg), in the order of the settings
	 */
	private final List _targets = new ArrayList();

	/**
	 * Reads the authorization settings of an application (nothing when it has none)
	 */
	public void loadConfig(final String appCode) {
		_appCode = appCode;
		_override = "true".equalsIgnoreCase(XMLProperties.get(appCode,"authorization/@override"));
		int providerCount = XMLProperties.getPropertyList(appCode,"authorization/provider").size();
		for (int p = 1; p <= providerCount; p++) {
			String path = "authorization/provider[" + p + "]";
			Properties params = new Properties();
			int paramCount = XMLProperties.getPropertyList(appCode,path + "/param").size();
			for (int i = 1; i <= paramCount; i++) {
				String paramName = XMLProperties.get(appCode,path + "/param[" + i + "]/@name");
				if (paramName != null) params.setProperty(paramName,XMLProperties.get(appCode,path + "/param[" + i + "]"));
			}
			_providers.put(XMLProperties.get(appCode,path + "/@name"),
						   new R01FAuthProviderCfg(XMLProperties.get(appCode,path + "/@class"),params));
		}
		List patterns = XMLProperties.getPropertyList(appCode,"authorization/target/@uriPattern");
		for (int t = 0; t < patterns.size(); t++) {
			_targets.add(new R01FTargetCfg((String)patterns.get(t)));
		}
	}
	/**
	 * @return true when security is switched off
	 */
	public boolean isOverride() {
		return _override;
	}
	/**
	 * @return the provider of that name (null when there is none)
	 */
	public R01FAuthProviderCfg getProvider(final String providerName) {
		return (R01FAuthProviderCfg)_providers.get(providerName);
	}
	String getAppCode() {
		return _appCode;
	}
	List getTargets() {
		return _targets;
	}
}
