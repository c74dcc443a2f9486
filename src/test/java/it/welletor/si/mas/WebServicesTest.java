/*
 * POSTs SOAP 1.1 envelopes to the running server and checks the reply text or its retVal,
 * including for unknown methods, unknown services, bad arguments and bodies that are not XML.
 */
package it.welletor.si.mas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;

/**
 * SOAP 1.1 calls POSTed to the running server.
 */
public class WebServicesTest extends MasClient
{
	@Test
	public void echoStringAnswersInASoapEnvelope() throws Exception
	{
		// The envelope parser passes over this Header before reaching Body.
		String body = "<e:Envelope xmlns:e='http://schemas.xmlsoap.org/soap/envelope/'><e:Header><t>1</t></e:Header>"
				+ "<e:Body><echo><text>hello</text></echo></e:Body></e:Envelope>";
		String reply = post("EchoString", body);
		assertTrue(reply.startsWith("HTTP/1.1 200 OK"));
		assertTrue(reply.contains("http://schemas.xmlsoap.org/soap/envelope/"));
		// The reply element is the request element's name followed by "Response".
		assertTrue(reply.contains("<echoResponse><retVal>You typed hello</retVal></echoResponse>"));
	}

	@Test
	public void calculatorComputesTheFourOperations() throws Exception
	{
		assertEquals("12", call("Calculator", "add", "7", "5"));
		assertEquals("2", call("Calculator", "sub", "7", "5"));
		assertEquals("35", call("Calculator", "mul", "7", "5"));
		// 7 div 2 gives 3, so division drops the fraction.
		assertEquals("3", call("Calculator", "div", "7", "2"));
	}

	@Test
	public void controlPanelViewLogAnswersTheLog() throws Exception
	{
		assertTrue(call("ControlPanel", "viewLog").contains("[Server] CDC Server is running"));
	}

	@Test
	public void dateServiceAnswersTheCurrentDate() throws Exception
	{
		assertTrue(call("DateService", "getDate").contains("" + Calendar.getInstance().get(Calendar.YEAR)));
	}

	@Test
	public void unknownMethodAndUnknownServiceAreAnswered() throws Exception
	{
		assertEquals("Method not found", call("EchoString", "shout", "hello"));
		assertEquals("Method not found", call("DateService", "getTime"));
		assertTrue(call("NoSuchService", "echo", "hello").startsWith("NoSuchService: Web Service not found in Micro Application Server"));
		// "Echo" is the start of "EchoString" yet is not found, so names must match in full.
		assertTrue(call("Echo", "echo", "hello").startsWith("Echo: Web Service not found in Micro Application Server"));

		String reply = post("EchoString", "<e:Envelope xmlns:e='http://schemas.xmlsoap.org/soap/envelope/'><e:Body><caffè/></e:Body></e:Envelope>");
		assertTrue(reply.contains("<caffèResponse><retVal>Method not found</retVal>"));
		// The non-ASCII element name makes the body's byte count larger than its character count.
		assertTrue(contentLengthCountsBytes(reply));
	}

	@Test
	public void failingRequestsAreAnsweredAndTheServerGoesOn() throws Exception
	{
		// A non-numeric argument or a division by zero gives an empty retVal, which retVal()
		// returns as "".
		assertEquals("", call("Calculator", "add", "x", "1"));
		assertEquals("", call("Calculator", "div", "1", "0"));
		assertEquals("Method not found", retVal(post("EchoString", "this is not XML")));
		assertTrue(get("/log").contains("[ServiceRequestHandler] XmlPullParserException raised"));

		// a body shorter than its Content-Length: the listener gives up on it and goes on
		assertEquals("", send("POST /EchoString HTTP/1.1\r\nContent-Length: 2147483647\r\n\r\nabc"));
		// The listener's 5-second read timeout ends the short request above, and this call is
		// still served.
		assertEquals("You typed again", call("EchoString", "echo", "again"));
	}
}
