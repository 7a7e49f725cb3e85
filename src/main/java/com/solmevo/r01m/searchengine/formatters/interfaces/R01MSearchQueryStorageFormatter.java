package com.solmevo.r01m.searchengine.formatters.interfaces;

import java.util.List;

/**
 * Abstraction for a formatter of the storage conditions of the search query
 */
public interface R01MSearchQueryStorageFormatter {

	/**
	 * Formats the storage conditions
	 * @param lang the current language
	 * @param servers the searched servers
	 * @param dataRepositories the searched data repositories
	 * @param areas the searched areas
	 * @param workAreas the searched work areas
	 * @return the formatted conditions
	 */
	StringBuffer doFormatStorage(final String lang,
								 final List servers,final List dataRepositories,
								 final List areas,final List workAreas);
}
