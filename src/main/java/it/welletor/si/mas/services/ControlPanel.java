/*
 * Administrative service whose single method, viewLog, returns whatever the shared ControlManager
 * holds as its log. Any other name logs a miss and returns the text Method not found.
 */
package it.welletor.si.mas.services;

import it.welletor.si.mas.util.ControlManager;

public class ControlPanel implements MService
{
	
	public void destroy()
	{
		ControlManager.getInstance().writeIntoLog("[ControlPanel] Web service ControlPanel has been destroyed"); 
		
	}
	
	
	public void init()
	{
		ControlManager.getInstance().writeIntoLog("[ControlPanel] Web service ControlPanel has been initialised"); 
	}
	
	
	public Object process(String methodName, Object[] args)
	{
		if (methodName.equals("viewLog"))
		{
			ControlManager.getInstance().writeIntoLog("[ControlPanel] process method invoked: viewLog"); 
			return ControlManager.getInstance().getLog();
		}
		else {
			ControlManager.getInstance().writeIntoLog("[ControlPanel] process method: method not found"); 
			return "Method not found";
		}
	}

	
	public String describe()
	{
		// Returns null rather than a description text.
		return null;
	}
	
}
