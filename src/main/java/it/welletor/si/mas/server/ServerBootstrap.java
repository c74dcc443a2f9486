package it.welletor.si.mas.server;

import it.welletor.si.mas.transport.TransportListener;
import it.welletor.si.mas.util.ControlManager;

/**
 * The Class ServerBootstrap. Starts the Micro Application Server.
 */
public class ServerBootstrap
{

/************* Class Members **********************/
/**
 * The instance of TransportListener.
 */
	public TransportListener ts;

	
/************* Startup *********************/
	public void startServer()
	{
		// The listener is created here, so close must come after startServer.
		System.out.println("Micro Application Server bootstrap...");
		ControlManager.getInstance().writeIntoLog("[Server] CDC Server is running");

		ts = new TransportListener ();
		System.out.println("Transport listener instantiated...now running!");
		// run is called directly and executes on the caller's thread.
		ts.run();
	}
	
/**********************************************
* Close the connection
**********************************************/
	public void close ()
	{
		ControlManager.getInstance().writeIntoLog("[Server] close connection method called");
		ts.closeConnection();
	}
	
}
