/*
 * Carries the outcome of a call: the service's return value, the SOAP text built from it and the
 * HTTP packet sent back. Each setter stores the reference it is given.
 */
package it.welletor.si.mas.message;

/**
 * The Class ResponseMessage. 
 */
public class ResponseMessage
{
	
	/**
	 * Starts as a bare Object rather than null, so toString can call its toString before any
	 * result is set.
	 */
	private Object retValue = new Object();
	private String soapMsg = new String("notWrittenYet");
	private String httpPacket = new String("notWrittenYet");

/************* Get/Set Methods **************/
	// Return Value
	public Object getRetValue() 
	{
		return retValue;
	}
	public void setRetValue(Object o) 
	{
		this.retValue = o;
	}
	
	// SOAP Message
	public String getSoapMsg() 
	{
		return soapMsg;
	}
	public void setSoapMsg(String sm) 
	{
		this.soapMsg = sm;
	}
	
	// HTTP Packet
	public String getHttpPacket() 
	{
		return httpPacket;
	}
	public void setHttpPacket(String hp) 
	{
		this.httpPacket = hp;
	}
	
/************* toString Method **************/
	public String toString()
	{
		String description = new String( "ResponseMessage components: \n"
								+ " retValue: " + retValue.toString()
								+ "\n soapMsg: " + soapMsg
								+ "\n httpPacket: " + httpPacket);
		
		return description;
	}

}
