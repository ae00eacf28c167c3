package com.ca.testingtools.common;

/**
 * The scanCOBOL class is a derived class from scanSource.<br>
 * The purpose of this class is to understand how to discriminate COBOL code
 * from the source text and to retrieve any program statement the source code
 * may contain.
 */
public class scanCOBOL extends scanSource implements IScanSource
{
	static final String cacopyright = "Copyright (c) 2017 Example Corp";
	/**
	 * These titles are matched only when they occur within the first 10 columns, to filter out
	 * heading and line-id lines.
	 */
	private String[] titles =
	{ "5648-", "5668-", "5740-", "5688-", "5655-", "LineID" };

	private Integer version;
	private String regex5 = "[0-9]{5}";
	private String regex6 = "[0-9]{6}";
	private String regex;

	/**
	 * Constructor for the standard COBOL scan processor. The layout of
	 * the scanned listing is selected from the supplied compiler version.
	 *
	 * @param version the compiler version value
	 */
	public scanCOBOL(String version)
	{
		// Any version other than 1 selects the six-digit layout; a null version leaves the columns
		// at zero until scanSource adjusts them.
		this.version =  (Integer) Attribute.getValue("gt_m_cty", version);
		// setValues is also called from the superclass constructor before version is set. At that
		// point version is null and nothing is configured, so this second call is the one that
		// sets the layout.
		setValues();
	}

	/**
	 * The purpose of this procedure is to discriminate any source line
	 * that does not represent a single COBOL statement (or multiple really
	 * for the case of composite COBOL statements).
	 *
	 * @param line
	 *            - a complete source code line from the data set
	 *
	 * @return false - if the source code line should not be considered true
	 *         code.
	 *         </p>
	 *         true - if the source code line represents one or more COBOL
	 *         source code statements.
	 */
	public boolean isCandidate(String line)
	{
		if (line.length() < stmtStart)
			return false;

		for (int i = 0; i < titles.length; i++) {
			int index = line.indexOf(titles[i]);
			if (index >= 0 && index < 10)//include case of line Id
				return false;
		}
		/*
		 * We are trying to test if we have sequence/line id numbers
		 */
		boolean numeric;
		String token = line.substring(seqStart,seqEnd);
		numeric = token.matches(regex);
		/*
		 * We need to test for embedded spaces between end of
		 * sequence start and statment start.
		 */
		if (numeric)
		{
			// Between the sequence field and the statement column there must be only blanks. For
			// version 1 this is column 5 to 6, and for other versions columns 8 to 16.
			return line.substring(seqEnd, stmtStart).trim().length() == 0;
		}
		return false;
	}

	/**
	 * Get designation for this object type being scanned.
	 *
	 * @return the standard COBOL source type (32)
	 */
	public int getType()
	{
		return IAttribute.COBOL;
	}

	/**
	 * Here we set the initial values for the scanner. Version 1 listings
	 * carry a five digit sequence number starting at column 0; all other
	 * versions carry a six digit sequence number starting at column 2.
	 */
	@Override
	protected void setValues()
	{
		if (version != null) {
			switch (version) {
				case 1:
				seqStart = 0;
				seqEnd = seqStart +5;
				stmtStart = 7;
				stmtComment = stmtStart + 6;
				regex = regex5;

				lineRegex = "[\\w\\+\\-*=()]+|('[\\w\\s,.+-=()#@;:?%!&<>\"*!/$]+')";
					break;
				default:
					seqStart = 2;
					seqEnd = seqStart + 6;
					stmtStart = 17;
					stmtComment = stmtStart + 6;
					regex = regex6;

				lineRegex = "[\\w\\+\\-*=()]+|('[\\w\\s,.+-=()#@;:?%!&<>\"*!/$]+')";
				break;
			}
		}
	}

	/**
	 * Get the supplied source line's statement number (a true COBOL statement).
	 *
	 * @param line
	 *            - a source line from the current source line being scanned
	 *
	 * @return -1 - if no statement is found,<br/>
	 * 0 - if line is a continuation of a statement (no line number), otherwise,<br/>
	 * positive number of the statement number associated with the source code line.
	 */
	@Override
	public int getStatement(String line)
	{
		int statement = -1;
		if (isCandidate(line)) {
			// The width here is seqEnd - seqStart, which is 5 or 6 digits, unlike the plus-one
			// width used by scanSource.getSeqNumber(String).
			statement = getSeqNumber(line,false,seqStart,seqEnd - seqStart);
			// A candidate line whose number does not parse is reported as 0, meaning a
			// continuation.
			if(statement == -1)
			   statement = 0;
		}
		return statement;
	}
}
