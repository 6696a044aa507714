/*
 * Reads a field by name through reflection, private fields included, climbing the superclass chain
 * only when asked; it returns null when no class declares the field, so that case looks like a
 * null value.
 */
package com.github.fenlanex.project.util;

import java.lang.reflect.Field;

public class ReflectUtil {
	public static Object getField(Object obj, String fieldName, boolean searchSuperclasses) {
		for (Class<?> cls = obj.getClass(); cls != null; cls = searchSuperclasses ? cls.getSuperclass() : null) {
			try {
				Field field = cls.getDeclaredField(fieldName);
				field.setAccessible(true);
				return field.get(obj);
			} catch (NoSuchFieldException e) {
				// not declared here: try the superclass
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		return null;
	}
}
