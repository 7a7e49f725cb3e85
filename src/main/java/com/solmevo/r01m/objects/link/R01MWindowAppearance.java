package com.solmevo.r01m.objects.link;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Propiedades que definen el aspecto de la ventana donde se licanz?lal componente
 */
public class R01MWindowAppearance
	     implements Serializable {

	private static final long serialVersionUID = 5828844380339964547L;
	
	/**
	 * The four opening modes are plain ints stored in predefType. Nothing here checks that
	 * predefType holds one of them, and the constructor and setter accept any value.
	 */
	public static final int CENTER_OPENING_MODE = 1;
	public static final int MAXIMIZED_OPENING_MODE = 2;
	public static final int PERSONALIZED_OPENING_MODE = 3;
	public static final int SIMPLE_OPENING_MODE = 4;
	
	/**
	 * A fresh object, or any JSON without predefType, falls back to simple mode (4) rather than
	 * one of the new-window modes.
	 */
	public static final int DEFAULT_PREDEF_TYPE = R01MWindowAppearance.SIMPLE_OPENING_MODE;
	public static final int DEFAULT_WIDTH = 800;
	public static final int DEFAULT_HEIGHT = 600;
	private static final int DEFAULT_X = 0;
	private static final int DEFAULT_Y = 0;

	/** indica si el documento se abrir?en otra venta o en la principal del navegador */
	private boolean newWindow;
	/** indica el tipo de ventana en caso de una nueva */
	private int predefType;
	/** ancho de la ventana si abre en una nueva */
	private int width;
	/** alto de la ventana si abre en una nueva */
	private int height;
	/** posici?n X de la ventana si abre en una nueva */
	private int X;
	/** posici?n Y de la ventana si abre en una nueva */
	private int Y;
	/** indica si se muestra el icono de apertura en la ventana si se abre en una nueva */
	private boolean openWindowIcon;
	/** indica si se muestra la barra de ubicaci?n del documento en la ventana si se abre en una nueva */
	private boolean locationBar;
	/** indica si se muestra la barra de menu en la ventana si se abre en una nueva */
	private boolean menuBar;
	/** indica si se muestra la barra de estado en la ventana si se abre en una nueva */
	private boolean stateBar;
	/** indica si se muestra la barra de herramientas en la ventana si se abre en una nueva */
	private boolean toolBar;
	/** indica si se muestra la barra de scroll en la ventana si se abre en una nueva */
	private boolean scrollBar;
	/** indica si se puede redimensionar la ventana si abre en una nueva */
	private boolean resizable;
	/** nombre de la ventana si abre en una nueva */
	private String windowName;



///////////////////////////////////////////////////////////////////////
//  CONSTRUCTORES:
///////////////////////////////////////////////////////////////////////
	/**
	 * Constructor por defecto
	 */
	public R01MWindowAppearance() { 
		// default values
		newWindow = false;
		predefType = R01MWindowAppearance.DEFAULT_PREDEF_TYPE;
		width = R01MWindowAppearance.DEFAULT_WIDTH;
		height = R01MWindowAppearance.DEFAULT_HEIGHT;
		X = R01MWindowAppearance.DEFAULT_X;
		Y = R01MWindowAppearance.DEFAULT_Y;
		openWindowIcon = false;
		locationBar = false;
		menuBar = false;
		stateBar = false;
		toolBar = false;
		// Of the window bars, only the scroll bar is on by default. Since newWindow starts false,
		// these options only take effect once a new window is requested.
		scrollBar = true;
		resizable = false;
		// windowName starts as an empty string, not null.
		windowName = "";
		
	}

	/**
	 * Constructor b?ico
	 */
	public R01MWindowAppearance(final boolean theNewWindow,
	                            final int thePredefType,final int theWidth,final int theHeigth,final int theX,final int theY,
	                            final boolean theOpenWindowIcon,final boolean theLocationBar,final boolean theMenuBar,
	                            final boolean theStateBar,final boolean theToolBar,final boolean theScrollBar,final boolean theResizable,
	                            final String theWindowName) {
		newWindow = theNewWindow;
		predefType = thePredefType;
		width = theWidth;
		height = theHeigth;
		X = theX;
		Y = theY;
		openWindowIcon = theOpenWindowIcon;
		locationBar = theLocationBar;
		menuBar = theMenuBar;
		stateBar = theStateBar;
		toolBar = theToolBar;
		scrollBar = theScrollBar;
		resizable = theResizable;
		windowName = theWindowName;
	}


///////////////////////////////////////////////////////////////////////
//  LOAD / SAVE
///////////////////////////////////////////////////////////////////////
	/**
	 * Carga el objeto generado a partir del json.
	 * @param jWindowAppearence json que se utilizar?para cargar el objeto
	 * @throws JSONException excepci?
	 */
	public void loadFromJson(final JSONObject jWindowAppearence) throws JSONException {
		// A null JSON object is ignored and leaves every field as it was, without an exception.
		if (jWindowAppearence != null){
			// The boolean fields and windowName are required: getBoolean and getString throw
			// JSONException when the key is missing or of the wrong type. Fields are assigned in
			// order, so a failure part way through leaves the earlier fields already overwritten.
			newWindow = jWindowAppearence.getBoolean("newWindow");
			// The int fields are optional and loadJSONIntItem substitutes the class default. For
			// example, a JSON without "width" gives 800.
			predefType = loadJSONIntItem("predefType", R01MWindowAppearance.DEFAULT_PREDEF_TYPE, jWindowAppearence);
			width = loadJSONIntItem("width", R01MWindowAppearance.DEFAULT_WIDTH, jWindowAppearence);
			height = loadJSONIntItem("height", R01MWindowAppearance.DEFAULT_HEIGHT, jWindowAppearence);
			X= loadJSONIntItem("x", R01MWindowAppearance.DEFAULT_X, jWindowAppearence);
			Y = loadJSONIntItem("y", R01MWindowAppearance.DEFAULT_Y, jWindowAppearence);
			openWindowIcon = jWindowAppearence.getBoolean("openWindowIcon");
			locationBar = jWindowAppearence.getBoolean("locationBar");
			menuBar = jWindowAppearence.getBoolean("menuBar");
			stateBar = jWindowAppearence.getBoolean("stateBar");
			scrollBar = jWindowAppearence.getBoolean("scrollBar");
			toolBar = jWindowAppearence.getBoolean("toolBar");
			resizable = jWindowAppearence.getBoolean("resizable");
			windowName = jWindowAppearence.getString("windowName");
		}
	}

	/**
	 * Devuelve el objeto en forma de json.
	 * @return JSONObject que representa el objeto
	 * @throws JSONException en caso de error
	 */
	public JSONObject loadToJson() throws JSONException {
		JSONObject jObject = new JSONObject();
		jObject.put("newWindow", newWindow);
		jObject.put("predefType", predefType);
		jObject.put("width", width);
		jObject.put("height", height);
		// The position is written under the lowercase keys "x" and "y".
		jObject.put("x", X);
		jObject.put("y", Y);
		jObject.put("openWindowIcon", openWindowIcon);
		jObject.put("locationBar", locationBar);
		jObject.put("menuBar", menuBar);
		jObject.put("stateBar", stateBar);
		jObject.put("scrollBar", scrollBar);
		jObject.put("toolBar", toolBar);
		jObject.put("resizable", resizable);
		jObject.put("windowName", windowName);
		return jObject;
	}
///////////////////////////////////////////////////////////////////////
//  GETTERS / SETTERS
///////////////////////////////////////////////////////////////////////
	public boolean isNewWindow() {
		return newWindow;
	}
	public void setNewWindow(final boolean theNewWindow) {
		newWindow = theNewWindow;
	}
	public int getPredefType() {
		return predefType;
	}
	public void setPredefType(final int thePredefType) {
		predefType = thePredefType;
	}
	public int getWidth() {
		return width;
	}
	public void setWidth(final int theWidth) {
		width = theWidth;
	}
	public int getHeight() {
		return height;
	}
	public void setHeight(final int theHeigth) {
		height = theHeigth;
	}
	public int getX() {
		return X;
	}
	public void setX(final int theX) {
		X = theX;
	}
	public int getY() {
		return Y;
	}
	public void setY(final int theY) {
		Y = theY;
	}
	public boolean isOpenWindowIcon() {
		return openWindowIcon;
	}
	public void setOpenWindowIcon(final boolean theOpenWindowIcon) {
		openWindowIcon = theOpenWindowIcon;
	}
	public boolean isLocationBar() {
		return locationBar;
	}
	public void setLocationBar(final boolean theLocationBar) {
		locationBar = theLocationBar;
	}
	public boolean isMenuBar() {
		return menuBar;
	}
	public void setMenuBar(final boolean theMenuBar) {
		menuBar = theMenuBar;
	}
	public boolean isStateBar() {
		return stateBar;
	}
	public void setStateBar(final boolean theStateBar) {
		stateBar = theStateBar;
	}
	public boolean isToolBar() {
		return toolBar;
	}
	public void setToolBar(final boolean theToolBar) {
		toolBar = theToolBar;
	}
	public boolean isScrollBar() {
		return scrollBar;
	}
	public void setScrollBar(final boolean theScrollBar) {
		scrollBar = theScrollBar;
	}
	public boolean isResizable() {
		return resizable;
	}
	public void setResizable(final boolean theResizable) {
		resizable = theResizable;
	}
	public String getWindowName() {
		return windowName;
	}
	public void setWindowName(final String theWindowName) {
		windowName = theWindowName;
	}
///////////////////////////////////////////////////////////////////////
//  OTROS METODOS UTILES
///////////////////////////////////////////////////////////////////////
	
	/**
	 * asigna opcionese valor por defecto para una nueva ventan con 
	 * modo "modo center"
	 */
	public void setNewWindowConfigurationCenterMode() {
		// Center mode sets 800 x 600, the same values as DEFAULT_WIDTH and DEFAULT_HEIGHT written
		// as literals, and turns on scrolling and resizing. Position, the other bars and
		// windowName keep their current values.
		predefType = R01MWindowAppearance.CENTER_OPENING_MODE;
		newWindow = true;
		height = 600;
		width = 800;
		scrollBar = true;
		resizable = true;
	}
	
	/**
	 * asigna opcionese valor por defecto para una nueva ventan con
	 * modo "maximizado"
	 */
	public void setNewWindowConfigurationMaximizadMode() {
		// Maximized mode leaves width, height and position as they are.
		predefType  = R01MWindowAppearance.MAXIMIZED_OPENING_MODE;
		newWindow = true;
		scrollBar = true;
		resizable = true;
	}
	
	/**
	 * asigna opcionese valor por defecto correspondiente para el modo
	 * "ventana personalizada"
	 */
	public void setNewWindowDefaultPersonalicedModeOptions() {
		// Only the bar and resize flags change here. predefType, newWindow and openWindowIcon are
		// not touched, so callers set the personalized mode separately.
		locationBar = true;
		menuBar = true;
		stateBar = true;
		scrollBar = true;
		toolBar = true;
		resizable =true;
	}
	

	/**
	 * Returns defaultValue when the key is absent or its value cannot be read as an int.
	 * org.json's getInt also accepts numbers given as strings.
	 */
	private int loadJSONIntItem(final String key, final int defaultValue, final JSONObject jWindowAppearence) {
		try {
			return jWindowAppearence.getInt(key);
		} catch(JSONException ex) {
			return defaultValue;
		}
	}
}
