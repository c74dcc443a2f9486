/*
 * Calendar service whose only method, getDate, returns the current server time as Date.toString
 * text. Any other name returns Method not found.
 */
package it.welletor.si.mas.services;

import it.welletor.si.mas.util.ControlManager;

import java.util.Date;

public class DateService implements MService
{
	
	/**
	 * Both lifecycle hooks are empty because the service has nothing to set up or release.
	 */
	public void destroy()
	{
	}
	
	
	public void init()
	{
	}
	
	public Object process(String methodName, Object[] args)
	{
		ControlManager.getInstance().writeIntoLog("[DateService] process method invoked"); 
		if (methodName.equals("getDate"))
			return new Date().toString();
		else {
			ControlManager.getInstance().writeIntoLog("[DateService] process method: method not found"); 
			return "Method not found";
		}
	}

	public String describe()
	{
		return "A nice virtual calendar";
	}
	
}
