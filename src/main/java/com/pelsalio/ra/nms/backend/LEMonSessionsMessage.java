package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEDebug;

import java.io.Serializable;

/** This message class handles the response to get info on a backend Session
 *
*/

public class  LEMonSessionsMessage extends LEEntityMessage implements Serializable {

	/**
	 * These string fields stay null until their attribute arrives, while caller, called number and
	 * tunnel id below start as "".
	 */
	String		m_portName, m_user, m_dest,m_portConfig,m_direction,
                m_status,m_startTime, m_idleTime,m_modem;
int				m_input,m_output,m_pending;

String		m_calledNo = "", m_callerId = "";

String    m_l2tpTunnelId = "";

/**
 * Constructor.
 *
 * @param id message identifier
 * @param request request identifier
 * @param name entity name
*/
public LEMonSessionsMessage (String id, int request, String name) {
	super(id, request, name);
	m_messageType = LEMonitorFactory.MONITOR;
}

public String getPortName()     { return m_portName;  }
public String getUsername()		{ return m_user;  }
public String getHostname()	    { return m_dest;  }
public String getPortType()     { return m_portConfig;  }
public String getDirection()	{ return m_direction;  }
public String getStatus()	    { return m_status;  }
public String getStartTime()	{ return m_startTime;   }
public String getIdleTime()		{ return m_idleTime;  }
public String getModem()	    { return m_modem;  }
public int getInputBytes()			{ return m_input;  }
public int getOutputBytes()			{ return m_output;  }
public int getPendingBytes()		{ return m_pending; }

public String getCalledNo()		{ return m_calledNo; }
public String getCallerId()		{ return m_callerId; }
public String getL2TPTunnelId() { return m_l2tpTunnelId; }


/**
 * Set an attribute to a value.
 *
 * @param attribute attribute to set
 * @param value value to give attribute
 * @see #setStartReceived
 * @see #setEndReceived
*/
public void setAttribute (int attribute, String value) {

	try	{
		switch (attribute) {
		// Code 1 fills the port name here; the NAT stats message uses the same code to set the
		// message name.
		case 1:	// session name
			m_portName = value;
			break;
		case 2:        // user name
            m_user = value;
            break;
		case 3: 		// remote dest/host name
			m_dest = value;
			break;
		case 4: // type of port-configuration used
            m_portConfig =value;
            break;
		case 275:	// board(s)
			setBoard(value);
			break;

		case 16:	// port direction
			m_direction = value;
			break;
		case 17:	// session status
			m_status = value;
			break;

		case 18:	// session up time
			m_startTime = value;
			break;

		case 19: // session idle time
			m_idleTime = value;
			break;

		case 23: // modem type used
			m_modem = value;
			break;

		case 20: // no of bytes received
            // Byte counts are int here, so values above Integer.MAX_VALUE fail to parse, get
            // logged, and leave the old count; the net connection message reads the same codes 20
            // and 21 as long.
            m_input = Integer.parseInt(value);
		    break;
		case 21: // no of bytes send
            m_output = Integer.parseInt(value);
	    	break;

		case 22: // no of pending bytes
            m_pending = Integer.parseInt(value);
		    break;

		// The admin group is handed to setAdminGroup on the base class, not stored in a field
		// here.
		case 553:
			setAdminGroup(value);
			break;

		case 493:
			m_calledNo = value;
			break;

		case 494:
			m_callerId = value;
			break;

		case 482:
			m_l2tpTunnelId = value;
			break;

		case 560:
			setStartReceived();
			break;

		case 561:
			setEndReceived();
			break;
		}
	}       
	catch (Exception t)	{
		LEDebug.getLog().logln(20, t);
	}
}// setAttribute

}
