/*
 * Pairs one request message and one response message with two public flags in a single context
 * object. The setters replace either message wholesale and record the change through the shared
 * ControlManager singleton, while the print helpers write only to standard output.
 */
package it.welletor.si.mas.message;

import it.welletor.si.mas.util.ControlManager;

public class MessageContext
{
	
	private RequestMessage reqMsg;
	private ResponseMessage respMsg;
	public boolean isReq;
	public boolean isResp;

/************* Constructors **************/
	public MessageContext ()
	{
		ControlManager.getInstance().writeIntoLog("[MessageContext] constructor method called");
		isReq = false;
		isResp = false;
		// Both messages start as fresh instances whose text fields hold a placeholder, so the
		// getters return an object rather than null before any setter runs.
		reqMsg = new RequestMessage();
		respMsg = new ResponseMessage();
	}

/************* Get/Set Methods **************/
	// RequestMessage
	public RequestMessage getRequestMessage() 
	{
		return reqMsg;
	}
	public void setRequestMessage(RequestMessage rm) 
	{
		this.reqMsg = rm;
		ControlManager.getInstance().writeIntoLog("[MessageContext] new RequestMessage attached");
	}
	
	// ResponseMessage
	public ResponseMessage getResponseMessage() 
	{
		return respMsg;
	}
	public void setResponseMessage(ResponseMessage rm) 
	{
		this.respMsg = rm;
		ControlManager.getInstance().writeIntoLog("[MessageContext] new ResponseMessage attached");
	}
	
	// Auxiliary methods
	public void writeOnForm(String s)
	{
		System.out.println(s);
	}
	
	/**
	 * Prints the line twice, first with the LOG prefix and then unprefixed through writeOnForm.
	 */
	public void writeLogLine(String line)
	{
		System.out.println("LOG: " + line);
		writeOnForm(line);
	}


/************* toString Method **************/
	public String toString()
	{
		String description = new String( "MessageContext components: \n"
								+ "\n reqMsg: \n" + reqMsg.toString()
								+ "\n\n respMsg: \n" + respMsg.toString()
								+ "\n\n isReq: " + isReq
								+ "\n isResp: " + isResp);
		
		return description;
	}

}
