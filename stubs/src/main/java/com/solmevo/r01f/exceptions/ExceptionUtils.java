/*
 * Stand-in for the maker's r01f framework (not served anywhere): exception helpers.
 */
package com.solmevo.r01f.exceptions;

import java.io.PrintWriter;
import java.io.StringWriter;

public abstract class ExceptionUtils {
	/**
	 * The stack trace of an exception (with its causes) as text.
	 */
	public static String serializeExceptionStackTrace(final Exception ex) {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		ex.printStackTrace(pw);
		pw.flush();
		return sw.toString();
	}
}
