/*
 * Stand-in for the maker's r01f framework (not served anywhere): file helpers.
 */
package com.solmevo.r01f.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class FileUtils {
	/**
	 * @return a file length for people: "512 bytes", "12 KB", "3.4 MB", "1.2 GB"
	 */
	public static String formatedFileLength(final long length) {
		if (length < 1024L) return length + " bytes";
		if (length < 1024L * 1024L) return Math.round(length / 1024.0) + " KB";
		if (length < 1024L * 1024L * 1024L) return (Math.round(length * 10 / (1024.0 * 1024.0)) / 10.0) + " MB";
		return (Math.round(length * 10 / (1024.0 * 1024.0 * 1024.0)) / 10.0) + " GB";
	}
	/**
	 * @return {name, extension} split at the last '.', or {name} when there is no extension
	 *         (null for null)
	 */
	public static String[] splitFileNameAndExtension(final String fileName) {
		if (fileName == null) return null;
		int dot = fileName.lastIndexOf('.');
		if (dot <= 0 || dot < fileName.lastIndexOf('/') || dot < fileName.lastIndexOf('\\')) return new String[] {fileName};
		return new String[] {fileName.substring(0,dot),fileName.substring(dot + 1)};
	}
	/**
	 * Writes the stream to the file (creating its folder when needed) and closes the stream
	 */
	public static void saveFile(final File file,
								final InputStream is) throws IOException {
		if (file.getParentFile() != null) file.getParentFile().mkdirs();
		OutputStream os = new FileOutputStream(file);
		try {
			byte[] buf = new byte[4096];
			for (int n = is.read(buf); n >= 0; n = is.read(buf)) {
				os.write(buf,0,n);
			}
		} finally {
			os.close();
			is.close();
		}
	}
}
