/*
 * Stand-in for the R01M server (which is not rebuilt): its entities configuration loader. It keeps
 * the entity groups by oid read from standin/config/entities.xml; a reload reads the file again
 * and replaces the group or entity asked for, a reset drops everything so that the next load
 * reads the file again.
 */
package com.solmevo.r01m.standin;

import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.objects.entities.R01MEntityGroup;
import com.solmevo.r01m.services.bzd.R01MEntitiesConfigLoaderBzd;

import java.util.Map;

public class R01MEntitiesConfigLoaderStandIn
  implements R01MEntitiesConfigLoaderBzd {

	private static final String ENTITIES_FILE = "entities.xml";

	/**
	 * Groups by oid (null until read)
	 */
	private Map _groups = null;

	public synchronized Map loadAllGroupConfig() throws R01MConfigLoadException {
		return (Map)R01MStandInConfig.copy(_groups());
	}
	public synchronized R01MEntityGroup loadGroupConfig(final String entity) throws R01MConfigLoadException {
		return (R01MEntityGroup)R01MStandInConfig.copy(_groups().get(entity));
	}
	public synchronized void reloadGroupConfig(final String entityGroup) throws R01MConfigLoadException {
		Object read = ((Map)R01MStandInConfig.load(ENTITIES_FILE)).get(entityGroup);
		if (read == null) throw new R01MConfigLoadException("No existe el grupo de entidades " + entityGroup);
		_groups().put(entityGroup,read);
	}
	public synchronized void reloadEntityConfig(final String entityGroup,
												final String entity) throws R01MConfigLoadException {
		R01MEntityGroup readGroup = (R01MEntityGroup)((Map)R01MStandInConfig.load(ENTITIES_FILE)).get(entityGroup);
		R01MEntityGroup group = (R01MEntityGroup)_groups().get(entityGroup);
		if (readGroup == null || group == null || readGroup.getEntity(entity) == null) throw new R01MConfigLoadException("No existe la entidad " + entityGroup + ":" + entity);
		group.getEntities().put(entity,readGroup.getEntity(entity));
	}
	public synchronized void reset() {
		_groups = null;
	}
/////////////////////////////////////////////////////////////////////////////////////////
//	Private
/////////////////////////////////////////////////////////////////////////////////////////
	private Map _groups() throws R01MConfigLoadException {
		if (_groups == null) _groups = (Map)R01MStandInConfig.load(ENTITIES_FILE);
		return _groups;
	}
}
