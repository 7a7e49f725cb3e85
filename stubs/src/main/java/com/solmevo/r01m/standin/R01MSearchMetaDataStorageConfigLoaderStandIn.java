/*
 * Stand-in for the R01M server (which is not rebuilt): its search metadata storage configuration
 * loader. It keeps the configurations read from standin/config/searchMetaDataStorage.xml, by
 * server.dataRepository, and the family and type configurations below them; a reset drops them
 * so that the next load reads the file again. Unknown keys give null.
 */
package com.solmevo.r01m.standin;

import com.solmevo.r01m.config.objects.searchmetadatastorage.R01MFamilyStorageConfig;
import com.solmevo.r01m.config.objects.searchmetadatastorage.R01MSearchMetaDataStorageConfig;
import com.solmevo.r01m.config.objects.searchmetadatastorage.R01MTypeStorageConfig;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.services.bzd.R01MSearchMetaDataStorageConfigLoaderBzd;

import java.util.Map;

public class R01MSearchMetaDataStorageConfigLoaderStandIn
  implements R01MSearchMetaDataStorageConfigLoaderBzd {

	private Map _configs = null;

	public synchronized R01MTypeStorageConfig getTypeStorageConfig(final String serverOid,final String dataStoreOid,
																   final String clusterOid,final String familyOid,final String typeOid) throws R01MConfigLoadException {
		return (R01MTypeStorageConfig)R01MStandInConfig.copy(_configs().get(serverOid + "." + dataStoreOid + "." + clusterOid + "." + familyOid + "." + typeOid));
	}
	public synchronized R01MFamilyStorageConfig getFamilyStorageConfig(final String serverOid,final String dataStoreOid,
																	   final String clusterOid,final String familyOid) throws R01MConfigLoadException {
		return (R01MFamilyStorageConfig)R01MStandInConfig.copy(_configs().get(serverOid + "." + dataStoreOid + "." + clusterOid + "." + familyOid));
	}
	public synchronized R01MSearchMetaDataStorageConfig loadSearchMetaDataStorageConfig(final String serverOid,
																						final String dataStoreOid) throws R01MConfigLoadException {
		return (R01MSearchMetaDataStorageConfig)R01MStandInConfig.copy(_configs().get(serverOid + "." + dataStoreOid));
	}
	public synchronized void reset() {
		_configs = null;
	}
/////////////////////////////////////////////////////////////////////////////////////////
//	Private
/////////////////////////////////////////////////////////////////////////////////////////
	private Map _configs() throws R01MConfigLoadException {
		if (_configs == null) _configs = (Map)R01MStandInConfig.load("searchMetaDataStorage.xml");
		return _configs;
	}
}
