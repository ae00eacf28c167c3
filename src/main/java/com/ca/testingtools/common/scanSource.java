package com.ca.testingtools.common;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The Class scanSource.
 */
public abstract class scanSource implements IScanSource
{
	/** The Constant cacopyright. */
	static final String cacopyright = "Copyright (c) 2017 Example Corp";

	/**
	 * gets the secondary section of the source code segment.
	 * 
	 * @param line
	 *            the line
	 * 
	 * @return the source segment
	 */
	public String getSourceSegment(String line)
	{

		if (isCandidate(line)) {
			int length = line.length();

			int startindex = this.getStmtStart();
			// The segment is capped at sourceLength characters from stmtStart. For example, with
			// stmtStart 40 and a 200-character line the result is columns 40 to 110.
			int endIndex = length <= startindex + getSourceLength() ? length
					: startindex + getSourceLength();
			return line.substring(startindex, endIndex);
		}
		else
			return "";
	}

	/** The seq end. */
	protected int seqStart = 0, seqEnd = 0;

	/** The stmt start. */
	protected int stmtStart = 0, stmtComment = 0;

	/** The comment char. */
	protected String commentChar = "*";

	/** The comment regex. */
	protected String commentRegex;

	/** The source length. */
	protected int sourceLength = 71;

	/** The stripblanks. */
	protected boolean stripblanks = false;

	/** The line regex. */
	protected String lineRegex = "[\\w()+\\-=]+";

	/**
	 * Instantiates a new scan source.
	 */
	public scanSource()
	{
		super();
		// This calls the subclass override before the subclass fields are initialised, so
		// subclasses that depend on their own fields must call setValues again.
		setValues();
		// These clamps keep the column order seqStart <= seqEnd <= stmtStart <= stmtComment that
		// the substring calls rely on.
		if (seqEnd < seqStart)
			seqEnd = seqStart;
		if (stmtStart < seqEnd)
			stmtStart = seqEnd;
		if (stmtComment < stmtStart) {
			stmtComment = stmtStart;
		}
		// The comment character is wrapped in a character class, so only a single-character
		// commentChar works as intended.
		commentRegex = "[" + commentChar + "]";
	}

	/**
	 * gets the sequence end.
	 * <p>
	 * This method returns the seq end.
	 * 
	 * @return The end of sequence start
	 */
	public int getSeqEnd()
	{
		return seqEnd;
	}

	/**
	 * Returns the sequence start.
	 * <p>
	 * This method describes what getSeqStart() does.
	 * 
	 * @return the seq start
	 */
	public int getSeqStart()
	{
		return seqStart;
	}

	/**
	 * Gets the stmt comment index.
	 * 
	 * @return the stmt comment index.
	 */
	public int getStmtComment()
	{
		return stmtComment;
	}

	/**
	 * returns the statement start.
	 * <p>
	 * This method returns the start of the statement.
	 * 
	 * @return The start of statement text or source code
	 */
	public int getStmtStart()
	{
		return stmtStart;
	}

	/**
	 * Returns the strip blank indicator.
	 * 
	 * @return true if blanks to be stripped when getting sequence number, otherwise,
	 *         false.
	 */
	public boolean isStripblanks()
	{
		return stripblanks;
	}

	/**
	 * Populate the instantiated context specific values.
	 */
	protected abstract void setValues();

	/**
	 * Gets the integer sequence number of a given line based upon source source line
	 * layout.
	 * 
	 * @param s
	 *            - a line for which you wish to check a substring within.
	 * 
	 * @return the value of the substring or -1 if substring was not a numeric value.
	 */
	protected final int getSeqNumber(String s)
	{
		// The plus one makes the field one character wider than seqEnd - seqStart. For example,
		// with seqStart 34 and seqEnd 39 it reads 6 characters.
		return getSeqNumber(s, stripblanks, seqStart, seqEnd - seqStart + 1);
	}

	/**
	 * This method obtains an integer sequence number from a substring of a line,
	 * overriding the default layout of the scanSource object.
	 * 
	 * @param s
	 *            - a line for which you wish to check a substring within.
	 * @param trim
	 *            - true if leading spaces are to be removed, otherwise, false.
	 * @param start
	 *            - the starting column number to start the inspection
	 * @param length
	 *            - the length of the segment to be assumed to be a sequence number
	 * 
	 * @return the value of the substring or -1 if substring was not a numeric value.
	 */
	protected final int getSeqNumber(String s, boolean trim, int start, int length)
	{
		String number = s.substring(start, start + length);
		if (trim == true) {
			// Only leading blanks are removed; a trailing blank makes parseInt fail and gives -1.
			while (number.startsWith(" ")) {
				number = number.substring(1);
			}
		}
		int i = -1;
		try {
			i = Integer.parseInt(number);
		} catch (NumberFormatException e) {}
		return i;
	}

	/**
	 * Gets the source length.
	 * 
	 * @return the source length
	 */
	public int getSourceLength()
	{
		return sourceLength;
	}

	/**
	 * Gets the source offset.
	 * <p>
	 * This method returns the offset to the start of the comments.
	 * 
	 * @return The start of the offset to the source statement.
	 */
	public int getSourceOffset()
	{
		return getStmtComment();
	}

	/**
	 * Tests whether this line is a comment line or not.
	 * <p>
	 * This method tests whether the input line is a comment line or not.
	 * 
	 * @param line
	 *            Input string being tested
	 * 
	 * @return True if this is a comment line otherwise this is not a comment line
	 */
	public boolean isCommentLine(String line)
	{
		if (isCandidate(line)) {
			String cmt;
			try {
				// Looks at the single character at the comment column; a line that ends before
				// that column is not a comment.
				cmt = line.substring(stmtComment, stmtComment + 1);
			} catch (IndexOutOfBoundsException e) {
				return false;
			}

			if (cmt.matches(commentRegex)) {
				return true;
			}
		}
		else
			return false;
		return false;
	}

	/**
	 * Tests whether the source line is executable code or not.
	 * <p>
	 * The method tests whether this source line contains executable code.
	 * 
	 * @param line
	 *            Input string being tested
	 * 
	 * @return True if this line contains executable code, otherwise, this source line
	 *         does not contain executable code.
	 */
	public boolean isExecuteCode(String line)
	{
		if (isCandidate(line)) {
			if (isCommentLine(line))
				return false;
			return true;
		}
		else
			return false;
	}

	/**
	 * Get a tokenised list of one or more strings found in the source line
	 * matching the line regex.
	 * 
	 * @param input
	 *            the input - the string that contains the source text line contents
	 *            without the sequence number or comment character.
	 * 
	 * @return the list of strings found in the input string or
	 *         null.
	 */
	public List<String> getStringTokens(String input)
	{
		return getStringTokens(input, lineRegex);
	}

	/**
	 * Gets the string tokens based upon supplied regex.
	 * 
	 * @param input
	 *            the input
	 * @param regex
	 *            the regex
	 * 
	 * @return the string tokens, or null if none
	 */
	public List<String> getStringTokens(String input, String regex)
	{
		if (input.length() > 0 && regex.length() > 0) {
			List<String> tokens = new ArrayList<>();

			Pattern pattern = Pattern.compile(regex);
			Matcher matcher = pattern.matcher(input);

			while (matcher.find()) {
				// Empty matches, which are possible with patterns that can match nothing, are
				// skipped.
				if (matcher.group().length() > 0)
					tokens.add(matcher.group());
			}
			// An empty result is given as null rather than an empty list.
			if (!tokens.isEmpty())
				return tokens;
			else
				return null;
		}
		return null;
	}

	/**
	 * Gets the line regex.
	 * 
	 * @return the line regex
	 */
	public String getLineRegex()
	{
		return lineRegex;
	}
}
