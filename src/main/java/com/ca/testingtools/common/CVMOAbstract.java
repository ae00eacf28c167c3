package com.ca.testingtools.common;

import java.nio.ByteBuffer;

/** Command Vector Message Out Abstract.
 * All the messages sent from CDB, for example the status message.
 * Messages building, unlike inbound do not require sequence for outbound messages
 */

public abstract class CVMOAbstract extends DSECT
{

	static final String cacopyright = "Copyright (c) 2017 Example Vendor";


	public CVMOAbstract()
	{
		super();
	}

	public CVMOAbstract(ByteBuffer data)
	{
		super(data);
	}

	/**
	 * Remove the last message from the vector
	 * @throws IndexOutOfBoundsException if no more messages.
	 */
	public void deleteLastMessage()
	{
		// Throws IndexOutOfBoundsException when no messages remain.
		packetmessages.remove(packetmessages.size()-1);
	}

	/** Build the data to send to cdb without resequencing the messages.
	 * @return Array of bytes to send to cdb
	 */
	public byte[] getArray() throws Exception {
		reSequence(false);
		return super.getArray();
	}

	public void addMessage(PacketMessage msg)
	{
	    // Record errors in CVMO
		if (msg != null && msg.getMessageID() == IPacketMessage.CVMO_STATUS)
		{
		  StatusMessage statusMessage = (StatusMessage)msg;
		  short status = statusMessage.getStatus();
		  if (status != IStatusMessage.STA_OK)
		  {
            errorCount++;
            if (status > getErrorLevel())
            {
              setErrorLevel(status);
              setErrorMessage(statusMessage.getMessage());
            }
		  }
		}
		super.addMessage(msg);
	}

}
