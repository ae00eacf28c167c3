package com.ca.testingtools.common;

import java.nio.ByteBuffer;

/** Command Vector Message Abstract Inbound.<br>
 * All the messages sent into CDB
 * Inbound messages require sequencing before sending
 *
 */

public abstract class CVMIAbstract extends DSECT
{
	static final String cacopyright = "Copyright (c) 2017 Example Vendor";

	/** Resequence the messages and build the data to send to cdb.
	 * @return Array of bytes to send to cdb
	 */
	public byte[] getArray() throws Exception {
		reSequence(true);
		return super.getArray();
	}

  public CVMIAbstract()
	{
		super();
	}

  public CVMIAbstract(ByteBuffer data)
	{
		super(data);
	}
}
