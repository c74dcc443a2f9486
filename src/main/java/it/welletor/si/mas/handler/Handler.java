package it.welletor.si.mas.handler;

import it.welletor.si.mas.message.MessageContext;

/**
 * Contract for one processing step. The chains call init once when they are built, then invoke and
 * cleanUp for each message.
 */
public interface Handler {

	
    /** This method can be over-ridden by the Handler writer. */
	public void init ();
	
	/** This method can be over-ridden by the Handler writer. */
	public void cleanUp ();
	
	/**
	 * Returns the name of the Handler.
	 * 
	 * @return The name of the Handler.
	 */
	public String getName ();
	
	/**
	 * Set the name of the Handler.
	 * 
	 * @param name : the name to set.
	 */
	public void setName (String name);
	
	/**
	 * This method is called when an Handler is invoked.
	 * 
	 * @param messageContext : the Message Context.
	 */
	public void invoke (MessageContext messageContext);

}
