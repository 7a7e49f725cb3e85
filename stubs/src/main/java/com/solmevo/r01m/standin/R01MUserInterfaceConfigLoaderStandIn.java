/*
 * Stand-in for the R01M server (which is not rebuilt): its user interface configuration loader.
 * It keeps the helps, tips and parameters of each application read from
 * standin/config/userInterface.xml (by helps.<appCode>, tips.<appCode>, parameters.<appCode>); a
 * reset drops them so that the next load reads the file again. An application with no such
 * configuration is an error.
 */
package com.solmevo.r01m.standin;

import com.solmevo.r01m.config.objects.userinterface.R01MAppHelps;
import com.solmevo.r01m.config.objects.userinterface.R01MAppParameters;
import com.solmevo.r01m.config.objects.userinterface.R01MAppTips;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.services.bzd.R01MUserInterfaceConfigLoaderBzd;

import java.util.Map;

public class R01MUserInterfaceConfigLoaderStandIn
  implements R01MUserInterfaceConfigLoaderBzd {

	private Map _configs = null;

	public synchronized R01MAppHelps loadUIHelpsAppConfig(final String appCode) throws R01MConfigLoadException {
		return (R01MAppHelps)_config("helps." + appCode);
	}
	public synchronized R01MAppTips loadUITipsAppConfig(final String appCode) throws R01MConfigLoadException {
		return (R01MAppTips)_config("tips." + appCode);
	}
	public synchronized R01MAppParameters loadUIParametersAppConfig(final String appCode) throws R01MConfigLoadException {
		return (R01MAppParameters)_config("parameters." + appCode);
	}
	public synchronized void reset() {
		_configs = null;
	}
/////////////////////////////////////////////////////////////////////////////////////////
//	Private
/////////////////////////////////////////////////////////////////////////////////////////
	private Object _config(final String key) throws R01MConfigLoadException {
		if (_configs == null) _configs = (Map)R01MStandInConfig.load("userInterface.xml");
		if (!_configs.containsKey(key)) throw new R01MConfigLoadException("No hay configuracion de interfaz de usuario " + key);
		return R01MStandInConfig.copy(_configs.get(key));
	}
}
