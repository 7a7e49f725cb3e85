/*
 * Stand-in for the R01M server (which is not rebuilt): its linked relations configuration loader.
 * It keeps the relation types read from standin/config/linkedRelations.xml; a reload reads the
 * file again, a reset drops them so that the next load reads the file again.
 */
package com.solmevo.r01m.standin;

import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.objects.contentmodel.R01MLinkedRelationsGroup;
import com.solmevo.r01m.services.bzd.R01MLinkedRelationsConfigLoaderBzd;

public class R01MLinkedRelationsConfigLoaderStandIn
  implements R01MLinkedRelationsConfigLoaderBzd {

	private static final String RELATIONS_FILE = "linkedRelations.xml";

	private R01MLinkedRelationsGroup _relations = null;

	public synchronized R01MLinkedRelationsGroup loadLinkedRelationsConfig() throws R01MConfigLoadException {
		if (_relations == null) _relations = (R01MLinkedRelationsGroup)R01MStandInConfig.load(RELATIONS_FILE);
		return (R01MLinkedRelationsGroup)R01MStandInConfig.copy(_relations);
	}
	public synchronized void reloadLinkedRelationsConfig() throws R01MConfigLoadException {
		_relations = (R01MLinkedRelationsGroup)R01MStandInConfig.load(RELATIONS_FILE);
	}
	public synchronized void reset() {
		_relations = null;
	}
}
