/*
 * Starts the server twice, first through Server.main via MasClient.start and then through
 * ServerBootstrap.startServer on its own thread. Both are reached on the same port, and each must
 * stop within five seconds of being closed.
 */
package it.welletor.si.mas;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import it.welletor.si.mas.server.ServerBootstrap;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * Server.main and ServerBootstrap serve on the server port until closed.
 */
public class ServerTest
{
	@Test
	public void serverAndBootstrapServeUntilClosed() throws Exception
	{
		PrintStream console = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// The banner is captured from System.out, which the finally restores even if the start
		// fails.
		System.setOut(new PrintStream(printed, true));
		try {
			MasClient.start();
		} finally {
			System.setOut(console);
		}
		assertTrue(printed.toString().contains("Micro Application Server is running..."));
		assertTrue(MasClient.get("/info").startsWith("HTTP/1.1 200 OK"));
		MasClient.stop();

		ServerBootstrap bootstrap = new ServerBootstrap();
		Thread listener = new Thread(bootstrap::startServer);
		listener.start();
		MasClient.waitUntilServing();
		assertTrue(MasClient.get("/info").contains("Micro Application Server"));
		bootstrap.close();
		listener.join(5000);
		assertFalse(listener.isAlive());
	}
}
