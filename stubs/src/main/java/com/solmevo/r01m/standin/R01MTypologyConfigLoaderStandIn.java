/*
 * Stand-in for the R01M server (which is not rebuilt): its typology configuration loader. It keeps
 * the clusters (with their families and types) read from standin/config/typology.xml; a reset
 * drops them so that the next load reads the file again.
 */
package com.solmevo.r01m.standin;

import com.solmevo.r01m.config.objects.typology.R01MContentCluster;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.services.bzd.R01MTypologyConfigLoaderBzd;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class R01MTypologyConfigLoaderStandIn
  implements R01MTypologyConfigLoaderBzd {

	private static final String TYPOLOGY_FILE = "typology.xml";

	/**
	 * Clusters by oid (null until read)
	 */
	private Map _clusters = null;

	public synchronized String[] loadClustersOids() throws R01MConfigLoadException {
		return (String[])_clusters().keySet().toArray(new String[_clusters().size()]);
	}
	public synchronized R01MContentCluster loadClusterConfig(final String clusterOid) throws R01MConfigLoadException {
		return (R01MContentCluster)R01MStandInConfig.copy(_clusters().get(clusterOid));
	}
	public synchronized void reset() {
		_clusters = null;
	}
/////////////////////////////////////////////////////////////////////////////////////////
//	Private
/////////////////////////////////////////////////////////////////////////////////////////
	private Map _clusters() throws R01MConfigLoadException {
		if (_clusters == null) {
			Map clusters = new LinkedHashMap();
			for (Iterator it = ((List)R01MStandInConfig.load(TYPOLOGY_FILE)).iterator(); it.hasNext(); ) {
				R01MContentCluster cluster = (R01MContentCluster)it.next();
				clusters.put(cluster.getOid(),cluster);
			}
			_clusters = clusters;
		}
		return _clusters;
	}
}
