/*
 * Defines a message that carries only its CVMO_MOREMSGS ID and no body: building and extracting do
 * nothing, and the reported body size is zero.
 */
package com.ca.testingtools.common;

import java.nio.ByteBuffer;

/**
 * Message type for "More Data Follows" message.
 *
 */
public class MoreMessage extends PacketMessage
{

  static final String cacopyright = "Copyright (c) 2017 Example Corp";

  @Override
  protected short _defaultID()
  {
    return CVMO_MOREMSGS;
  }

  @Override
  protected void buildMessage() throws Exception
  {
  }

  @Override
  protected void _extractMessage(ByteBuffer newbuffer) throws Exception
  {
  }

  @Override
  protected int _getMessageSize()
  {
    // Zero because neither buildMessage nor _extractMessage writes or reads any bytes.
    return 0;
  }

  @Override
  protected String _toString()
  {
    return null;
  }

}
