/*
 * Collects async command output: each value for attribute 17 is appended to one buffer, getMessage
 * returns it as a string, and other attributes are ignored.
 */
package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEDebug;

import java.io.Serializable;

public class LEAsyncCmdMessage extends LEEntityMessage implements Serializable
{
  StringBuffer m_msg;

  public LEAsyncCmdMessage(String id, int request, String name)
  {
    super(id, request, name);

    m_messageType = LEAsyncCmdFactory.ASYNC;

    m_msg = new StringBuffer();
  }


  // accessor methods
  public String getMessage()
  {
    return m_msg.toString();
  }


  // setter methods
  public void setAttribute(int attribute, String value)
  {
    try
    {
      switch(attribute)
      {
	case 17:
	{
	  // Values accumulate and are never replaced or cleared here.
	  m_msg.append(value);

	  break;
	}
	default:
	{
	  break;
	}
      }
    }
    catch(Exception e)
    {
      LEDebug.getLog().logln(20, e);
    }
  }
}
