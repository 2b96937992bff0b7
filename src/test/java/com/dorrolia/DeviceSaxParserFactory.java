package com.dorrolia;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

/**
 * Host shim: a device's SAX parsers process namespaces unless told otherwise, so they report each
 * element's local name; the JVM's do not. Registered in META-INF/services for the tests.
 */
public class DeviceSaxParserFactory extends SAXParserFactory {

	/**
	 * Names the JVM's own implementation, because newInstance() without a class would find this
	 * factory again through META-INF/services and recurse.
	 */
	private final SAXParserFactory jvm = SAXParserFactory.newInstance(
			"com.sun.org.apache.xerces.internal.jaxp.SAXParserFactoryImpl", null);

	public DeviceSaxParserFactory() {
		// On by default, as on a device; a caller may still turn it off.
		setNamespaceAware(true);
	}

	@Override
	public SAXParser newSAXParser() throws ParserConfigurationException, SAXException {
		// Copied at each call, because the flag is set on this factory, not on the wrapped one.
		jvm.setNamespaceAware(isNamespaceAware());
		return jvm.newSAXParser();
	}

	@Override
	public void setFeature(String name, boolean value) throws ParserConfigurationException,
			SAXNotRecognizedException, SAXNotSupportedException {
		jvm.setFeature(name, value);
	}

	@Override
	public boolean getFeature(String name) throws ParserConfigurationException,
			SAXNotRecognizedException, SAXNotSupportedException {
		return jvm.getFeature(name);
	}
}
