package it.welletor.si.mas.handler;

import it.welletor.si.mas.message.MessageContext;
import it.welletor.si.mas.util.ControlManager;

/**
 * This class is responsible for the extraction of basic meaningful data from 
 * the incoming request to be fed to a Container for being properly dispatched & executed.
 * 
 *
 */

public class TransportRequestHandler extends BasicHandler {

	public TransportRequestHandler() {
		super("TransportRequestHandler");
		
	}
	
	/**
	 * The invoke() method that should be called for the dispatch and execution of a Web Service.
	 * In sequence, it extracts from the httpPacket the target URL, the target WS's name,
	 * and finally the HTTP body.
	 * These data will be used by the Container.
	 * 
	 * @param messageContext : the Message Context.
	 */
	public void invoke(MessageContext messageContext) {
		ControlManager.getInstance().writeIntoLog("[TransportRequestHandler] invoke() method called");		
		// The URL, service name and body are each parsed from the raw packet independently of one
		// another.
		String url = new String(extractUrl(messageContext));
		messageContext.getRequestMessage().setUrl(url);
		ControlManager.getInstance().writeIntoLog("[TransportRequestHandler] Url written: "+url);
		
		String serviceName = new String(extractServiceName(messageContext));
		messageContext.getRequestMessage().setServiceName(serviceName);
		ControlManager.getInstance().writeIntoLog("[TransportRequestHandler] Service name written: "+serviceName);
		
		String httpBody = new String(extractHttpBody(messageContext));
		messageContext.getRequestMessage().setHttpBody(httpBody);
		ControlManager.getInstance().writeIntoLog("[TransportRequestHandler] httpBody written: \n"+httpBody+"\n");
	
		ControlManager.getInstance().writeIntoLog("[TransportRequestHandler] invoke() method terminated \n");
		
	}
	
	private String extractUrl (MessageContext mc) {
		ControlManager.getInstance().writeIntoLog("[TransportRequestHandler] extractUrl() method called");
		String packet = mc.getRequestMessage().getHttpPacket();
		// For "POST /Calc HTTP/1.1", firsSpace is 4 and secondSpace is 10, which gives "/Calc".
		int firsSpace = packet.indexOf(' ');
		int secondSpace = packet.indexOf(' ', firsSpace+1);
		// With no first space, the search from index 0 also returns -1, so both checks fail
		// together.
		if (firsSpace < 0 || secondSpace < 0)
			return new String("");
		String url = new String(packet.substring(firsSpace+1, secondSpace));
		
		return url;
	}

	
	
	
	private String extractServiceName (MessageContext mc) {
		ControlManager.getInstance().writeIntoLog("[TransportRequestHandler] extractServiceName() method called");
		String packet = mc.getRequestMessage().getHttpPacket();
		int firsSpace = packet.indexOf(' ');
		int secondSpace = packet.indexOf(' ', firsSpace+1);
		// At least one character must follow the first space. "POST /Calc HTTP/1.1" gives "Calc",
		// and "GET / HTTP/1.1" gives "".
		if (firsSpace < 0 || secondSpace < firsSpace+2)
			return new String("");
		// skip the leading '/' of the request path
		String name = new String(packet.substring(firsSpace+2, secondSpace));
		
		return name;
	}

	
	
	private String extractHttpBody (MessageContext mc) {

		ControlManager.getInstance().writeIntoLog("[TransportRequestHandler] extractHttpBody() method called");
		String packet = mc.getRequestMessage().getHttpPacket();
		// The body starts after the blank line; the +4 below skips both CRLF pairs.
		int endHeader = packet.indexOf("\r\n\r\n");
		// A match at index 0 counts as no header end. The fallback text then becomes the body that
		// the SOAP parser reads.
		if (endHeader > 0)
			return packet.substring(endHeader+4, packet.length()); 
		else
			return new String("Error: HTTP body not present");
	}

}
