package com.solmevo.r01m.objects.datastore;

import java.io.Serializable;
import java.util.Date;

/**
 * Bean que contiene los datos de un item del datastores (file, directory o link)
 */
public class R01MDataStoreItem implements Serializable {

	/**
	 * Changing this value stops instances serialized with the current value from deserializing
	 * into this class.
	 */
	private static final long serialVersionUID = 9133298058743844981L;
	
	// Diferentes tipos de item segun el tipo de persistencia
	public static final int ITEM_SIMPLEFILE = 0;				// Un item que contiene un contenido (ej file) cuando se utiliza el modo de persistencia "FILE"
	public static final int ITEM_DIR = 1; 						// Un item que es un directorio cuando se utiliza el modo de persistencia "FILE"
	public static final int ITEM_LINK = 2;						// Un item que es un link a traves de un archivo de extension configurable
	public static final int ITEM_HOLE = 3;  					// Item que existe dentro de un directorio, pero no ha sido salvado aun
																// cuando se utiliza en modo DirectoryStructure - Item que existe dentro de un directorio, pero no ha sido salvado aun (tan solo existe metainformacion)
	
	// Campos por defecto
    private String locationBasePath;						// path base de localizacion fisica de TODO el datastore
    private String workAreaRelativePath;					// path relativo del contenido (ej file) al directorio de trabajo (workarea)
							 								// ej: para el item "c:\\tools\\datastores\\AAAAA-BBBBB-CCCCC\\dir1\\item1.html" buscaria "c:\\tools\\datastores"
							 								// AAAAA-BBBBB-CCCCC es el backingStoreOid
    private String itemName;								// nombre del objeto
    /**
     * Stays 0 unless a constructor or setSetItemSize supplies a size; the four-argument
     * constructor passes 0 explicitly.
     */
    private long itemSize = 0;                             	// el tamanyo del item (en caso de que sea un "ITEM_FILE")
    /**
     * Holds one of the ITEM_* constants; nothing here checks the value, so any int is stored as
     * given.
     */
    private int itemType;									// tipo de item: fichero, directorio o link
    private boolean readOnly = false;						// si el item es read-only
    /**
     * Null unless supplied; the long-based constructor also leaves it null for a timestamp of 0 or
     * less.
     */
    private Date itemModifiedDate;                      	// fecha de modificacion del item

    
	/**
	 * Constructor por defecto 
	 */
	public R01MDataStoreItem() {
		// Valores por defecto
	}
	/**
	 * Constructor para crear el item indicado parametros (tamanyo 0)
	 * @param newLocationBasePath
	 * @param newWorkAreaRelativePath
	 * @param newItemName
	 * @param newItemType
	 */
	public R01MDataStoreItem(final String newLocationBasePath,final String newWorkAreaRelativePath,final String newItemName,final int newItemType)
	{
		// Delegates with size 0, so the modified date stays null.
		this(newLocationBasePath,newWorkAreaRelativePath,newItemName,
			 newItemType,
			 0);
	}
	/**
	 * Constructor para crear el item indicado parametros
	 * @param newLocationBasePath
	 * @param newWorkAreaRelativePath
	 * @param newItemName
	 * @param newItemType
	 * @param newItemSize
	 */
	public R01MDataStoreItem(final String newLocationBasePath,final String newWorkAreaRelativePath,final String newItemName,final int newItemType,
							 final long newItemSize)
	{
		// Establecer los valores por defecto
		this();
		
		// Establecer los valores nuevos
		this.locationBasePath = newLocationBasePath;
		this.workAreaRelativePath = newWorkAreaRelativePath;
		this.itemName = newItemName;
		this.itemType = newItemType;
		this.itemSize = newItemSize;
	}
	/**
	 * Constructor para crear el item indicado parametros
	 * @param newLocationBasePath
	 * @param newWorkAreaRelativePath
	 * @param newItemName
	 * @param newItemType
	 * @param newItemSize
	 * @param newItemModifiedDate - en formato long "milliseconds since January 1, 1970 00:00:00.000 GMT"
	 */
	public R01MDataStoreItem(final String newLocationBasePath,final String newWorkAreaRelativePath,final String newItemName,final int newItemType,
							 final long newItemSize,final long newItemModifiedDate)
	{
		// Establecer los valores nuevos
		this.locationBasePath = newLocationBasePath;
		this.workAreaRelativePath = newWorkAreaRelativePath;
		this.itemName = newItemName;
		this.itemType = newItemType;
		this.itemSize = newItemSize;
		// Goes through longToDate, so 0 or a negative value gives a null date rather than the
		// epoch itself.
		this.itemModifiedDate = longToDate(newItemModifiedDate);
	}	
	/**
	 * Constructor para crear el item indicado parametros
	 * @param newLocationBasePath
	 * @param newWorkAreaRelativePath
	 * @param newItemName
	 * @param newItemType
	 * @param newItemSize
	 * @param newItemModifiedDate - en formato Date
	 */
	public R01MDataStoreItem(final String newLocationBasePath,final String newWorkAreaRelativePath,final String newItemName,final int newItemType,
							 final long newItemSize,final Date newItemModifiedDate)
	{
		// Establecer los valores nuevos
		this.locationBasePath = newLocationBasePath;
		this.workAreaRelativePath = newWorkAreaRelativePath;
		this.itemName = newItemName;
		this.itemType = newItemType;
		this.itemSize = newItemSize;
		// The Date is kept by reference, so later changes to the caller's Date object also change
		// this item's date.
		this.itemModifiedDate = newItemModifiedDate;
	}	
	/**
	 * Genera informacion interna para depuracion
	 * @return
	 */
	public String composeDebugInfo()
	{
		// Crear el path
		return new StringBuffer()
				            .append(getItemType())
				            .append(" - ")
				            .append(this.getAbsolutePath())
				            .toString();
	}	
	////////////////////////////////////////////////////////
	// GETTERS / SETTERS
	////////////////////////////////////////////////////////			
	public int getItemType() {
		return itemType;
	}
	public void setItemType(int theItemType) {
		this.itemType = theItemType;
	}
	/**
	 * Plain concatenation with no separator added, so the relative path must start with its own
	 * separator. Example: "c:\\tools\\datastores" + "\\AAAAA-BBBBB-CCCCC\\dir1\\item1.html".
	 */
	public String getAbsolutePath() {
		// Crear el path absoluto
		return new StringBuffer()
		            .append(locationBasePath)
		            .append(workAreaRelativePath)
		            .toString();
	}
	public String getLocationBasePath() {
		return locationBasePath;
	}
	public void setLocationBasePath(final String theLocationBasePath) {
		this.locationBasePath = theLocationBasePath;
	}	
	public String getWorkAreaRelativePath() {
		return workAreaRelativePath;
	}
	public void setWorkAreaRelativePath(final String theWorkAreaRelativePath) {
		this.workAreaRelativePath = theWorkAreaRelativePath;
	}	
	public String getItemName() {
		return itemName;
	}

	public void setItemName(final String theitemName) {
		this.itemName = theitemName;
	}

	public long getItemSize() {
		return itemSize;
	}
	public void setItemSize(final long theItemSize) {
		this.itemSize = theItemSize;
	}	
	public boolean isReadOnly() {
		return readOnly;
	}
	public void setReadOnly(final boolean bReadOnly) {
		this.readOnly = bReadOnly;
	}
	public Date getItemModifiedDate() { 
		// Returns the stored Date itself, so a caller changing it alters this item.
		return itemModifiedDate;
	}
	public void setItemModifiedDate(final Date theItemModifiedDate) {
		this.itemModifiedDate = theItemModifiedDate;
	}
	////////////////////////////////////////////////////////
	// UTIL
	////////////////////////////////////////////////////////
	/**
	 * Convierte la fecha en formato long a Date (null si no es positiva)
	 * @param newItemModifiedDate 
	 * @return
	 */
	private Date longToDate(final long newItemModifiedDate) {
		Date outDate = null;
		// Only strictly positive values become a Date: 1000 gives one second after the epoch,
		// while 0 and -5000 both give null.
		if (0 < newItemModifiedDate) outDate = new Date(newItemModifiedDate);
		
		return outDate;
	}
}
