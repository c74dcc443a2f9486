package it.welletor.si.mas.server;

import it.welletor.si.mas.transport.TransportListener;
import it.welletor.si.mas.util.ControlManager;

/**
 * The Class Server. This is the main class of the Micro Application Server.
 */
public class Server
{

/************* Class Members **********************/
/**
 * The instance of TransportListener.
 */
	private static TransportListener ts;

	
/************* Entry Point *********************/
	public static void main(String args[])
	{
		System.out.println("Micro Application Server is running...");
		ControlManager.getInstance().writeIntoLog("[Server] CDC Server is running");

		// run is called directly, so the listener works on the main thread.
		ts = new TransportListener ();
		ts.run();
	}
	
/**********************************************
* Close the connection
**********************************************/
	public void close ()
	{
		// Uses the static listener that only main assigns, so this works only after main has run.
		ControlManager.getInstance().writeIntoLog("[Server] close connection method called");
		ts.closeConnection();
	}
	
}
