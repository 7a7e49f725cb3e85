/*
 * Stand-in for the maker's r01f framework (not served anywhere): creates objects, reads members
 * and calls methods by name, handed on to java.lang.reflect.
 */
package com.solmevo.r01f.reflection;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public abstract class ReflectionUtils {
	/**
	 * @return a new instance made with the no-argument constructor of the class
	 */
	public static Object getObjectInstance(final String className) throws ReflectionException {
		return getObjectInstance(className,new Class[0],new Object[0],false);
	}
	/**
	 * @param className the class
	 * @param argTypes the parameter types of the constructor
	 * @param argValues the arguments
	 * @param forceAccess true to use a private constructor too (one of the package or protected is
	 * 					  always used, as by the callers of the class's own package)
	 * @return a new instance made with that constructor
	 */
	public static Object getObjectInstance(final String className,
										   final Class[] argTypes,
										   final Object[] argValues,
										   final boolean forceAccess) throws ReflectionException {
		try {
			Class type = Class.forName(className,true,_classLoader());
			Constructor ctor = type.getDeclaredConstructor(argTypes);
			if (!forceAccess && Modifier.isPrivate(ctor.getModifiers())) throw new NoSuchMethodException("El constructor de " + className + " es privado");
			ctor.setAccessible(true);
			return ctor.newInstance(argValues);
		} catch (InvocationTargetException itEx) {
			throw new ReflectionException("El constructor de " + className + " ha fallado: " + itEx.getCause(),itEx);
		} catch (Exception ex) {
			throw new ReflectionException("No se ha podido crear una instancia de " + className + ": " + ex,ex);
		}
	}
	/**
	 * @param obj the object
	 * @param memberName the member (e.g. "oid")
	 * @param useAccessor true to read it with its getter (getXxx / isXxx) when there is one
	 * @return the value of the member, read with its getter or else from the field itself
	 */
	public static Object getMemberValue(final Object obj,
										final String memberName,
										final boolean useAccessor) throws ReflectionException {
		try {
			if (useAccessor) {
				String suffix = Character.toUpperCase(memberName.charAt(0)) + memberName.substring(1);
				Method getter = _findMethod(obj.getClass(),"get" + suffix,new Class[0]);
				if (getter == null) getter = _findMethod(obj.getClass(),"is" + suffix,new Class[0]);
				if (getter != null) {
					getter.setAccessible(true);
					return getter.invoke(obj);
				}
			}
			for (Class c = obj.getClass(); c != null; c = c.getSuperclass()) {
				try {
					Field field = c.getDeclaredField(memberName);
					field.setAccessible(true);
					return field.get(obj);
				} catch (NoSuchFieldException nsfEx) {
					// try the superclass
				}
			}
			throw new NoSuchFieldException(memberName);
		} catch (Exception ex) {
			throw new ReflectionException("No se ha podido leer el miembro " + memberName + " de un objeto " + obj.getClass().getName() + ": " + ex,ex);
		}
	}
	/**
	 * Calls a method of the object
	 * @return what the method returns
	 */
	public static Object invokeMethod(final Object obj,
									  final String methodName,
									  final Class[] argTypes,
									  final Object[] argValues) throws ReflectionException {
		Method method = _findMethod(obj.getClass(),methodName,argTypes != null ? argTypes : new Class[0]);
		if (method == null) throw new ReflectionException("No existe el metodo " + methodName + " en " + obj.getClass().getName(),null);
		try {
			method.setAccessible(true);
			return method.invoke(obj,argValues);
		} catch (InvocationTargetException itEx) {
			throw new ReflectionException("El metodo " + methodName + " de " + obj.getClass().getName() + " ha fallado: " + itEx.getCause(),itEx);
		} catch (Exception ex) {
			throw new ReflectionException("No se ha podido llamar al metodo " + methodName + " de " + obj.getClass().getName() + ": " + ex,ex);
		}
	}
/////////////////////////////////////////////////////////////////////////////////////////
//	Private
/////////////////////////////////////////////////////////////////////////////////////////
	private static Method _findMethod(final Class type,
									  final String methodName,
									  final Class[] argTypes) {
		for (Class c = type; c != null; c = c.getSuperclass()) {
			try {
				return c.getDeclaredMethod(methodName,argTypes);
			} catch (NoSuchMethodException nsmEx) {
				// try the superclass
			}
		}
		return null;
	}
	private static ClassLoader _classLoader() {
		return Thread.currentThread().getContextClassLoader() != null ? Thread.currentThread().getContextClassLoader()
																	   : ReflectionUtils.class.getClassLoader();
	}
}
