/*
 * Holds a called-number summary: the called number, a total, and per-type call counts. Admin-group
 * and start/end markers are passed to the base class. It is tagged as a MONITOR message.
 */
package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEDebug;

import java.io.Serializable;

public class LECalledNumSummaryMessage extends LEEntityMessage implements Serializable
{
  /**
   * Counts start at -1, so a count that never arrived can be told apart from a real zero.
   */
  int m_total = -1;
  int m_isdn = -1;
  int m_56k = -1;
  int m_v34 = -1;
  int m_other = -1;
  String m_calledNo = "";

  public LECalledNumSummaryMessage(String id, int request, String name)
  {
    super(id, request, name);
    m_messageType = LEMonitorFactory.MONITOR;
  }



  // accessor methods
  public int getTotal()
  {
    return m_total;
  }

  public String getCalledNo()
  {
    return m_calledNo;
  }

  public int getISDNCount()
  {
    return m_isdn;
  }

  public int get56KCount()
  {
    return m_56k;
  }

  public int getV34Count()
  {
    return m_v34;
  }

  public int getOtherCount()
  {
    return m_other;
  }



  // setter methods
  public void setAttribute(int attribute, String value)
  {
    try
    {
      switch(attribute)
      {
        case 410:
        {
	  // A non-numeric value throws; the catch below logs it at level 20 and keeps the earlier
	  // value.
	  m_total = Integer.parseInt(value);
          break;
        }
	case 493:
	{
	  m_calledNo = value;
	  break;
	}
	case 412:
	{
	  m_isdn = Integer.parseInt(value);
	  break;
        }
	case 413:
	{
	  m_56k = Integer.parseInt(value);
	  break;
        }
	case 414:
	{
	  m_v34 = Integer.parseInt(value);
	  break;
        }
	case 415:
	{
	  m_other = Integer.parseInt(value);
	  break;
	}
	case 553:
	{
	  setAdminGroup(value);
	  break;
	}
	case 560:
	{
	  setStartReceived();
	  break;
	}
	case 561:
	{
	  setEndReceived();
	  break;
	}
	default:
	{
	  // Unknown codes are logged at level 30 and otherwise ignored.
	  LEDebug.getLog().logln(30,
				 "Bad Called Num Summary Attribute: " +
				 attribute + ", " + value);
	  break;
	}
      }
    }
    catch (Exception e)
    {
      LEDebug.getLog().logln(20, e);
    }
  }
}
