/*
 * Stand-in for the maker's r01f framework (not served anywhere): deep copies of objects, made by
 * Java serialization (the objects and everything they hold must be Serializable).
 */
package com.solmevo.r01f.clone;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public abstract class CloneUtils {
	/**
	 * @return a deep copy of the object (null for null)
	 * @throws IllegalArgumentException when the object cannot be copied
	 */
	public static Object cloneByReflection(final Object obj) {
		if (obj == null) return null;
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(bos);
			oos.writeObject(obj);
			oos.close();
			ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(bos.toByteArray()));
			return ois.readObject();
		} catch (IOException ioEx) {
			throw new IllegalArgumentException("No se puede copiar un objeto " + obj.getClass().getName() + ": " + ioEx,ioEx);
		} catch (ClassNotFoundException cnfEx) {
			throw new IllegalArgumentException("No se puede copiar un objeto " + obj.getClass().getName() + ": " + cnfEx,cnfEx);
		}
	}
}
