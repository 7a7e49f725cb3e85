package com.solmevo.r01m.objects.resources;

import java.io.Serializable;
import java.util.List;

/**
 * Definition of a relation from a document to another document: the related content and
 * document, the relation id and the presentation tags of the relation.
 */
public class R01MLinkedDocumentToDocumentResume 
  implements Serializable {

	private static final long serialVersionUID = 2471099823843550828L;

	private String documentRelatedContentOid;
	private String documentRelatedDocumentOid;
	private String relationId;
	private List relationTags;

	public String getDocumentRelatedContentOid() {
		return documentRelatedContentOid;
	}
	public String getDocumentRelatedDocumentOid() {
		return documentRelatedDocumentOid;
	}
	public String getRelationId() {
		return relationId;
	}
	public List getRelationTags() {
		return relationTags;
	}

}
