/*
 * Stand-in for the R01M server (which is not rebuilt): its storage configuration loader. It keeps
 * the servers (with their data repositories, areas and work areas) read from
 * standin/config/storage.xml; a reload reads the file again and replaces the part asked for, a
 * reset drops everything so that the next load reads the file again.
 */
package com.solmevo.r01m.standin;

import com.solmevo.r01m.config.objects.storage.R01MArea;
import com.solmevo.r01m.config.objects.storage.R01MDataRepository;
import com.solmevo.r01m.config.objects.storage.R01MServer;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.services.bzd.R01MStorageConfigLoaderBzd;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class R01MStorageConfigLoaderStandIn
  implements R01MStorageConfigLoaderBzd {

	private static final String STORAGE_FILE = "storage.xml";

	/**
	 * Servers by oid (null until read)
	 */
	private Map _servers = null;

	public synchronized Map loadAllServerConfig() throws R01MConfigLoadException {
		return (Map)R01MStandInConfig.copy(new LinkedHashMap(_servers()));
	}
	public synchronized R01MServer loadServerConfig(final String serverOid) throws R01MConfigLoadException {
		return (R01MServer)R01MStandInConfig.copy(_servers().get(serverOid));
	}
	public synchronized void reloadDataStoreConfig(final String serverOid,
												   final String dataStoreOid) throws R01MConfigLoadException {
		R01MDataRepository read = (R01MDataRepository)_dataStores(_readServers(),serverOid).get(dataStoreOid);
		if (read == null) throw new R01MConfigLoadException("No existe el repositorio " + serverOid + ":" + dataStoreOid);
		_dataStores(_servers(),serverOid).put(dataStoreOid,read);
	}
	public synchronized void reloadAreaConfig(final String serverOid,
											  final String dataStoreOid,
											  final String areaOid) throws R01MConfigLoadException {
		R01MArea read = (R01MArea)_areas(_readServers(),serverOid,dataStoreOid).get(areaOid);
		if (read == null) throw new R01MConfigLoadException("No existe el area " + serverOid + ":" + dataStoreOid + ":" + areaOid);
		_areas(_servers(),serverOid,dataStoreOid).put(areaOid,read);
	}
	public synchronized void reloadWorkAreaConfig(final String serverOid,
												  final String dataStoreOid,
												  final String areaOid,
												  final String workAreaOid) throws R01MConfigLoadException {
		Object read = _workAreas(_readServers(),serverOid,dataStoreOid,areaOid).get(workAreaOid);
		if (read == null) throw new R01MConfigLoadException("No existe la workArea " + serverOid + ":" + dataStoreOid + ":" + areaOid + ":" + workAreaOid);
		_workAreas(_servers(),serverOid,dataStoreOid,areaOid).put(workAreaOid,read);
	}
	public synchronized void reset() {
		_servers = null;
	}
/////////////////////////////////////////////////////////////////////////////////////////
//	Private
/////////////////////////////////////////////////////////////////////////////////////////
	private Map _servers() throws R01MConfigLoadException {
		if (_servers == null) _servers = _readServers();
		return _servers;
	}
	private static Map _readServers() throws R01MConfigLoadException {
		Map servers = new LinkedHashMap();
		for (Iterator it = ((List)R01MStandInConfig.load(STORAGE_FILE)).iterator(); it.hasNext(); ) {
			R01MServer server = (R01MServer)it.next();
			servers.put(server.getOid(),server);
		}
		return servers;
	}
	private static Map _dataStores(final Map servers,
								   final String serverOid) throws R01MConfigLoadException {
		R01MServer server = (R01MServer)servers.get(serverOid);
		if (server == null || server.getDataRepositories() == null) throw new R01MConfigLoadException("No existe el servidor " + serverOid);
		return server.getDataRepositories();
	}
	private static Map _areas(final Map servers,
							  final String serverOid,
							  final String dataStoreOid) throws R01MConfigLoadException {
		R01MDataRepository dataStore = (R01MDataRepository)_dataStores(servers,serverOid).get(dataStoreOid);
		if (dataStore == null || dataStore.getAreas() == null) throw new R01MConfigLoadException("No existe el repositorio " + serverOid + ":" + dataStoreOid);
		return dataStore.getAreas();
	}
	private static Map _workAreas(final Map servers,
								  final String serverOid,
								  final String dataStoreOid,
								  final String areaOid) throws R01MConfigLoadException {
		R01MArea area = (R01MArea)_areas(servers,serverOid,dataStoreOid).get(areaOid);
		if (area == null || area.getWorkAreas() == null) throw new R01MConfigLoadException("No existe el area " + serverOid + ":" + dataStoreOid + ":" + areaOid);
		return area.getWorkAreas();
	}
}
