package it.welletor.si.mas.chain;

import it.welletor.si.mas.handler.ServiceResponseHandler;
import it.welletor.si.mas.message.MessageContext;
import it.welletor.si.mas.util.ControlManager;

/** 
 * A Chain that contains the ServiceResponseHandler.
 * 
 *
 */
public class ServiceResponseChain extends BasicChain {

	/** The TransportResponseChain. */
	private TransportResponseChain tRespC;
	
	/** Class constructor. */
	public ServiceResponseChain() {
		super("ServiceResponseChain");
		ServiceResponseHandler sRespHandler = new ServiceResponseHandler();
		sRespHandler.init();
		this.addHandler(sRespHandler);
	}

	/**
	 * Initiate the invoke() method of the contained Handler and catch the control at the end of the invocation.
	 * After this, pass the MessageCOntext to the TransportResponseChain.
	 * 
	 * @see it.welletor.si.mas.chain.BasicChain#invoke(it.welletor.si.mas.message.MessageContext)
	 */
	public void invoke(MessageContext messageContext) {
		ControlManager.getInstance().writeIntoLog("[ServiceResponseChain] invoke() method called");
		this.init();
		handlers[0].invoke(messageContext);
		handlers[0].cleanUp();
		this.cleanUp();
		// A new TransportResponseChain is made on each call. It wraps the SOAP text set by
		// handlers[0] into the HTTP packet, so it must run after that handler.
		tRespC = new TransportResponseChain();
		tRespC.init();
		tRespC.invoke(messageContext);
		tRespC.cleanUp();
	}

}
