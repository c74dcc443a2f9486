package it.welletor.si.mas.handler;

import it.welletor.si.mas.message.MessageContext;
import it.welletor.si.mas.util.ControlManager;

import java.util.Date;

/**
 * This class is responsible for building the HTTP packet of the server response to the request.
 * 
 * 
 */
public class TransportResponseHandler extends BasicHandler {

	public TransportResponseHandler() {
		super("TransportResponseHandler");
	}
	
	/**
	 * The invoke() method that should be called in response to the current request.
	 * It prepares the HTTP header for the response and adds it to the body, 
	 * that was previously built by the ServiceResponseHandler.
	 * It takes one param (MessageContext). 
	 * 
	 * @param messageContext : the Message Context.
	 */
	public void invoke(MessageContext messageContext) {
		ControlManager.getInstance().writeIntoLog("[TransportResponseHandler] invoke() method called");
		
    	// This needs the SOAP text set by ServiceResponseHandler; a null body fails on the
    	// Content-Length line.
    	String body = messageContext.getResponseMessage().getSoapMsg();
    	
    	String header = new String();

    	// Content-Length counts bytes in the default charset, not characters, and the two differ
    	// for non-ASCII text. The header ends with an empty line so the body follows directly.
    	header +=  "HTTP/1.1 200 OK\r\n"
    		    +  "Date: "+(new Date()).toString()+"\r\n"
    		    +  "Server: MAS (CLDC 1.1/MIDP 2.0)\r\n"
    		    +  "Last-Modified: Mon, 23 Oct 2006 00:00:00 GMT \r\n"
    		    +  "ETag: \"8b5ac-d8-12133b00\"\r\n"
    		    +  "Accept-Ranges: bytes\r\n"
    		    +  "Content-Length: "+body.getBytes().length+"\r\n"
    		    +  "Connection: close\r\n"
    		    +  "Content-Type: text/html\r\n"
    		    +  "\r\n";
    	
    	    
    	String httpPacket = header.concat(body);
    	
    	messageContext.getResponseMessage().setHttpPacket(httpPacket);
    	
    	ControlManager.getInstance().writeIntoLog("[TransportResponseHandler] httpPacket written: \n"+httpPacket);
		ControlManager.getInstance().writeIntoLog("[TransportResponseHandler] invoke() method terminated \n");
	}
	

	
	
}
