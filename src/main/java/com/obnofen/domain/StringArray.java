/*
 * A list of strings that ksoap2 can serialize. Each element is reported as a property named
 * "string" of type String. Each value set during parsing is appended, so elements keep their
 * arrival order whatever index is passed.
 */
package com.obnofen.domain;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class StringArray extends Vector<String> implements
		KvmSerializable {

	private static final long serialVersionUID = -1166006770093411055L;

	@Override
	public Object getProperty(int index) {
		return super.get(index);
	}

	@Override
	public int getPropertyCount() {
		return size();
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		info.name = "string";
		info.type = String.class;
	}

	@Override
	public void setProperty(int index, Object value) {
		add((String)value);
	}

}
