/*
 * Integer calculator service. process parses the first two arguments as decimal ints, then picks
 * add, sub, mul or div by exact method name. It returns the boxed result, or the text Method not
 * found for any other name.
 */
package it.welletor.si.mas.services;

import it.welletor.si.mas.util.ControlManager;

/**
 * The Class Calculator. This class performs a simple calculator service. 
 */
public class Calculator implements MService
{
	
	public void init()
	{
		ControlManager.getInstance().writeIntoLog("[Calculator] Web service Calculator has been initialised"); 
	}
	
	public Object process(String methodName, Object[] args)
	{
		ControlManager.getInstance().writeIntoLog("[Calculator] process method invoked"); 
		// Parsing runs before the name check, so even an unknown method needs two String arguments
		// that parse as int. Otherwise a ClassCastException or NumberFormatException escapes.
		int a1 = Integer.parseInt((String)args[0]);
		int a2 = Integer.parseInt((String)args[1]);
		
		if (methodName.equals("add"))
			return add(a1,a2);
		else
			if (methodName.equals("sub"))
				return sub(a1,a2);
			else
				if (methodName.equals("mul"))
					return mul(a1,a2);
				else
					if (methodName.equals("div"))
						return div(a1,a2);
					else {
						ControlManager.getInstance().writeIntoLog("[Calculator] process method: method not found"); 
						return "Method not found";
					}
	}
	
	public void destroy()
	{
		ControlManager.getInstance().writeIntoLog("[Calculator] Web service Calculator has been destroyed"); 
	}

	private Integer add (int x, int y)
	{
		return new Integer (x + y);	
	}
	private Integer sub (int x, int y)
	{
		return new Integer (x - y);	
	}
	private Integer mul (int x, int y)
	{
		return new Integer (x * y);	
	}
	private Integer div (int x, int y)
	{
		// Integer division truncates toward zero: 7 and 2 give 3, and -7 and 2 give -3. A zero
		// divisor throws ArithmeticException.
		return new Integer (x / y);	
	}

	public String describe()
	{
		return "A simple calculator. Only Integer value are accepted.";
	}
}
