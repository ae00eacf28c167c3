package com.ca.testingtools.common;

import java.nio.ByteBuffer;
import java.util.logging.Level;
import java.util.logging.Logger;

/** Command Vector Message Inbound.<br>
 * All the messages sent into CDB
 */

public class CVMI extends CVMIAbstract
{
    static final String cacopyright = "Copyright (c) 2017 Example Vendor";

    Logger log = Logger.getLogger(getClass().getName());
    Level baseLevel = log.getLevel();

    public CVMI()
    {
        super();
    }

    public CVMI(ByteBuffer data)
    {
        super(data);
    }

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
            case IPacketMessage.CVMI_LOAD_PROTSYM:
                return new LoadProtsymMessage().extractMessage(data);
        }
        throw new TTException("Unimplemented message:" + messageid) ;
    }
}
