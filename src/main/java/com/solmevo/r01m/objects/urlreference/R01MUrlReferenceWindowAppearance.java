package com.solmevo.r01m.objects.urlreference;

import java.io.Serializable;

/**
 * Bean que encapsula en un objeto las propiedades de apariencia de una ventana.
 */
public class R01MUrlReferenceWindowAppearance 
  implements Serializable {
/////////////////////////////////////////////////////////////////////////////////////////
//  SERIALVERSIONUUID
/////////////////////////////////////////////////////////////////////////////////////////
	private static final long serialVersionUID = 2164883162457314287L;
/////////////////////////////////////////////////////////////////////////////////////////
//  FIELDS
/////////////////////////////////////////////////////////////////////////////////////////
	public String refNewWindow = "false";
	/**
	 * All window properties are held as strings. Numbers are in the order height, width, x, y, and
	 * no check enforces numeric content.
	 */
	public String refWindowHeight = "600";
	public String refWindowWidth = "800";
	public String refWindowX = "0";
	public String refWindowY = "0";
	public String refWindowAccessible = "false";
	public String refWindowTarget = null;
/////////////////////////////////////////////////////////////////////////////////////////
//  CONSTRUCTOR
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Constructor con todos los campos por defecto.
	 */
	public R01MUrlReferenceWindowAppearance() {
		// These literals repeat the field initializers. Change both together, or the empty
		// constructor and the field defaults will disagree.
		this("false","600","800","0","0","false",null);
	}
	/**
	 * Constructor con todos los campos excepto el target de la ventana por defecto.
	 * @param newWindow
	 * @param windowHeight
	 * @param windowWidth
	 * @param windowX
	 * @param windowY
	 * @param windowAccessible
	 */
	public R01MUrlReferenceWindowAppearance(final String newWindow,
											final String windowHeight,
											final String windowWidth,
											final String windowX,
											final String windowY,
											final String windowAccessible) {
		// The six-argument form always leaves the target null. Height comes before width, so
		// swapped arguments still compile and silently exchange the two sizes.
		this(newWindow,windowHeight,windowWidth,windowX,windowY,windowAccessible,null);
	}
	/**
	 * Constructor completo
	 * @param newWindow
	 * @param windowHeight
	 * @param windowWidth
	 * @param windowX
	 * @param windowY
	 * @param windowAccessible
	 * @param windowTarget
	 */
	public R01MUrlReferenceWindowAppearance(final String newWindow,
											final String windowHeight,
											final String windowWidth,
											final String windowX,
											final String windowY,
											final String windowAccessible,
											final String windowTarget) {
		// Each field is set from its argument, including null, so any value can be null here
		// despite the non-null initializers above.
		super();
		this.setRefNewWindow(newWindow);
		this.setRefWindowHeight(windowHeight);
		this.setRefWindowWidth(windowWidth);
		this.setRefWindowX(windowX);
		this.setRefWindowY(windowY);
		this.setRefWindowAccessible(windowAccessible);
		this.setRefWindowTarget(windowTarget);
	}
/////////////////////////////////////////////////////////////////////////////////////////
//  GETTERS / SETTERS
/////////////////////////////////////////////////////////////////////////////////////////	
	/**
	 * @return the refNewWindow
	 */
	public String getRefNewWindow() {
		return this.refNewWindow;
	}
	/**
	 * @param refNewWindow the refNewWindow to set
	 */
	public void setRefNewWindow(final String refNewWindow) {
		this.refNewWindow = refNewWindow;
	}
	/**
	 * @return the refWindowHeight
	 */
	public String getRefWindowHeight() {
		return this.refWindowHeight;
	}
	/**
	 * @param refWindowHeight the refWindowHeight to set
	 */
	public void setRefWindowHeight(final String refWindowHeight) {
		this.refWindowHeight = refWindowHeight;
	}
	/**
	 * @return the refWindowWidth
	 */
	public String getRefWindowWidth() {
		return this.refWindowWidth;
	}
	/**
	 * @param refWindowWidth the refWindowWidth to set
	 */
	public void setRefWindowWidth(final String refWindowWidth) {
		this.refWindowWidth = refWindowWidth;
	}
	/**
	 * @return the refWindowX
	 */
	public String getRefWindowX() {
		return this.refWindowX;
	}
	/**
	 * @param refWindowX the refWindowX to set
	 */
	public void setRefWindowX(final String refWindowX) {
		this.refWindowX = refWindowX;
	}
	/**
	 * @return the refWindowY
	 */
	public String getRefWindowY() {
		return this.refWindowY;
	}
	/**
	 * @param refWindowY the refWindowY to set
	 */
	public void setRefWindowY(final String refWindowY) {
		this.refWindowY = refWindowY;
	}
	/**
	 * @param args
	 */
	public static void main(final String[] args) {
	}
	/**
	 * @return the refWindowAccessible
	 */
	public String getRefWindowAccessible() {
		return this.refWindowAccessible;
	}
	/**
	 * @param refWindowAccessible the refWindowAccessible to set
	 */
	public void setRefWindowAccessible(final String refWindowAccessible) {
		this.refWindowAccessible = refWindowAccessible;
	}
	/**
	 * @return the refWindowTarget
	 */
	public String getRefWindowTarget() {
		return this.refWindowTarget;
	}
	/**
	 * @param refWindowTarget the refWindowTarget to set
	 */
	public void setRefWindowTarget(final String refWindowTarget) {
		this.refWindowTarget = refWindowTarget;
	}
    
}
