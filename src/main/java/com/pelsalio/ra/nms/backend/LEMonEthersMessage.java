/*
 * Holds one snapshot of an Ethernet interface's counters for a monitoring reply. The constructor
 * passes id, request and name to LEEntityMessage and marks the message as a monitor type.
 * setAttribute is then called once per received code and value pair. It parses the numeric
 * counters into longs and sends the name, board and start and end markers to the parent. The
 * getters return whatever was last stored, so a counter that was never reported reads 0.
 */
package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEDebug;

import java.io.Serializable;

public class LEMonEthersMessage extends LEEntityMessage implements Serializable
{
    public LEMonEthersMessage(String id,
			   int request,
			   String name)
    {
	super(id, request, name);
	m_messageType = LEMonitorFactory.MONITOR;
	m_inBytes = 0;
	m_outBytes = 0;
    }

    public static final String ETHER = "ether";
    long m_curtime;
    long m_inPkts;
    long m_inBytes;
    long m_outPkts;
    long m_outBytes;
    long m_inErrs;
    long m_outErrs;
    long m_collisions;
    long m_resets;
    long m_queue;

    public long getCurTime()
    {
	return m_curtime;
    }

    public long getInPackets()
    {
	return m_inPkts;
    }

    public long getInBytes()
    {
	return m_inBytes;
    }

    public long getOutPackets()
    {
	return m_outPkts;
    }

    public long getOutBytes()
    {
	return m_outBytes;
    }

    public long getInErrors()
    {
	return m_inErrs;
    }

    public long getOutErrors()
    {
	return m_outErrs;
    }

    public long getCollisions()
    {
	return m_collisions;
    }

    public long getResets()
    {
	return m_resets;
    }

    public long getQueue()
    {
	return m_queue;
    }


    // Our implementation of setting parameters for this class

    public void setAttribute(int code, String value)
    {
	try {
	    switch (code) {

	    case 67:		// current time
		// Each numeric case uses Long.parseLong, so "42" stores 42, while "4x2" or a null value
		// throws NumberFormatException; the catch below logs it and the field keeps its earlier
		// value.
		m_curtime = Long.parseLong(value);
		break;

	    case 68:	    	// interface name
		setName(value);
		break;

	    case 560:
		setStartReceived();
		break;

	    case 561:
		setEndReceived();
		break;

	    case 5:
		m_inPkts = Long.parseLong(value);
		break;

	    case 20:
		m_inBytes = Long.parseLong(value);
		break;

	    case 6:
		m_outPkts = Long.parseLong(value);
		break;

	    case 21:
		m_outBytes = Long.parseLong(value);
		break;

	    case 7:
		m_inErrs = Long.parseLong(value);
		break;

	    case 8:
		m_outErrs = Long.parseLong(value);
		break;

	    case 69:
		m_collisions = Long.parseLong(value);
		break;

	    case 70:
		m_resets = Long.parseLong(value);
		break;

	    case 71:
		m_queue = Long.parseLong(value);
		break;

	    case 275:
		setBoard(value);
		break;

	    }
	}
	catch (Exception e) {
	    // A failure is only logged at level 20 and affects just this one code; later attributes
	    // are still applied by their own calls.
	    LEDebug.getLog().logln(20, e);
	}
    }
}
