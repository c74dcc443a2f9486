package it.welletor.si.mas.services;

import it.welletor.si.mas.util.ControlManager;

/**
 * The Class EchoString. This class performs the simplest Web Service can ever be: it returns to a client
 * what it sends, prefixed by "You typed ".
 */
public class EchoString implements MService 
{

	public void destroy()
	{
		ControlManager.getInstance().writeIntoLog("[EchoString] Web service Echo has been destroyed"); 
	}
	
	
	public void init()
	{
		ControlManager.getInstance().writeIntoLog("[EchoString] Web service Echo has been initialised"); 
	}
	
	
	public Object process(String methodName, Object[] args)
	{
		ControlManager.getInstance().writeIntoLog("[EchoString] process method invoked"); 
		// The match is exact and case-sensitive.
		if (methodName.equals("echo"))
		{
			// args[0] must be a String or null. A null value comes back as "You typed null".
			String arg = (String) args[0];
			return new StringBuffer("You typed ").append(arg).toString();
		}
		else {
			ControlManager.getInstance().writeIntoLog("[EchoString] process method: method not found"); 
			return "Method not found";
		}
	}

	
	public String describe()
	{
		return "The simplest Web Service.";
	}
	
}
