/*
 * A footer section definition with no fields; its only behaviour is a debug dump made of one
 * prefixed header line.
 */
package com.solmevo.r01m.config.objects.userinterface;

import com.solmevo.r01m.objects.R01MPrintableInterface;

import java.io.Serializable;

/**
 * Footer section.
 */
public class R01MSectionFootDef
	implements R01MUserInterfaceObject, Serializable, R01MPrintableInterface {

	private static final long serialVersionUID = -3093857214462568410L;

	public StringBuffer debugInfo(String prefix) {
		StringBuffer sb = new StringBuffer(68);
		sb.append(prefix).append("======== R01MSectionFootDef  ========").append("\r\n");
		return sb;
	}

}
