package it.welletor.si.mas.handler;

import it.welletor.si.mas.message.MessageContext;
import it.welletor.si.mas.util.ControlManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.io.KXmlSerializer;

/** 
 * This class is responsible for the construction of an SOAP message,
 * containing the result of a WS method's invocation.
 *
 */
public class ServiceResponseHandler extends BasicHandler {

	/** Class constructor. */
	public ServiceResponseHandler() {
		super("ServiceResponseHandler");
	}

	/**
	 * This method is called when the Handler is invoked.
	 * It constructs a SOAP message according to the given message context. 
	 * 
	 * @param messageContext : the Message Context.
	 */
	public void invoke(MessageContext messageContext) {
		ControlManager.getInstance().writeIntoLog("[ServiceResponseHandler] invoke() method called");
		/* retrieve needed data from messageContext */
		Object retVal = messageContext.getResponseMessage().getRetValue();
		
		SoapSerializationEnvelope envelope  = new SoapSerializationEnvelope(110);
		// The reply element is the request method name plus "Response" in the request namespace,
		// e.g. "add" gives "addResponse".
		SoapObject method = new SoapObject(messageContext.getRequestMessage().getNameSpace(), messageContext.getRequestMessage().getMethodName()+"Response");
		// retVal may be an error string from the Container; it is serialised like any other
		// result.
		method.addProperty("retVal", retVal);
		envelope.setOutputSoapObject(method);
		
		
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		KXmlSerializer xmlw = new KXmlSerializer();
		xmlw.setOutput(new OutputStreamWriter(bos));
		try {
			envelope.write(xmlw);
			// OutputStreamWriter buffers its output, so without flush bos can stay empty.
			xmlw.flush();
		} catch (IOException e) {
			ControlManager.getInstance().writeIntoLog("[ServiceResponseHandler] IOException raised");
			e.printStackTrace();
		}
		
		
		// After an IOException this holds whatever was written before the failure, possibly
		// nothing. Decoding uses the default charset, matching the writer.
		String soapMsg = new String(bos.toString());
		
		messageContext.getResponseMessage().setSoapMsg(soapMsg);
		
		ControlManager.getInstance().writeIntoLog("[ServiceResponseHandler] SoapMsg written: "+soapMsg);
		ControlManager.getInstance().writeIntoLog("[ServiceResponseHandler] invoke() method terminated \n");
	}

}
