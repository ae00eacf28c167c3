package com.ca.testingtools.common;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Formatter;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * This class defines the COBOL Statement object for use in persisting COBOL Program Statements.
 *
 */
public class Statement implements Comparable<Statement>
{
    static final String cacopyright = "Copyright (c) 2017 Example Vendor";//$NON-NLS-1$
    private static final String sourceClass = Statement.class.getName();
    Logger log = Logger.getLogger(sourceClass);
	/**
	 * This is a single shared NOOP instance, so it must not be mutated or given children.
	 */
	public static final Statement nullStatement = new Statement(StatementType.NOOP,0,0,0);
    private ArrayList<Statement> children = new ArrayList<Statement>();
    private Integer statement = 0;
    private Integer laststatement = 0;
    private Integer line = 0;
    private Integer lastline = 0;
    private Integer subindex = 0;
    private Integer offset = 0;
	private Integer lastoffset = 0;
	private Statement parent = null;
    private StatementType type = StatementType.NOOP;

	private Statement()
	{
	}
	/**
	 * Constructor
	 *
	 * @param type - String name of type of program element
	 * @param statement - Statement Number
	 * @param subindex - Indexer value to show repeat count
	 * @param offset - Offset from beginning of load data
	 */
	public Statement(String type, int statement, int subindex, int offset){
		this(Enum.valueOf(StatementType.class, type),statement,subindex,offset);
	}
	/**
	 * Constructor
	 *
	 * @param type - Type of program element
	 * @param statement - Statement Number
	 * @param subindex - Indexer value to show repeat count
	 * @param offset - Offset from beginning of load data
	 */
	public Statement(StatementType type, int statement, int subindex, int offset){
		this(type,statement,	  //Statement Number
			 subindex, //subindex indicating what execution this is from
			 0,                        //last statement in range
			 0,0,                //line Reference
			 offset);
	}
	/**
	 * Constructor
	 *
	 * @param type - Type of program element
	 * @param statement - Statement Number
	 * @param subindex - Indexer value to show repeat count
	 * @param line - line number reference
	 * @param offset - Offset from beginning of load data
	 */
	public Statement(StatementType type, int statement, int subindex, int line, int offset){
		this(type,statement,	  //Statement Number
			 subindex, //subindex indicating what execution this is from
			 statement,                        //last statement in range
			 line,line,                //line Reference
			 offset);
	}
	/**
	 * Constructor
	 *
	 * @param type - Type of program element
	 * @param statement - Statement Number
	 * @param subindex - Indexer value to show repeat count
	 * @param laststatement - end of range for statements (can be same)
	 * @param firstline - first line number reference
	 * @param lastline - last line number reference (can be same)
	 * @param offset - Offset from beginning of load data
	 */
	public Statement(StatementType type, int statement, int subindex, int laststatement, int firstline,int lastline,int offset){
		this();
    	assert(type != null);
		this.type = type;
		this.statement = statement;
		this.subindex = subindex;
		// A zero last value means a single statement or line, so the range collapses to the first
		// value.
		this.laststatement = laststatement==0?statement:laststatement;
		this.line = firstline;
		this.lastline = lastline==0?firstline:lastline;
        this.offset = offset;
	}

	/**
	 * Constructor Element
	 *
	 * @param verb source for new Statement
	 */
	public Statement(final Element verb)
	{
    	String typestring = verb.getAttribute("statement_type");//$NON-NLS-1$
    	try{
            this.type = Enum.valueOf(StatementType.class, typestring);	
        }catch (IllegalArgumentException e) {
            log.log(Level.SEVERE,String.format("Invalid StatementType %s",typestring.length()==0?null:typestring),e);
            type = StatementType.VERB;
        }

		// Last values are set before first values. setStatement and setLine then raise the last
		// value whenever it is smaller than the first.
		Integer value = (Integer)Attribute.getValue("laststatement",verb);//$NON-NLS-1$
		this.setLaststatement(value);
		value = (Integer)Attribute.getValue("statementnumber",verb);//$NON-NLS-1$
		this.setStatement(value);
		value = (Integer)Attribute.getValue("lastlinenumber",verb);//$NON-NLS-1$
		this.setLastline(value);
		value = (Integer)Attribute.getValue("linenumber",verb);//$NON-NLS-1$
		this.setLine(value);

		this.subindex = (Integer)Attribute.getValue("subindex",verb);//$NON-NLS-1$

		// A missing or unparsable offset is ignored and stays 0.
		String string = Attribute.getValue("statementoffset",verb).toString();//$NON-NLS-1$
		if(string!= null && string.length() > 0)
		{
			try {
				this.setOffset(new Integer(string));
			}
			catch (NumberFormatException e) {/*drop this one on the floor*/ }
		}

		string = Attribute.getValue("statementoffsetlast",verb).toString();//$NON-NLS-1$
		if(string!= null && string.length() > 0)
		{
			try {
				this.setLastOffset(new Integer(string));
			}
			catch (NumberFormatException e) {/*drop this one on the floor*/ }
		}
		
		
		//populate the sub verbs: the direct children with this element's tag name
		NodeList children = verb.getChildNodes();
		for(int i = 0; i < children.getLength(); i++)
		{
			if (children.item(i).getNodeName().equals(verb.getNodeName()))
				this.addChild(new Statement((Element)children.item(i)));
		}

	}

	/**
	 * Populate an element with the data in this object
	 *
	 * @param element target for data
	 * @return Element passed in with data
	 */
	public Element buildElement(Element element)
	{
		String mask = "%d";//$NON-NLS-1$
		element.setAttribute("statement_type",this.type.name());//$NON-NLS-1$
		// A zero number is treated as absent and omitted. Last values are written only when they
		// differ from the first.
		if(statement!=0)
    	{
			element.setAttribute("statementnumber",String.format(mask,this.statement));//$NON-NLS-1$
			if(!laststatement.equals(statement)){
				element.setAttribute("laststatement",String.format(mask,this.laststatement));//$NON-NLS-1$				
			}
    	}
		if (line!=0)
    	{
			element.setAttribute("linenumber",String.format(mask,this.line));//$NON-NLS-1$
			if (!lastline.equals(line)){
				element.setAttribute("lastlinenumber",String.format(mask,this.lastline));//$NON-NLS-1$				
			}
		}

		Object data = this.type.getData();
		if (data != null){
			element.setAttribute("verb_data",data.toString());//$NON-NLS-1$
		}
		if(subindex != 0)
			element.setAttribute("subindex",String.format(mask,this.subindex));//$NON-NLS-1$
		if(offset != 0)
		{
			element.setAttribute("statementoffset",offset.toString());//$NON-NLS-1$
			// The last offset is written only with a non-zero offset, when it is itself non-zero
			// and different.
			if(lastoffset != 0 && !lastoffset.equals(offset))
			{
				element.setAttribute("statementoffsetlast",lastoffset.toString());//$NON-NLS-1$
			}
		}
		
        for (Statement item : this.children){
            Element childelement = element.getOwnerDocument().createElement(element.getNodeName());
            // Each child element is created with this element's own tag name, which the Element
            // constructor searches for when reading back.
            element.appendChild(item.buildElement(childelement));
        }
        return element;
    }
	
    /**
     * @return true if this statement has children
     */
    public boolean hasChildren(){
    	return children.size()>0;
    }
    
    /**
     * sort yourself
     */
    public void sort() {
        // The sort recurses, ordering every level by statement, then subindex, then type.
        Collections.sort(this.children);
        for (Statement item : children) {
            item.sort();
        }
    }

    /**
     * Add new Statement to this one.
     *
     * @param child Statement to add
     * @return true on success
     */
	public boolean addChild(Statement child){
		//don't add yourself as a child
		if(equals(child))
			return false;
		for(Statement item : children)
		{
			if(item.equals(child))
				return false;
		}
		this.children.add(child);
		// A child belongs to its latest parent; adding it elsewhere repoints the parent link
		// without removing it from the old list.
		child.parent = this;
		//sort list to optimize lookup
		Collections.sort(this.children);
		return true;
	}
    
	/**
	 * @param linenumber
	 * @return statement whose line range contains the line number, or null
	 */
	public Statement hasLinenumber(final int linenumber){
		// This node's own range is checked before its children, so an enclosing statement wins
		// over a nested one.
		if(linenumber >= this.line && linenumber <= this.lastline)
			return this;

		for(Statement child : children)
		{
			Statement foundit = child.hasLinenumber(linenumber);
			if(foundit != null)
				return foundit;
		}
		return null;
	}
    
	/**
	 * @param statement
	 * @return statement whose statement range contains the number, or null
	 */
	public Statement hasStatement(final int statement){
		// This node's own range is checked first, so the outermost match is returned.
		if(statement >= this.statement && statement <= this.laststatement)
			return this;

		for(Statement child : children)
		{
			Statement foundit = child.hasStatement(statement);
			if(foundit != null)
				return foundit;
		}
		return null;
	}

	/**
	 * @return
	 */
	public synchronized Statement getRoot() 
	{
		if(this.parent == null)
			return this;
		else
			return parent.getRoot();
	}
	
	
	/**
	 * @return
	 */
	public synchronized int getLastline() 
	{
		return lastline;
	}
	
	/**
	 * @param lastline
	 */
	public synchronized void setLastline(int lastline) 
	{
		this.lastline = lastline;
	}
	
	
	/**
	 * @return
	 */
	public synchronized Statement getParent() {
		return parent;
	}

	/**
	 * @param type
	 * @return
	 */
	public synchronized Statement[] getChildren(StatementType type)
	{
		ArrayList<Statement> chosen = new ArrayList<Statement>(children.size());
		for(Statement child : children)
		{
			// A null type returns all children.
			if (type != null && !child.type.equals(type))
				continue;
			chosen.add(child);
		}
		return chosen.toArray(new Statement[chosen.size()]);
	}

	/**
	 * @param statement
	 */
	public synchronized void setStatement(final int statement) {
		this.statement = statement;
		// This keeps laststatement at or above statement, so range checks stay valid.
		if(this.laststatement < this.statement)
			this.laststatement = this.statement;
	}

	/**
	 * @return
	 */
	public synchronized StatementType getType() {
		return type;
	}

	/**
	 * @param type
	 */
	public synchronized void setType(StatementType type) {
		this.type = type;
	}

	/**
	 * @return
	 */
	public synchronized int getStatement() {
		return statement;
	}
	
	/**
	 * @return
	 */
	public synchronized int getSubindex() {
		return subindex;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + statement;
		result = prime * result + subindex;
		result = prime * result + ((type == null) ? 0 : type.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj instanceof Statement)
			return (compareTo((Statement)obj) == 0);
		return false;
	}

	@Override
	protected Object clone() throws CloneNotSupportedException 
	{
		Statement newone =new Statement(type,statement,subindex, laststatement, line, lastline,offset);
		newone.setLastOffset(lastoffset);
		for(Statement item : children)
		{
			newone.addChild((Statement)item.clone());
		}
		return newone;
	}
	
	@Override
	public String toString() {
		StringBuilder string = new StringBuilder(50);
		Formatter formatter = new Formatter(string);
		formatter.format("%s",type.toString());//$NON-NLS-1$
		if(statement!=0)
		{
			String mask;
			if (statement.equals(laststatement)){
				mask = "%1$d:%3$d";//$NON-NLS-1$
			}else{
				mask = "(%1$d-%2$d):%3$d";//$NON-NLS-1$
			}
			formatter.format(" Stmt:" + mask,statement,laststatement,subindex);//$NON-NLS-1$
		}
		if(line!=0){
			String mask;
			if (line.equals(lastline)){
				mask = "%1$d";//$NON-NLS-1$
			}else{
				mask = "(%1$d-%2$d)";//$NON-NLS-1$
			}
			formatter.format(" Line:" + mask,line,lastline);//$NON-NLS-1$
		}
		if(offset!=0)
		{
			String mask;
			// A last offset of 0 means no range, and only the start offset is printed.
			if (offset.equals(lastoffset) || lastoffset == 0)
				mask = "%1$d";//$NON-NLS-1$
			else
				mask = "(%1$d-%2$d)";//$NON-NLS-1$
			formatter.format(" Offset:" + mask,offset,lastoffset);//$NON-NLS-1$
		}
		if(children.size()>0)
			formatter.format(" %s", Arrays.toString(children.toArray()));//$NON-NLS-1$
		return formatter.toString();
	}

	public int compareTo(Statement e2) 
	{
		// Comparing against null yields -1, so this statement sorts first.
		int result = -1;
		if (e2!=null &&
			(result = statement.compareTo(e2.statement)) == 0 &&
			(result = subindex.compareTo(e2.subindex)) == 0)
			result = type.compareTo(e2.type);
		return result;
	}
	
	/**
	 * @return
	 */
	public static Statement emptyStatement(){
		return new Statement();
	}

	/**
	 * @return
	 */
	public synchronized int getLaststatement() {
		return this.laststatement;
	}
	
	/**
	 * @param laststatement
	 */
	public synchronized void setLaststatement(int laststatement) {
		this.laststatement = laststatement;
	}
	
	/**
	 * @return
	 */
	public synchronized int getLine() {
		return this.line;
	}

	/**
	 * @param line
	 */
	public synchronized void setLine(int line) {
		this.line = line;
		// This keeps lastline at or above line.
		if(this.lastline < this.line)
			this.lastline = this.line;
	}
	
	/**
	 * @param subindex
	 */
	public synchronized void setSubindex(int subindex) {
		this.subindex = subindex;
	}
	
	/**
	 * @return
	 */
	public int getOffset(){
		return offset;
	}
	
	/**
	 * @return
	 */
	public String getOffsetText()
	{
		return HexUtil.toHex(offset, 4);
	}

	/**
	 * @param offset
	 */
	public void setOffset(int offset){
		this.offset = offset;
	}

	/**
	 * Returns statement that contains the offset in the offset range of the statement
	 * @param offset
	 * @return
	 */
	public Statement hasOffset(byte[] offset,StatementType type){
		// BigInteger reads the bytes as signed two's complement. For example, {0xFF, 0xFE} gives
		// -2 and {0x00, 0xFF, 0xFE} gives 65534.
		return hasOffset(new BigInteger(offset).intValue(),type);
	}

	/**
	 * Returns statement that contains the offset in the offset range of the statement
	 * @param offset
	 * @return
	 */
	public Statement hasOffset(int offset,StatementType type){
		// With the default last offset of 0, a statement whose offset is positive never matches
		// here. Its children are still searched.
		if(offset >= this.offset && offset <= this.lastoffset && (type == null || type.equals(this.type)))
			return this;

		for(Statement child : children)
		{
			Statement foundit = child.hasOffset(offset,type);
			if(foundit != null)
				return foundit;
		}
		return null;
	}

	/**
	 * @return
	 */
	public int getLastoffset() {
		return lastoffset;
	}

	/**
	 * @param lastoffset
	 */
	public void setLastOffset(int lastoffset) {
		if(this.lastoffset != lastoffset)
			this.lastoffset = lastoffset;
	}

}
