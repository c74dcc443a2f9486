/*
 * Drives the control panel through browser GETs, with MasClient starting the server before the
 * class and stopping it after. Each test looks for text in the returned page, and the call()
 * checks show that what the panel changes also changes how SOAP calls are answered. All tests
 * share one server, so a test undoes its own changes, such as a block or an added service.
 */
package it.welletor.si.mas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The control panel pages a browser GETs from the running server.
 */
public class ControlPanelTest extends MasClient
{
	@Test
	public void homeListsTheRegisteredServices() throws Exception
	{
		assertTrue(get("/").contains("<p><b>EchoString</b></p>"));
		assertTrue(get("/admin").contains("<p><b>DateService</b></p>"));
	}

	@Test
	public void stateBlocksUnblocksAndCountsInvocations() throws Exception
	{
		// The count is read before the call, so the check holds however many calls earlier tests
		// made: from 3 it must become 4.
		int before = invoked("Calculator");
		call("Calculator", "add", "1", "1");
		assertEquals(before + 1, invoked("Calculator"));

		assertTrue(get("/state?ws=EchoString&action=block").contains("State: Blocked"));
		// While EchoString is blocked, a call gets this text instead of the echo. The unblock that
		// follows must run, or later calls to EchoString fail.
		assertEquals("EchoString: Execution not allowed", call("EchoString", "echo", "hi"));
		get("/state?ws=EchoString&action=unblock");
		assertEquals("You typed hi", call("EchoString", "echo", "hi"));

		// "Calc" is not a registered name, so the panel reports it as not found and Calculator
		// stays callable. Names must match in full.
		assertTrue(get("/state?ws=Calc&action=block").contains("Web Service Not Found"));
		assertEquals("2", call("Calculator", "add", "1", "1"));
	}

	@Test
	public void addAndRemoveAService() throws Exception
	{
		assertTrue(get("/add").contains("Add a new Web Service"));
		assertTrue(get("/add?name=PanelTestService").contains("Web Service added"));
		assertTrue(get("/admin").contains("<b>PanelTestService</b>"));

		assertTrue(get("/remove").contains("Remove a Web Service"));
		assertTrue(get("/remove?name=PanelTestService").contains("Web Service removed"));
		assertFalse(get("/admin").contains("PanelTestService"));
		assertTrue(get("/remove?name=PanelTestService").contains("Web Service Not Found"));

		get("/add?name=<i>x</i>");
		// A name holding markup is shown escaped on both the admin and the state pages. The remove
		// below deletes it again.
		assertTrue(get("/admin").contains("<b>&lt;i&gt;x&lt;/i&gt;</b>"));
		assertTrue(get("/state").contains("<b>&lt;i&gt;x&lt;/i&gt;</b>"));
		get("/remove?name=<i>x</i>");
	}

	@Test
	public void logInfoAndUnknownPages() throws Exception
	{
		assertTrue(get("/log").contains("[Server] CDC Server is running"));
		assertTrue(get("/info").contains("Politecnico di Milano"));
		assertTrue(get("/nowhere").contains("Page not found"));

		get("/nowhere<u>è");
		// The unknown path is logged and shown HTML-escaped. Its non-ASCII letter makes the body's
		// byte count differ from its character count, so Content-Length must count bytes.
		String log = get("/log");
		assertTrue(log.contains("nowhere&lt;u&gt;è"));
		assertTrue(contentLengthCountsBytes(log));
	}

	// The "Invoked: N times" of service on the state page
	private static int invoked(String service) throws Exception
	{
		String page = get("/state");
		// Cutting the page at the service's bold name makes the next "Invoked: " that service's
		// own.
		page = page.substring(page.indexOf("<b>" + service + "</b>"));
		// The 9 skips "Invoked: ", so "Invoked: 12 times" gives 12.
		return Integer.parseInt(page.substring(page.indexOf("Invoked: ") + 9, page.indexOf(" times")));
	}
}
