/*
 * Stand-in for the maker's r01f framework (not served anywhere): decodes URL-encoded text with
 * java.net.URLDecoder, without a checked exception.
 */
package com.solmevo.r01f.servlet;

import java.io.UnsupportedEncodingException;

public abstract class URLDecoder {
	/**
	 * @param str the URL-encoded text
	 * @param enc the encoding of the text (UTF-8 when null)
	 * @return the decoded text
	 * @throws IllegalArgumentException for an unknown encoding
	 */
	public static String decode(final String str,
								final String enc) {
		if (str == null) return null;
		try {
			return java.net.URLDecoder.decode(str,enc != null ? enc : "UTF-8");
		} catch (UnsupportedEncodingException encEx) {
			throw new IllegalArgumentException("Codificacion desconocida: " + enc,encEx);
		}
	}
}
