/*
 * Stand-in for the maker's r01f framework (not served anywhere): compares two versions of an
 * object graph by reflection and builds the plan table: the operations that turn the initial
 * version into the updated one.
 *
 * The objects walked are those of the classes that the XOMap maps (XOMap.isMappedClass); their
 * fields (static and transient ones aside) are compared one by one:
 * - a field holding a mapped object: compared in depth when both versions hold one of the same
 *   class; otherwise the old one is DELETEd and the new one ADDed;
 * - a List, array or Map: its elements are paired by oid (getOid()) when they have one, else by
 *   position (by key for a Map). Unpaired old elements are DELETEd (DELETE-DELETE when the updated
 *   object holds no such collection at all), unpaired new ones ADDed, paired mapped elements are
 *   compared in depth and any other difference counts as a change of the owner;
 * - any other value: compared with equals; a difference is a CHANGE of the owner (one per object).
 * The args of an operation are {object} for the root and {owner, object} below it.
 */
package com.solmevo.r01f.jvt;

import com.solmevo.r01f.xml.marshalling.XOMap;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class JVTComparator {
	private static final int ADD = 0;
	private static final int CHANGE = 1;
	private static final int DELETE = 5;
	private static final int DELETE_DELETE = 6;

	/**
	 * An operation of the plan table
	 */
	public static class PlanTableOperation {
		/**
		 * {object} or {owner, object}
		 */
		public Object[] args;
		/**
		 * 0 ADD, 1 CHANGE, 5 DELETE, 6 DELETE-DELETE
		 */
		public int operation;

		PlanTableOperation(final int theOperation,
						   final Object owner,
						   final Object obj) {
			operation = theOperation;
			args = owner == null ? new Object[] {obj}
								 : new Object[] {owner,obj};
		}
	}

	private final XOMap _xoMap;
	private final List _planTable = new ArrayList();
	private final Map _compared = new IdentityHashMap();

	/**
	 * Compares the two versions and builds the plan table
	 * @param xoMap the mapping that tells which classes are walked
	 * @param initial the initial version
	 * @param updated the updated version
	 * @throws JVTComparatorException when a field cannot be read
	 */
	public JVTComparator(final XOMap xoMap,
						 final Object initial,
						 final Object updated) throws JVTComparatorException {
		_xoMap = xoMap;
		try {
			_compareValues(null,null,initial,updated);
		} catch (IllegalAccessException iaEx) {
			throw new JVTComparatorException("No se pueden comparar los objetos: " + iaEx.getMessage(),iaEx);
		}
	}
	/**
	 * @return the plan table: the operations (PlanTableOperation) in the order they were found
	 */
	public List getPlanTable() {
		return _planTable;
	}
/////////////////////////////////////////////////////////////////////////////////////////
//	Private
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Compares two values held by an owner
	 * @return true when they differ in a way that is a change of the owner
	 */
	private boolean _compareValues(final Object initialOwner,
								   final Object updatedOwner,
								   final Object initial,
								   final Object updated) throws IllegalAccessException {
		if (initial == null && updated == null) return false;
		if (_isMapped(initial) || _isMapped(updated)) {
			if (initial != null && updated != null && initial.getClass() == updated.getClass()) {
				_compareObjects(updatedOwner,initial,updated);
			} else {
				if (initial != null) _planTable.add(new PlanTableOperation(DELETE,initialOwner,initial));
				if (updated != null) _planTable.add(new PlanTableOperation(ADD,updatedOwner,updated));
			}
			return false;
		}
		if (_isCollection(initial) || _isCollection(updated)) {
			return _compareCollections(initialOwner,updatedOwner,_keyed(initial),updated != null ? _keyed(updated) : null);
		}
		return initial == null || !initial.equals(updated);
	}
	/**
	 * Compares two versions of a mapped object field by field
	 */
	private void _compareObjects(final Object owner,
								 final Object initial,
								 final Object updated) throws IllegalAccessException {
		if (_compared.containsKey(initial)) return;
		_compared.put(initial,updated);
		boolean changed = false;
		for (Class c = initial.getClass(); c != null && !c.getName().startsWith("java."); c = c.getSuperclass()) {
			Field[] fields = c.getDeclaredFields();
			for (int i = 0; i < fields.length; i++) {
				if (Modifier.isStatic(fields[i].getModifiers()) || Modifier.isTransient(fields[i].getModifiers())) continue;
				fields[i].setAccessible(true);
				changed = _compareValues(initial,updated,fields[i].get(initial),fields[i].get(updated)) || changed;
			}
		}
		if (changed) _planTable.add(new PlanTableOperation(CHANGE,owner,updated));
	}
	/**
	 * Compares the elements of two collections (by key); updated is null when the updated owner
	 * holds no collection
	 * @return true when a non-mapped element differs
	 */
	private boolean _compareCollections(final Object initialOwner,
										final Object updatedOwner,
										final Map initial,
										final Map updated) throws IllegalAccessException {
		boolean changed = false;
		for (Iterator it = initial.entrySet().iterator(); it.hasNext(); ) {
			Map.Entry entry = (Map.Entry)it.next();
			if (updated != null && updated.containsKey(entry.getKey())) {
				changed = _compareValues(initialOwner,updatedOwner,entry.getValue(),updated.get(entry.getKey())) || changed;
			} else if (_isMapped(entry.getValue())) {
				_planTable.add(new PlanTableOperation(updated != null ? DELETE : DELETE_DELETE,initialOwner,entry.getValue()));
			} else {
				changed = true;
			}
		}
		for (Iterator it = updated != null ? updated.entrySet().iterator() : new ArrayList().iterator(); it.hasNext(); ) {
			Map.Entry entry = (Map.Entry)it.next();
			if (initial.containsKey(entry.getKey())) continue;
			if (_isMapped(entry.getValue())) {
				_planTable.add(new PlanTableOperation(ADD,updatedOwner,entry.getValue()));
			} else {
				changed = true;
			}
		}
		return changed;
	}
	/**
	 * @return the elements of a List, array, other collection or Map by key: the oid of the
	 *         element when it has one, else its position (the map key for a Map)
	 */
	private static Map _keyed(final Object coll) {
		Map keyed = new LinkedHashMap();
		if (coll == null) return keyed;
		if (coll instanceof Map) {
			for (Iterator it = ((Map)coll).entrySet().iterator(); it.hasNext(); ) {
				Map.Entry entry = (Map.Entry)it.next();
				Object oid = _oid(entry.getValue());
				keyed.put(oid != null ? oid : entry.getKey(),entry.getValue());
			}
			return keyed;
		}
		Object[] elements = coll instanceof Collection ? ((Collection)coll).toArray() : _array(coll);
		for (int i = 0; i < elements.length; i++) {
			Object oid = _oid(elements[i]);
			keyed.put(oid != null ? oid : Integer.valueOf(i),elements[i]);
		}
		return keyed;
	}
	private static Object[] _array(final Object array) {
		Object[] elements = new Object[Array.getLength(array)];
		for (int i = 0; i < elements.length; i++) {
			elements[i] = Array.get(array,i);
		}
		return elements;
	}
	/**
	 * @return the oid of the object (its getOid()), or null when it has none
	 */
	private static Object _oid(final Object obj) {
		if (obj == null) return null;
		try {
			Method getOid = obj.getClass().getMethod("getOid");
			Object oid = getOid.invoke(obj);
			return oid != null ? "oid:" + oid : null;
		} catch (Exception ex) {
			return null;
		}
	}
	private boolean _isMapped(final Object obj) {
		return obj != null && !_isCollection(obj) && _xoMap.isMappedClass(obj.getClass());
	}
	private static boolean _isCollection(final Object obj) {
		return obj instanceof Collection || obj instanceof Map || (obj != null && obj.getClass().isArray());
	}
}
