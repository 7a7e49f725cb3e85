/*
 * Stand-in for the R01M server (which is not rebuilt): its publisher configuration loader. It
 * keeps the source systems, destination systems and logical publications by oid read from
 * standin/config/publisher.xml; a reset drops them so that the next load reads the file again.
 */
package com.solmevo.r01m.standin;

import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.services.R01MPublisherConfigAPI;
import com.solmevo.r01m.services.bzd.R01MPublisherConfigLoaderBzd;

import java.util.Map;

public class R01MPublisherConfigLoaderStandIn
  implements R01MPublisherConfigLoaderBzd {

	/**
	 * Systems by oid, by cache prefix of their type (source, destination, logicalPublicationConfigs)
	 */
	private Map _systems = null;

	public synchronized Map loadSystemsConfigs(final int systemType) throws R01MConfigLoadException {
		return (Map)R01MStandInConfig.copy(_systems(systemType));
	}
	public synchronized Object loadSystemConfig(final int systemType,
												final String systemOid) throws R01MConfigLoadException {
		return R01MStandInConfig.copy(_systems(systemType).get(systemOid));
	}
	public synchronized void reset() {
		_systems = null;
	}
/////////////////////////////////////////////////////////////////////////////////////////
//	Private
/////////////////////////////////////////////////////////////////////////////////////////
	private Map _systems(final int systemType) throws R01MConfigLoadException {
		String prefix = null;
		switch(systemType) {
		case R01MPublisherConfigAPI.SYSTEM_SOURCE:
			prefix = R01MPublisherConfigAPI.CACHEPREFIX_SOURCE;
			break;
		case R01MPublisherConfigAPI.SYSTEM_DESTINATION:
			prefix = R01MPublisherConfigAPI.CACHEPREFIX_DESTINATION;
			break;
		case R01MPublisherConfigAPI.LOGICAL_PUBCONFIGS:
			prefix = R01MPublisherConfigAPI.CACHEPREFIX_LOGICALPUBS;
			break;
		default:
			throw new R01MConfigLoadException("Tipo de sistema del publicador desconocido: " + systemType);
		}
		if (_systems == null) _systems = (Map)R01MStandInConfig.load("publisher.xml");
		return (Map)_systems.get(prefix);
	}
}
