/*
 * Stand-in for the maker's r01f framework (not served anywhere): named loggers, handed on to
 * java.util.logging.
 */
package com.solmevo.r01f.log;

import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class R01FLog {
	/**
	 * The java.util.logging logger of that name.
	 * @param loggerName logger name, e.g. "r01m.contentAPI"
	 */
	public static Logger to(final String loggerName) {
		return Logger.getLogger(loggerName);
	}
	/**
	 * The effective level of a logger: its own level or, when it has none, the first level set
	 * on one of its parents (never null).
	 * @param loggerName logger name
	 */
	public static Level getLogLevel(final String loggerName) {
		for (Logger log = Logger.getLogger(loggerName); log != null; log = log.getParent()) {
			if (log.getLevel() != null) return log.getLevel();
		}
		return Level.INFO;
	}
}
