/*
 * Stand-in for the maker's r01f framework (not served anywhere): string helpers, written on the
 * JDK. Files and streams are read and written as UTF-8.
 */
package com.solmevo.r01f.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public abstract class StringUtils {
	/**
	 * Windows-1252 characters of the positions 0x80-0x9F, in order (0 where the position is unused)
	 */
	private static final char[] CP1252_CHARS = {
		'\u20AC',0,'\u201A','\u0192','\u201E','\u2026','\u2020','\u2021','\u02C6','\u2030','\u0160','\u2039','\u0152',0,'\u017D',0,
		0,'\u2018','\u2019','\u201C','\u201D','\u2022','\u2013','\u2014','\u02DC','\u2122','\u0161','\u203A','\u0153',0,'\u017E','\u0178'};
	/**
	 * Their ISO-8859-1 replacements, same positions (null where the position is unused)
	 */
	private static final String[] ISO8859_REPLACEMENTS = {
		"EUR",null,",","f","\"","...","+","+","^","%o","S","<","OE",null,"Z",null,
		null,"'","'","\"","\"","\u00B7","-","-","~","TM","s",">","oe",null,"z","Y"};

	/**
	 * @return true when the string is null or holds only blanks
	 */
	public static boolean isEmptyString(final String str) {
		return str == null || str.trim().length() == 0;
	}
	/**
	 * @return true when the buffer is null or holds only blanks
	 */
	public static boolean isEmptyStringBuffer(final StringBuffer sb) {
		return sb == null || isEmptyString(sb.toString());
	}
	/**
	 * Replaces, in the buffer itself, every occurrence of a literal text
	 */
	public static void replaceAll(final StringBuffer sb,
								  final String what,
								  final String with) {
		if (sb == null || what == null || what.length() == 0) return;
		String replacement = with != null ? with : "";
		int pos = sb.indexOf(what);
		while (pos >= 0) {
			sb.replace(pos,pos + what.length(),replacement);
			pos = sb.indexOf(what,pos + replacement.length());
		}
	}
	/**
	 * @return the string with every occurrence of a literal text replaced (null for null)
	 */
	public static String replaceString(final String str,
									   final String what,
									   final String with) {
		if (str == null) return null;
		StringBuffer sb = new StringBuffer(str);
		replaceAll(sb,what,with);
		return sb.toString();
	}
	/**
	 * Replaces the variables of a template, written <code>c[name]c</code> (e.g. <code>$[portalOid]$</code>
	 * with the mark '$'), by the values of the properties of that name. Variables without a
	 * property stay as they are.
	 */
	public static String replaceVariableValues(final String template,
											   final char mark,
											   final Properties props) {
		if (template == null || props == null) return template;
		StringBuffer out = new StringBuffer(template.length());
		String open = new StringBuffer().append(mark).append('[').toString();
		String close = new StringBuffer().append(']').append(mark).toString();
		int from = 0;
		int start = template.indexOf(open);
		while (start >= 0) {
			int end = template.indexOf(close,start + open.length());
			if (end < 0) break;
			String value = props.getProperty(template.substring(start + open.length(),end));
			out.append(template,from,start);
			out.append(value != null ? value : template.substring(start,end + close.length()));
			from = end + close.length();
			start = template.indexOf(open,from);
		}
		out.append(template.substring(from));
		return out.toString();
	}
	/**
	 * Replaces, in the buffer itself, the Windows-1252 characters that ISO-8859-1 lacks (both as
	 * Unicode characters and as the control characters 0x80-0x9F they become when Windows-1252
	 * bytes are read as ISO-8859-1) by ISO-8859-1 look-alikes
	 */
	public static void windows1252ToIso8859(final StringBuffer sb) {
		if (sb == null) return;
		for (int i = sb.length() - 1; i >= 0; i--) {
			char c = sb.charAt(i);
			int pos = -1;
			if (c >= '\u0080' && c <= '\u009F') {
				pos = c - 0x80;
			} else if (c > '\u00FF') {
				for (int p = 0; p < CP1252_CHARS.length && pos < 0; p++) {
					if (CP1252_CHARS[p] == c) pos = p;
				}
			}
			if (pos >= 0 && ISO8859_REPLACEMENTS[pos] != null) sb.replace(i,i + 1,ISO8859_REPLACEMENTS[pos]);
		}
	}
	/**
	 * Writes the text to the file (UTF-8), creating its folder when needed
	 */
	public static void saveToFile(final File file,
								  final String text) throws IOException {
		if (file.getParentFile() != null) file.getParentFile().mkdirs();
		OutputStream os = new FileOutputStream(file);
		try {
			os.write(text.getBytes("UTF-8"));
		} finally {
			os.close();
		}
	}
	/**
	 * @return the text of a file (UTF-8)
	 */
	public static String loadFromFile(final String filePath) throws IOException {
		return loadBufferFromStream(new FileInputStream(filePath)).toString();
	}
	/**
	 * Reads a stream to its end (UTF-8) and closes it
	 */
	public static StringBuffer loadBufferFromStream(final InputStream is) throws IOException {
		if (is == null) throw new IOException("No hay stream que leer");
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n = is.read(buf); n >= 0; n = is.read(buf)) {
				bos.write(buf,0,n);
			}
			return new StringBuffer(new String(bos.toByteArray(),"UTF-8"));
		} finally {
			is.close();
		}
	}
	/**
	 * @return the string padded on the left with the char up to the length (null is taken as "")
	 */
	public static String lPadWithChar(final String str,
									  final char padChar,
									  final int length) {
		StringBuffer sb = new StringBuffer(str != null ? str : "");
		while (sb.length() < length) {
			sb.insert(0,padChar);
		}
		return sb.toString();
	}
	/**
	 * @return the text with the XML special characters (&amp; &lt; &gt; &quot; &apos;) as entities
	 */
	public static String encodeXMLEntities(final String str) {
		if (str == null) return null;
		StringBuffer sb = new StringBuffer(str.length());
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			switch (c) {
			case '&':  sb.append("&amp;"); break;
			case '<':  sb.append("&lt;"); break;
			case '>':  sb.append("&gt;"); break;
			case '"':  sb.append("&quot;"); break;
			case '\'': sb.append("&apos;"); break;
			default:   sb.append(c);
			}
		}
		return sb.toString();
	}
	/**
	 * @return the string with its first letter in upper case
	 */
	public static String capitalizeFirstLetter(final String str) {
		if (str == null || str.length() == 0) return str;
		return Character.toUpperCase(str.charAt(0)) + str.substring(1);
	}
}
