/*
 * Stand-in for the R01M server (not rebuilt): the storage of its work areas. It keeps in memory,
 * by absolute path ("/" separators, as the work-area absolute paths of the storage configuration),
 * the folders and the files (bytes) of the work areas, each with its attributes (Properties). The
 * items submitted to the publication server are kept as copies under STAGING_ROOT.
 */
package com.solmevo.r01m.standin;

import com.solmevo.r01m.objects.datastore.R01MDataStoreItem;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

public abstract class R01MStandInFileSystem {
	/**
	 * Root of the copies sent to the publication server (submitted items), followed by their path
	 */
	private static final String STAGING_ROOT = "/r01m/staging";
	/**
	 * Folders and files by normalised absolute path, in path order (the root "/" is implicit)
	 */
	private static final Map _entries = new TreeMap();

	/**
	 * A folder (no data) or a file
	 */
	private static final class Entry {
		byte[] data;
		Properties attrs = new Properties();
		long modified = System.currentTimeMillis();
	}
///////////////////////////////////////////////////////////////////////////////////////////////////
//	PATHS
///////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Joins a base path and a path relative to it and normalises the result: "/" separators, one
	 * leading "/", no repeated or trailing "/"
	 * @param basePath absolute base path (may be null)
	 * @param relPath path relative to the base (may be null or empty)
	 * @return the absolute path
	 */
	public static String path(final String basePath,final String relPath) {
		String joined = (basePath != null ? basePath : "") + "/" + (relPath != null ? relPath : "");
		StringBuffer out = new StringBuffer();
		String[] parts = joined.replace('\\','/').split("/");
		for (int i = 0; i < parts.length; i++) {
			if (parts[i].length() > 0) out.append("/").append(parts[i]);
		}
		return out.length() > 0 ? out.toString() : "/";
	}
	/**
	 * @return the folder that holds the given path ("/" for a top level item)
	 */
	public static String parent(final String path) {
		String p = path(path,null);
		int i = p.lastIndexOf('/');
		return i > 0 ? p.substring(0,i) : "/";
	}
	/**
	 * @return the path of the submitted copy of an item
	 */
	public static String staged(final String path) {
		return path(STAGING_ROOT,path);
	}
///////////////////////////////////////////////////////////////////////////////////////////////////
//	CHECK & LIST
///////////////////////////////////////////////////////////////////////////////////////////////////
	public static synchronized boolean exists(final String path) {
		return isFolder(path) || isFile(path);
	}
	public static synchronized boolean isFolder(final String path) {
		String p = path(path,null);
		if (p.equals("/")) return true;
		Entry e = (Entry)_entries.get(p);
		return e != null && e.data == null;
	}
	public static synchronized boolean isFile(final String path) {
		Entry e = (Entry)_entries.get(path(path,null));
		return e != null && e.data != null;
	}
	/**
	 * Lists the items of a folder
	 * @param basePath path the items' relative paths start from (their location base path)
	 * @param folderPath absolute path of the folder
	 * @param recurse true to list the items of the sub folders as well
	 * @return the items (R01MDataStoreItem), in path order
	 * @throws FileNotFoundException if the folder does not exist
	 */
	public static synchronized List list(final String basePath,final String folderPath,final boolean recurse) throws FileNotFoundException {
		String folder = path(folderPath,null);
		if (!isFolder(folder)) throw new FileNotFoundException("No existe la carpeta " + folder);
		String base = path(basePath,null);
		List outItems = new ArrayList();
		for (Iterator it = _children(folder,recurse).iterator(); it.hasNext(); ) {
			String p = (String)it.next();
			Entry e = (Entry)_entries.get(p);
			String rel = base.equals("/") ? p : (p.startsWith(base + "/") ? p.substring(base.length()) : p);
			outItems.add(new R01MDataStoreItem(base,rel,p.substring(p.lastIndexOf('/') + 1),
											   e.data == null ? R01MDataStoreItem.ITEM_DIR : R01MDataStoreItem.ITEM_SIMPLEFILE,
											   e.data == null ? 0 : e.data.length,new Date(e.modified)));
		}
		return outItems;
	}
///////////////////////////////////////////////////////////////////////////////////////////////////
//	FOLDERS, DELETE, MOVE & COPY
///////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Creates a folder and the folders above it that are missing; nothing happens if it exists
	 * @throws IOException if the path, or one above it, is a file
	 */
	public static synchronized void createFolder(final String path) throws IOException {
		String p = path(path,null);
		if (p.equals("/")) return;
		createFolder(parent(p));
		Entry e = (Entry)_entries.get(p);
		if (e != null && e.data != null) throw new IOException(p + " es un fichero");
		if (e == null) _entries.put(p,new Entry());
	}
	/**
	 * Deletes a file, or a folder with everything in it
	 * @throws FileNotFoundException if nothing exists at the path
	 */
	public static synchronized void delete(final String path) throws FileNotFoundException {
		String p = path(path,null);
		if (_entries.remove(p) == null) throw new FileNotFoundException("No existe " + p);
		_entries.keySet().removeAll(_children(p,true));
	}
	/**
	 * Moves (or renames) a file or folder with everything in it
	 * @throws IOException if the source does not exist, the target exists or lies in the source
	 */
	public static synchronized void move(final String srcPath,final String dstPath) throws IOException {
		String src = path(srcPath,null);
		String dst = path(dstPath,null);
		if (_entries.containsKey(dst)) throw new IOException("Ya existe " + dst);
		copy(src,dst);
		delete(src);
	}
	/**
	 * Copies a file, or a folder with everything in it, over what the target holds
	 * @throws IOException if the source does not exist or the target lies in the source
	 */
	public static synchronized void copy(final String srcPath,final String dstPath) throws IOException {
		String src = path(srcPath,null);
		String dst = path(dstPath,null);
		Entry srcEntry = (Entry)_entries.get(src);
		if (srcEntry == null) throw new FileNotFoundException("No existe " + src);
		if (dst.equals(src) || dst.startsWith(src + "/")) throw new IOException("No se puede copiar " + src + " en " + dst);
		createFolder(parent(dst));
		List srcPaths = _children(src,true);
		srcPaths.add(0,src);
		for (Iterator it = srcPaths.iterator(); it.hasNext(); ) {
			String p = (String)it.next();
			Entry e = (Entry)_entries.get(p);
			Entry copy = new Entry();
			copy.data = e.data != null ? (byte[])e.data.clone() : null;
			copy.attrs.putAll(e.attrs);
			_entries.put(dst + p.substring(src.length()),copy);
		}
	}
	/**
	 * Sends a file or folder to the publication server: its submitted copy is replaced by it
	 * @throws IOException if nothing exists at the path
	 */
	public static synchronized void submit(final String path) throws IOException {
		String staged = staged(path);
		if (exists(staged)) delete(staged);
		copy(path,staged);
	}
///////////////////////////////////////////////////////////////////////////////////////////////////
//	READ & WRITE
///////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * @return a copy of the data of a file
	 * @throws FileNotFoundException if the file does not exist
	 */
	public static synchronized byte[] read(final String path) throws FileNotFoundException {
		return (byte[])_file(path).data.clone();
	}
	/**
	 * @return the bytes of a file from an offset, at most length of them (none from its end on)
	 * @throws FileNotFoundException if the file does not exist
	 */
	public static synchronized byte[] read(final String path,final long offset,final int length) throws FileNotFoundException {
		byte[] data = _file(path).data;
		int from = (int)Math.min(Math.max(offset,0),data.length);
		int to = (int)Math.min((long)from + Math.max(length,0),data.length);
		byte[] out = new byte[to - from];
		System.arraycopy(data,from,out,0,out.length);
		return out;
	}
	/**
	 * Writes a whole file (or appends to it), creating it and its folders if they are missing
	 * @throws IOException if the path is a folder
	 */
	public static synchronized void write(final String path,final byte[] data,final boolean append) throws IOException {
		byte[] old = append && isFile(path) ? _file(path).data : new byte[0];
		_write(path,old,data != null ? data : new byte[0],old.length);
	}
	/**
	 * Writes a chunk of a file at an offset, creating the file and its folders if they are missing.
	 * A chunk at offset 0 starts the file anew; later ones overwrite or extend it.
	 * @throws IOException if the path is a folder
	 */
	public static synchronized void write(final String path,final byte[] chunk,final long offset) throws IOException {
		byte[] old = offset > 0 && isFile(path) ? _file(path).data : new byte[0];
		_write(path,old,chunk != null ? chunk : new byte[0],(int)offset);
	}
///////////////////////////////////////////////////////////////////////////////////////////////////
//	ATTRIBUTES
///////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * @return a copy of the attributes of a file or folder
	 * @throws FileNotFoundException if nothing exists at the path
	 */
	public static synchronized Properties getAttributes(final String path) throws FileNotFoundException {
		Properties out = new Properties();
		out.putAll(_entry(path).attrs);
		return out;
	}
	/**
	 * Sets the given attributes of a file or folder (the others stay)
	 * @throws FileNotFoundException if nothing exists at the path
	 */
	public static synchronized void setAttributes(final String path,final Properties attrs) throws FileNotFoundException {
		Entry e = _entry(path);
		if (attrs != null) e.attrs.putAll(attrs);
	}
///////////////////////////////////////////////////////////////////////////////////////////////////
//	PRIVATE
///////////////////////////////////////////////////////////////////////////////////////////////////
	private static Entry _entry(final String path) throws FileNotFoundException {
		String p = path(path,null);
		Entry e = (Entry)_entries.get(p);
		if (e == null) throw new FileNotFoundException("No existe " + p);
		return e;
	}
	private static Entry _file(final String path) throws FileNotFoundException {
		Entry e = _entry(path);
		if (e.data == null) throw new FileNotFoundException(path(path,null) + " es una carpeta");
		return e;
	}
	private static void _write(final String path,final byte[] old,final byte[] chunk,final int offset) throws IOException {
		String p = path(path,null);
		if (isFolder(p)) throw new IOException(p + " es una carpeta");
		createFolder(parent(p));
		byte[] data = new byte[Math.max(old.length,offset + chunk.length)];
		System.arraycopy(old,0,data,0,old.length);
		System.arraycopy(chunk,0,data,offset,chunk.length);
		Entry e = (Entry)_entries.get(p);
		if (e == null) {
			e = new Entry();
			_entries.put(p,e);
		}
		e.data = data;
		e.modified = System.currentTimeMillis();
	}
	/**
	 * @return the paths of the items inside a folder (only its own ones unless recurse)
	 */
	private static List _children(final String folder,final boolean recurse) {
		String prefix = folder.equals("/") ? "/" : folder + "/";
		List out = new ArrayList();
		for (Iterator it = ((TreeMap)_entries).tailMap(prefix).keySet().iterator(); it.hasNext(); ) {
			String p = (String)it.next();
			if (!p.startsWith(prefix)) break;
			if (recurse || p.indexOf('/',prefix.length()) < 0) out.add(p);
		}
		return out;
	}
}
