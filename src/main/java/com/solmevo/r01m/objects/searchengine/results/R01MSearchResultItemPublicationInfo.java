/*
 * Records how one search result's document was published in a repository: the repository oid and
 * alias, the publication date and a numeric state, kept as a serializable bean.
 */
package com.solmevo.r01m.objects.searchengine.results;

import java.io.Serializable;
import java.util.Date;

/**
 * Publicación del documento de un resultado de búsqueda en un repositorio
 */
public class R01MSearchResultItemPublicationInfo 
	 implements Serializable {

	private static final long serialVersionUID = 1198423071528846035L;

	public String repositoryOid;
	public String repositoryAlias;
	/**
	 * The setter and getter pass the same Date reference, so later changes made through a
	 * reference the caller still holds also change this object's date.
	 */
	public Date date;
	/**
	 * Only the value 1 is given a meaning here, publication done; an int never set stays 0.
	 */
	public int state;				// 1: publicación efectuada

	public String getRepositoryOid() {
		return this.repositoryOid;
	}
	public void setRepositoryOid(final String theRepositoryOid) {
		this.repositoryOid = theRepositoryOid;
	}
	public String getRepositoryAlias() {
		return this.repositoryAlias;
	}
	public Date getDate() {
		return this.date;
	}
	public void setDate(final Date theDate) {
		this.date = theDate;
	}
	public int getState() {
		return this.state;
	}
	public void setState(final int theState) {
		this.state = theState;
	}
}
