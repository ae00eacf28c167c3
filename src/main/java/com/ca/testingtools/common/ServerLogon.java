package com.ca.testingtools.common;

import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * This class defines the JNI interface to the CAVHSO native module, used to log on/off
 * the server environment.
 */
public class ServerLogon
{
    static final String cacopyright = "Copyright (c) 2017 Example Vendor";//$NON-NLS-1$
    private static Logger log = Logger.getLogger(ServerLogon.class.getName());
    
    static
    {
    	// Any value other than "64", including an absent property, selects the 31 suffix.
    	String bits = System.getProperty("com.ibm.vm.bitmode");//$NON-NLS-1$
    	boolean bitmode64=("64".equals(bits));//$NON-NLS-1$
    	// If CATALINA_BASE is unset, the path is formatted with the text "null" as its base.
    	String basepath = System.getenv("CATALINA_BASE");//$NON-NLS-1$
        String module = String.format("%s/bin/CA/CAVHSO%s", basepath, bitmode64?"64":"31");  //$NON-NLS-1$  //$NON-NLS-2$
        // A load failure is only logged, so the class still initializes. The native methods then
        // throw UnsatisfiedLinkError when called.
        try{
            System.load(module);
            log.log(Level.INFO,"Module:{0} loaded ",module);
        	}
		catch (Error e) {
			LogRecord logrecord = new LogRecord(Level.WARNING,"Module {0} load failed");
			logrecord.setParameters(new Object[]{module});
			logrecord.setThrown(e);
			log.log(logrecord);
		}
		catch (Exception e){
			LogRecord logrecord = new LogRecord(Level.WARNING,"Module {0} load failed");
			logrecord.setParameters(new Object[]{module});
			logrecord.setThrown(e);
			log.log(logrecord);
			}
        
    }

    /**
     * Native entry point to log on within the server execution environment.
     * @param user
     * @param password
     * @return native result code
     */
    public native static int logon(String user, String password);
    
    /**
     * Native entry point to log off within the server execution environment.
     * @param user
     * @param password
     * @return native result code
     */
    public native static int logoff(String user, String password);
}
