/*
 * Declares the operations of a per-language source scanner: classify a line as a statement,
 * comment or executable code, report the offsets, lengths and sequence bounds it uses, and split
 * text into string tokens with default or caller-given delimiters.
 */
package com.ca.testingtools.common;

import java.util.List;

/**
 * An IScanSource is used to scan source data with different languages.
 */
public interface IScanSource {
	int getStatement(String Line);
	
	int getSourceOffset();
	
	int getSourceLength();
	
	int getType();

	boolean isCandidate(String Candidate);
	
	int getSeqEnd();
	
	int getSeqStart();
	
	int getStmtComment();
	
	int getStmtStart();
	
	boolean isStripblanks();

	String getSourceSegment(String  sb);

	boolean isExecuteCode(String Candidate);

	boolean isCommentLine(String line);

	List<String> getStringTokens(String source); 

	List<String> getStringTokens(String source, String delimiters);
	
	public String getLineRegex();
}
