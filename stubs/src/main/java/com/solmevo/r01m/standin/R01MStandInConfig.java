/*
 * Stand-in for the R01M server (which is not rebuilt): reads the configuration objects that its
 * configuration loaders return from the XML files in standin/config/ on the class path, with
 * XOManager (XStream) and the element names of standin/config/r01mStandInConfigMapping.xml.
 * Every read gives new objects, and a loader hands out copies of what it holds (as the server
 * would send them over the wire), so the client never shares an object with the loader.
 */
package com.solmevo.r01m.standin;

import com.solmevo.r01f.clone.CloneUtils;
import com.solmevo.r01f.file.ResourcesLoader;
import com.solmevo.r01f.xml.marshalling.XOManager;
import com.solmevo.r01f.xml.marshalling.XOMarshallerException;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public abstract class R01MStandInConfig {
	/**
	 * Folder of the configuration files on the class path
	 */
	public static final String CONFIG_PATH = "standin/config/";
	/**
	 * Element names of the configuration objects
	 */
	public static final String MAP_FILE = CONFIG_PATH + "r01mStandInConfigMapping.xml";

	/**
	 * Reads a configuration file
	 * @param fileName the file name within standin/config/
	 * @return the object the file holds
	 * @throws R01MConfigLoadException when the file is missing or cannot be read
	 */
	public static Object load(final String fileName) throws R01MConfigLoadException {
		InputStream is = null;
		try {
			is = ResourcesLoader.getResourceFileAsStream(CONFIG_PATH + fileName);
			return XOManager.getObject(MAP_FILE,is);
		} catch (FileNotFoundException fnfEx) {
			throw new R01MConfigLoadException("No se encuentra el fichero de configuracion " + CONFIG_PATH + fileName,fnfEx);
		} catch (XOMarshallerException xoEx) {
			throw new R01MConfigLoadException("Error al leer el fichero de configuracion " + CONFIG_PATH + fileName + ": " + xoEx.getMessage(),xoEx);
		} finally {
			if (is != null) {
				try { is.close(); } catch (IOException ioEx) { /* already read */ }
			}
		}
	}
	/**
	 * @return a deep copy of a configuration object (as sent to the client)
	 */
	public static Object copy(final Object config) {
		return CloneUtils.cloneByReflection(config);
	}
}
