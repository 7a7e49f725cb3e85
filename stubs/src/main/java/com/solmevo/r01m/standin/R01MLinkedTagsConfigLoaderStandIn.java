/*
 * Stand-in for the R01M server (which is not rebuilt): its linked tags configuration loader. It
 * keeps the tags of each application by app code read from standin/config/linkedTags.xml; a reset
 * drops them so that the next load reads the file again. An application with no tags is an error.
 */
package com.solmevo.r01m.standin;

import com.solmevo.r01m.config.objects.tags.links.R01MAppTagLinks;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.services.bzd.R01MLinkedTagsConfigLoaderBzd;

import java.util.Map;

public class R01MLinkedTagsConfigLoaderStandIn
  implements R01MLinkedTagsConfigLoaderBzd {

	private Map _appTagLinks = null;

	public synchronized R01MAppTagLinks loadConfigTagLinks(final String appCode) throws R01MConfigLoadException {
		if (_appTagLinks == null) _appTagLinks = (Map)R01MStandInConfig.load("linkedTags.xml");
		if (!_appTagLinks.containsKey(appCode)) throw new R01MConfigLoadException("No hay etiquetas de enlaces configuradas para la aplicacion " + appCode);
		return (R01MAppTagLinks)R01MStandInConfig.copy(_appTagLinks.get(appCode));
	}
	public synchronized void reset() {
		_appTagLinks = null;
	}
}
