package com.ca.testingtools.common;

/**
 * Scans assembler listings, with the sequence field at columns 34 to 38 and the statement starting
 * at column 40.
 */
public class scanASM extends scanSource implements IScanSource
{
	static final String cacopyright = "Copyright (c) 2017 Example Corp";
	protected Integer version;
	protected String regex = "[0-9]+";

    public scanASM(String version)
   {
    	// Nothing in this class reads version, so the stored value has no effect on scanning.
    	this.version = (Integer)Attribute.getValue("gt_m_aty", version);
   }

    public int getType()
    {
    	return IAttribute.ASM;
    }

    /* (non-Javadoc)
     * @see com.ca.testingtools.common.scanSource#setValues()
     */
    @Override
    protected void setValues()
    {
		seqStart = 34;
		// The field is 5 characters wide: substring(34, 39).
		seqEnd = seqStart + 5;
		stmtStart = 40;
		stmtComment = 40;
		stripblanks = true;
		lineRegex = "[\\w\\+\\-*=().]+|('[\\w\\+\\s-*=,]+')";
    }

    public boolean isCandidate(String line)
    {
    	// Lines shorter than the statement column or starting with "** ASMA" are rejected before
    	// the fixed-column substrings, which avoids an out-of-range substring.
    	if (line.length() < stmtStart || line.startsWith("** ASMA")) {
			return false;
		}
    	String stmnt;
    	String frontend;
		if (line.trim().startsWith("General Purpose Register Cross Reference ")) {
			return false;
		}
		stmnt = line.substring(seqStart, seqEnd);
		// Removes leading blanks one at a time and then a single trailing blank.
		while(stmnt.startsWith(" "))
		{
			stmnt = stmnt.substring(1);
		}
		if (stmnt.endsWith(" "))
			stmnt = stmnt.substring(0, stmnt.length() - 1);
		// we have a continuation line at this point
		if (stmnt.length() == 0) {
			return false;
		}
		boolean numeric = stmnt.matches(regex);
		if(!numeric)
			return false;
		// check if we have a valid assembler hex address
		frontend = line.substring(0, seqStart).trim();
		// A blank address field still counts as a statement line.
		if(frontend.length() == 0)
			return true;//command had an operator with no address

		// The address area may contain only upper-case hex digits and whitespace.
		return frontend.matches("[0-9A-F\\s]+");
    }

    /**
     * getStatement works by assumimg that the source statement has
     * this format:
     *
     *  0123456789012345678901234567890123456789
     *         1         2         3         4
     *    hhh  cccc 00000000                                   *
     *  | 8 |  16      4                                        |
     *
     *  where 'h' is the textual hex address chars
     *        'c' is the potential code generated (not needed).
     *  and '0' is the statement number starting at col 35.
     *
     *
     * @param line the current source line
     * @return the statement number, or -1
     *         if entry not present.
     */
    public int getStatement(String line)
    {
    	int statement = -1;
    	int hex = -1;
    	// leave if this is not a statement or command line entry
    	if(isCandidate(line)) {
			String number = line.substring(seqStart, seqEnd);
			while(number.startsWith(" "))
			{
				number = number.substring(1);
			}
			if (number.endsWith(" "))
				number = number.substring(0, number.length() - 1);
			if(number.length() == 0)
				return -1;
			try {
				statement = Integer.parseInt(number);
			} catch(NumberFormatException e) {
				statement = -1;
			}
			if(statement == -1)
				return statement;
			// we have statement and check for possble command block
			if (!line.startsWith("      ")) {
				try {
					hex = Integer.parseInt(number, 16);
				} catch (NumberFormatException e) {
					hex = -1;
				}
				if (hex == -1) {
					return -1;
				}
			}
    	}
    	return statement;
	}

}
