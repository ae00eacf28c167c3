/*
 * Holds the string keys shared by the XML documents: attribute and element names, charset names
 * and date patterns. As interface fields they are implicitly public, static and final, so they are
 * compile-time constants. Some values differ from their field names, and XML names are
 * case-sensitive, so each value must match the attribute text exactly on both the writing and the
 * reading side.
 */
package com.ca.testingtools.common;

public interface XMLConstants {

	// Constants
	
	final static String cacopyright = "Copyright (c) 2017 Example Corp";

	// Field Keys

	final String PLUGIN_ID = "com.ca.testingtools";
	final String ZIP_METADATA = "metadata";
	final String ZIP_PROPERTIES = "properties";
	final String ZIP_LISTING = "listing";
	final String ATTACHMENT = "attachment";
	final String PROTSYM = "com.ca.protsym";
	final String TERMID_PREFIX = "$TERM_";
	final String TRANID_PREFIX = "$TRAN_";
	final String ACTION = "action";
	final String ADDRESS = "address";
	final String ALET = "alet";
	final String ALTVARNAMES = "altvarnames";
	final String ALTVAR = "altvar";
	final String BATCH = "Batch";
	final String BREAKPOINT = "breakpoint";
	final String CICS = "CICS";
	final String CICSmsg = "CICSmsg";
	final String CLIENT = "client";
	final String CLOSE = "close";
	final String CMD = "cmd";
	final String PL1 = "PL/I";
	final String COBOL = "COBOL";
	final String ASM = "ASM";
	final String C = "C";
	final String CONNECT = "connect";
	final String COMMENT = "comment";
	final String CORE = "core";
	final String CUREXSTMTS = "curexstmts";
	/**
	 * XMLFile.setDay and getDay store the day as a decimal int under this attribute; getDay
	 * returns 0 when it is absent or not a number.
	 */
	final String DAY = "gt_m_jul";
	final String DISAOBJ = "disaobj";
	final String DISPOBJ = "dispobj";
	final String DUMPOBJ = "dumpobj";
	final String DSN = "dsn";
	final String ENQU = "enqu";
	final String ENCRYPTED = "encrypted";
	final String EQTOBJ = "eqtobj";
	final String EQTVAL = "eqtval";
	final String ERRORLEVEL = "errorlevel";
	final String EXPRESSION = "expression";
	final String FILE = "File";
	final String FINDOBJ = "findobj";
	final String FIRST_STATEMENT = "firststatement";
	/**
	 * XMLFile.setCICSToken turns raw bytes into hex text under this key, and getCICSTokenAsBytes
	 * turns that hex back into bytes.
	 */
	final String CICS_TOKEN = "cicstoken";
	final String GET = "get";
	final String GETFILE = "getfile";
	final String GO = "go";
	final String HIGHHALF = "highhalf";
	final String INCLUDEDJCL = "includedJCL";
	final String INFO = "info";
	final String JOBSTREAM = "jobstream";
	final String LABELS = "pgmlabel";
	final String LABEL_NAME = "file_name";
	final String LABEL_FILE_NAME = "label_file_name";
	final String VERBS_FILE_NAME = "verbs_file_name";
	final String LANG = "lang";
	final String LANGUAGE = "gt_m_lang";
	final String LENGTH = "length";
	final String LEVEL = "level";
	final String LINENUMBER = "linenumber";
	final String LINENUMBER_LAST = "lastlinenumber";
	final String LINENUMBERS = "linenumbers";
	/**
	 * XMLFile.setSourceFileName removes this attribute, rather than writing an empty value, when
	 * the name is null or empty.
	 */
	final String LISTING_FILE_NAME = "listing_file_name";
	final String MEMBER = "member";
	final String MEMBERLIST = "memberlist";
	final String MSG = "msg";
	final String REASON_CODE = "reason";
	final String ERROR_NUMBER = "errnumber";
	final String NAME = "name";
	final String OFFSET = "offset";
	final String OBJECT = "object";
	/**
	 * The upper-case value is the attribute text itself; XMLFile.setAddr writes a long address
	 * here as a decimal string.
	 */
	final String ObjAddr = "OBJADDR";
	final String PASSWORD = "password";
	final String PROGID = "progid";
	/**
	 * XMLFile.getRecordCount returns 0 when this attribute is missing or cannot be parsed.
	 */
	final String RECORD_COUNT = "records";
	/**
	 * XMLDocument.encodeAttribute and decodeAttribute fall back to the same literal when given a
	 * null name, so the two must stay equal.
	 */
	final String RECORD_STRING = "recstring";
	final String REQUEST = "request";
	final String SERVER_NAME = "server";
	final String SERVICE = "service";
	final String SESSION = "session";
	final String SET = "set";
	final String SCANTYPE = "scantype";
	final String SHUTDOWN = "shutdown";
	final String STARTBATCH = "startbatch";
	final String STARTCICS = "startcics";
	final String STATEMENT = "statement";
	final String STATEMENT_LAST = "laststatement";
	final String STATEMENT_SUBINDEX = "subindex";
	final String STATEMENT_OFFSET = "statementoffset";
	final String STATEMENT_OFFSET_LAST = "statementoffsetlast";
	final String STATEMENT_NUMBER = "statementnumber";
	final String STATEMENT_SUB_NUMBER = "statement_sub_number";
	final String STATEMENT_TYPE = "statement_type";
	final String STEP = "step";
	final String STRUCTURE = "pgmstructure";
	final String STRUCTUREOFFSET = "structureoffset";
	final String SYMBOLS = "symbols";
	final String TERMID = "termid";
	/**
	 * XMLFile.setTimeStamp fills this attribute using FULL_TIME_FORMAT in GMT, or the current time
	 * when no Calendar is given.
	 */
	final String TIMESTAMP = "time";
	final String TOD = "gt_m_tim";
	final String TOTEXSTMTS = "totexstmts";
	final String TRANSID = "transid";
	final String USERID = "userid";
	final String VALUE = "value";
	final String VARIABLE = "variable";
	final String VARIABLES = "variables";
	final String VARIABLE_FILE_NAME = "variable_file_name";
	final String VERSION = "version";
	final String VERB = "verb";
	final String VERBTABLE = "verbtable";
	final String VERB_DATA = "verb_data";
	final String XTRANID = "xtranid";
	final String XREF = "xref";
	final String UNKNOWN = "unknown";
	/**
	 * Charset names in the form that Java charset lookup accepts.
	 */
	final String UTF_8 = "UTF-8";
	final String IBM_1047 = "IBM1047";
	final String IBM_1140 = "IBM01140";
	final String IBM_037 = "IBM037";
	/**
	 * The slashes are quoted as literals, and HH gives a zero-padded 24-hour clock.
	 */
	final String FULL_TIME_FORMAT = "yyyy'/'MM'/'dd HH:mm:ss";
	/**
	 * Same layout as FULL_TIME_FORMAT with the time zone name appended after a space.
	 */
	final String FULL_TIME_FORMAT_ZONE = "yyyy'/'MM'/'dd HH:mm:ss z";

}
