package it.welletor.si.mas.chain;

import it.welletor.si.mas.handler.Handler;
import it.welletor.si.mas.message.MessageContext;

/**
 * The Chain Interface.
 * 
 */
public interface Chain {

	/**
	 * Add an Handler to the Chain.
	 * 
	 * @param handler : the Handler object to be added.
	 */
	public void addHandler (Handler handler);

	/** Initialization method. */
	public void init ();
	
	/** Clean-up method. */
	public void cleanUp ();
	
	/**
	 * Get the name of the Chain.
	 * 
	 * @return Returns the name of the Chain.
	 */
	public String getName ();
	
	/**
	 * Set the name of the Chain.
	 * 
	 * @param name : the name to set.
	 */
	public void setName (String name);
	
	/**
	 * This method is called when the Chain is invoked.
	 * 
	 * @param messageContext : the Message Context.
	 */
	public void invoke (MessageContext messageContext);

}
