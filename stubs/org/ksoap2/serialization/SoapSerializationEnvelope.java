/*
 * Stand-in for kSOAP2's org.ksoap2.serialization.SoapSerializationEnvelope, which no registry
 * reached by this project serves. It holds only the members that MAS's handlers call and hands
 * the XML work to the pull parser and serializer it is given (kxml2's).
 */
package org.ksoap2.serialization;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * A SOAP 1.1 envelope whose Body holds one SoapObject, each property of it a child element
 * holding its value as text.
 */
public class SoapSerializationEnvelope
{
	/** The namespace of the SOAP 1.1 envelope. */
	private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	/** The first element inside Body of the envelope that was parsed. */
	public Object bodyIn;

	/** The element to be written inside Body. */
	private Object bodyOut;

	/**
	 * Creates an envelope; only SOAP 1.1 (version 110) is supported.
	 */
	public SoapSerializationEnvelope(int version)
	{
	}

	/**
	 * Reads an Envelope, passes over its Header and makes the first element inside Body
	 * the SoapObject bodyIn, a property for each child element with its text as value.
	 */
	public void parse(XmlPullParser parser) throws IOException, XmlPullParserException
	{
		parser.nextTag();
		// The version given to the constructor is ignored and only the SOAP 1.1 namespace is
		// accepted, whereas kSOAP2 picks the envelope namespace from that version.
		parser.require(XmlPullParser.START_TAG, ENV, "Envelope");
		parser.nextTag();
		if (parser.getName().equals("Header")) {
			int depth = parser.getDepth();
			while (parser.next() != XmlPullParser.END_TAG || parser.getDepth() > depth)
				;
			parser.nextTag();
		}
		parser.require(XmlPullParser.START_TAG, ENV, "Body");
		parser.nextTag();
		parser.require(XmlPullParser.START_TAG, null, null);
		SoapObject soapObject = new SoapObject(parser.getNamespace(), parser.getName());
		while (parser.nextTag() == XmlPullParser.START_TAG)
			soapObject.addProperty(parser.getName(), parser.nextText());
		bodyIn = soapObject;
	}

	/**
	 * Sets the SoapObject to be written inside Body.
	 */
	public void setOutputSoapObject(Object soapObject)
	{
		bodyOut = soapObject;
	}

	/**
	 * Writes the Envelope with the output SoapObject inside Body; a null property value
	 * gives an empty element.
	 */
	public void write(XmlSerializer writer) throws IOException
	{
		SoapObject soapObject = (SoapObject) bodyOut;
		writer.setPrefix("SOAP-ENV", ENV);
		writer.startTag(ENV, "Envelope");
		writer.startTag(ENV, "Body");
		writer.startTag(soapObject.getNamespace(), soapObject.getName());
		for (int i = 0; i < soapObject.getPropertyCount(); i++) {
			writer.startTag("", soapObject.getPropertyName(i));
			if (soapObject.getProperty(i) != null)
				writer.text(soapObject.getProperty(i).toString());
			writer.endTag("", soapObject.getPropertyName(i));
		}
		writer.endTag(soapObject.getNamespace(), soapObject.getName());
		writer.endTag(ENV, "Body");
		writer.endTag(ENV, "Envelope");
	}
}
