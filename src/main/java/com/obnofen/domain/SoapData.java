package com.obnofen.domain;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Base of the data objects that go to the server: the instance fields of the subclass (static
 * ones excluded), superclass fields first and each class in declaration order, are its ksoap2
 * properties, each named after its field. It holds no state of its own, so a gson copy of a
 * subclass carries only the subclass fields.
 */
public class SoapData implements KvmSerializable, Serializable {

	private static final long serialVersionUID = 1L;

	private List<Field> fields() {
		List<Field> list = new ArrayList<Field>();
		for (Class<?> c = getClass(); c != null && c != SoapData.class; c = c.getSuperclass()) {
			List<Field> own = new ArrayList<Field>();
			for (Field f : c.getDeclaredFields()) {
				if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic())
					continue;
				f.setAccessible(true);
				own.add(f);
			}
			list.addAll(0, own);
		}
		return list;
	}

	@Override
	public Object getProperty(int index) {
		try {
			return fields().get(index).get(this);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public int getPropertyCount() {
		return fields().size();
	}

	/**
	 * Sets the field at index. A value that is not of the field's type (a SOAP primitive, a string)
	 * is converted from its text; an empty text leaves a primitive field unchanged.
	 */
	@Override
	public void setProperty(int index, Object value) {
		Field f = fields().get(index);
		Class<?> t = f.getType();
		try {
			if (value == null || t.isInstance(value)) {
				if (value != null || !t.isPrimitive())
					f.set(this, value);
				return;
			}
			String s = value.toString();
			if (t == String.class) {
				f.set(this, s);
			} else if (s.length() == 0) {
				return;
			} else if (t == int.class || t == Integer.class) {
				f.set(this, Integer.valueOf(s));
			} else if (t == long.class || t == Long.class) {
				f.set(this, Long.valueOf(s));
			} else if (t == double.class || t == Double.class) {
				f.set(this, Double.valueOf(s));
			} else if (t == boolean.class || t == Boolean.class) {
				f.set(this, Boolean.valueOf(s));
			} else {
				f.set(this, value);
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		Field f = fields().get(index);
		info.name = f.getName();
		info.type = boxed(f.getType());
	}

	private static Class<?> boxed(Class<?> t) {
		if (t == int.class)
			return Integer.class;
		if (t == long.class)
			return Long.class;
		if (t == double.class)
			return Double.class;
		if (t == boolean.class)
			return Boolean.class;
		return t;
	}
}
