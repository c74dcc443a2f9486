/*
 * Holds the pieces of an incoming call: the raw HTTP packet and body, the target URL, a namespace,
 * the service and method names, and the method's argument array. The getters and setters store and
 * return references as given, with no copying or checking. Most text fields start as a placeholder
 * string, so a field that was never set can be told apart from one that was.
 */
package it.welletor.si.mas.message;

public class RequestMessage
{
	private String httpPacket = new String("notWrittenYet");
	private String httpBody = new String("notWrittenYet");
	private String url = new String("notWrittenYet");
	/**
	 * The only text field with no placeholder: it stays null until setNameSpace is called, and
	 * toString leaves it out.
	 */
	private String nameSpace;
	private String serviceName = new String("notWrittenYet");
	private String methodName = new String("notWrittenYet");
	/**
	 * Starts as a three-slot array with every slot null. setMethodParams swaps in the caller's
	 * array by reference, so later changes to that array show through getMethodParams.
	 */
	private Object[] methodParams = new Object[3];

/************* Get/Set Methods **************/
	// HTTP Packet
	public String getHttpPacket() 
	{
		return httpPacket;
	}
	public void setHttpPacket(String hp) 
	{
		this.httpPacket = hp;
	}
	
	// HTTP Body
	public String getHttpBody() 
	{
		return httpBody;
	}
	public void setHttpBody(String hb) 
	{
		this.httpBody = hb;
	}
	
	// URL
	public String getUrl() 
	{
		return url;
	}
	public void setUrl(String u) 
	{
		this.url = u;
	}
	
	// Service Name
	public String getServiceName() 
	{
		return serviceName;
	}
	public void setServiceName(String sn) 
	{
		this.serviceName = sn;
	}
	
	// Method Name
	public String getMethodName() 
	{
		return methodName;
	}
	public void setMethodName(String mn) 
	{
		this.methodName = mn;
	}
	
	// Method Params
	public Object[] getMethodParams() 
	{
		return methodParams;
	}
	public void setMethodParams(Object[] mp) 
	{
		this.methodParams = mp;
	}

	public void setNameSpace(String nameSpace) 
	{
		this.nameSpace = nameSpace;
	}
	
	public String getNameSpace() 
	{
		return nameSpace;
	}
	
	
/************* toString Method **************/
	public String toString()
	{
		String description = new String(  "RequestMessage components:\n"
								+ " httpPacket: " + httpPacket
								+ "\n httpBody: " + httpBody
								+ "\n url: " + url
								+ "\n serviceName: " + serviceName
								+ "\n methodName: " + methodName
								+ "\n methodParams: ");
								
		for (int i=0; i<methodParams.length; i++)
			description += methodParams[i].toString() + " | ";								
		
		return description;
	}

}
