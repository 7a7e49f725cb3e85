/*
 * Stand-in for the maker's r01f framework (not served anywhere): opens a resource by path,
 * first on the class path and then on the file system.
 */
package com.solmevo.r01f.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public abstract class ResourcesLoader {
	/**
	 * @param path a class-path resource (a leading '/' is ignored) or a file path
	 * @throws FileNotFoundException when it is neither
	 */
	public static InputStream getResourceFileAsStream(final String path) throws FileNotFoundException {
		if (path == null) throw new FileNotFoundException("No se ha indicado el recurso");
		String resName = path.startsWith("/") ? path.substring(1) : path;
		ClassLoader cl = Thread.currentThread().getContextClassLoader() != null ? Thread.currentThread().getContextClassLoader()
																				 : ResourcesLoader.class.getClassLoader();
		InputStream is = cl.getResourceAsStream(resName);
		if (is == null) is = ResourcesLoader.class.getClassLoader().getResourceAsStream(resName);
		if (is == null && new File(path).isFile()) is = new FileInputStream(path);
		if (is == null) throw new FileNotFoundException("No se encuentra el recurso " + path + " ni en el classpath ni en el sistema de ficheros");
		return is;
	}
}
