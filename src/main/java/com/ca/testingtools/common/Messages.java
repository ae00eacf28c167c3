/*
 * Looks up display strings by key in one resource bundle loaded once when the class initializes,
 * and getString never throws for a missing key.
 */
package com.ca.testingtools.common;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Display strings of the library, read from the bundle com.ca.testingtools.common.messages.
 */
public class Messages
{
    private static final String BUNDLE_NAME = "com.ca.testingtools.common.messages"; //$NON-NLS-1$

    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

    private Messages()
    {
    }

    public static String getString(String key)
    {
        try
        {
            return RESOURCE_BUNDLE.getString(key);
        }
        catch (MissingResourceException e)
        {
            // A missing key comes back wrapped in exclamation marks, so key title gives !title!
            // and the gap shows in output.
            return '!' + key + '!';
        }
    }
}
