/*
 * Stand-in for the ksoap2 library (org.ksoap2): a small working replacement with only the members
 * this project calls.
 */
package org.ksoap2.serialization;

/**
 * Name and type of one property of a KvmSerializable.
 */
public class PropertyInfo {

	public String name;
	public Object type;
}
