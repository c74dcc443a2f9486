/*
 * Builds the admin web pages of the server from raw HTTP requests. getPage cuts the URL out of the
 * request line and selectPage hands it to one page method. buildPage then wraps that method's HTML
 * fragment in a shared frame with a navigation bar, and buildHttpPacket puts a response header in
 * front. Every page method reads or changes the service table kept by the ControlManager
 * singleton, so block, unblock, add and remove take effect for the whole server. Query parameters
 * are read by plain substring search, without URL decoding.
 */
package it.welletor.si.mas.util;

import it.welletor.si.mas.exception.WSNotFoundException;

import java.util.Date;

public class HtmlBuilder {
	// ControlManager reference
	private ControlManager cm = null;

	// HTTP pages' names
	private static String HOME = "admin";

	private static String STATE = "state";

	private static String ADD = "add";

	private static String REMOVE = "remove";

	private static String LOG = "log";

	private static String INFO = "info";

	// URL parameters
	private static String STATE_WS = "ws";

	/**
	 * These parameter names must match the links that state() writes, such as
	 * state?ws=Reverse&action=block.
	 */
	private static String STATE_ACTION = "action";

	private static String STATE_ACTION_UNBLOCK = "unblock";

	/**
	 * Matches the text input name='name' in both the add and remove forms, so a submitted form is
	 * read back through this name.
	 */
	private static String ADD_NAME = "name";

	private static String REMOVE_NAME = "name";

	// constructor
	public HtmlBuilder() {
		cm = ControlManager.getInstance();
	}
	
	public String getPage(String reqHttpHeader) {
		// Expects a request line such as "GET /log HTTP/1.1", where the URL lies between the first
		// two spaces. Starting at firsSpace + 2 drops the leading '/', so the result is "log", and
		// "GET / HTTP/1.1" gives "", which selects home. With fewer than two spaces, substring
		// throws.
		int firsSpace = reqHttpHeader.indexOf(' ');
		int secondSpace = reqHttpHeader.indexOf(' ', firsSpace + 1);

		String url = new String(reqHttpHeader.substring(firsSpace + 2,
				secondSpace));

		cm.writeIntoLog("[HtmlBuilder] url request from browser: " + url);
		String text = selectPage(url);

		String page = buildPage(text);
		return buildHttpPacket(page);
	}

	// select the page to be returned to the browser
	private String selectPage(String url) {
		try {
			// Home, log and info need an exact name, while state, add and remove match by prefix
			// so that their query strings pass through. Any other URL gets the page-not-found
			// text.
			if (url.equals(HOME) || url.equals(""))
				return home();
			else if (url.startsWith(STATE))
				return state(url);
			else if (url.startsWith(ADD))
				return add(url);
			else if (url.startsWith(REMOVE))
				return remove(url);
			else if (url.equals(LOG))
				return log();
			else if (url.equals(INFO))
				return info();
			else {
				return pageNotFound();
			}
		} catch (WSNotFoundException wnfe) {
			// Thrown by state or remove for a name that is not in the table, so the browser gets
			// the Web Service not found page instead of an error.
			wnfe.printStackTrace();
			cm.writeIntoLog("[HtmlBuilder] WSNotFoundException raised in selectPage method");
			return wsNotFound();
		}
	}

	private String buildPage(String text) {
		// The same frame wraps every page, and its relative links lead back into selectPage.
		String htmlHeader = "<html><head><title>Micro Application Server Control Manager</title><meta http-equiv='Content-Type' content='text/html'; charset=iso-8859-1'><meta http-equiv='pragma' content='no-cache'</head>\n";
		String htmlBodyTop = "<body><table width='75%' border='0' align='center' cellpadding='2' cellspacing='2' bgcolor='#D2A41C'><tr><td align='center'><font size='6' face='Verdana, Arial, Helvetica, sans-serif'>Micro Application Server</font></td></tr></table><table width='75%' border='0' align='center' cellpadding='2' cellspacing='0' bgcolor='#FFDC75'><tr align='center'><td width='16%'><font size='3'><a href='admin'>View</a></font></td><td width='20%'><font size='3'><a href='state'>Block/Unblock</a></font></td><td width='16%'><font size='3'><a href='add'>Add</a></font></td><td width='16%'><font size='3'><a href='remove'>Remove</a></font></td><td width='16%'><font size='3'><a href='log'>View Log</a></font></td><td width='16%'><font size='3'><a href='info'>Info</a></font></td></tr></table><table width='75%' border='0' align='center' cellpadding='2' cellspacing='2'><tr><td>\n";
		String htmlBodyBottom = "\n</td></tr></table></body></html>\n";

		return htmlHeader + htmlBodyTop + text + htmlBodyBottom;
	}

	private String home() {
		cm.writeIntoLog("[HtmlBuilder] " + HOME + " page requested from browser");
		cm.appendToForm(HOME + " page requested");
		StringBuffer sb = new StringBuffer();
		String text = "";
		sb.append("<div align='center'><h2>List of Web Services</h2></div>");
		// Names are escaped because add accepts any text from the URL.
		for (int i = 0; i < cm.getNumberOfWsDeployed(); i++)
			sb.append("<p><b>" + escape(cm.getWsName(i)) + "</b></p>" + "\n");
		text = sb.toString();
		return text;
	}

	private String state(String url) throws WSNotFoundException {
		cm.writeIntoLog("[HtmlBuilder] " + STATE
				+ " page requested from browser");
		cm.appendToForm(STATE + " page requested");

		// The action is applied before the list is built, so the returned page already shows the
		// new state. Any action value other than "unblock" blocks the service.
		if (url.indexOf('?') != -1) {
			// parameterized page
			String wsName = getParameterValue(url, STATE_WS);
			String actionRequested = getParameterValue(url, STATE_ACTION);
			if (actionRequested.equals(STATE_ACTION_UNBLOCK))
				cm.unBlockWs(wsName);
			else
				cm.blockWs(wsName);
		}

		String text = "";
		String state = "";
		String currentWs = "";
		String action = "";

		StringBuffer sb = new StringBuffer();
		sb
				.append("<div align='center'><h2>Web Service deployed</h2></div>");
		// An exception inside the loop only ends the listing early, and the part built so far is
		// still returned.
		try {
			for (int i = 0; i < cm.getNumberOfWsDeployed(); i++) {
				currentWs = cm.getWsName(i);
				sb.append("\n<p>Name: <b>" + escape(currentWs) + "</b><br>");
				if (cm.isAllowed(currentWs)) {
					state = "Active";
					action = "<a href='state?ws=" + escape(currentWs)
							+ "&action=block'>Block</a>";
				} else {
					state = "Blocked";
					action = "<a href='state?ws=" + escape(currentWs)
							+ "&action=unblock'>Unblock</a>";
				}
				sb.append("\nState: " + state + "<br>");
				sb.append("\nInvoked: " + cm.getInvokedNumber(currentWs)
						+ " times<br>");
				sb.append("\nAction: " + action);
				sb.append("\n</p>");
			}
		} catch (WSNotFoundException wnfe) {
			wnfe.printStackTrace();
		}
		text = sb.toString();
		return text;
	}

	private String add(String url) {
		cm.writeIntoLog("[HtmlBuilder] " + ADD
				+ " page requested from browser");
		cm.appendToForm(ADD + " page requested");
		String text = "";

		// Submitting the form below sends "add?name=Foo&Submit=Submit", and getParameterValue
		// stops at the '&', giving "Foo". addWs does not check for an existing entry, so the same
		// name can be added twice.
		if (url.indexOf('?') != -1) {
			// there are parameters
			String wsName = getParameterValue(url, ADD_NAME);
			cm.addWs(wsName);
			text = "\n<div align='center'><h3>Web Service added</h3></div>";
			return text;
		} else {
			text = "\n<div align='center'><h2>Add a new Web Service</h2>\n\n"
					+ "<form name='form1' method='get' action='add'>\n"
					+ "<input type='text' name='name' id='name'><br>\n"
					+ "<input type='submit' name='Submit' value='Submit'>\n"
					+ "</form>\n" + "<p>Remember to place the new Web Service in "
					+ "<b>" + cm.WSLOCATION + "</b> package</p>" + "\n</div>";
			return text;
		}
	}

	private String remove(String url) throws WSNotFoundException {
		cm.writeIntoLog("[HtmlBuilder] " + REMOVE
				+ " page requested from browser");
		cm.appendToForm(REMOVE + " page requested");
		String text = "";

		if (url.indexOf('?') != -1) {
			// there are parameters
			String wsName = getParameterValue(url, REMOVE_NAME);
			// An unknown name throws WSNotFoundException, which selectPage turns into the Web
			// Service not found page.
			cm.removeWs(wsName);
			text = "\n<div align='center'><h3>Web Service removed</h3></div>";
			return text;
		} else {
			text = "\n<div align='center'><h2>Remove a Web Service</h2>\n\n"
					+ "<form name='form1' method='get' action='remove'>\n"
					+ "<input type='text' name='name' id='name'><br>\n"
					+ "<input type='submit' name='Submit' value='Submit'>\n"
					+ "</form>\n"
					+ "<p>Remember to remove the old Web Service from "
					+ "<b>" + cm.WSLOCATION + "</b> package</p>" + "\n</div>";
			return text;
		}
	}

	private String pageNotFound() {
		cm.writeIntoLog("[HtmlBuilder] page request not found");
		cm.appendToForm("Page not found");
		String text = ("<div align='center'><h2>Page not found</h2><p>The page you requested is not found on the server</p></div>");
		return text;
	}

	private String log() {
		// No log entry is written here, so viewing the log does not make it grow. The entries from
		// getLog are already escaped and end in <br>.
		cm.appendToForm(LOG + " page requested");
		String text = ("<div align='center'><h2>Log</h2></div>" + cm.getLog());
		return text;
	}

	private String info() {
		cm.writeIntoLog("[HtmlBuilder] " + INFO
				+ " page requested from browser");
		cm.appendToForm(INFO + " page requested");
		String text = "<div align='center'><h2>Micro Application Server</h2>"
				+ "<p>Developed by Alex Doe and Sam Roe</p>"
				+ "<p><strong>Politecnico di Milano</strong></p>"
				+ "</div>";
		return text;
	}

	private String wsNotFound() {
		cm.writeIntoLog("[HtmlBuilder] WebServiceNotFound page send to the browser");
		cm.appendToForm("WS not found page");
		String text = "<div align='center'><h2>Web Service Not Found</h2><p>The Web Service you requested is not deployed in the Micro Application Server</p></div>";
		return text;
	}
	
	/**
	 * Returns text with the characters that HTML reads as markup written as entities.
	 */
	public static String escape(String text) {
		// The & is replaced first, because otherwise the ampersands of the entities added
		// afterwards would be escaped again, turning "<" into "&amp;lt;".
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("'", "&#39;").replace("\"", "&quot;");
	}

	private String getParameterValue(String queryString, String parName) {
		// Finds the first place parName occurs anywhere in the string, not only after ? or &, then
		// skips the name and its '='. For "state?ws=Reverse&action=block" and "ws", indexOf gives
		// 6, index1 is 9 and the next '&' is at 16, so the result is "Reverse".
		int index1 = queryString.indexOf(parName) + parName.length() + 1;
		int index2 = queryString.indexOf('&', index1);
		if (index2 == -1)
			index2 = queryString.length();
		return queryString.substring(index1, index2);
	}

	private String buildHttpPacket(String htmlPage) {
		// The status is always 200, also for the not-found pages. Content-Length counts the bytes
		// that getBytes() returns in the platform default charset, not characters.
		String respHeader = "HTTP/1.1 200 OK\r\n" + "Date: "
				+ new Date().toString() + "\r\n"
				+ "Server: MAS (CLDC 1.1/MIDP 2.0)\r\n"
				+ "Last-Modified: Mon, 23 Oct 2006 00:00:00 GMT \r\n"
				+ "ETag: \"8b5ac-d8-12133b00\"\r\n" + "Accept-Ranges: bytes\r\n"
				+ "Content-Length: " + htmlPage.getBytes().length + "\r\n"
				+ "Connection: close\r\n" + "Content-Type: text/html\r\n"
				+ "\r\n";

		return respHeader + htmlPage;
	}

}
