/*
 * Holds an ordered list of PacketMessage objects and converts it to and from one byte packet.
 * getArray writes an 8-byte header (total length int, then message count int) and then each
 * message, with 8 slack bytes between neighbours. setArray reads that layout back and hands each
 * message's bytes to the subclass's buildMessage. An error level, message and count are kept
 * beside the list for callers to set and read.
 */
package com.ca.testingtools.common;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public abstract class DSECT {
    static final String cacopyright = "Copyright (c) 2017 Acme";

    /**
     * Messages keep insertion order, and positions are 1-based for getMessage and reSequence;
     * addMessage keeps out nulls and repeats of the same instance.
     */
    protected ArrayList<PacketMessage> packetmessages = new ArrayList<PacketMessage>();

    /**
     * Used both as the header size (two ints) and as the width of the gap between consecutive
     * messages.
     */
    protected static final int slackbytes = 8;

    /**
     * Eight zero bytes written as the separator before every message after the first.
     */
    private static final byte[] slack = new byte[slackbytes];

    private int errorLevel = 0;
    private String errorMessage = "OK";
    protected int errorCount = 0;

    /**
     * Default Constructor
     */
    public DSECT() {
        // Nothing to do
    }

    /**
     * Base DSECT constructor.
     *
     * @param buffer ByteBuffer of DSECT data.
     */
    public DSECT(ByteBuffer buffer) {
        // Parse failures are swallowed, so a bad buffer yields an object with whatever messages
        // were read before the failure.
        try {
            setArray(buffer);
        } catch (Exception e) {
            // do nothing
        }
    }

    /**
     * The duplicate check compares references, so an equal but distinct message is still added.
     */
    public void addMessage(PacketMessage message) {
        if (message != null) {
            for (PacketMessage pm : packetmessages) {
                if (pm == message)
                    return;
            }
            packetmessages.add(message);
        }
    }

    public void addMessages(PacketMessage[] messages) {
        for (PacketMessage p : messages) {
            addMessage(p);
        }
    }

    public void setMessages(PacketMessage[] messages) {
        packetmessages.clear();
        addMessages(messages);
    }

    /**
     * Numbers messages 1, 2, 3… in list order; force is passed through to each message unchanged.
     */
    protected void reSequence(boolean force) {
        int seq = 1;
        for (PacketMessage item : packetmessages) {
            item.setSequencenumber(seq++, force);
        }
    }

    /**
     * Get the array contents of the packet
     *
     * @return byte array containing the current contents of the packet.
     * @throws Exception
     */
    protected byte[] getArray() throws Exception {
        try {
            int messagecnt = 0;
            int packetlen = slackbytes;
            byte[] buf = new byte[packetlen];
            for (PacketMessage item : packetmessages) {
                packetlen += item.getSize();
            }
            // For two messages of 20 and 30 bytes: 8 + 20 + 30 + 8 = 66. With an empty list this
            // gives 0, which is only the initial capacity, and the output is still the 8-byte
            // header.
            packetlen += (packetmessages.size() - 1) * slackbytes;
            ByteArrayOutputStream stream = new ByteArrayOutputStream(packetlen);
            stream.write(buf);
            for (PacketMessage item : packetmessages) {
                if (messagecnt++ > 0) {
                    stream.write(slack);
                }
                stream.write(item.getBuffer().array());
            }
            buf = stream.toByteArray();
            ByteBuffer buffer = ByteBuffer.wrap(buf);
            buffer.position(0);
            // Overwrites the zero placeholder header, so the length counts the header itself: 66
            // and then 2 in the example above.
            buffer.putInt(stream.size());
            buffer.putInt(packetmessages.size());
            return buf;
        } catch (Exception e) {
            throw e;
        }
    }

    public int size() {
        return packetmessages.size();
    }

    protected abstract PacketMessage buildMessage(ByteBuffer buffer) throws TTException,
            Exception;

    /**
     * Initialize the packet with the contents of the given array.
     *
     * @param buffer ByteBuffer containing the data.
     * @throws Exception
     */
    public void setArray(ByteBuffer buffer) throws Exception {
        setArray(buffer, true);
    }

    public void setArray(ByteBuffer buffer, boolean reload) {
        // With reload false, parsed messages are appended to the existing list instead of
        // replacing it.
        if (reload)
            packetmessages.clear();
        else {
            // A trailing MoreMessage is dropped before appending, so that continuation marker does
            // not stay in the middle of the combined list.
            PacketMessage last = getLastMessage();
            if (last instanceof MoreMessage) {
                packetmessages.remove(last);
            }
        }
        buffer.position(0);
        if (buffer.remaining() < slackbytes)
            return;
        // The declared packet length must fit inside the buffer, or nothing is parsed.
        if (buffer.getInt() > buffer.limit())
            return;
        int messagecnt = buffer.getInt();
        for (int i = 0; i < messagecnt; i++) {
            if (i > 0) {
                if (buffer.remaining() < slackbytes)
                    return;
                // Skips the slack gap that getArray writes before every message after the first.
                buffer.position(buffer.position() + slackbytes);
            }
            if (buffer.remaining() < 4)
                return;
            // The absolute read leaves the position unchanged, so the 4-byte length is part of
            // msg. A message's length therefore includes its own length field.
            int msglen = buffer.getInt(buffer.position());
            // Negative or over-long lengths stop parsing, and any messages already added are kept.
            if (msglen < 0 || msglen > buffer.remaining())
                return;
            byte[] msg = new byte[msglen];
            buffer.get(msg);
            try {
                addMessage(buildMessage(ByteBuffer.wrap(msg)));
            } catch (Exception e) {
                // A message that fails to build becomes a StatusMessage carrying the exception, so
                // the remaining messages are still read.
                addMessage(new StatusMessage(e));
            }
        }
    }

    @Override
    public String toString() {
        StringBuilder string = new StringBuilder(String.format(" Messages:%d ",
                packetmessages.size()));
        for (PacketMessage element : packetmessages) {
            string.append("[" + element.toString() + "]");
        }
        return string.toString();
    }

    public PacketMessage[] getMessages() {
        if (packetmessages == null)
            return null;
        return packetmessages
                .toArray(new PacketMessage[packetmessages.size()]);
    }

    public PacketMessage getMessage(int messagenumber) {
        if (packetmessages == null)
            return null;
        // Converts the 1-based message number to a list index; out-of-range numbers, including 0,
        // give null.
        int index = messagenumber - 1;
        if (index >= 0
                && index < packetmessages.size())
            return packetmessages.get(index);
        return null;
    }

    public PacketMessage getLastMessage() {
        if (packetmessages == null) {
            return null;
        }
        // An empty list passes 0 to getMessage, which returns null.
        return getMessage(packetmessages.size());
    }

    /**
     * @return the errorLevel
     */
    public int getErrorLevel() {
        return errorLevel;
    }

    /**
     * @param errorLevel the errorLevel to set
     */
    public void setErrorLevel(int errorLevel) {
        this.errorLevel = errorLevel;
    }

    /**
     * @return the errorMessage
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * @param errorMessage the errorMessage to set
     */
    public void setErrorMessage(String errorMessage) {
        // A null message is ignored and the previous text is kept.
        if (errorMessage != null) {
            // Text from the stack-trace marker onwards is cut off, so only the part before it is
            // stored.
            int index = errorMessage.indexOf("<<-- STACK_TRACE -->>");
            if (index != -1) {
                this.errorMessage = errorMessage.substring(0, index);
            } else {
                this.errorMessage = errorMessage;
            }
        }
    }

    /**
     * @return the errorCount
     */
    public int getErrorCount() {
        return errorCount;
    }

    /**
     * @param errorCount the errorCount to set
     */
    public void setErrorCount(int errorCount) {
        this.errorCount = errorCount;
    }

}
