/*
 * Describes one multiplexer channel for a monitoring reply: slot, line, status, line type, sync
 * loss, cross-connect and loopback, all kept as the strings received. setAttribute picks the field
 * by attribute code and sends the name, board and start and end markers to LEEntityMessage.
 */
package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEDebug;

import java.io.Serializable;

public class LEMonMuxChannelMessage extends LEEntityMessage implements Serializable
{
    public LEMonMuxChannelMessage(String id,
			   int request,
			   String name)
    {
	super(id, request, name);
	m_messageType = LEMonitorFactory.MONITOR;
    }

    /**
     * Every field starts as an empty string, so the getters return "" rather than null for any
     * code that was not received.
     */
    String m_slot = "";
    String m_line = "";
    String m_status = "";
    String m_lineType = "";
    String m_syncLoss = "";
    String m_xconnect = "";
    String m_loopback = "";


    public String getSlot()
    {
	return m_slot;
    }

    public String getLine()
    {
	return m_line;
    }

    public String getStatus()
    {
	return m_status;
    }

    public String getLineType()
    {
	return m_lineType;
    }

    public String getSyncLoss()
    {
	return m_syncLoss;
    }

    public String getLoopback()
    {
	return m_loopback;
    }

    public String getXConnect()
    {
	return m_xconnect;
    }

    // Our implementation of setting parameters for this class

    public void setAttribute(int code, String value)
    {
	try {
	    switch (code) {

	    case 274:		//slot
		m_slot = value;
		break;

	    case 17:		// status
		m_status = value;
		break;

	    case 32:		// syncloss
		m_syncLoss = value;
		break;

	    case 39:		// loopback
		m_loopback = value;
		break;

	    case 66:		// line
		m_line = value;
		break;

	    case 78:		// linetype
		m_lineType = value;
		break;

	    case 275:		//boardname
		setBoard(value);
		break;

	    case 416:		//name
		// The Ethernet and NAT messages take their names from codes 68 and 401, but this message
		// takes its name from code 416.
		setName(value);
		break;

	    case 524:
		m_xconnect = value;
		break;

	    case 560:		//start received
		setStartReceived();
		break;

	    case 561:		//end received
		setEndReceived();
		break;

	    }
	}
	catch (Exception e) {
	    LEDebug.getLog().logln(20, e);
	}
    }
}
