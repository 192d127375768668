/*
 * Stand-in for the ksoap2 library (org.ksoap2): a small working replacement with only the members
 * this project calls.
 */
package org.ksoap2;

/** SOAP versions an envelope is made for. */
public class SoapEnvelope {

	/** SOAP 1.1, the version SoapSerializationEnvelope writes and reads. */
	public static final int VER11 = 110;
}
