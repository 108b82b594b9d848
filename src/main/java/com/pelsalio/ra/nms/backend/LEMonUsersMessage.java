package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEDebug;

import java.io.Serializable;

/** This message class handles the response to get info on a backend User,
 *   aka modem or RAS port with a client.
 *
*/
public class  LEMonUsersMessage extends LEEntityMessage implements Serializable {

	String		m_portName, m_user, m_startTime;       // port name, user, start time
	String		m_modem, m_protocol;           // modem type, protocol
	String		m_compression, m_rxRate, m_txRate;     // connected info
	int m_input,m_output;

	public LEMonUsersMessage (String id, int request, String name) {
		super(id, request, name);
		m_messageType = LEMonitorFactory.MONITOR;

		// Only the port name gets a default; the other strings stay null until set.
		m_portName = "";
	}

	public String getPortName()			{ return m_portName;  }
	public String getUsername()			{ return m_user;  }
	public String getStartTime()		{ return m_startTime;   }
	public String getModem()			{ return m_modem;  }  // modem type
	public int getInputBytes()			{ return m_input;  }
	public int getOutputBytes()			{ return m_output;  }
	public String getProtocol()			{ return m_protocol;  }
	public String getCompression()		{ return m_compression; }
	public String getRXRate()			{ return m_rxRate; }
	public String getTXRate()			{ return m_txRate; }

	public void setAttribute (int attribute, String value) {

		try	{

			switch (attribute) {
			case 1:			// for port operation
				m_portName = value;
				break;

			case 2:		// name of connected user
				m_user = value;
				break;

			case 18:		// connection start time
				m_startTime = value;
				break;

			case 20: 	    // bytes recv'd
				// A count outside the int range or a non-numeric value is logged and dropped.
				m_input = Integer.parseInt(value);
				break;

			case 21:  	// bytes sent
				m_output = Integer.parseInt(value);
				break;

			case 23:
				m_modem = value;
				break;

			case 42: 		// protocol
				m_protocol = value;
				break;

			case 43:
				m_compression = value;
				break;

			case 44:			// current rx rate
				m_rxRate = value;
				break;

			case 45:  	// current tx rate
				m_txRate = value;
				break;


			// Board is stored through the base class setter.
			case 275:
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
		catch (Exception t)	{
			LEDebug.getLog().logln(20, t);
		}
	}// setAttribute

	// end LEMonUsersMessage.java
}
