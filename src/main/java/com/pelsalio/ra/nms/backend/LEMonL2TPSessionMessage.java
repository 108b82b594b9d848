/*
 * Describes one L2TP session for a monitoring reply: tunnel and call ids, state, port, user,
 * called and calling numbers, type, destination host and times. setAttribute stores every value as
 * the raw string, choosing the field by attribute code. It forwards the board, admin group and
 * start and end markers to LEEntityMessage. Nothing is parsed, so any exception logged in the
 * catch can only come from those parent calls.
 */
package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEDebug;

import java.io.Serializable;

public class LEMonL2TPSessionMessage extends LEEntityMessage implements Serializable
{
    public LEMonL2TPSessionMessage(String id, int request, String name)
    {
	super(id, request, name);
	m_messageType = LEMonitorFactory.MONITOR;
	// m_callId, m_dest, m_startTime and m_idleTime start as empty strings, so their getters return
	// "" rather than null before their codes arrive; the other fields stay null.
	m_callId ="";
    }
    String m_tunnelId;
    String m_callId;
    String m_state;
    String m_port;
    String m_username;
    String m_called_no;
    String m_caller_id;
    String m_l2tp_type;
    String m_dest="";
    String m_startTime="";
    String m_idleTime="";

    public String getCallId()
    {
	return m_callId;
    }

    public String getTunnelId()
    {
	return m_tunnelId;
    }

    public String getState()
    {
	return m_state;
    }

    public String getPort()
    {
	return m_port;
    }

    public String getUsername()
    {
	return m_username;
    }

    public String getCalledNo()
    {
	return m_called_no;
    }

    public String getCallerId()
    {
	return m_caller_id;
    }

    public String getL2TPType()
    {
	return m_l2tp_type;
    }

    public String getHostname()
    {
	return m_dest;
    }

    public String getStartTime()
    {
	return m_startTime;
    }

    public String getIdleTime()
    {
	return m_idleTime;
    }

    public void setAttribute(int code, String value)
    {
	try {
	    switch (code) {
	    case 2:
		m_username = value;
		break;
	    case 3:
		// Code 3 fills the field that getHostname returns.
		m_dest = value;
		break;
	    case 18:
		m_startTime = value;
		break;
	    case 19:
		m_idleTime = value;
		break;
	    case 275:		//boardname
		setBoard(value);
		break;
	    case 482:
		m_tunnelId = value;
		break;
	    case 490:
		m_callId = value;
		break;
	    case 491:
		m_state = value;
		break;
	    case 492:
		m_port = value;
		break;
	    case 493:
		m_called_no = value;
		break;
	    case 494:
		m_caller_id = value;
		break;
	    case 495:
		m_l2tp_type = value;
		break;
	    case 553:
		setAdminGroup(value);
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
