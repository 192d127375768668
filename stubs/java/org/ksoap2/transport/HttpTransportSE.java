/*
 * Stand-in for the ksoap2 library (org.ksoap2): a small working replacement with only the members
 * this project calls.
 */
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Sends a SOAP envelope by HTTP POST (text/xml, with a SOAPAction header) to one address and
 * reads the answer into the same envelope. Blocking: run it off the main thread.
 */
public class HttpTransportSE {

	private static final int TIMEOUT = 30000;

	private final String url;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	/**
	 * Posts envelope's request; on return the envelope holds the answer. A failed connection, an
	 * HTTP error without a SOAP body or a SOAP Fault throw IOException, an answer that is not XML
	 * XmlPullParserException.
	 */
	public void call(String soapAction, SoapSerializationEnvelope envelope)
			throws IOException, XmlPullParserException {
		byte[] request = envelope.toXml().getBytes("UTF-8");
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			conn.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
			conn.setFixedLengthStreamingMode(request.length);
			OutputStream out = conn.getOutputStream();
			out.write(request);
			out.close();
			int status = conn.getResponseCode();
			InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
			if (in == null) {
				throw new IOException("HTTP " + status + " from " + url);
			}
			try {
				envelope.parse(in);
			} finally {
				in.close();
			}
			if (status >= 400) {
				throw new IOException("HTTP " + status + " from " + url);
			}
		} finally {
			conn.disconnect();
		}
	}
}
