package it.welletor.si.mas.handler;

import it.welletor.si.mas.message.MessageContext;

/**
 * A basic implementation of the Handler interface, designed to be the base class for
 * actual Handlers.
 * 
 */
public class BasicHandler implements Handler {
	
	/** The name of the Handler. */
	protected String name;
	
	
	/** Class constructor. */
	public BasicHandler(String name) {
		// Every method here is a no-op, so subclasses override only the steps they need; each
		// subclass constructor fixes the name.
		this.name = name;
	}

	/** For extending classes. */
	public void cleanUp() {
		
	}

	/**  
	 * Get the name of the current Handler.
	 * 
	 * @return Returns the name of the current Handler. 
	 */
	public String getName() {
		return name;
	}

	/** For extending classes. */
	public void init() {
		
	}

	/**
	 * Will be implemented by extending classes.
	 * 
	 *  @param messageContext : the Message Context.
	 */
	public void invoke(MessageContext messageContext) {

	}

	/** 
	 * Set the name of the Handler.
	 * 
	 * @param handlerName : the name to set.
	 */
	public void setName(String handlerName) {
		name = handlerName;
	}

}
