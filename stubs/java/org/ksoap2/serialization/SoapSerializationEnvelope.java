/*
 * Stand-in for the ksoap2 library (org.ksoap2): a small working replacement with only the members
 * this project calls.
 */
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xmlpull.v1.XmlPullParserException;

/**
 * A SOAP 1.1 envelope: writes the request object as XML and reads the answer back into
 * SoapObject and SoapPrimitive values.
 * <p>
 * Writing: the request is the Body's one element (the method name, in the request's namespace);
 * each property is a child element. A value is written as: null an empty element; String, number,
 * boolean and other simple values as escaped text; a KvmSerializable (SoapObject too) as one
 * child per property, named by its PropertyInfo; a Map as one child per entry; a Collection or
 * array as one child "item" per element; any other object as one child per instance field
 * (superclass fields first). Names are trimmed.
 * <p>
 * Reading: the Body's first element is the answer (bodyIn). An element with child elements, or
 * with the attribute type="list" (how an empty list is marked), becomes a SoapObject whose
 * properties are its children in order; any other element becomes a SoapPrimitive of its text. A
 * Fault in the Body fails the parse with its faultstring.
 */
public class SoapSerializationEnvelope {

	private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	private SoapObject bodyOut;
	private Object bodyIn;

	/** version is SoapEnvelope.VER11, the one version this envelope speaks. */
	public SoapSerializationEnvelope(int version) {
	}

	public void setOutputSoapObject(SoapObject request) {
		bodyOut = request;
	}

	/**
	 * The answer's content: null when the answer element is empty, its one property when it has
	 * one (a SoapObject or SoapPrimitive), else a Vector of all its properties.
	 */
	public Object getResponse() {
		if (!(bodyIn instanceof SoapObject)) {
			return bodyIn;
		}
		SoapObject answer = (SoapObject) bodyIn;
		int count = answer.getPropertyCount();
		if (count == 0) {
			return null;
		}
		if (count == 1) {
			return answer.getProperty(0);
		}
		Vector<Object> all = new Vector<Object>();
		for (int i = 0; i < count; i++) {
			all.add(answer.getProperty(i));
		}
		return all;
	}

	/** The request as a SOAP 1.1 envelope. */
	public String toXml() {
		SoapObject request = bodyOut;
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<soap:Envelope xmlns:soap=\"").append(ENV).append("\"><soap:Body>");
		sb.append('<').append(request.getName()).append(" xmlns=\"")
				.append(escape(request.getNamespace())).append("\">");
		writeChildren(sb, request);
		sb.append("</").append(request.getName()).append('>');
		sb.append("</soap:Body></soap:Envelope>");
		return sb.toString();
	}

	/**
	 * Reads an answer envelope into bodyIn; an answer that is not XML
	 * throws XmlPullParserException.
	 */
	public void parse(InputStream in) throws IOException, XmlPullParserException {
		Document doc;
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			f.setExpandEntityReferences(false);
			doc = f.newDocumentBuilder().parse(in);
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new XmlPullParserException("Bad SOAP answer: " + e.getMessage());
		}
		Element body = firstChild(doc.getDocumentElement(), "Body");
		if (body == null) {
			throw new IOException("SOAP answer without Body");
		}
		Element answer = firstChild(body, null);
		if (answer == null) {
			bodyIn = null;
			return;
		}
		if ("Fault".equals(localName(answer))) {
			Element fs = firstChild(answer, "faultstring");
			throw new IOException("SOAP fault: " + (fs == null ? "" : fs.getTextContent()));
		}
		bodyIn = read(answer);
	}

	private static Object read(Element e) {
		List<Element> children = children(e);
		if (children.isEmpty() && !"list".equals(e.getAttribute("type"))) {
			return new SoapPrimitive(e.getTextContent());
		}
		SoapObject so = new SoapObject(e.getNamespaceURI(), localName(e));
		for (Element c : children) {
			so.addProperty(localName(c), read(c));
		}
		return so;
	}

	private static List<Element> children(Element e) {
		List<Element> list = new ArrayList<Element>();
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE) {
				list.add((Element) n);
			}
		}
		return list;
	}

	private static Element firstChild(Element e, String name) {
		for (Element c : children(e)) {
			if (name == null || name.equals(localName(c))) {
				return c;
			}
		}
		return null;
	}

	private static String localName(Element e) {
		return e.getLocalName() != null ? e.getLocalName() : e.getNodeName();
	}

	private static void writeChildren(StringBuilder sb, KvmSerializable ks) {
		for (int i = 0; i < ks.getPropertyCount(); i++) {
			PropertyInfo info = new PropertyInfo();
			ks.getPropertyInfo(i, null, info);
			write(sb, info.name, ks.getProperty(i));
		}
	}

	private static void write(StringBuilder sb, String name, Object value) {
		name = name.trim();
		sb.append('<').append(name).append('>');
		if (value == null) {
			// empty element
		} else if (value instanceof KvmSerializable) {
			writeChildren(sb, (KvmSerializable) value);
		} else if (value instanceof Map) {
			for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
				write(sb, String.valueOf(e.getKey()), e.getValue());
			}
		} else if (value instanceof Collection) {
			for (Object o : (Collection<?>) value) {
				write(sb, "item", o);
			}
		} else if (value instanceof Object[]) {
			for (Object o : (Object[]) value) {
				write(sb, "item", o);
			}
		} else if (isSimple(value)) {
			sb.append(escape(String.valueOf(value)));
		} else {
			writeFields(sb, value, value.getClass());
		}
		sb.append("</").append(name).append('>');
	}

	private static boolean isSimple(Object value) {
		return value instanceof CharSequence || value instanceof Number || value instanceof Boolean
				|| value instanceof Character || value instanceof Enum || value.getClass().isPrimitive()
				|| value.getClass().getName().startsWith("java.");
	}

	private static void writeFields(StringBuilder sb, Object value, Class<?> type) {
		if (type == null || type == Object.class) {
			return;
		}
		writeFields(sb, value, type.getSuperclass());
		for (Field f : type.getDeclaredFields()) {
			int m = f.getModifiers();
			if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) {
				continue;
			}
			try {
				f.setAccessible(true);
				write(sb, f.getName(), f.get(value));
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	private static String escape(String s) {
		if (s == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '&':
				sb.append("&amp;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
