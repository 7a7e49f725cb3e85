package com.solmevo.r01m.searchengine.formatters.interfaces;

/**
 * Marker for the search engine formatters
 */
public interface R01MSearchFormatter {
	// nothing
}
