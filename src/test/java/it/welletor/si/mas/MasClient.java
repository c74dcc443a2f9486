package it.welletor.si.mas;

import static org.junit.Assert.assertFalse;

import it.welletor.si.mas.server.Server;
import it.welletor.si.mas.util.ControlManager;

import java.io.IOException;
import java.net.Socket;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/**
 * Test helper and base of the tests that need the running server: starts the listener in a
 * background thread as Server.main starts it, and talks to it over a socket on localhost.
 */
public class MasClient
{
	private static Thread server;

	/** Starts the server before the tests of a class that extends this one. */
	@BeforeClass
	public static void startServer() throws Exception
	{
		start();
	}

	/** Stops the server after the tests of a class that extends this one. */
	@AfterClass
	public static void stopServer() throws Exception
	{
		stop();
	}

	/** Starts Server.main in a background thread and waits until it answers. */
	public static void start() throws Exception
	{
		// Server.main blocks while it serves, so it runs on its own thread.
		server = new Thread(() -> Server.main(new String[0]));
		server.start();
		waitUntilServing();
	}

	/** Closes the server and checks that its listener has ended. */
	public static void stop() throws Exception
	{
		new Server().close();
		// This waits at most 5 s; the assertion fails if the listener is still running.
		server.join(5000);
		assertFalse(server.isAlive());
	}

	/** Waits until the listener on the server port answers a page. */
	public static void waitUntilServing() throws Exception
	{
		// This polls for up to about 5 s (100 tries, 50 ms apart) and returns without error if the
		// server never answers.
		for (int i = 0; i < 100; i++) {
			try {
				get("/info");
				return;
			} catch (IOException notYet) {
				Thread.sleep(50);
			}
		}
	}

	/** Sends one raw HTTP request and returns the whole reply. */
	public static String send(String request) throws IOException
	{
		try (Socket socket = new Socket("localhost", ControlManager.getInstance().PORT)) {
			socket.setSoTimeout(10000);
			socket.getOutputStream().write(request.getBytes());
			// readAllBytes returns only when the server closes the connection, which it does after
			// each reply.
			return new String(socket.getInputStream().readAllBytes());
		}
	}

	/** A browser's GET of path. */
	public static String get(String path) throws IOException
	{
		return send("GET " + path + " HTTP/1.1\r\nHost: localhost\r\n\r\n");
	}

	/** POSTs body to /service. */
	public static String post(String service, String body) throws IOException
	{
		// Content-Length counts the bytes of the body, not its characters, so non-ASCII bodies are
		// read in full by the listener.
		return send("POST /" + service + " HTTP/1.1\r\nHost: localhost\r\nContent-Type: text/xml\r\n"
				+ "Content-Length: " + body.getBytes().length + "\r\n\r\n" + body);
	}

	/** True when the Content-Length of a reply is the number of bytes of its body. */
	public static boolean contentLengthCountsBytes(String reply)
	{
		// 16 is the length of "Content-Length: ". The body starts after the first blank line.
		int k = reply.indexOf("Content-Length: ") + 16;
		String body = reply.substring(reply.indexOf("\r\n\r\n") + 4);
		return Integer.parseInt(reply.substring(k, reply.indexOf('\r', k))) == body.getBytes().length;
	}

	/** Calls method of service with the arguments as SOAP 1.1 and returns the text of retVal, "" when it is empty. */
	public static String call(String service, String method, String... args) throws IOException
	{
		StringBuilder body = new StringBuilder("<?xml version='1.0'?><e:Envelope xmlns:e='http://schemas.xmlsoap.org/soap/envelope/'>"
				+ "<e:Body><m:" + method + " xmlns:m='urn:mas'>");
		for (int i = 0; i < args.length; i++)
			body.append("<arg" + i + ">" + args[i] + "</arg" + i + ">");
		body.append("</m:" + method + "></e:Body></e:Envelope>");
		return retVal(post(service, body.toString()));
	}

	/** The text of retVal in a SOAP reply, "" when it is empty. */
	public static String retVal(String reply)
	{
		// An empty element is written self-closed, so there is no "<retVal>" to search for.
		if (reply.contains("<retVal />"))
			return "";
		// 8 is the length of "<retVal>".
		return reply.substring(reply.indexOf("<retVal>") + 8, reply.indexOf("</retVal>"));
	}
}
