/*
 * Holds one alarm's fields as setAttribute fills them by code: time, state, text, severity and
 * count. State starts as Current, and callers later switch it to Stale or Cleared.
 */
package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEDebug;
import com.pelsalio.ra.nms.util.LEUpTimeCompare;

import java.io.Serializable;

public class LEAlarmMessage extends LEEntityMessage implements Serializable
{
  public static final String  CLEARED = "Cleared";
  public static final String  CURRENT = "Current";
  public static final String  STALE   = "Stale";

  public static final String  OS_SENDING_TICKS = "4.1b10";

  /**
   * checkForTicks divides by this, so 2184 ticks becomes 2 minutes; integer division drops the
   * remainder, so 1500 ticks becomes 1.
   */
  public static final int  TICKS_PER_MINUTE = 1092;

  int     m_time;
  String  m_ftime; // formated time
  String  m_state = CURRENT;
  String  m_message;
  String  m_severity;
  int     m_count;


  public LEAlarmMessage(String id, int request, String name)
  {
    super(id, request, name);

    m_messageType = LEAlarmFactory.ALARM;
  }



  // accessor methods
  public int getMinutes()
  {
    return m_time;
  }

  // this OS version reports the alarm time in ticks rather than minutes
  public void checkForTicks(String os_version)
  {
    // This is a prefix match. It divides on every call, so calling it twice on one message divides
    // twice.
    if(os_version.startsWith(OS_SENDING_TICKS))
      m_time /= TICKS_PER_MINUTE;
  }

  public String getFormatedTime()
  {
    // The text is built on the first call and then reused, so a later change to m_time through
    // checkForTicks or attribute 58 does not show up here.
    if(m_ftime == null)
      m_ftime = LEUpTimeCompare.FormatTime(m_time);
    return m_ftime;
  }

  public String getState()
  {
    return m_state;
  }

  public String getMessage()
  {
    return m_message;
  }

  public String  getSeverity()
  {
    return m_severity;
  }

  public int     getCount()
  {
    return m_count;
  }



  // setter methods
  public void clear()
  {
    m_state = CLEARED;
  }

  public void setState(String state)
  {
    m_state = state;
  }

  public void setAttribute(int attribute, String value)
  {
    try
    {
      switch(attribute)
      {
        case 58:
        {
	  extractTime(value);
	  break;
        }
	case 59:
	{
	  // The state is replaced with whatever text arrives, not checked against the three constants.
	  m_state = value;
	  break;
	}
	case 60:
	{
	  m_message = value;
	  break;
	}
	case 61:
	{
	  m_severity = value;
	  break;
	}
	case 62:
	{
	  // A non-numeric count throws; the catch below logs it, and m_count keeps its previous value.
	  m_count = Integer.parseInt(value);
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

  // accepts "hours:minutes", "<n>days" or plain minutes
  void extractTime(String time)
  {
    try
    {
      // Examples: "2:30" gives 2*60+30 = 150; "3days" gives 3*24*60 = 4320; "45" gives 45. On a
      // parse failure the error is logged and m_time is left as it was.
      int ptr = time.indexOf(':');
      if(ptr > -1)
      {
	int hours =   Integer.parseInt(time.substring(0, ptr));
	int minutes = Integer.parseInt(time.substring(ptr + 1));
	m_time = hours * 60 + minutes;
      }
      else
      {
	ptr = time.indexOf("days");
	if(ptr > -1)
	{
	  int days = Integer.parseInt(time.substring(0, ptr));
	  m_time = days * 24 * 60;
	}
	else
	{
	  m_time = Integer.parseInt(time);
	}
      }
    }
    catch(Exception e)
    {
      LEDebug.getLog().logln(20, e);
    }
  }
}
