package it.welletor.si.mas.handler;

import it.welletor.si.mas.message.MessageContext;
import it.welletor.si.mas.util.ControlManager;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * This class is responsible for the extraction of all the meaningful parts of
 * an SOAP message.
 * 
 * 
 */


public class ServiceRequestHandler extends BasicHandler {

	public ServiceRequestHandler() {
		super("ServiceRequestHandler");
	}
	
	/**
	 * This method is called when the Handler is invoked.
	 * It parses the SOAP message and extracts meaningful data such as
	 * the name of the exposed method, its namespace and the values of its parameters.
	 * 
	 * @param messageContext : the Message Context.
	 */
	public void invoke(MessageContext messageContext) {
		
		ControlManager.getInstance().writeIntoLog("[ServiceRequestHandler] invoke() method called");
		/* get actual msg */
		String soapMsg = messageContext.getRequestMessage().getHttpBody();
		
		/* create kXML parser */
		try {
			// getBytes and InputStreamReader both use the platform default charset, so the
			// encoding and decoding match.
			ByteArrayInputStream bis = new ByteArrayInputStream(soapMsg.getBytes());
			InputStreamReader reader = new InputStreamReader(bis);
			KXmlParser xp = new KXmlParser();
			// XmlPullParser features must be set before setInput, and namespace processing lets
			// the envelope match SOAP elements by namespace URI.
			xp.setFeature(KXmlParser.FEATURE_PROCESS_NAMESPACES, true);
			System.out.println("Processo il namespace " +xp.getNamespace());
			xp.setInput(reader);

			// load details on envelope and parse, as SOAP 1.1
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
			
			System.out.println("SERVICE REQUEST HANDLER: provo a fare il parsing del mess soap.....");
			// The body must be one element: its name becomes the method name, and its children
			// become the parameters in document order.
			envelope.parse(xp);
			System.out.println("SERVICE REQUEST HANDLER: ho fatto il parsing del soap body! "+envelope.bodyIn);

			// check for the body
			SoapObject rootObj = (SoapObject) envelope.bodyIn;
			// get root name
			String method = rootObj.getName();
			
			// get namespace
			String nameSpace = rootObj.getNamespace();
			
			ControlManager.getInstance().writeIntoLog("[ServiceRequestHandler] method name: "+method);
			// get number of parameters
			int numOfParam = rootObj.getPropertyCount();
			
			ControlManager.getInstance().writeIntoLog("[ServiceRequestHandler] number of parameters: "+numOfParam);
			// load parameters
			Object[] param = new Object[numOfParam];
			// Parameters are positional and their element names are dropped, e.g.
			// <add><a>2</a><b>3</b></add> gives two entries holding 2 and 3.
			for (int i = 0; i < numOfParam; i++) {
				param[i] = rootObj.getProperty(i);
				ControlManager.getInstance().writeIntoLog("[ServiceRequestHandler] param"+i+": "+param[i].toString());
			}
			
			// These are written only after the whole body has parsed. A failure leaves the
			// namespace and parameters unset and changes only the method name.
			messageContext.getRequestMessage().setNameSpace(nameSpace);
			messageContext.getRequestMessage().setMethodName(method);
			messageContext.getRequestMessage().setMethodParams(param);
			
		} catch (IOException ioe) {
			// After a failure the response element downstream is named "parserErrorResponse".
			ControlManager.getInstance().writeIntoLog("[ServiceRequestHandler] IOException raised");
			ioe.printStackTrace();
			// method name set to error
			messageContext.getRequestMessage().setMethodName("parserError");
		} catch (XmlPullParserException ppe) {
			ControlManager.getInstance().writeIntoLog("[ServiceRequestHandler] XmlPullParserException raised");
			ppe.printStackTrace();
			messageContext.getRequestMessage().setMethodName("parserError");
		}
		ControlManager.getInstance().writeIntoLog("[ServiceRequestHandler] invoke() method terminated");
	}

}
