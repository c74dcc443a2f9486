package it.welletor.si.mas.chain;

import it.welletor.si.mas.handler.Handler;
import it.welletor.si.mas.message.MessageContext;

/**
 * A basic implementation of the Chain interface, describing the minimal functionality of an Chain.
 * Is a collection of Handlers that can manipulate the Message Context.
 *
 */
public class BasicChain implements Chain {
	
	
	/** The array of handlers, representing the Chain */
	protected Handler[] handlers;
	
	/** The number of handlers held by the current chain. */
	protected int numOfHandler;
	
	/** The name of the chain. */
	protected String name;

	/** Max numbers of handlers held by a Chain. */
	protected final int MAXHANDLER = 1;
	
	
	/** Class constructor. */
	public BasicChain(String chainName) {
		// The array has MAXHANDLER slots, so a chain holds exactly one handler, which the
		// subclasses always read as handlers[0].
		handlers = new Handler[MAXHANDLER];
		numOfHandler = 0;
		name = chainName;
	}
	


	/**
	 * Add an Handler to the Chain.
	 * 
	 *  @param handler : the Handler object. 
	 */
	public void addHandler(Handler handler) {
		// There is no bounds check: a second add goes past MAXHANDLER and throws
		// ArrayIndexOutOfBoundsException, and numOfHandler counts only the adds that succeeded.
		handlers[numOfHandler] = handler;
		numOfHandler++;
	}
	
	
	/** Clean-up operation for extending classes. */
	public void cleanUp() {
		
	}

	/** 
	 * Return the name of the Chain.
	 * 
	 * @return Returns the name of the Chain. 
	 */
	public String getName() {
		return name;
	}

	/** Init operation for extending classes. */
	public void init() {

	}

	/**
	 * This method should be implemented by the extending classes.
	 *
	 * @param messageContext : the Message Context.
	 */
	public void invoke(MessageContext messageContext) {
		
	}

	/** 
	 * Set the name of the Chain.
	 * 
	 * @param handlerName : the name to set.
	 */
	public void setName(String handlerName) {
		name = handlerName;
	}

	
}
