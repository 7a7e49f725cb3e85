/*
 * Stand-in for the R01M server (not rebuilt): the loader of the visual areas configuration. It
 * reads standin/visualAreas.xml (XOManager, element names in standin/portal-mapping.xml): the types
 * of visual area with their renderers by resource type. The file is read once until reset.
 */
package com.solmevo.r01m.standin;

import com.solmevo.r01f.clone.CloneUtils;
import com.solmevo.r01f.file.ResourcesLoader;
import com.solmevo.r01f.xml.marshalling.XOManager;
import com.solmevo.r01m.config.objects.portalmodel.R01MVisualAreasConfig;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.services.bzd.R01MPortalVisualAreasConfigLoaderBzd;

import java.io.IOException;
import java.io.InputStream;

public class R01MPortalVisualAreasConfigLoaderStandIn
  implements R01MPortalVisualAreasConfigLoaderBzd {
	/**
	 * The configuration file
	 */
	private static final String CONFIG_FILE = "standin/visualAreas.xml";

	/**
	 * The configuration read (null until read, and after a reset)
	 */
	private static R01MVisualAreasConfig _config = null;

	public synchronized R01MVisualAreasConfig loadVisualAreasConfig() throws R01MConfigLoadException {
		if (_config == null) {
			InputStream is = null;
			try {
				is = ResourcesLoader.getResourceFileAsStream(CONFIG_FILE);
				_config = (R01MVisualAreasConfig)XOManager.getObject(R01MStandInPortals.MAP_FILE,is);
			} catch (Exception ex) {
				throw new R01MConfigLoadException("No se puede leer la configuracion de areas visuales " + CONFIG_FILE + ": " + ex.getMessage(),ex);
			} finally {
				try { if (is != null) is.close(); } catch (IOException ioEx) { /* already read */ }
			}
		}
		return (R01MVisualAreasConfig)CloneUtils.cloneByReflection(_config);
	}
	public synchronized void reset() {
		_config = null;
	}
}
