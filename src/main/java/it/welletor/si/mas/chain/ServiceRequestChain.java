package it.welletor.si.mas.chain;

import it.welletor.si.mas.container.Container;
import it.welletor.si.mas.handler.ServiceRequestHandler;
import it.welletor.si.mas.message.MessageContext;
import it.welletor.si.mas.util.ControlManager;

/**
 * A Chain that contains the ServiceRequestHandler.
 * 
 *
 */
public class ServiceRequestChain extends BasicChain {
	
	/* container */
	private Container container;

	/** Class constructor. */
	public ServiceRequestChain() {
		// The handler is created and initialised once per chain instance and then reused for every
		// invoke.
		super("ServiceRequestChain");
		ServiceRequestHandler sReqHandler = new ServiceRequestHandler();
		sReqHandler.init();
		this.addHandler(sReqHandler);
	}

	/**
	 * Initiate the invoke() method of the contained Handler and catch the control at the end of the invocation.
	 * 
	 * @see it.welletor.si.mas.chain.BasicChain#invoke(it.welletor.si.mas.message.MessageContext)
	 */
	public void invoke(MessageContext messageContext) {
		ControlManager.getInstance().writeIntoLog("[ServiceRequestChain] invoke() method called");
		this.init();
		handlers[0].invoke(messageContext);
		handlers[0].cleanUp();
		this.cleanUp();
		// A new Container is made for each request. It drives the response chains itself, so the
		// whole response is built before this method returns.
		container = new Container();
		container.invoke(messageContext);
	}

}
