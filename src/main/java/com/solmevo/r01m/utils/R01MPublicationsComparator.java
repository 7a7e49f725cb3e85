package com.solmevo.r01m.utils;

import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItemPublicationInfo;

import java.util.Comparator;

/**
 * Comparator for use in a sorted collection: orders publications by date, most recent first. <br>
 */
class R01MPublicationsComparator implements Comparator {

	/**
	 * Sorts by date in descending order: o1 earlier than o2 returns 1, so day 5 sorts before day
	 * 2. Null dates throw NullPointerException.
	 */
	public int compare(final Object o1, final Object o2) {
		if( ((R01MSearchResultItemPublicationInfo) o1).getDate().before(((R01MSearchResultItemPublicationInfo) o2).getDate())){
			return 1;
		} else if(((R01MSearchResultItemPublicationInfo) o1).getDate().equals(((R01MSearchResultItemPublicationInfo) o2).getDate())){
			return 0;
		} else {
			return -1;
		}
		
	}

}
