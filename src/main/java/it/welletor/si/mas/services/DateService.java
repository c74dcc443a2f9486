package it.welletor.si.mas.services;

public class DateService implements MService
{
	
	public void destroy()
	{
	}
	
	
	public void init()
	{
	}
	
	public Object process(String methodName, Object[] args)
	{
		return null;
	}

	public String describe()
	{
		return "A nice virtual calendar";
	}
	
}
