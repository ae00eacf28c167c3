package com.ca.testingtools.common;

/**
 * Holds the security bypass flag, set when the com.ca.testingtools.security
 * property names the current user.
 * 
 */
public class Security
{
    static final String cacopyright = "Copyright (c) 2017 Example Vendor";//$NON-NLS-1$
	public static boolean bypass = false;
	static
	{
		// This is evaluated once, at class load. The flag is true only when the property matches
		// the current user name, ignoring case; later property changes have no effect.
		String key = System.getProperty("com.ca.testingtools.security");//$NON-NLS-1$
		if(key == null)
			bypass = false;
		else
		{
			String user = System.getProperty("user.name");//$NON-NLS-1$
			bypass = key.equalsIgnoreCase(user);
		}
	}
}
