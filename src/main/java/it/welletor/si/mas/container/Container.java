package it.welletor.si.mas.container;

import it.welletor.si.mas.chain.ServiceResponseChain;
import it.welletor.si.mas.exception.WSNotFoundException;
import it.welletor.si.mas.message.MessageContext;
import it.welletor.si.mas.services.MService;
import it.welletor.si.mas.util.ControlManager;

/**
 * This class is responsible for the creation of the Web Service and the invocation
 * of the appropriate operation on it.
 * 
 *
 */
public class Container {
	
	/** Prefix put in front of the WS's name to form the FQN of the WS's class. */
	private String prefix;
	
	/** Service response chain. */
	private ServiceResponseChain sRespC;
	
	/** Class constructor. */
	public Container() {
		// Service names become class names under this package, e.g. "Calc" loads
		// it.welletor.si.mas.services.Calc.
		prefix = "it.welletor.si.mas.services.";
		sRespC = new ServiceResponseChain();
	}
	
	
	/**
	 * This method is called for invoking the service.
	 * It calls, in turn, the corresponding execute() method for an actual service's call.
	 * 
	 * @param MessageContext mc
	 */
	public void invoke(MessageContext mc) {
		ControlManager.getInstance().writeIntoLog("[Container] invoke() method called");
		Object retVal = null;
		String className = mc.getRequestMessage().getServiceName();
		String methodName = mc.getRequestMessage().getMethodName();
		Object[] param = mc.getRequestMessage().getMethodParams();
		System.out.println("CONTAINER: sto facendo invoke con "+className+methodName);
		// param.length needs getMethodParams() to be non-null, and the request handler sets it
		// only after a successful parse.
		ControlManager.getInstance().writeIntoLog("[Container] required data extracted from MessageContext: "+ 
				className+" - "+methodName+" - "+param.length);
		try {
			// Checked failures become a text return value, so the client still gets a SOAP
			// response that carries the error text.
			retVal = execute(className, methodName, param);
		} catch (ClassNotFoundException e) {
			retVal = "ClassNotFoundExeption in class Container";
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			retVal = "IllegalAccessException in class Container";
			e.printStackTrace();
		} catch (InstantiationException e) {
			retVal = "InstantiationException in class Container";
			e.printStackTrace();
		} catch (WSNotFoundException e) {
			retVal = "WSNotFoundException in class Container";
			e.printStackTrace();
		} finally {
			// The finally block always sends a response, even when an unchecked exception escapes
			// execute; in that case retVal is still null.
			mc.getResponseMessage().setRetValue(retVal);
			ControlManager.getInstance().writeIntoLog("[Container] invoke() method terminated");
			// The flags switch to response mode before the response chain runs.
			mc.isReq= false;
			mc.isResp= true;
			sRespC.invoke(mc);
		}
	}
	
	
	
	/**
	 * This method is responsible for the service's call.
	 * It checks the existence of the service, and in case of success, it creates
	 * an instance of the service, call the desired method onto it and returns the return value. 
	 * 
	 * @param String className
	 * @param String methodName
	 * @param Object[] param
	 * @return Object
	 * @throws ClassNotFoundException
	 * @throws IllegalAccessException
	 * @throws InstantiationException
	 * @throws WSNotFoundException
	 */
	private Object execute(String className, String methodName, Object[] param) 
		throws ClassNotFoundException, IllegalAccessException, InstantiationException, WSNotFoundException {
		
		ControlManager.getInstance().writeIntoLog("[Container] execute() method called");
		Class loadClass = null;
		Object result = null;
		
		// An unknown or disallowed service returns a message string as the result instead of
		// throwing, so the caller treats it like a normal return value.
		if (!ControlManager.getInstance().wsExists(className)) {
			ControlManager.getInstance().writeIntoLog("[Container] "+className+": "+ControlManager.getInstance().getWsNotFoundMsg());
			return className+": "+ControlManager.getInstance().getWsNotFoundMsg();
		} else if (!ControlManager.getInstance().isAllowed(className)) {
			ControlManager.getInstance().writeIntoLog("[Container] "+className+": "+ControlManager.getInstance().getWsNotAllowedMsg());
			return className+": "+ControlManager.getInstance().getWsNotAllowedMsg();
		}
		// Only names that pass both checks above reach Class.forName.
		loadClass = Class.forName(prefix+className);
		ControlManager.getInstance().writeIntoLog("[Container] class "+className+" loaded");
		// The counter goes up once the class has loaded and before it is instantiated, so a failed
		// newInstance is still counted.
		ControlManager.getInstance().increaseInvokedNumber(className);
		
		// The class needs a public no-argument constructor and must implement MService; otherwise
		// this throws InstantiationException, IllegalAccessException or ClassCastException.
		MService mService = (MService) loadClass.newInstance();
		mService.init();
		System.out.println("CONTAINER: ho istanziato il servizio "+mService.describe());
		System.out.println("CONTAINER: ora invoco il metodo "+methodName);
		result = mService.process(methodName, param);
		ControlManager.getInstance().writeIntoLog("[Container] result from "+className+"."+methodName+"(): "+result);
		ControlManager.getInstance().appendToForm(className+" service executed");
		// destroy is skipped if process throws.
		mService.destroy();
		
		return result;
		
	}

}
