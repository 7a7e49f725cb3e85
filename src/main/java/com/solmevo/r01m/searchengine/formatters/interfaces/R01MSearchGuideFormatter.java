package com.solmevo.r01m.searchengine.formatters.interfaces;

import com.solmevo.r01m.objects.searchengine.guide.R01MSearchGuide;
import com.solmevo.r01m.objects.searchengine.guide.R01MSearchGuideElement;
import com.solmevo.r01m.searchengine.formatters.preferences.R01MSearchGuideFormatterPreferences;

/**
 * Abstraction for a formatter of the navigation guide
 */
public interface R01MSearchGuideFormatter {

	/**
	 * Formats the guide elements as a combo
	 * @param lang the current language
	 * @param prefs the guide formatter preferences
	 * @param guidePastElements the elements from the guide root to the current one
	 * @param guideCurrentElement the current element
	 * @param guideFutureElements the elements the guide can follow to
	 * @return the formatted guide
	 */
	StringBuffer doFormatGuideAsCombo(final String lang,
									  final R01MSearchGuideFormatterPreferences prefs,
									  final R01MSearchGuideElement[] guidePastElements,
									  final R01MSearchGuideElement guideCurrentElement,
									  final R01MSearchGuideElement[] guideFutureElements);
	/**
	 * Formats the guide elements as a list, the future elements in columns
	 * @param lang the current language
	 * @param prefs the guide formatter preferences
	 * @param guidePastElements the elements from the guide root to the current one
	 * @param guideCurrentElement the current element
	 * @param guideFutureElements the elements the guide can follow to
	 * @param guideColsNum the number of columns
	 * @return the formatted guide
	 */
	StringBuffer doFormatGuideAsList(final String lang,
									 final R01MSearchGuideFormatterPreferences prefs,
									 final R01MSearchGuideElement[] guidePastElements,
									 final R01MSearchGuideElement guideCurrentElement,
									 final R01MSearchGuideElement[] guideFutureElements,
									 final int guideColsNum);
	/**
	 * Formats the whole guide as a tree
	 * @param lang the current language
	 * @param prefs the guide formatter preferences
	 * @param guide the guide
	 * @return the formatted guide
	 */
	StringBuffer doFormatGuideAsTree(final String lang,
									 final R01MSearchGuideFormatterPreferences prefs,
									 final R01MSearchGuide guide);
}
