/*
 * Holds the framing, clock, alarm and error indicators of a multiplexer link for a monitoring
 * reply. Each indicator is stored as the received string under its own code, and the board and the
 * start and end markers are passed to LEEntityMessage. Nothing is parsed or combined.
 */
package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEDebug;

import java.io.Serializable;

public class LEMonMuxStatsMessage extends LEEntityMessage implements Serializable
{
    public LEMonMuxStatsMessage(String id,
			   int request,
			   String name)
    {
	super(id, request, name);
	m_messageType = LEMonitorFactory.MONITOR;
    }


    /**
     * All nine indicators start as empty strings, so a getter returns "" until its code has been
     * applied.
     */
    String m_signal_loss = "";
    String m_alarm = "";
    String m_rx_clock = "";
    String m_out_frame= "";
    String m_idle= "";
    String m_tx_clock= "";
    String m_fm_error= "";
    String m_m_error= "";
    String m_parity= "";

    public String getRXSignalLoss()
    {
	return m_signal_loss;
    }

    public String getAlarm()
    {
	return m_alarm;
    }

    public String getRXClock()
    {
	return m_rx_clock;
    }

    public String getIdle()
    {
	return m_idle;
    }

    /**
     * getFrame returns the value stored under code 540.
     */
    public String getFrame()
    {
	return m_out_frame;
    }

    public String getTXClock()
    {
	return m_tx_clock;
    }

    public String getFMError()
    {
	return m_fm_error;
    }

    public String getMError()
    {
	return m_m_error;
    }

    public String getParity()
    {
	return m_parity;
    }

    public void setAttribute(int code, String value)
    {
	try {
	    switch (code) {
	    case 275:		//boardname
		setBoard(value);
		break;

	    // Codes 537 to 545 map one-to-one onto the fields.
	    case 537:
		m_signal_loss = value;
		break;
	    case 538:
		m_alarm = value;
		break;
	    case 539:
		m_rx_clock = value;
		break;
	    case 540:
		m_out_frame = value;
		break;
	    case 541:
		m_idle = value;
		break;
	    case 542:
		m_tx_clock = value;
		break;
	    case 543:
		m_fm_error = value;
		break;
	    case 544:
		m_m_error = value;
		break;
	    case 545:
		m_parity = value;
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
	    // The cases only assign strings, so anything logged here comes from the parent calls.
	    LEDebug.getLog().logln(20, e);
	}
    }
}
