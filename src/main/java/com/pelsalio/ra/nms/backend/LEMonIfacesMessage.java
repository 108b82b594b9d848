/*
 * Collects per-interface packet, error, collision, reset and queue counts for a monitoring reply.
 * setAttribute maps each numeric code to an int field and keeps the interface name in m_intName
 * instead of the parent's name. It forwards the board and the start and end markers to
 * LEEntityMessage. The getters return the stored values, which are 0 or null until set.
 */
package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEDebug;

import java.io.Serializable;

public class LEMonIfacesMessage extends LEEntityMessage implements Serializable
{

    public LEMonIfacesMessage(String id,
			   int request,
			   String name)
    {
	super(id, request, name);
	m_messageType = LEMonitorFactory.MONITOR;
    }


    String m_intName;
    int m_inPkts;
    int m_outPkts;
    int m_inErrs;
    int m_outErrs;
    int m_collis;
    int m_resets;
    int m_queue;

    public String getInterfaceName()
    {
	return m_intName;
    }

    public int getInPackets()
    {
	return m_inPkts;
    }

    public int getOutPackets()
    {
	return m_outPkts;
    }

    public int getInErrors()
    {
	return m_inErrs;
    }

    public int getOutErrors()
    {
	return m_outErrs;
    }
    public int getCollisions()
    {
	return m_collis;
    }
    public int getResets()
    {
	return m_resets;
    }
    public int getQueue()
    {
	return m_queue;
    }

    // Our implementation of setting parameters for this class

    public void setAttribute(int code, String value)
    {
	try {
	    switch (code) {

	    case 5:
		// Counters are parsed with Integer.parseInt, so anything above 2147483647, such as
		// "3000000000", throws NumberFormatException; it is logged below and the counter keeps its
		// previous value.
		m_inPkts = Integer.parseInt(value);
		break;
	    case 6:
		m_outPkts = Integer.parseInt(value);
		break;
	    case 7:
		m_inErrs = Integer.parseInt(value);
		break;
	    case 8:
		m_outErrs = Integer.parseInt(value);
		break;
	    case 68:
		m_intName = value;
		break;
	    case 69:
		m_collis = Integer.parseInt(value);
		break;
	    case 70:
		m_resets = Integer.parseInt(value);
		break;
	    case 71:
		m_queue = Integer.parseInt(value);
		break;
	    case 275:		//boardname
		setBoard(value);
		break;
	    case 560:
		setStartReceived();
		break;
	    case 561:
		setEndReceived();
		break;

	    }
	}
	catch (Exception e) {
	    LEDebug.getLog().logln(20, e);
	}
    }
}
