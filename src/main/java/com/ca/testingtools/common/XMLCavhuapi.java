/*
 * Builds the XML request that asks for the PINT configuration option and reads the matching
 * response into a Cavhconf of four flags. generatePintRequest passes a one-item option list to
 * generateCavhuapiRequest, which nests each option under MFRequest and Config. On the way back,
 * parseCavhuapiResponse walks the MFResponse children and hands a ConfigResponse element to
 * parseConfigResponse, which keeps one entry per ConfigOptionResponse that holds a PINT child.
 * parsePint and parsePintValue turn each PINT into a Pint, and the first Pint collected supplies
 * the four flags; with none, all four are false.
 */
package com.ca.testingtools.common;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XMLCavhuapi {
    public static final String TAG_MFREQUEST = "MFRequest";
    public static final String TAG_CONFIG = "Config";
    public static final String TAG_CONFIG_OPTION = "ConfigOption";
    public static final String CAVHUAPI_PINT = "PINT";
    public static final String TAG_MFRESPONSE = "MFResponse";
    public static final String TAG_CONFIG_RESPONSE = "ConfigResponse";
    public static final String TAG_CONFIG_OPTION_RESPONSE = "ConfigOptionResponse";
    public static final String TAG_FUNCTION_RC = "FunctionRC";
    public static final String TAG_RETURN_CODE = "ReturnCode";
    public static final String TAG_MESSAGES = "Messages";
    public static final String TAG_INTBAT = "INTBAT";
    public static final String TAG_INTCICS = "INTCICS";
    public static final String TAG_SYMBAT = "SYMBAT";
    public static final String TAG_SYMCICS = "SYMCICS";
    public static final String TAG_ON = "ON";

    /**
     * Asks only for the PINT option, so the document is
     * <MFRequest><Config><ConfigOption>PINT</ConfigOption></Config></MFRequest>.
     */
    public static XMLDocument generatePintRequest() throws TTException {
        ArrayList<String> confOpts = new ArrayList<String>();
        confOpts.add(CAVHUAPI_PINT);
        return generateCavhuapiRequest(confOpts);
    }

    /**
     * Each option, in list order, becomes its own ConfigOption text element under a single Config,
     * and an empty list leaves Config empty. A parser configuration failure is rethrown wrapped in
     * TTException.
     */
    protected static XMLDocument generateCavhuapiRequest(List<String> confOpts) throws TTException {
        try {
            DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder docBuilder = docFactory.newDocumentBuilder();

            // root elements
            Document doc = docBuilder.newDocument();
            Element mfReq = doc.createElement(TAG_MFREQUEST);
            doc.appendChild(mfReq);
            Element conf = doc.createElement(TAG_CONFIG);
            mfReq.appendChild(conf);
            Element confOptEl;
            for (String confOpt : confOpts) {
                confOptEl = doc.createElement(TAG_CONFIG_OPTION);
                confOptEl.appendChild(doc.createTextNode(confOpt));
                conf.appendChild(confOptEl);
            }
            return new XMLDocument(doc);
        } catch (ParserConfigurationException pce) {
            throw new TTException(pce);
        }
    }
    
    public static Cavhconf parseCavhuapiResponse(Document doc) {
        Element root = doc.getDocumentElement();
        // Any other root name is reported on standard output and yields null instead of a
        // Cavhconf, so callers must check the result.
        if (root.getNodeName() != TAG_MFRESPONSE) {
            System.out.println("response parse failed");
            return null;
        }

        // Starts with all four flags false, so a response without a usable PINT still produces a
        // Cavhconf with every flag off.
        Pint pint = new Pint();
        ConfigResponse pintConf = null;
        NodeList respNodes = root.getChildNodes();
        for(int i = 0; i < respNodes.getLength(); i ++) {
            Node node = respNodes.item(i);
            if (node instanceof Element) {
                if (node.getNodeName() == TAG_CONFIG_RESPONSE) {
                    // If several ConfigResponse elements appear, each replaces the previous one,
                    // so only the last is used.
                    pintConf = parseConfigResponse(node);
                } else if (node.getNodeName() == TAG_FUNCTION_RC || 
                        node.getNodeName() == TAG_RETURN_CODE ||
                        node.getNodeName() == TAG_MESSAGES) {

                }
            }
        }
        
        if (pintConf != null) {
            ConfigOptionResponse cor = pintConf.pop();
            // Discards entries until the first Pint is found.
            while (cor != null && !(cor instanceof Pint)) {
            	cor = pintConf.pop();
            }
            if (cor != null) {
                pint = (Pint)cor;
            }
        }
        // The argument order is intbt, intci, symbt, symci, matching the INTBAT, INTCICS, SYMBAT
        // and SYMCICS elements.
        return new Cavhconf(pint.isIntbt(),pint.isIntci(),pint.isSymbt(),pint.isSymci());
    }
    
    /**
     * Marker type for parsed option results; Pint is the only implementation here.
     */
    interface ConfigOptionResponse {
    }

    /**
     * Queue of parsed option results. add appends to the tail and skips null, and pop takes from
     * the head, so entries come out in document order and pop gives null once the queue is empty
     * rather than throwing.
     */
    static class ConfigResponse {
        private LinkedList<ConfigOptionResponse> crList = new LinkedList<ConfigOptionResponse>();
        public void add(ConfigOptionResponse cr) {
            if (cr != null)
                crList.add(cr);
        }
        
        public ConfigOptionResponse pop() {
            if (crList.isEmpty()) {
                return null;
            } else {
                return crList.pop();
            }
        }
    }

    /**
     * Holds the four PINT flags, each false until it is set from a child element.
     */
    static class Pint implements ConfigOptionResponse {
        private boolean intbt = false;
        private boolean intci = false;
        private boolean symbt = false;
        private boolean symci = false;
        
        public boolean isIntbt() {
            return intbt;
        }
        public void setIntbt(boolean intbt) {
            this.intbt = intbt;
        }
        public boolean isIntci() {
            return intci;
        }
        public void setIntci(boolean intci) {
            this.intci = intci;
        }
        public boolean isSymbt() {
            return symbt;
        }
        public void setSymbt(boolean symbt) {
            this.symbt = symbt;
        }
        public boolean isSymci() {
            return symci;
        }
        public void setSymci(boolean symci) {
            this.symci = symci;
        }
    }
    /**
     * Elements other than ConfigOptionResponse, and text nodes, are skipped.
     */
    private static ConfigResponse parseConfigResponse(Node crNode) {
        ConfigResponse confResp = new ConfigResponse();
        NodeList confRespList = crNode.getChildNodes();
        for(int i = 0; i < confRespList.getLength(); i ++) {
            Node node = confRespList.item(i);
            if (node instanceof Element) {
                if (node.getNodeName() == TAG_CONFIG_OPTION_RESPONSE) {
                    // A ConfigOptionResponse with no PINT child gives null, which is not added.
                    confResp.add(parseConfigOptionResponse(node));
                }
            }
        }
        return confResp;
    }
    
    /**
     * If a ConfigOptionResponse holds several PINT children, each later one replaces the earlier,
     * so the last wins; with none, the result is null.
     */
    private static ConfigOptionResponse parseConfigOptionResponse(Node corNode) {
        ConfigOptionResponse pintConf = null;
        NodeList corList = corNode.getChildNodes();
        for(int i = 0; i < corList.getLength(); i ++) {
            Node node = corList.item(i);
            if (node instanceof Element) {
                if (node.getNodeName() == CAVHUAPI_PINT) {
                    pintConf = parsePint(node);
                }
            }
        }
        return pintConf;
    }

    /**
     * Unrecognised children are ignored and a missing tag leaves its flag false, while a repeated
     * tag is overwritten by its last occurrence.
     */
    private static Pint parsePint(Node pNode) {
        Pint pint = new Pint();
        NodeList pintList = pNode.getChildNodes();
        for (int i = 0; i < pintList.getLength(); i++) {
            Node node = pintList.item(i);
            if (node instanceof Element) {
                if (node.getNodeName() == TAG_INTBAT) {
                    pint.setIntbt(parsePintValue(node));
                } else if (node.getNodeName() == TAG_INTCICS) {
                    pint.setIntci(parsePintValue(node));
                } else if (node.getNodeName() == TAG_SYMBAT) {
                    pint.setSymbt(parsePintValue(node));
                } else if (node.getNodeName() == TAG_SYMCICS) {
                    pint.setSymci(parsePintValue(node));
                }
            }
        }
        return pint;
    }
    
    /**
     * A flag is on only when the element's trimmed text is exactly ON, case included: " ON " gives
     * true, while "on" or "YES" give false.
     */
    private static boolean parsePintValue(Node pNode) {
        return pNode.getTextContent().trim().equals(TAG_ON);
    }

}
