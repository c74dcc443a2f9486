package it.welletor.si.mas.services;

/**
 * The Interface MService. This is the interface to be used by the web services developer
 * in order to develop new web services.  
 */
public interface MService
{
	public void init ();
	/**
	 * The services here answer an unknown methodName with "Method not found" rather than throwing.
	 */
	public Object process(String methodName, Object[] args);
	public void destroy();
	public String describe();
}
