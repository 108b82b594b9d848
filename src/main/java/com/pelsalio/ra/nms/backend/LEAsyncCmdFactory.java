/*
 * Turns async-command token streams into LEAsyncCmdMessage objects for observers, and passes
 * ready-made entity messages straight through. The message being built (m_msg) and any text left
 * after a line break (m_next) live in fields between produce calls, so one message can span
 * several incoming packets. It is only sent when the last attribute value read in a call contained
 * a line break.
 */
package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.amf.LEAMFactory;
import com.pelsalio.ra.nms.amf.LEAsyncMessage;
import com.pelsalio.ra.nms.util.LEDebug;
import com.pelsalio.ra.nms.util.LETokenizer;
import com.pelsalio.ra.nms.util.LEVector;

import java.io.IOException;

public class LEAsyncCmdFactory extends LEEntityFactory
{
  public static final String ASYNC = "ASYNC";

  static LEAsyncCmdFactory         s_factory = null;

  LEEntityMessage m_msg;
  String          m_next;

  public static LEAMFactory GetFactory()
  {
    if(s_factory == null)
      s_factory = new LEAsyncCmdFactory();

    return s_factory;
  }

  public static void Register()
  {
    GetFactory();
  }

  protected LEAsyncCmdFactory()
  {
    // register this factory for async command messages
    LEAMFactory.GetFactory().register(ASYNC, this);
  }


  protected void produce(LEAsyncMessage msg, LEVector observers)
  {
    if(observers == null)
      return;

    Object obj = msg.getData();

    if(obj instanceof LEEntityMessage)
    {
      notify(observers, msg.getID(), obj);

      return;
    }

    if(! (obj instanceof LETokenizer))
      return;

    LETokenizer tok = (LETokenizer)obj;
    int request = -1;

    try
    {
      // The first integer is the request number; if it cannot be read, the packet is logged and
      // dropped.
      request = tok.getNextInt();
    }
    catch(Exception e)
    {
      LEDebug.getLog().logln(20, e);

      return;
    }

    String id = msg.getID();
    long timestamp = msg.getTimestamp();

    String name = null;
    StringBuffer currentvalue = new StringBuffer();
    boolean more = true;
    int pos = -1;

    while(more)
    {
      try
      {
	int code = tok.getNextInt();
	String value = tok.getNextQuotedString();

	// values from 65536 up name an entity, lower ones are attributes
	if(code >= LEPMEntity.MIN_ENTITY)
	{
	  // A message is created only when none is pending, so a new entity name arriving while one is
	  // pending only refreshes that message's timestamp.
	  if(! value.equals(name) || value.length() == 0)
	  {
	    if(m_msg == null)
	    {
	      m_msg = createMessage(id, request, code, value);
	    }
	    if(m_msg != null)
	    {
	      m_msg.setTimestamp(timestamp);
	    }
	    name = value;
	  }
	}
	else if(m_msg != null)
	{
	  // text after a line break is carried over to the next message
	  pos = value.indexOf("\r\n");
	  // Example: with m_next "x" and value "abc\r\ndef", "xabc" is passed on and "def" is kept for
	  // the next value.
	  if(pos > -1)
	  {
	    if(m_next != null)
	      currentvalue.append(m_next);
	    currentvalue.append(value.substring(0, pos));
	    m_next = value.substring(pos + 2);
	  }
	  else
	  {
	    if(m_next != null)
	      currentvalue.append(m_next);
	    currentvalue.append(value);
	    m_next = null;
	  }
	  // The message appends each value, so currentvalue is emptied once it is passed on.
	  m_msg.setAttribute(code, currentvalue.toString());
	  currentvalue.setLength(0);
	}
      }
      catch(IOException e)
      {
	// An IOException from the tokenizer ends the read loop without logging.
	more = false;
      }
      catch(Exception e)
      {
	LEDebug.getLog().logln(20, e);
	more = false;
      }
    }

    // If the last value had no line break, m_msg stays pending and later produce calls keep
    // filling it.
    if(m_msg != null && pos > -1)
    {
      notify(observers, id, m_msg);

      m_msg = null;
    }

    return;
  }


  LEEntityMessage createMessage(String id, int request, int entity, String name)
  {
    return new LEAsyncCmdMessage(id, request, name);
  }
}
