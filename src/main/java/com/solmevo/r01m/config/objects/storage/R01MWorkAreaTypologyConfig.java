/*
 * Holds the typologies a work area allows; the getter returns the list itself, so callers share
 * and can change it.
 */
package com.solmevo.r01m.config.objects.storage;

import java.io.Serializable;
import java.util.List;

/**
 * Tipologias (cluster:familia:tipo) permitidas en una workArea
 */
public class R01MWorkAreaTypologyConfig
	 implements Serializable {

	private static final long serialVersionUID = 5569200462438955226L;

	private List /* <R01MAllowedTypo> */ allowedTypos;

	public List getAllowedTypos() {
		return allowedTypos;
	}

}
