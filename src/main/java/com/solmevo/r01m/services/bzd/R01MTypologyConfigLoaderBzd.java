package com.solmevo.r01m.services.bzd;

import com.solmevo.r01m.config.objects.typology.R01MContentCluster;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;

/**
 * Business rules to load the typology configuration (clusters, families and types).
 */
public interface R01MTypologyConfigLoaderBzd {

	/**
	 * Loads the oids of the defined clusters
	 * @return the cluster oids
	 */
	public String[] loadClustersOids() throws R01MConfigLoadException;

	/**
	 * Loads the configuration of a cluster, with its families and types
	 * @param clusterOid the cluster oid
	 * @return the cluster
	 */
	public R01MContentCluster loadClusterConfig(String clusterOid) throws R01MConfigLoadException;

	/**
	 * Initializes the loader, so the configuration is loaded again on next use
	 */
	public void reset();
}
