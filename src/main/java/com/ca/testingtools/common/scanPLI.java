package com.ca.testingtools.common;

import java.math.BigDecimal;

/**
 * The scanPLI class is designed to extract PLI statements from the input line retrieved from the
 * source file.
 */
public class scanPLI extends scanSource implements IScanSource
{
	 static final String cacopyright = "Copyright (c) 2017 Example Corp";
	  private String []titles = {"5668-","5655-","5688-"};
	  private char dot = '.';
	  private char bar = '|';
	  private BigDecimal version = null;
	  /**
	   * The scale is fixed at 2 so that values compare equal to 4.10 regardless of how they were
	   * written.
	   */
	  public static final BigDecimal VERSION41 =new BigDecimal("4.10").setScale(2);
	  private static final int UNKNOWN = 0;
	  private static final int BARS = 1;
	  private static final int DOTS = 2;
	  private static final int ALL  = 3;
	  private static final int FREE = 4;
	  private int scantype = UNKNOWN;
	  private String regexstd = "[0-9\\s]+";
	  private String regexdotted = "[0-9\\.\\s]+";
	  private String regex;
	  private int left;
	  private int right;
	  private int previoustatement = -1;


    public scanPLI(String version)
    {
    	// This throws if the attribute lookup does not return a BigDecimal, and throws for null.
    	this.version =  ((BigDecimal) Attribute.getValue("gt_m_plc", version)).setScale(2);
    	regex = regexstd;//default case
    	// The major version chooses the scan mode: 1 is FREE, 3 or 4 is ALL, and anything else is
    	// found from the first line that has matching delimiters.
    	switch(this.version.intValue())
    	{
    	case 1:
    		scantype = FREE;
    		break;
    	case 3:
    	case 4:
    		scantype = ALL;
    		break;
    	default:
    		//we test case by case;
    	}
    	setValues();
    }

    public boolean isCandidate(String line)
    {
    	if(line.length() < stmtStart)
    		return false;
    	if(line.trim().equals("SOURCE LISTING"))
    		return false;
    	//exclude title lines
    	for(int i=0; i < titles.length; i++)
    	{
    		int index = line.indexOf(titles[i]);
    		if(index >= 0 && index  < 10)
    			return false;
    	}
    	  /*
    	 * We are trying to test if we have sequence/line id numbers
    	 */
    	boolean numeric;
		// left depends on the scan type: it is stmtComment minus 1, for example 17 for the default
		// layout.
		String frontend = line.substring(0,left).trim();
		// A front area with a leading zero is rejected.
		if(frontend.startsWith("0"))
			return false;
		numeric = frontend.matches(regex);

		switch(scantype)
		{
		case BARS:
			if(line.length() > right && (line.charAt(left) == line.charAt(right)) &&
					(line.charAt(left) == bar))
				return numeric;
			break;
		case DOTS:
			if(line.length() > right && (line.charAt(left) == line.charAt(right)) &&
					(line.charAt(left) == dot))
				return numeric;
			break;
		case FREE:
		case ALL://accept only numeric
			return numeric;
		case UNKNOWN:
		default:
			// When the mode is still unknown, matching '.' or '|' delimiters at left and
			// right=left+72 switch the scanner to DOTS or BARS. Later lines are checked at the
			// same columns.
			if(line.length() > right && (line.charAt(left) == line.charAt(right)))
			{
				if(line.charAt(left) == dot) {
					setScantype(DOTS);
					return numeric;
				} else if(line.charAt(left) == bar) {
					setScantype(BARS);
					return numeric;
				}		
			}
			if(numeric) 
				return numeric;
			else 
				return frontend.trim().length() == 0;
		}
    	// if we get here we don't know if we have comments only
    	// so we return false and move on
    	return false;
    }

    /* (non-Javadoc)
     * @see com.ca.testingtools.common.scanSource#setValues()
     */
    @Override
    protected void setValues()
    {
    	// This is null during the superclass constructor, so the first real layout comes from the
    	// explicit call in this constructor.
    	if(version != null)
  		{
    		seqStart = 0;
    		seqEnd = seqStart + 10;

    		stripblanks = true;
    		regex = regexstd;
    		switch(scantype)
    		{
    		case BARS:
    		case DOTS:
    			// the delimiters stay at the columns where they were found
    			stmtComment = left + 1;
    			stmtStart = left + 1;
    			break;
    		case ALL:
    			regex = regexdotted;
    			stmtComment = 20;
    			stmtStart = 20;
    			break;
    		case FREE:
    			stmtComment = 17;
    			stmtStart = 17;
    			// The FREE layout has an 8-column sequence area.
    			seqEnd -= 2;//no sequence id just spaces.
    			break;
    		default:
        		if(version.intValue() == 2)
        		{
        			stmtComment = 17;
        			stmtStart = 17;
        		}
        		else
        		{
        			stmtComment = 18;
        			stmtStart = 18;
        		}
    		}
    		left = stmtComment-1;
    		// Delimiters are expected 72 columns apart. For the default layout with stmtStart 18,
    		// they sit at columns 17 and 89.
    		right = left + 72;
  		}
    }

	public int getType()
	{
		return IAttribute.PL1;
	}

	 public int getStatement(String line)
	 {
		int statement = -1;
		if(isCandidate(line))
		 {
			 statement = getSeqNumberpli(line,true,seqStart,seqEnd - seqStart);
			 if(statement == -1)
				 statement = 0;//continuation line
			 // Values 0 (continuation) and negative values are returned without updating
			 // previoustatement.
			 if(statement < 1)
				return statement;
			// A number that does not exceed the previous one is treated as still inside the same
			// statement.
			return testStatement(statement);
		 }
		 return statement;
	 }

	  /**
	   * This method obtains an integer sequence number from a substring
     * of a line. The line may have embedded spaces.
	   *
	   * @param s - a line for which you wish to check a substring within.
	   * @param trim - true if embedded space is to be removed, otherwise, false.
	   * @param start - the starting column number to start the inspection
	   * @param length - the length of the segment to be assumed to be a sequence number
	   *
	   * @return the value of the substring or -1 if substring was not a numeric value.
	   */
	  private final int getSeqNumberpli(String s, boolean trim, int start, int length)
	  {
		  // Only the first blank-separated token is used. BigDecimal accepts dotted numbers such
		  // as "12.1", which intValue truncates to 12.
		  String []numbers = s.substring(start, start+length).trim().split(" ");
		  if(numbers.length > 0)
		  {
			  String number = numbers[0];
			  try
			  {
				  return new BigDecimal(number).intValue();
			  }catch(NumberFormatException e) {}
		  }

		  return  -1;
	  }

	  /**
	   * This method is used to test if we have a new statement based upon
	   * the previous statement number retrieved by getSeqNumber.
	   *
	   * @param statement - the current statement number
	   *
	   * @return the current statement number or -1 to indicate its within a statement
	   */
	  private int testStatement(int statement)
	  {
		  // The state is kept per instance, so an instance should scan one listing in order.
		  if(statement > this.previoustatement)
		  {
			  this.previoustatement = statement;
			  return statement;
		  }
		  else
			  return -1;
	  }

	  public boolean isStatement(String line)
	  {
		  if(Character.isSpaceChar(line.charAt(seqStart)) && line.length() >= stmtComment)
				  return true;
		  return false;
	  }

	/**
	 * @return the scantype
	 */
	public int getScantype()
	{
		return scantype;
	}

	/**
	 * @param scantype the scantype to set
	 */
	public void setScantype(int scantype)
	{
		this.scantype = scantype;
		// Changing the mode immediately recomputes the columns and delimiter positions.
		setValues();
	}

}
