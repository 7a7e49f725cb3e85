package com.solmevo.r01m.objects.searchengine.indexer;

/**
 * Página de portal indexable. Its object type is always PORTALPAGE (4).
 */
public class R01MIndexablePortalPage 
	 extends R01MBaseIndexableRootObject
	 implements java.io.Serializable {

	private static final long serialVersionUID = -2263316740718395470L;	

	public R01MIndexablePortalPage() {
		super();
		super.setObjectType(super.OBJECT_TYPE_PORTALPAGE);
    }	
}
