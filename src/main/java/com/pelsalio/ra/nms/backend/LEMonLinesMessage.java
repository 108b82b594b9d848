/*
 * Records the status, receive level and alarm and error counters of one line for a monitoring
 * reply. The constructor prefixes the name with LINE. setAttribute turns the two status flags into
 * UP or DOWN and parses the counters as longs, while the board and the start and end markers go to
 * the parent.
 */
package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEDebug;

import java.io.Serializable;

public class LEMonLinesMessage extends LEEntityMessage implements Serializable
{
    public LEMonLinesMessage(String id,
			     int request,
			     String name)
    {
	// The name is built as LINE plus the given name, so "3" becomes "line3".
	super(id, request, LINE+name);
	m_messageType = LEMonitorFactory.MONITOR;
    }

    public static final String LINE = "line";
    public static final String DASH = "-";
    public static final String UP = "up";
    public static final String DOWN = "down";
    public static final String ONE = "1";

    /**
     * Both status fields read DASH until their code arrives, which keeps an unreported status
     * apart from up or down.
     */
    String m_status = DASH;
    String m_status2 = DASH;
    String m_recvLevel;
    long m_blueAlarm;
    long m_yellowAlarm;
    long m_carrierLoss;
    long m_syncLoss;
    long m_bipolarError;
    long m_crcError;
    long m_syncError;

    public String getStatus()
    {
	return m_status;
    }

    public String getStatus2()
    {
	return m_status2;
    }

    public String getRecvLevel()
    {
	return m_recvLevel;
    }

    public long getBlueAlarm()
    {
	return m_blueAlarm;
    }

    public long getYellowAlarm()
    {
	return m_yellowAlarm;
    }

    public long getCarrierLoss()
    {
	return m_carrierLoss;
    }

    public long getSyncLoss()
    {
	return m_syncLoss;
    }

    public long getBIPolarError()
    {
	return m_bipolarError;
    }

    public long getCRCError()
    {
	return m_crcError;
    }

    public long getSyncError()
    {
	return m_syncError;
    }

    public void setAttribute(int code, String value)
    {
	try {
	    switch (code) {

	    case 17:		// status (up/down)
		// Only the exact string ONE counts as up; "0", "2" or "" all give DOWN. A null value
		// throws in equals, is logged, and the status keeps its previous value.
		if (value.equals(ONE))
		    m_status = UP;
		else
		    m_status = DOWN;
		break;
	    case 53:
		// Code 53 reads the flag the other way round: "1" gives DOWN and anything else gives UP.
		if (value.equals(ONE))
		    m_status2 = DOWN;
		else
		    m_status2 = UP;
		break;
	    case 28:
		m_recvLevel = value;
		break;
	    case 29:
		m_blueAlarm = Long.parseLong(value);
		break;
	    case 30:
		m_yellowAlarm = Long.parseLong(value);
		break;
	    case 31:
		m_carrierLoss = Long.parseLong(value);
		break;
	    case 32:
		m_syncLoss = Long.parseLong(value);
		break;
	    case 33:
		m_bipolarError = Long.parseLong(value);
		break;
	    case 34:
		m_crcError = Long.parseLong(value);
		break;
	    case 35:
		m_syncError = Long.parseLong(value);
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
