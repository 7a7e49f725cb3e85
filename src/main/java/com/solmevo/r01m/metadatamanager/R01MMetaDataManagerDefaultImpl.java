package com.solmevo.r01m.metadatamanager;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.sql.DBManager;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.exceptions.R01MMetaDataManagerException;
import com.solmevo.r01m.utils.R01MConstants;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Implementación por defecto de la clase que se encarga de obtener
 * los valores y sus descripciones de un metaDato.
 * 
 * Utiliza sentencias SQL
 * 
 * Las properties que recibe son:
 * 
 * ------------------------------------------
 *  señaladas en la configuración del metaDato
 * ------------------------------------------
 * lang : el lenguaje en el que cargar los valores y las descripciones
 * metaDataOid
 * [metaDataValue] : utilizado para obtener la descripción de un token concreto
 * [relatedMetaDataOid], [relatedMetaDataValue] : metaDato relacionado y su valor
 * ------------------------------------------
 * 
 * ---------------------------------------------------------------
 *  señaladas en la configuración del "manager" de los valores del metaDato
 * ---------------------------------------------------------------
 * findAll_<lenguaje> : sentencia SQL que obtiene todos los valores para un metaDato
 * findByPrimaryKey_<lenguaje> : sentencia SQL que obtiene la descripción de un codigo de metaDato para un idioma concreto
 * [findBy<MetaDataOid>_<lenguaje>] : sentencia SQL que obtiene los valores filtrando por un metaDato relacionado
 * metaDataValueColumnName : nombre de la columna con el valor del metaDato
 * metaDataValueDescriptionColumnName_<lenguaje> : nombre de la columna con la descripción del valor
 * 
 * En las sentencias SQL se sustituyen las variables precedidas por '$' con los valores de las properties.
 */
public  class R01MMetaDataManagerDefaultImpl
	  implements R01MMetaDataManager {

/////////////////////////////////////////////////////////////////////////////////////////
//	Fields	
/////////////////////////////////////////////////////////////////////////////////////////
	private transient Properties _properties = null;
/////////////////////////////////////////////////////////////////////////////////////////
//	Constants	
/////////////////////////////////////////////////////////////////////////////////////////
	private final static String FINDER_FINDALL = "findAll";
	private final static String FINDER_FINDBYPRIMARYKEY = "findByPrimaryKey";
	private final static String FINDER_FINDBY = "findBy";  // findBy<otro metaDato>
	private final static String COLNAME_OID = "metaDataValueColumnName";
	private final static String COLNAME_DESC = "metaDataValueDescriptionColumnName";
	private final static String DBCONNECTION_NAME = "contentQueryConnection";
/////////////////////////////////////////////////////////////////////////////////////////
//	Setup	
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Establece las properties del manager (sentencias SQL, nombres de columnas y
	 * variables como lang, metaDataOid, metaDataValue...)
	 * @param props las properties
	 */
	@Override
	public void setProperties(Properties props) {
		_properties = props;
	}
/////////////////////////////////////////////////////////////////////////////////////////
//	Finders	
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Obtiene todos los valores y sus descripciones
	 * @param lang			lenguaje
	 * @return				array de [valor, descripción]
	 * @throws R01MMetaDataManagerException
	 */
	@Override
	public String[][] findAll(final String lang) throws R01MMetaDataManagerException {	
		// [1] - Obtener el finder
		String finder = new StringBuffer().append(FINDER_FINDALL)
										  .append("_")
										  .append(lang)
										  .toString();
		String findAllSQL = _properties.getProperty(finder);
		if (findAllSQL==null) throw new R01MMetaDataManagerException(new StringBuffer().append("Error al cargar los valores del metaDato ").append(_properties.getProperty("metaDataOid"))
																						.append(". No se ha definido la propiedad <").append(finder).append(">[sql]</").append(finder).append("> en las propiedades del manager. Revisa la configuración del metaDato!!!")
																						.toString());
		// reemplazar las variables de las properties
		findAllSQL = StringUtils.replaceVariableValues(findAllSQL,
													   '$',
													   _properties);
		R01FLog.to("r01m.metaDataAPI")
			   .finest(new StringBuffer().append("\tMETADATA MANAGER: findAll > ").append(findAllSQL)
			   							 .toString());
		
		// [2] - Obtener el nombre de las columnas para el ID del metaDato y su descripción
		String valueColName =_properties.getProperty("metaDataValueColumnName");
		if (valueColName==null) throw new R01MMetaDataManagerException(new StringBuffer().append("Error al cargar los valores del metaDato ").append(_properties.getProperty("metaDataOid"))
																			   			  .append(". No se ha definido la propiedad <").append(COLNAME_OID).append(">[Nombre Columna OID]</").append(COLNAME_OID).append("> en las propiedades del manager. Revisa la configuración del metaDato!!!")
																			   			  .toString());
		String valueDescColName = _properties.getProperty(new StringBuffer().append(COLNAME_DESC).append("_").append(lang)
																			.toString());
		if (valueDescColName==null) throw new R01MMetaDataManagerException(new StringBuffer().append("Error al cargar los valores del metaDato ").append(_properties.getProperty("metaDataOid"))
																		 					  .append(". No se ha definido la propiedad <").append(COLNAME_DESC).append("_").append(lang).append(">[Nombre Columna con la descripcion]</").append(COLNAME_DESC).append("_").append(lang).append("> en las propiedades del manager. Revisa la configuración del metaDato!!!")
																		 					  .toString());
			
		// [3] - Ejecutar
		// [4] Procesar resultado
		List results = _executeQuery(lang,
									 findAllSQL);
		String[][] outResults = null;
		if (results != null && results.size() > 0) {
			outResults = new String[results.size()][2];
			int i = 0;
			Map currRow = null;
			for (Iterator it = results.iterator(); it.hasNext(); ) {
				currRow = (Map)it.next();
				outResults[i][0] = (String)currRow.get(valueColName);
				outResults[i][1] = (String)currRow.get(valueDescColName);
				i++;
			}
			
		}
		else if (!lang.equals(R01MConstants.DEFAULT_LANG)) {
			// Sin resultados: reintentar con el finder del lenguaje por defecto
			// [1] - Obtener el finder
			finder = new StringBuffer().append(FINDER_FINDALL)
											  .append("_")
											  .append(R01MConstants.DEFAULT_LANG)
											  .toString();
			findAllSQL = _properties.getProperty(finder);
			if (findAllSQL==null) throw new R01MMetaDataManagerException(new StringBuffer().append("Error al cargar los valores del metaDato ").append(_properties.getProperty("metaDataOid"))
																							.append(". No se ha definido la propiedad <").append(finder).append(">[sql]</").append(finder).append("> en las propiedades del manager. Revisa la configuración del metaDato!!!")
																							.toString());
			// reemplazar las variables de las properties
			findAllSQL = StringUtils.replaceVariableValues(findAllSQL,
														   '$',
														   _properties);
			R01FLog.to("r01m.metaDataAPI")
				   .finest(new StringBuffer().append("\tMETADATA MANAGER: findAll > ").append(findAllSQL)
				   							 .toString());
			
			// [2] - Obtener el nombre de las columnas para el ID del metaDato y su descripción
			valueColName =_properties.getProperty("metaDataValueColumnName");
			if (valueColName==null) throw new R01MMetaDataManagerException(new StringBuffer().append("Error al cargar los valores del metaDato ").append(_properties.getProperty("metaDataOid"))
																				   			  .append(". No se ha definido la propiedad <").append(COLNAME_OID).append(">[Nombre Columna OID]</").append(COLNAME_OID).append("> en las propiedades del manager. Revisa la configuración del metaDato!!!")
																				   			  .toString());
			valueDescColName = _properties.getProperty(new StringBuffer().append(COLNAME_DESC).append("_").append(R01MConstants.DEFAULT_LANG)
																				.toString());
			if (valueDescColName==null) throw new R01MMetaDataManagerException(new StringBuffer().append("Error al cargar los valores del metaDato ").append(_properties.getProperty("metaDataOid"))
																			 					  .append(". No se ha definido la propiedad <").append(COLNAME_DESC).append("_").append(R01MConstants.DEFAULT_LANG).append(">[Nombre Columna con la descripcion]</").append(COLNAME_DESC).append("_").append(R01MConstants.DEFAULT_LANG).append("> en las propiedades del manager. Revisa la configuración del metaDato!!!")
																			 					  .toString());
				
			// [3] - Ejecutar
			// [4] Procesar resultado
			results = _executeQuery(lang,
								    findAllSQL);
			if (results != null && results.size()>0) {
				outResults = new String[results.size()][2];
				int i = 0;
				Map currRow = null;
				for (Iterator it = results.iterator(); it.hasNext(); ) {
					currRow = (Map)it.next();
					outResults[i][0] = (String)currRow.get(valueColName);
					outResults[i][1] = (String)currRow.get(valueDescColName);
					i++;
				}
			}
		}
		return outResults;
	}
	
	/**
	 * Obtiene la descripción de un valor concreto
	 * @param lang			lenguaje
	 * @param metaDataValue	valor del metaDato
	 * @return				la descripción del valor
	 * @throws R01MMetaDataManagerException
	 */
	@Override
	public String findByPrimaryKey(final String lang,
								   final String metaDataValue) throws R01MMetaDataManagerException  {
		// [1] - Obtener el finder
		String finder = new StringBuffer().append(FINDER_FINDBYPRIMARYKEY)
										  .append("_")
										  .append(lang)
										  .toString();
		String findByPrimaryKeySQL = _properties.getProperty(finder);
		if (findByPrimaryKeySQL==null) throw new R01MMetaDataManagerException(new StringBuffer().append("Error al cargar los valores del metaDato ").append(_properties.getProperty("metaDataOid"))
																									.append(". No se ha definido la propiedad <").append(finder).append(">[sql]</").append(finder).append("> en las propiedades del manager. Revisa la configuración del metaDato!!!")
																									.toString());
		// reemplazar las variables de las properties añadiendo el PK del metaDato
		Properties effectiveProps = new Properties();
		effectiveProps.putAll(_properties);
		effectiveProps.setProperty("metaDataValue",_escapeSqlLiteral(metaDataValue));
		
		findByPrimaryKeySQL = StringUtils.replaceVariableValues(findByPrimaryKeySQL,
																'$',
																effectiveProps);
		R01FLog.to("r01m.metaDataAPI")
			   .finest(new StringBuffer().append("\tMETADATA MANAGER: findByPrimaryKey > ").append(findByPrimaryKeySQL)
			   							 .toString());
		
		// [2] - Obtener el nombre de las columnas para el ID del metaDato y su descripción
		String valueDescColName = _properties.getProperty(new StringBuffer().append(COLNAME_DESC).append("_").append(lang)
																			.toString());
		if (valueDescColName==null) throw new R01MMetaDataManagerException(new StringBuffer().append("Error al cargar los valores del metaDato ").append(_properties.getProperty("metaDataOid"))
																		 					  .append(". No se ha definido la propiedad <").append(COLNAME_DESC).append("_").append(lang).append(">[Nombre Columna con la descripcion]</").append(COLNAME_DESC).append("_").append(lang).append("> en las propiedades del manager. Revisa la configuración del metaDato!!!")
																		 					  .toString());
			
		// [3] - Ejecutar
		// [4] Procesar resultado
		List results =  _executeQuery(lang,
									  findByPrimaryKeySQL); 
		String outResult = null;
		if (results != null && results.size() > 0) {
			Map currRow = (Map)results.get(0);
			outResult = (String)currRow.get(valueDescColName);
		}
		return outResult;
	}
	
	/**
	 * Obtiene los valores y sus descripciones de un metaDato que dependa de los valores de otro metaDato
	 * @param lang					lenguaje
	 * @param relatedMetaDataOid	oid del metaDato relacionado
	 * @param relatedMetaDataValue	valor del metaDato relacionado
	 * @return						array de [valor, descripción]
	 * @throws R01MMetaDataManagerException
	 */
    public String[][] findByRelatedMetaData(final String lang,
    										final String relatedMetaDataOid,final String relatedMetaDataValue) throws R01MMetaDataManagerException {
		// [1] - Obtener el finder
    	String finder = new StringBuffer().append(FINDER_FINDBY)
										  .append(StringUtils.capitalizeFirstLetter(relatedMetaDataOid))
										  .append("_")
										  .append(lang)
										  .toString();
    	String findBySQL = _properties.getProperty(finder);
		if (findBySQL==null) throw new R01MMetaDataManagerException(new StringBuffer().append("Error al cargar los valores del metaDato ").append(_properties.getProperty("metaDataOid"))
																									.append(". No se ha definido la propiedad <").append(finder).append(">[sql]</").append(finder).append("> en las propiedades del manager. Revisa la configuración del metaDato!!!")
																									.toString());
		// reemplazar las variables de las properties añadiendo el PK del metaDato relacionado
		Properties effectiveProps = new Properties();
		effectiveProps.putAll(_properties);
		effectiveProps.setProperty("relatedMetaDataOid",_escapeSqlLiteral(relatedMetaDataOid));
		effectiveProps.setProperty("relatedMetaDataValue",_escapeSqlLiteral(relatedMetaDataValue));
		findBySQL = StringUtils.replaceVariableValues(findBySQL,
													  '$',
													  effectiveProps);
		
		R01FLog.to("r01m.metaDataAPI")
			   .finest(new StringBuffer().append("\tMETADATA MANAGER: ").append(finder).append(" > ").append(findBySQL)
			   							 .toString());
		
		// [2] - Obtener el nombre de las columnas para el ID del metaDato y su descripción
		String valueColName =_properties.getProperty("metaDataValueColumnName");
		if (valueColName==null) throw new R01MMetaDataManagerException(new StringBuffer().append("Error al cargar los valores del metaDato ").append(_properties.getProperty("metaDataOid"))
																			   			  .append(". No se ha definido la propiedad <").append(COLNAME_OID).append(">[Nombre Columna OID]</").append(COLNAME_OID).append("> en las propiedades del manager. Revisa la configuración del metaDato!!!")
																			   			  .toString());
		String valueDescColName = _properties.getProperty(new StringBuffer().append(COLNAME_DESC).append("_").append(lang)
																			.toString());
		if (valueDescColName==null) throw new R01MMetaDataManagerException(new StringBuffer().append("Error al cargar los valores del metaDato ").append(_properties.getProperty("metaDataOid"))
																		 					  .append(". No se ha definido la propiedad <").append(COLNAME_DESC).append("_").append(lang).append(">[Nombre Columna con la descripcion]</").append(COLNAME_DESC).append("_").append(lang).append("> en las propiedades del manager. Revisa la configuración del metaDato!!!")
																		 					  .toString());
			
		// [3] - Ejecutar
		// [4] Procesar resultado
		List results = _executeQuery(lang,
									 findBySQL);
		String[][] outResults = null;
		if (results != null) {
			outResults = new String[results.size()][2];
			int i = 0;
			Map currRow = null;
			for (Iterator it = results.iterator(); it.hasNext(); ) {
				currRow = (Map)it.next();
				outResults[i][0] = (String)currRow.get(valueColName);
				outResults[i][1] = (String)currRow.get(valueDescColName);
				i++;
			}
			
		}
		return outResults;
	}	
/////////////////////////////////////////////////////////////////////////////////////////
//	operations	
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Ejecuta la consulta sobre la base de datos
	 * @param lang
	 * @param sql
	 * @return las filas obtenidas
	 * @throws R01MMetaDataManagerException
	 */
	private List _executeQuery(final String lang,
							   final String sql) throws R01MMetaDataManagerException {
		List results = null;
		try {
			// [3] - Ejecutar
			DBManager dbMan = new DBManager(R01MConstants.SYSTEMADMINISTRATION_APPCODE,
									  		DBCONNECTION_NAME);
			results = dbMan.executeQuery(sql,
										 null);								 
		} catch (SQLException sqlEx) {
			throw new R01MMetaDataManagerException(new StringBuffer().append("Error al ejecutar la query de obtención de valores y descripciones de un metaDato: ").append(sqlEx.getMessage())
																	 .toString(),
												   sqlEx);
		}
		return results;
	}
	/**
	 * Escapa las comillas simples de un valor que se sustituye en un literal SQL
	 * @param value
	 * @return el valor con las comillas simples duplicadas
	 */
	private static String _escapeSqlLiteral(final String value) {
		return value == null ? null
							 : value.replace("'","''");
	}

}
