/*
 * Carries the state of one modem port for a monitoring reply, including port name, state,
 * protocol, compression, rates, counts, renegotiations, retrains, calls and called number. The
 * constructor prefixes the name with MODEM. setAttribute stores the text attributes as received
 * and parses the counters as ints. The board, admin group and start and end markers are forwarded
 * to the parent.
 */
package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEDebug;

import java.io.Serializable;

public class LEMonModemsMessage extends LEEntityMessage implements Serializable
{
    public LEMonModemsMessage(String id,
			   int request,
			   String name)
    {
	// With MODEM as the prefix, a name of "12" becomes "M12".
	super(id, request, MODEM+name);
	m_messageType = LEMonitorFactory.MONITOR;
    }

    public static final String MODEM = "M";

    String m_portName;
    String m_state;
    String m_protocol;
    String m_compression;
    /**
     * The rates stay as the reported strings and are never parsed, unlike the counts below.
     */
    String m_rxRate;
    String m_txRate;
    int m_rxCount;
    int m_txCount;
    int m_renegotiate;
    int m_retrain;
    int m_calls;
    /**
     * Only the called number starts as an empty string; the other text fields are null until their
     * codes arrive.
     */
    String m_calledNo="";


    public String getPortName()
    {
	return m_portName;
    }


    public String getState()
    {
	return m_state;
    }


    public String getProtocol()
    {
	return m_protocol;
    }


    public String getCompression()
    {
	return m_compression;
    }


    public String getRXRate()
    {
	return m_rxRate;
    }


    public String getTXRate()
    {
	return m_txRate;
    }


    public int getRXCount()
    {
	return m_rxCount;
    }


    public int getTXCount()
    {
	return m_txCount;
    }


    public int getRenegotiate()
    {
	return m_renegotiate;
    }


    public int getRetrain()
    {
	return m_retrain;
    }


    public int getCalls()
    {
	return m_calls;
    }

    public String getCalledNo()
    {
	return m_calledNo;
    }



    // Our implementation of setting parameters for this class

    public void setAttribute(int code, String value)
    {
	try {
	    switch (code) {

	    case 40:		//portname
		m_portName = value;
		break;

	    case 41:
		m_state = value;
		break;

	    case 42:
		m_protocol = value;
		break;

	    case 43:
		m_compression = value;
		break;

	    case 44:
		m_rxRate = value;
		break;

	    case 45:
		m_txRate = value;
		break;

	    case 46:
		// A count that is not a valid int, such as "" or "3000000000", throws
		// NumberFormatException; it is logged and the field keeps its previous value.
		m_rxCount = Integer.parseInt(value);
		break;

	    case 47:
		m_txCount = Integer.parseInt(value);
		break;

	    case 48:
		m_renegotiate = Integer.parseInt(value);
		break;

	    case 49:
		m_retrain = Integer.parseInt(value);
		break;

	    case 50:
		m_calls = Integer.parseInt(value);
		break;

	    case 275:		//boardname
		setBoard(value);
		break;

	    case 493:
		m_calledNo = value;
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
