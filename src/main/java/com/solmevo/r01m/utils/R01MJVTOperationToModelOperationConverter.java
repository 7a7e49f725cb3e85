/*
 * Turns a content comparison plan into audit records for that content; each plan entry holds an
 * operation code and one or two argument objects. Each entry is read as a parent/child pair, and
 * an R01MOperationInModelObjectInfo gets content-level attributes plus fields chosen by the
 * child's class. An operation type is then picked from the code and the class together. A record
 * whose code and class pair has no operation type is dropped, so the result can hold fewer entries
 * than the plan. The class keeps no state between calls.
 */
package com.solmevo.r01m.utils;

import com.solmevo.r01f.jvt.JVTComparator;
import com.solmevo.r01m.objects.cataloguing.R01MStructureCatalog;
import com.solmevo.r01m.objects.cataloguing.picks.R01MGeoPick;
import com.solmevo.r01m.objects.contentmodel.R01MContent;
import com.solmevo.r01m.objects.contentmodel.R01MDataFile;
import com.solmevo.r01m.objects.contentmodel.R01MDocument;
import com.solmevo.r01m.objects.contentmodel.R01MDocumentPublicationRequested;
import com.solmevo.r01m.objects.misc.R01MOperationInModelObjectInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class R01MJVTOperationToModelOperationConverter {
	/* *************************************************************************
	 * MEMBERS
	 * *************************************************************************
	 */
	private static final transient int PARENT_OBJECT 		= 0;
	/**
	 * Indexes into an operation's args: a two-element array holds the parent at 0 and the child at
	 * 1, while a one-element array holds just the object at 0.
	 */
	private static final transient int CHILD_OBJECT 		= 1;

	/**
	 * @param content
	 * @param planTable
	 */
	public static R01MOperationInModelObjectInfo[] convertJVTOperationsToOperationsInModdel(final R01MContent content,
																					  		final List planTable)
	{
		// A null or empty plan yields null rather than an empty array, so callers must check for
		// it.
		if((planTable == null) || planTable.size()==0){
			return null;
		}
		List outOps = new ArrayList();
		for(Iterator it = planTable.iterator(); it.hasNext();) {
	    	JVTComparator.PlanTableOperation operation = (JVTComparator.PlanTableOperation)it.next();
	    	Object[] arrParentChild = operation.args;
	    	Object obj = null;
	    	Object objParent = null;
	    	// With a single argument there is no parent and objParent stays null; the branches
	    	// below that cast objParent rely on a two-element args.
	    	if (arrParentChild.length == 1)
	    		obj = arrParentChild[R01MJVTOperationToModelOperationConverter.PARENT_OBJECT];
	    	else {
	    		obj = arrParentChild[R01MJVTOperationToModelOperationConverter.CHILD_OBJECT];
	    		objParent = arrParentChild[R01MJVTOperationToModelOperationConverter.PARENT_OBJECT];
	    	}
	    	// La información para auditar
	    	R01MOperationInModelObjectInfo opInfo = new R01MOperationInModelObjectInfo();
			// - información a nivel de contenido
	    	opInfo.addAttribute("contentName",content.getName());
	    	// These content attributes are added before the class is known, so every record starts
	    	// with them, even one later dropped; getStoreLocation and getTypo must return non-null
	    	// here.
	    	opInfo.addAttribute("contentStorage",content.getStoreLocation().composeMemoCode());
	    	opInfo.addAttribute("contentTypo",content.getTypo().composeMemoCode());
	    	opInfo.addAttribute("contentStructureLabels",content.composeStructureLabelsMemoCode());
	    	if (obj instanceof R01MContent) {
	    		opInfo.setParentObjectOid(null);	// no hay parent
	    		// The object OID comes from the content parameter, not from obj, so both are taken
	    		// to be the same content.
	    		opInfo.setObjectOid(content.getOid());
	    		opInfo.setObjectDescription(content.getName());
		    	opInfo.setObjectType(0);	// contenido
	    	} else if (obj instanceof R01MDocument) {
	    		R01MDocument document = (R01MDocument)obj;
	    		opInfo.setParentObjectOid(content.getOid());
	    		opInfo.setObjectOid(content.getOid());	// en un documento al no tener su propio OID,
	    											// ¿cómo representarlo en el
	    											// R01MOperationInModelObjectInfo?
	    											// R01MOperation.objectOid NO SIRVE
	    											// porqué se utiliza para recuperar el objeto auditado
	    											// y ese obviamente no se puede recuperar
	    		opInfo.setObjectDescription(document.getInternalName() + "-" + document.getName());
		    	opInfo.setObjectType(1);	// documento
		    	// - información a nivel de documento
		    	opInfo.addAttribute("documentInternalName",document.getInternalName());
		    	opInfo.addAttribute("documentLanguage",document.getLanguage());
		    	opInfo.addAttribute("documentName",document.getName());
	    	} else if (obj instanceof R01MDataFile) {
	    		R01MDataFile datafile = (R01MDataFile)obj;
	    		// A data file's parent argument is cast to R01MDocument, so a plan entry for a
	    		// data file must carry its document at index 0.
	    		R01MDocument document = (R01MDocument)objParent;
	    		opInfo.setParentObjectOid(document.getOid());
	    		opInfo.setObjectOid(datafile.getOid());
	    		opInfo.setObjectDescription(datafile.getName());
		    	opInfo.setObjectType(2);	// fichero de datos
		    	// - información a nivel de documento
		    	opInfo.addAttribute("documentInternalName",document.getInternalName());
		    	opInfo.addAttribute("documentLanguage",document.getLanguage());
		    	opInfo.addAttribute("documentName",document.getName());
		    	// - información a nivel de fichero
		    	opInfo.addAttribute("dataFileName",datafile.getName());
		    	opInfo.addAttribute("dataFileTemplate",datafile.getTemplateOid());
	    	} else if (obj instanceof R01MStructureCatalog) {
	    		R01MStructureCatalog catalog = (R01MStructureCatalog)obj;
	    		opInfo.setParentObjectOid(content.getOid());
	    		opInfo.setObjectOid(catalog.getOid());
	    		// A catalog gets no separate description, so its OID doubles as one, and it is
	    		// recorded with object type 0, the same as content.
	    		opInfo.setObjectDescription(catalog.getOid());
		    	opInfo.setObjectType(0);	// contenido
	    	// - publication targets
	    	} else if (obj instanceof R01MDocumentPublicationRequested) {
	    		// Without a parent the record keeps only the content attributes, with no object
	    		// OID or object type.
	    		if (objParent != null) {
	    			R01MDocument document = (R01MDocument)objParent;
		    		opInfo.setParentObjectOid(document.getOid());
		    		opInfo.setObjectOid(document.getOid());
		    		opInfo.setObjectDescription(document.getInternalName() + "-" + document.getName());
			    	opInfo.setObjectType(1);	// documento
			    	// - información a nivel de documento
			    	opInfo.addAttribute("documentInternalName",document.getInternalName());
			    	opInfo.addAttribute("documentLanguage",document.getLanguage());
			    	opInfo.addAttribute("documentName",document.getName());
	    		}
	    	}
	    	//
	    	boolean setOperationtType = true;
	    	switch (operation.operation) {
			case 0:							// ADD
				// Example: code 0 with args [document, dataFile] sets the parent OID to the
				// document's, the object OID to the file's and object type 2, and here operation
				// type 6, so the record is kept.
				if (obj instanceof R01MContent) {
					opInfo.setOperationType(4);
				} else if (obj instanceof R01MDocument) {
					opInfo.setOperationType(5);
				} else if (obj instanceof R01MDataFile) {
					opInfo.setOperationType(6);
				} else {
					setOperationtType =  false;
				}
				break;
			case 1:							// CHANGE
				if (obj instanceof R01MContent) {
					opInfo.setOperationType(1);
				} else {
					setOperationtType =  false;
				}
				break;
			case 5:							// DELETE
				if (obj instanceof R01MDocument) {
					opInfo.setOperationType(2);
				} else if (obj instanceof R01MDataFile) {
					opInfo.setOperationType(3);
				} else if (obj instanceof R01MStructureCatalog ||			// padre=Content
						   obj instanceof R01MGeoPick) {
					opInfo.setOperationType(9);
				} else if (obj instanceof R01MDocumentPublicationRequested) {
					opInfo.setOperationType(5);
				} else {
					setOperationtType =  false;
				}
				break;
			// Delete-delete reuses the delete mapping with negated types (2 becomes -2, 3 becomes
			// -3, 9 becomes -9), except a publication request, which keeps 5 in both cases.
			case 6:							// DELETE-DELETE
				if (obj instanceof R01MDocument) {
					opInfo.setOperationType(-2);
				} else if (obj instanceof R01MDataFile) {
					opInfo.setOperationType(-3);
				} else if (obj instanceof R01MStructureCatalog ||			// padre=Content
						   obj instanceof R01MGeoPick) {
					opInfo.setOperationType(-9);
				} else if (obj instanceof R01MDocumentPublicationRequested) {
					opInfo.setOperationType(5);
				} else {
					setOperationtType =  false;
				}
				break;
			default:
				setOperationtType =  false;
	    	}
	    	if (setOperationtType){
	    		outOps.add(opInfo);
	    	}

	    }
		// When every operation is dropped this returns an empty array, unlike the null returned
		// for an empty plan.
		return (R01MOperationInModelObjectInfo[])outOps.toArray(new R01MOperationInModelObjectInfo[outOps.size()]);
	}


}
