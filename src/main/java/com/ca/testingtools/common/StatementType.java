package com.ca.testingtools.common;

/**
 * This class defines the StatementVerb type enumeration for use in persisting COBOL Program Statements.
 *
 */
public enum StatementType {
    LABEL,
    VARIABLE,
    VERB,
    NOOP;
    
    /**
     * Enum constants are JVM-wide singletons, so this data is shared by every Statement of the
     * type. setData changes the verb_data written for all of them.
     */
    private Object data = null;
    
	StatementType(){
	}

	@SuppressWarnings("hiding")
	StatementType(Object data){
		this.data = data;
	}
	
	/**
	 * @return the data
	 */
	public Object getData() {
		return data;
	}
	/**
	 * @param data the data to set
	 */
	public synchronized void setData(Object data) {
		this.data = data;
	}

    
}
