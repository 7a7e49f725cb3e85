/*
 * Stand-in for the R01M server (which is not rebuilt): its loader of miscellaneous reference data
 * (languages, depth levels, events, status, update periods, provinces and their municipalities).
 * It keeps the lists read from standin/config/miscellaneous.xml; a reset drops them so that the
 * next load reads the file again. A list is given as code > name in the language asked for (in
 * the default language when the item has no name in it).
 */
package com.solmevo.r01m.standin;

import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.exceptions.R01MMiscDataLoadException;
import com.solmevo.r01m.services.bzd.R01MMiscellaneousDataLoaderBzd;
import com.solmevo.r01m.utils.R01MConstants;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class R01MMiscellaneousDataLoaderStandIn
  implements R01MMiscellaneousDataLoaderBzd {

	private Map _data = null;

	public synchronized Map loadLanguages(final String lang) throws R01MMiscDataLoadException {
		return _names((Map)_data().get("languages"),lang);
	}
	public synchronized Map loadDeepthLevels(final String lang) throws R01MMiscDataLoadException {
		return _names((Map)_data().get("deepthLevels"),lang);
	}
	public synchronized Map loadEvents(final String lang) throws R01MMiscDataLoadException {
		return _names((Map)_data().get("events"),lang);
	}
	public synchronized Map loadStatus(final String lang) throws R01MMiscDataLoadException {
		return _names((Map)_data().get("status"),lang);
	}
	public synchronized Map loadUpdatePeriods(final String lang) throws R01MMiscDataLoadException {
		return _names((Map)_data().get("updatePeriods"),lang);
	}
	public synchronized Map loadProvinces(final String lang) throws R01MMiscDataLoadException {
		return _names((Map)_data().get("provinces"),lang);
	}
	public synchronized Map loadMunicipalities(final String lang,
											   final String provinceOid) throws R01MMiscDataLoadException {
		return _names((Map)((Map)_data().get("municipalities")).get(provinceOid),lang);
	}
	public synchronized void reset() throws R01MMiscDataLoadException {
		_data = null;
	}
/////////////////////////////////////////////////////////////////////////////////////////
//	Private
/////////////////////////////////////////////////////////////////////////////////////////
	private Map _data() throws R01MMiscDataLoadException {
		if (_data == null) {
			try {
				_data = (Map)R01MStandInConfig.load("miscellaneous.xml");
			} catch (R01MConfigLoadException cfgLoadEx) {
				throw new R01MMiscDataLoadException(cfgLoadEx.getMessage(),cfgLoadEx);
			}
		}
		return _data;
	}
	/**
	 * @return code > name in the language of the items of a list (empty for no list)
	 */
	private static Map _names(final Map items,
							  final String lang) {
		Map outNames = new LinkedHashMap();
		if (items == null) return outNames;
		for (Iterator it = items.entrySet().iterator(); it.hasNext(); ) {
			Map.Entry me = (Map.Entry)it.next();
			Map names = (Map)me.getValue();
			outNames.put(me.getKey(),names.get(lang) != null ? names.get(lang) : names.get(R01MConstants.DEFAULT_LANG));
		}
		return outNames;
	}
}
