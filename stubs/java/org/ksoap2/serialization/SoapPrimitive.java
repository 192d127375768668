/*
 * Stand-in for the ksoap2 library (org.ksoap2): a small working replacement with only the members
 * this project calls.
 */
package org.ksoap2.serialization;

/**
 * A simple value read from a SOAP answer: an element without child elements. toString gives its
 * text.
 */
public class SoapPrimitive {

	private final String value;

	public SoapPrimitive(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return value;
	}
}
