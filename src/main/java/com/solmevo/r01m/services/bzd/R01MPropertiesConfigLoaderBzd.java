package com.solmevo.r01m.services.bzd;

import com.solmevo.r01m.exceptions.R01MConfigLoadException;

import java.util.Properties;

/**
 * Business rules to read the server properties.
 */
public interface R01MPropertiesConfigLoaderBzd {

	/**
	 * Reads a property
	 * @param propXPath the property path
	 * @return the value
	 */
	public String getProperty(String propXPath) throws R01MConfigLoadException;

	/**
	 * Reads a property
	 * @param propXPath the property path
	 * @param defValue the value returned when it is not set
	 * @return the value
	 */
	public String getProperty(String propXPath, String defValue) throws R01MConfigLoadException;

	/**
	 * Reads the properties under a path of a properties file
	 * @param fileCode the code of the properties file
	 * @param propXPath the path
	 * @return the properties
	 */
	public Properties getProperties(String fileCode, String propXPath) throws R01MConfigLoadException;

	/**
	 * Reads the properties under a path
	 * @param propXPath the path
	 * @return the properties
	 */
	public Properties getProperties(String propXPath) throws R01MConfigLoadException;

	/**
	 * Initializes the loader, so the configuration is loaded again on next use
	 */
	public void reset();
}
