/*
 * Declares an XML request held as DOM elements: a root, a command element set by name, and a
 * status element carrying an error level and message, plus a timestamp. It is parsed from a string
 * and written to a file or Writer.
 */
package com.ca.testingtools.common;

import java.io.Writer;
import java.util.Calendar;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public interface IXMLRequest {
    public void toFile(String filename) throws TTException;
    public void toFile(Writer writer);
    public void fromString(String xml) throws TTException;
    
    public Element setStatus(int errorlevel, String errormessage);

    public int getErrorLevel();

    public String getErrorMessage();

    public Calendar getTimeStamp() ;

    public Element createElement(String tag);

    public Node getTag(Node parent, String tag);

    public Element getStatus();

    public String getCommandName();

    public Element getCommand();

    public String toString();

    public Element getRoot();
    public Element setCommand(String command);
}
