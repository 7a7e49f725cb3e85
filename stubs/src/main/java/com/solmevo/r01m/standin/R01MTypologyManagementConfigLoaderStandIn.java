/*
 * Stand-in for the R01M server (which is not rebuilt): its typology management configuration
 * loader. It keeps the configurations by server.dataRepository read from
 * standin/config/typologyManagement.xml and the template resources by templateOid.lang read from
 * standin/config/templateResources.xml; a reset drops them so that the next load reads the files
 * again. Unknown keys give null.
 */
package com.solmevo.r01m.standin;

import com.solmevo.r01m.config.objects.typologymanagement.R01MTypologyManagementConfig;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.services.bzd.R01MTypologyManagementConfigLoaderBzd;

import java.util.Map;
import java.util.Properties;

public class R01MTypologyManagementConfigLoaderStandIn
  implements R01MTypologyManagementConfigLoaderBzd {

	private Map _configs = null;
	private Map _templateResources = null;

	public synchronized R01MTypologyManagementConfig loadTypologyManagementConfig(final String serverOid,
																				  final String dataStoreOid) throws R01MConfigLoadException {
		if (_configs == null) _configs = (Map)R01MStandInConfig.load("typologyManagement.xml");
		return (R01MTypologyManagementConfig)R01MStandInConfig.copy(_configs.get(serverOid + "." + dataStoreOid));
	}
	public synchronized Properties loadTemplateResources(final String templateOid,
														 final String lang) throws R01MConfigLoadException {
		if (_templateResources == null) _templateResources = (Map)R01MStandInConfig.load("templateResources.xml");
		return (Properties)R01MStandInConfig.copy(_templateResources.get(templateOid + "." + lang));
	}
	public synchronized void reset() {
		_configs = null;
		_templateResources = null;
	}
}
