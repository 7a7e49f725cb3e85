package com.solmevo.r01m.services;

import com.solmevo.r01f.businessdelegate.BzdConfigException;
import com.solmevo.r01f.reflection.ReflectionException;
import com.solmevo.r01f.reflection.ReflectionUtils;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01f.xmlproperties.XMLProperties;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.utils.R01MConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * Base de las API de cliente: cada API alcanza su business delegate por nombre.
 * La clase que lo implementa se lee de las propiedades r01m en businessDelegates/[nombre]
 * y se crea una sola vez; la misma instancia sirve a todas las API de ese nombre.
 */
public class R01MBaseAPI {
	/**
	 * Business delegates creados, por nombre
	 */
	private static final Map _bzds = new HashMap();
	/**
	 * Nombre del business delegate de la API
	 */
	final String _name;
	
	/**
	 * Constructor
	 * @param name nombre del business delegate de la API
	 */
	protected R01MBaseAPI(final String name) {
		_name = name;
	}
	/**
	 * Constructor de las clases que no usan business delegate
	 */
	protected R01MBaseAPI() {
		this(null);
	}
	/**
	 * Devuelve el business delegate de la API
	 * @return el business delegate
	 * @throws BzdConfigException si no esta configurado o no se puede crear
	 */
	protected Object getBzd() throws BzdConfigException {
		return _bzd(_name);
	}
	/**
	 * Devuelve el business delegate de un nombre dado
	 * @param name nombre del business delegate
	 * @return el business delegate
	 * @throws R01MConfigLoadException si no esta configurado o no se puede crear
	 */
	protected Object getBzd(final String name) throws R01MConfigLoadException {
		try {
			return _bzd(name);
		} catch (BzdConfigException bzdCfgEx) {
			throw new R01MConfigLoadException(bzdCfgEx.getMessage(),bzdCfgEx);
		}
	}
	private static synchronized Object _bzd(final String name) throws BzdConfigException {
		Object bzd = _bzds.get(name);
		if (bzd == null) {
			String bzdClassName = XMLProperties.get(R01MConstants.API_APPCODE,"businessDelegates/" + name);
			if (StringUtils.isEmptyString(bzdClassName)) throw new BzdConfigException("No hay business delegate configurado en businessDelegates/" + name);
			try {
				bzd = ReflectionUtils.getObjectInstance(bzdClassName.trim());
			} catch (ReflectionException reflEx) {
				throw new BzdConfigException("No se ha podido crear el business delegate " + bzdClassName + " de " + name,reflEx);
			}
			_bzds.put(name,bzd);
		}
		return bzd;
	}
}
