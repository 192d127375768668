/*
 * Stand-in for the ksoap2 library (org.ksoap2): a small working replacement with only the members
 * this project calls.
 */
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * A SOAP element with named properties in order: a call's request (method name and parameters)
 * or a structured part of an answer. Property values are SoapObject, SoapPrimitive or, in a
 * request, any value SoapSerializationEnvelope can write.
 */
public class SoapObject implements KvmSerializable {

	private final String namespace;
	private final String name;
	private final List<String> names = new ArrayList<String>();
	private final List<Object> values = new ArrayList<Object>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public String getNamespace() {
		return namespace;
	}

	public String getName() {
		return name;
	}

	/**
	 * Appends a property; returns this object.
	 */
	public SoapObject addProperty(String name, Object value) {
		names.add(name);
		values.add(value);
		return this;
	}

	@Override
	public Object getProperty(int index) {
		return values.get(index);
	}

	@Override
	public int getPropertyCount() {
		return values.size();
	}

	@Override
	public void setProperty(int index, Object value) {
		values.set(index, value);
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		info.name = names.get(index);
		Object value = values.get(index);
		info.type = value == null ? Object.class : value.getClass();
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(name).append('{');
		for (int i = 0; i < names.size(); i++) {
			sb.append(names.get(i)).append('=').append(values.get(i)).append("; ");
		}
		return sb.append('}').toString();
	}
}
