package it.welletor.si.mas.transport;

import it.welletor.si.mas.chain.TransportRequestChain;
import it.welletor.si.mas.message.MessageContext;
import it.welletor.si.mas.util.ControlManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * The Class TransportListener. It accepts the HTTP connections on the server port and hands
 * each request to the control panel (a GET from a browser) or to the TransportRequestChain
 * (a SOAP call), then writes back the reply.
 */
public class TransportListener
{

/************* Class Members **********************/
/**
 * The socket on which the connections are accepted.
 */
	private ServerSocket serverSocket;

	/**
	 * How long, in milliseconds, a client may keep the listener waiting for its request.
	 */
	private static final int READ_TIMEOUT = 5000;

	/**
	 * Opens the server port and serves one connection after another, until closeConnection() is called.
	 */
	public void run()
	{
		// Only one connection is served at a time, so a slow client delays every other client
		// until READ_TIMEOUT ends its read.
		try {
			serverSocket = new ServerSocket(ControlManager.getInstance().PORT);
		} catch (IOException ioe) {
			ControlManager.getInstance().writeIntoLog("[TransportListener] cannot listen on port " + ControlManager.getInstance().PORT + ": " + ioe.getMessage());
			return;
		}
		ControlManager.getInstance().writeIntoLog("[TransportListener] listening on port " + ControlManager.getInstance().PORT);
		// closeConnection() from another thread makes accept() throw; the catch below logs it, and
		// then this check ends the loop.
		while (!serverSocket.isClosed()) {
			// The client socket is closed after each reply, and clients read until that close.
			try (Socket socket = serverSocket.accept()) {
				serve(socket);
			} catch (Exception e) {
				ControlManager.getInstance().writeIntoLog("[TransportListener] " + e + " raised");
			}
		}
		ControlManager.getInstance().writeIntoLog("[TransportListener] run() method terminated");
	}

	/**
	 * Closes the server port, so that run() returns.
	 */
	public void closeConnection()
	{
		ControlManager.getInstance().writeIntoLog("[TransportListener] closeConnection() method called");
		try {
			serverSocket.close();
		} catch (IOException ioe) {
			ControlManager.getInstance().writeIntoLog("[TransportListener] IOException raised while closing");
		}
	}

	// Read one request and write back its reply
	private void serve(Socket socket) throws IOException
	{
		// A client that stops sending makes a read throw SocketTimeoutException after 5 s; run()
		// logs it and no reply is sent.
		socket.setSoTimeout(READ_TIMEOUT);
		String packet = readPacket(socket.getInputStream());
		String reply;
		// Any request that does not start with GET, whatever its method, goes to the SOAP chain.
		if (packet.startsWith("GET")) {
			reply = ControlManager.getInstance().manageBrowserRequest(packet);
		} else {
			MessageContext mc = new MessageContext();
			mc.isReq = true;
			mc.getRequestMessage().setHttpPacket(packet);
			// A RuntimeException in the chain is logged, and whatever response the chain had built
			// is still sent.
			try {
				new TransportRequestChain().invoke(mc);
			} catch (RuntimeException re) {
				ControlManager.getInstance().writeIntoLog("[TransportListener] " + re + " raised while serving the request");
			}
			reply = mc.getResponseMessage().getHttpPacket();
		}
		socket.getOutputStream().write(reply.getBytes());
		socket.getOutputStream().flush();
	}

	// Read the HTTP header up to the blank line, then Content-Length bytes of body
	private String readPacket(InputStream in) throws IOException
	{
		ByteArrayOutputStream packet = new ByteArrayOutputStream();
		int last = 0;
		int b;
		// last keeps the last four bytes read, so the loop stops right after the CR LF CR LF that
		// ends the header, or at end of stream.
		while (last != 0x0D0A0D0A && (b = in.read()) != -1) {
			packet.write(b);
			last = (last << 8) | b;
		}
		// Lower-casing makes the header name match regardless of case. Both conversions use the
		// platform charset.
		String header = packet.toString().toLowerCase();
		int k = header.indexOf("content-length:");
		if (k != -1) {
			// 15 is the length of "content-length:". A malformed number throws here and is logged
			// by run().
			packet.write(in.readNBytes(Integer.parseInt(header.substring(k + 15, header.indexOf('\r', k)).trim())));
		}
		return packet.toString();
	}

}
