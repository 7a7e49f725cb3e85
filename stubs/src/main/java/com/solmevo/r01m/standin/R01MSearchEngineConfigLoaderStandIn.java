/*
 * Stand-in for the R01M server (which is not rebuilt): its search engine configuration loader. It
 * keeps the configuration read from standin/config/searchEngine.xml; a reset drops it so that the
 * next load reads the file again.
 */
package com.solmevo.r01m.standin;

import com.solmevo.r01m.config.objects.searchengine.R01MSearchEngineConfig;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.services.bzd.R01MSearchEngineConfigLoaderBzd;

public class R01MSearchEngineConfigLoaderStandIn
  implements R01MSearchEngineConfigLoaderBzd {

	private R01MSearchEngineConfig _config = null;

	public synchronized R01MSearchEngineConfig loadSearchEngineConfig() throws R01MConfigLoadException {
		if (_config == null) _config = (R01MSearchEngineConfig)R01MStandInConfig.load("searchEngine.xml");
		return (R01MSearchEngineConfig)R01MStandInConfig.copy(_config);
	}
	public synchronized void reset() {
		_config = null;
	}
}
