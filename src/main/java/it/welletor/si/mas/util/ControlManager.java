package it.welletor.si.mas.util;

import it.welletor.si.mas.exception.WSNotFoundException;

import java.util.Vector;

/**
 * Singleton registry of services. Each entry is one string "name=flag;count", where the flag is y
 * (allowed) or n (blocked), e.g. "Reverse=y;3".
 */
public class ControlManager {

	private static ControlManager istance = null;

	public final String WSLOCATION = "it.welletor.si.mas.services.";

	public final int PORT = 8088;

	private Vector ws = new Vector();

	// Messages --> Texts displayed when an error occours
	private String wsNotAllowedMsg = "Execution not allowed";

	private String wsNotFoundMsg = "Web Service not found in Micro Application Server\n"
			+ "Note that all name are case sensitive";

	private StringBuffer log = new StringBuffer();

	// HtmlBuilder reference
	private HtmlBuilder htmlBuilder;

	// Private constructor
	private ControlManager() {
		init();
	}

	// Get an istance of Control Manager
	public static synchronized ControlManager getInstance() {
		// Synchronized so that concurrent first calls still create a single instance.
		if (istance == null) {
			istance = new ControlManager();
		}
		return istance;
	}

	/**
	 * Initialize the Web Services vector (name=allowed;nr)
	 */
	public void init() {
		ws.addElement("EchoString=y;0");
		ws.addElement("Calculator=y;0");
		ws.addElement("ControlPanel=y;0");
		ws.addElement("DateService=y;0");
		ws.addElement("Reverse=y;0");
		ws.addElement("SlaveApplication=y;0");
	}

	public void writeIntoLog(String msg) {
		// The log page shows this buffer as HTML, so the text is escaped here; the console gets
		// the raw message.
		log.append(HtmlBuilder.escape(msg) + "<br>\n");
		System.out.print(msg + "\n");
	}

	public String getWsList() {
		String list = "";
		for (int i = 0; i < ws.size(); i++)
			list += ws.elementAt(i) + "\n";
		return list;
	}

	// Get the number of Web Services
	public int getNumberOfWsDeployed() {
		return ws.size();
	}

	// Get the index of an Web Service
	public int getWsIndex(String name) throws WSNotFoundException {
		String s;
		for (int i = 0; i < ws.size(); i++) {
			s = (String) ws.elementAt(i);
			// Matching on name plus "=" keeps "Echo" from matching "EchoString". If a name appears
			// twice, the first entry wins.
			if (s.startsWith(name + "="))
				return i;
		}
		throw new WSNotFoundException();
	}

	// Return a Web Service name given it index
	public String getWsName(int index) {
		String name = (String) ws.elementAt(index);
		// The name is the text before the first '='.
		return name.substring(0, name.indexOf('='));
	}

	// Increase the number of times the Web Service has been invoked
	public void increaseInvokedNumber(String name) throws WSNotFoundException {
		int i = getWsIndex(name);
		String s = (String) ws.elementAt(i);
		// The count is the text after the first ';'. For "Calculator=y;4" this reads 4 and writes
		// back "Calculator=y;5".
		int n = Integer.parseInt(s.substring(s.indexOf(';') + 1, s.length()));
		s = s.substring(0, s.indexOf(';') + 1) + (++n);
		ws.removeElementAt(i);
		ws.insertElementAt(s, i);
		writeIntoLog("[ControlManager] " + name + " invoked " + n + " times");
	}

	// Get the number of times the Web Service has been invoked
	public int getInvokedNumber(String name) throws WSNotFoundException {
		int i = getWsIndex(name);
		String s = (String) ws.elementAt(i);
		return Integer.parseInt(s.substring(s.indexOf(';') + 1, s.length()));
	}

	// Add a Web Service
	public void addWs(String name) {
		// New entries start allowed with zero invocations. A name already present is added again,
		// and lookups then find the earlier entry.
		String s = name + "=y;0";
		ws.addElement(s);
	}

	// Remove a Web Service
	public void removeWs(String name) throws WSNotFoundException {
		int i = getWsIndex(name);
		ws.removeElementAt(i);
	}

	// Block a Web Service
	public void blockWs(String name) throws WSNotFoundException {
		int i = getWsIndex(name);
		String s = (String) ws.elementAt(i);
		// Only the first "=y" becomes "=n". An entry that is already blocked is left unchanged.
		int k = s.indexOf("=y");
		if (k == -1)
			return;
		String r = s.substring(0, k) + "=n"
				+ s.substring(k + 2, s.length());
		ws.setElementAt(r, i);
	}

	// Unblock a Web Service
	public void unBlockWs(String name) throws WSNotFoundException {
		int i = getWsIndex(name);
		String a = (String) ws.elementAt(i);
		int k = a.indexOf("=n");
		if (k == -1)
			return;
		String b = a.substring(0, k) + "=y"
				+ a.substring(k + 2, a.length());
		ws.removeElementAt(i);
		ws.insertElementAt(b, i);
		System.out.println("old: " + a + " new: " + b);
	}

	// Return true if the Web Service can be executed
	public boolean isAllowed(String name) throws WSNotFoundException {
		int i = getWsIndex(name);
		String s = (String) ws.elementAt(i);
		// An entry counts as allowed when it contains "=y".
		if (s.indexOf("=y") != -1)
			return true;
		return false;
	}

	// Return true if the name appears in the Web Services list
	public boolean wsExists(String name) {
		String s = getWsList();
		// Prepending "\n" makes the first entry match the same "\nname=" pattern as the others, so
		// a name only matches at the start of an entry.
		if (("\n" + s).indexOf("\n" + name + "=") == -1)
			return false;
		return true;
	}

	// getter methods
	public String getWsNotFoundMsg() {
		return wsNotFoundMsg;
	}

	public String getWsNotAllowedMsg() {
		return wsNotAllowedMsg;
	}

	public String getLog() {
		return log.toString();
	}

	public void appendToForm(String s) {
		System.out.println("[ControlManager]:\n" + s);
	}

	public String manageBrowserRequest(String reqr) {
		// A new HtmlBuilder is built for each browser request.
		htmlBuilder = new HtmlBuilder();
		return htmlBuilder.getPage(reqr);
	}

}
