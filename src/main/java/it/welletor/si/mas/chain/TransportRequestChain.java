package it.welletor.si.mas.chain;

import it.welletor.si.mas.handler.TransportRequestHandler;
import it.welletor.si.mas.message.MessageContext;
import it.welletor.si.mas.util.ControlManager;

/**
 * A Chain that contains the TransportRequestHandler.
 * Perform <code>invoke()</code> method on this Chain when a connection between the server
 * and a client is established.
 * 
 * 
 */
public class TransportRequestChain extends BasicChain {

	/** The ServiceRequestChain. */
	private ServiceRequestChain sReqC;

	/** Class constructor. */
	public TransportRequestChain() {
		super("TransportRequestChain");
		// Built once and reused for every request that takes the service path.
		sReqC = new ServiceRequestChain();
		TransportRequestHandler tReqHandler = new TransportRequestHandler();
		tReqHandler.init();
		this.addHandler(tReqHandler);
	}

	/**
	 * Perform <code>invoke()</code> method on this Chain when a connection between the server
	 * and a client is established.
	 * 
	 * In this method, initiate the invoke() method of the contained Handler and catch the control at the end of
	 * the invocation. 
	 * After this pass the MessageContext to ServiceRequestChain if the incoming request is a 
	 * web service request, to the Control Panel if the incoming connection is from an administrator.
	 * 
	 * @see it.welletor.si.mas.chain.BasicChain#invoke(it.welletor.si.mas.message.MessageContext)
	 */
	public void invoke(MessageContext messageContext) {
		ControlManager.getInstance().writeIntoLog("[TransportRequestChain] invoke() method called");
		this.init();
		handlers[0].invoke(messageContext);
		handlers[0].cleanUp();
		// Offset 1 skips the leading '/', so "/cp..." goes to the control panel. An empty URL,
		// which extractUrl returns for a malformed request line, does not match and takes the
		// service path.
		if (messageContext.getRequestMessage().getUrl().startsWith("cp", 1))
		{
			System.out.println("CONTROL PANEL");
		}
		else {
			// When this returns, the response packet is already in messageContext, built through
			// the Container and the response chains.
			sReqC.invoke(messageContext);
			sReqC.cleanUp();
		}
		this.cleanUp();
	}

}
