/*
 * Holds one L2TP tunnel's local and remote ids, endpoint, state and session count for a monitoring
 * reply. The fields are filled one code at a time through setAttribute, and the admin group and
 * the start and end markers go to the parent.
 */
package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEDebug;

import java.io.Serializable;

public class LEMonL2TPTunnelMessage extends LEEntityMessage implements Serializable
{
    public LEMonL2TPTunnelMessage(String id, int request, String name)
    {
	super(id, request, name);
	m_messageType = LEMonitorFactory.MONITOR;
	// The tunnel id starts empty, so getTunnelId returns "" rather than null when code 482 never
	// arrives.
	m_tunnelId = "";
    }
    String m_tunnelId;
    String m_tunnelRemId;
    String m_state;
    String m_tunnelEndPnt;
    int m_numSessions;


    public String getTunnelId()
    {
	return m_tunnelId;
    }
    public String getTunnelRemId()
    {
	return m_tunnelRemId;
    }
    public String getState()
    {
	return m_state;
    }
    public String getEndPoint()
    {
	return m_tunnelEndPnt;
    }
    public int getNumSessions()
    {
	return m_numSessions;
    }

    public void setAttribute(int code, String value)
    {
	try {
	    switch (code) {

	    case 482:
		m_tunnelId = value;
	    break;
	    case 483:
		m_tunnelRemId = value;
	    break;
	    case 484:
		m_tunnelEndPnt = value;
	    break;
	    case 485:
		m_state = value;
	    break;
	    case 486:
		// A non-numeric count throws NumberFormatException; it is logged and m_numSessions stays 0
		// or keeps its last value.
		m_numSessions = Integer.parseInt(value);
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
