package com.ca.testingtools.common;

import java.nio.ByteBuffer;
import java.util.logging.Level;
import java.util.logging.Logger;

/** Command Vector Message Out.<br>
 * All the messages sent from CDB, for example the status message
 */

public class CVMO extends CVMOAbstract
{
    static final String cacopyright = "Copyright (c) 2017 Example Vendor";
    private static final String sourceClass = CVMO.class.getName();

    Logger log = Logger.getLogger(sourceClass);
    Level baseLevel = log.getLevel();

  
    /**
     * Create a Message of the correct type based on the message ID.<br>
     * Described as a factory
     * @param data CVM Data Buffer
     * @return PacketMessage of correct type
     * @throws TTException Message could not be created
     */
    protected PacketMessage buildMessage(ByteBuffer data)
        throws TTException,Exception
    {
        short messageid = PacketMessage.getMessageID(data);
        switch(messageid)
        {
            case IPacketMessage.CVMO_STATUS:
                return new StatusMessage().extractMessage(data);
            case IPacketMessage.CVMO_MOREMSGS:
                return new MoreMessage().extractMessage(data);

            default:
            {
                throw new TTException("Unimplemented message:" + messageid);
            }
        }
    }
}
