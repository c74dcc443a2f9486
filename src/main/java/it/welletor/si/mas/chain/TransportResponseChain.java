package it.welletor.si.mas.chain;

import it.welletor.si.mas.handler.TransportResponseHandler;
import it.welletor.si.mas.message.MessageContext;
import it.welletor.si.mas.util.ControlManager;

/** 
 * A Chain that contains the TransportResponseHandler.
 * 
 *
 */
public class TransportResponseChain extends BasicChain {
	
	/** The TransportResponseHandler. */
	private TransportResponseHandler tRespHandler;

	/** Class constructor. */
	public TransportResponseChain() {
		super("TransportResponseChain");
		// The handler is also kept in a field; handlers[0] is the same object.
		tRespHandler = new TransportResponseHandler();
		tRespHandler.init();
		this.addHandler(tRespHandler);
	}

	/**
	 * Initiate the invoke() method of the contained Handler and catch the control at the end of the invocation.
	 * 
	 * @see it.welletor.si.mas.chain.BasicChain#invoke(it.welletor.si.mas.message.MessageContext)
	 */
	public void invoke(MessageContext messageContext) {
		ControlManager.getInstance().writeIntoLog("[TransportResponseChain] invoke() method called");
		this.init();
		// The response SOAP text must already be in the context, because the handler measures it
		// and appends it.
		handlers[0].invoke(messageContext);
		handlers[0].cleanUp();
		this.cleanUp();
	}

}
