package com.solmevo.r01m.objects.contentmodel;

import com.solmevo.r01f.guids.GUIDDispenserException;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.exceptions.R01MContentModelObjectsValidatorException;
import com.solmevo.r01m.objects.R01MBasePublicationRequested;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MUtils;

/**
 * Defines a document publication request.
 */
public class R01MDocumentPublicationRequested extends R01MBasePublicationRequested
{
///////////////////////////////////////////////////////////////////////////////
//	CONSTANTS
///////////////////////////////////////////////////////////////////////////////	
	private static final long serialVersionUID = 327283384343951223L;
///////////////////////////////////////////////////////////////////////////////
//	CONSTRUCTOR
///////////////////////////////////////////////////////////////////////////////
	/**
	 * Default constructor.
	 * The oid for the publication request is generated
	 */
	public R01MDocumentPublicationRequested()
	{	
		// The oid for the publication request is generated
		try
		{
			// On GUID failure construction fails: requests are keyed by oid, so a shared oid would
			// make such requests replace each other.
			this.oid = R01MUtils.generateNewOid(R01MConstants.CONTENTMANAGER_APPCODE,
											    "content");
		}	
		catch(GUIDDispenserException guidDispEx)
		{
			guidDispEx.printStackTrace(System.out);
			throw new IllegalStateException("[Object R01MDocumentPublicationRequested] No se ha podido generar el oid", guidDispEx);
		}	
	}
///////////////////////////////////////////////////////////////////////////////
//	VALIDATION 
///////////////////////////////////////////////////////////////////////////////
	/**
	 * Validates the object
	 * @throws R01MContentModelObjectsValidatorException
	 */	
	public void validateObject() throws R01MContentModelObjectsValidatorException
	{
		// [1]- Obligatory attributes
		if (StringUtils.isEmptyString(this.oid) 
				|| StringUtils.isEmptyString(this.repositoryOid)
				|| this.operationDate == null)
			throw new R01MContentModelObjectsValidatorException("[Object R01MDocumentPublicationRequested] Los atributos (oid,repositoryOid,operationDate) son obligatorios.");
		// The mandatory check must stay first, because these length checks dereference oid and
		// repositoryOid.
		if (this.oid.length() > 50)
			throw new R01MContentModelObjectsValidatorException("[Object R01MDocumentPublicationRequested (" + this.oid + ")][Attribute oid] 0 < tamaño <= 50.");
		if (this.repositoryOid.length() > 50)
			throw new R01MContentModelObjectsValidatorException("[Object R01MDocumentPublicationRequested (" + this.oid + ")][Attribute repositoryOid] 0 < tamaño <= 50.");
		// Only operation types 0 to 3 are accepted.
		if (this.operationType < 0 || this.operationType > 3)
			throw new R01MContentModelObjectsValidatorException("[Object R01MDocumentPublicationRequested (" + this.oid + ")][Attribute operationType] 0 <= tamaño <= 3.");
	}	
}
