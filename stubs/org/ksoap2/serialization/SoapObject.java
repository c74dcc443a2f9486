/*
 * Stand-in for kSOAP2's org.ksoap2.serialization.SoapObject, which no registry reached by
 * this project serves. It holds only the members that MAS's handlers call.
 */
package org.ksoap2.serialization;

import java.util.Vector;

/**
 * A SOAP element: a name in a namespace and its properties, in the order they were added.
 */
public class SoapObject
{
	private String namespace;

	private String name;

	private Vector propertyNames = new Vector();

	private Vector propertyValues = new Vector();

	/**
	 * Creates an element named name in the namespace namespace.
	 */
	public SoapObject(String namespace, String name)
	{
		this.namespace = namespace;
		this.name = name;
	}

	/**
	 * Returns the name of the element.
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * Returns the namespace of the element.
	 */
	public String getNamespace()
	{
		return namespace;
	}

	/**
	 * Adds a property, that is a child element, with its value.
	 */
	public void addProperty(String name, Object value)
	{
		propertyNames.addElement(name);
		propertyValues.addElement(value);
	}

	/**
	 * Returns the number of properties.
	 */
	public int getPropertyCount()
	{
		return propertyNames.size();
	}

	/**
	 * Returns the value of the property at index.
	 */
	public Object getProperty(int index)
	{
		return propertyValues.elementAt(index);
	}

	/**
	 * Returns the name of the property at index; used when the element is written.
	 */
	String getPropertyName(int index)
	{
		return (String) propertyNames.elementAt(index);
	}
}
