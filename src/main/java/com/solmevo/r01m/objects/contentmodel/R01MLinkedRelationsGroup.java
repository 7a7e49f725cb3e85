/*
 * Holds a raw map of relations and returns its values as a new list sorted by each relation's name
 * in a given language. The map's keys play no part in the sorting.
 */
package com.solmevo.r01m.objects.contentmodel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class R01MLinkedRelationsGroup 
     implements Serializable {

	private static final long serialVersionUID = -5856286128037874040L;
	private Map relations;

	public R01MLinkedRelationsGroup() {
		super();
	}
	
	public Map getRelations() {
		return relations;
	}

	public void setRelations(final Map theRelations) {
		this.relations = theRelations;
	}

	public List getLinkedRelationsSortedByName(final String lang) {
		// Copying the values means sorting never reorders the map itself. setRelations must have
		// been called first.
		List linkedRelations = new ArrayList(this.getRelations().values());
		if (linkedRelations != null && !linkedRelations.isEmpty()){
			// Se ordenan las relaciones por nombre
			Collections.sort(linkedRelations, new Comparator() {
			       public int compare(final Object relation1, final Object relation2){
			    	   // A null element sorts before a non-null one, and two nulls compare equal.
			    	   // Every non-null element must be an R01MLinkedRelation.
			    	   if (relation1 != null && relation2 != null) return ((R01MLinkedRelation)relation1).getRelationName(lang).compareTo(((R01MLinkedRelation)relation2).getRelationName(lang));
			    	   else if (relation1 != null) return 1;
			    	   else if (relation2 != null) return -1;
			    	   else return 0;
			       }});			
		}
		return linkedRelations;	
	}		
}
