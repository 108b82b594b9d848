/*
 * Holds one port's I/O status as reported in an entity message: state, modem status, byte and
 * error counters, session termination and disconnect codes, destination and user. setAttribute
 * fills fields from numbered attributes as they arrive. LEPortIOFactory sets the timestamp and id
 * before observers read the getters.
 */
package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEDebug;

import java.io.Serializable;

public class LEPortIOMessage extends LEEntityMessage implements Serializable
{	
	/**
	 * Assigned only through setTimestamp, which LEPortIOFactory calls with the async message's
	 * timestamp.
	 */
	long	m_time;				//timestamp

	String  m_state;			//state
	String  m_modemStatus;		//modemStatus

	long    m_inBytes;			//Byte counts
	long    m_outBytes;
	long    m_pendingBytes;

	long    m_overrunErrors;	//error counts
	long    m_parityErrors;
	long    m_framingErrors;

	long	m_sessionTermination;
	long	m_disconnectCode;

	String  m_destination;
	String	m_user;
	
	public LEPortIOMessage(String id, int request, String name)
	{
		super(id, request, name);

		// Messages are typed as the monitor factory's MONITOR. getUser returns an empty string
		// until attribute 2 arrives, while the other strings stay null until set.
		m_messageType = LEMonitorFactory.MONITOR;
		m_user        = "";
	}
	
	/**
	 * Returns the same m_id that setID replaces.
	 */
	public String getResourceID()
	{
		return m_id;
	}

	public long getTimestamp()
	{
		return m_time;
	}

	public String getPortName()
	{
		return m_name;
	}
	
	public String getState()
	{
		return m_state;
	}

	public String getModemStatus()
	{
		return m_modemStatus;
	}

	public long getInputBytes()
	{
		return m_inBytes;
	}

	public long getOutputBytes()
	{
		return m_outBytes;
	}

	public long getPendingBytes()
	{
		return m_pendingBytes;
	}

	public long getOverrunErrors()
	{
		return m_overrunErrors;
	}

	public long getParityErrors()
	{
		return m_parityErrors;
	}

	public long getFramingErrors()
	{
		return m_framingErrors;
	}

	public long getSessionTermination()
	{
		return m_sessionTermination;
	}

	public long getDisconnectCode()
	{
		return m_disconnectCode;
	}

	public String getDestination()
	{
		return m_destination;
	}

	public String getUser()
	{
		return m_user;
	}

	public void setID(String id)
	{
		m_id = id;
	}

	public void setTimestamp(long timestamp)
	{
		m_time = timestamp;
	}
	
	public void setPortName(String name)
	{
		m_name = name;
	}

	public void setState(String state)
	{
		m_state = state;
	}

	public void setModemStatus(String status)
	{
		m_modemStatus = status;
	}

	public void setInputBytes(long bytes)
	{
		m_inBytes = bytes;
	}

	public void setOutputBytes(long bytes)
	{
		m_outBytes = bytes;
	}

	public void setPendingBytes(long bytes)
	{
		m_pendingBytes = bytes;
	}

	public void setOverrunErrors(long errors)
	{
		m_overrunErrors = errors;
	}

	public void setParityErrors(long errors)
	{
		m_parityErrors = errors;
	}

	public void setFramingErrors(long errors)
	{
		m_framingErrors = errors;
	}

	public void setSessionTermination(long errors)
	{
		m_sessionTermination = errors;
	}

	public void setDisconnectCode(long errors)
	{
		m_disconnectCode = errors;
	}

	public void setDestination(String destination)
	{
		m_destination = destination;
	}

	/**
	 * Maps a numeric attribute id to a field, and ids not listed are ignored. A parse failure is
	 * logged at level 20 and leaves the field unchanged, because the assignment only happens after
	 * a successful parse. For example, (20, "1A") fails and keeps m_inBytes, while (261, "1A")
	 * sets m_sessionTermination to 26.
	 */
	public void setAttribute(int attribute, String value)
	{
		try
		{
			switch (attribute)
			{
			case 1:			// NAME
				setName(value);
				break;

			case 2:			// USER
				m_user = value;
				break;

			case 20:		// INPUT BYTES
				m_inBytes = Long.parseLong(value);
				break;

			case 21:		// OUTPUT BYTES
				m_outBytes = Long.parseLong(value);
				break;

			case 22:		// PENDING BYTES
				m_pendingBytes = Long.parseLong(value);
				break;

			case 41:		// MODEM STATUS
				m_modemStatus = value;
				break;

			case 74:		// DESTINATION
				m_destination = value;
				break;

			case 96:		// STATE
				m_state = value;
				break;

			// Parsed in radix 16, so "FF" becomes 255, but a "0x" prefix does not parse.
			case 261:		// session termination, hex
				m_sessionTermination = Long.parseLong(value, 16);
				break;

			case 262:		// disconnect code, hex
				m_disconnectCode = Long.parseLong(value, 16);
				break;

			case 275:		// IO_BOARD
				setBoard(value);
				break;

			case 543:		// FRAMING ERROR
				m_framingErrors = Long.parseLong(value);
				break;

			case 544:		// OVERRUN ERROR
				m_overrunErrors = Long.parseLong(value);
				break;

			case 545:		// PARITY ERROR
				m_parityErrors = Long.parseLong(value);
				break;

			// Attributes 560 and 561 ignore the value and only call the inherited start and end
			// markers.
			case 560:		// START
				setStartReceived();
				break;

			case 561:		// END
				setEndReceived();
				break;
			}
		}
		catch (Exception e)
		{
			LEDebug.getLog().logln(20, e);
		}
	}
}
