/*
 * Describes one NAT translation session for a monitoring reply: direction, interface, session
 * type, the original and translated source and destination addresses and ports, and the idle
 * timeout. setAttribute stores every value as the received string under its attribute code. The
 * session name goes to setName, and the start and end markers go to LEEntityMessage.
 */
package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEDebug;

import java.io.Serializable;

public class LEMonNATSessMessage extends LEEntityMessage implements Serializable
{
    public LEMonNATSessMessage(String id, int request, String name)
    {
	super(id, request, name);
	m_messageType = LEMonitorFactory.MONITOR;
    }

    /**
     * The direction, addresses, ports and idle timeout start as empty strings, while m_interface
     * and m_sess_type stay null until codes 81 and 78 arrive.
     */
    String m_direction ="";
    String m_interface;
    String m_sess_type;
    String m_src_addr ="";
    /**
     * Ports are kept as strings, so no range check or number parsing takes place.
     */
    String m_src_port ="";
    String m_dst_addr ="";
    String m_dst_port ="";
    String m_xlt_src_addr ="";
    String m_xlt_src_port ="";
    String m_xlt_dst_addr ="";
    String m_xlt_dst_port ="";
    String m_idle_timeout ="";


    public String getInterface()
    {
	return m_interface;
    }
    public String getDirection()
    {
	return m_direction;
    }
    public String getSessionType()
    {
	return m_sess_type;
    }
    public String getSrcAddress()
    {
	return m_src_addr;
    }
    public String getSrcPort()
    {
	return m_src_port;
    }
    public String getDestAddress()
    {
	return m_dst_addr;
    }
    public String getDestPort()
    {
	return m_dst_port;
    }
    public String getXltSrcAddress()
    {
	return m_xlt_src_addr;
    }
    public String getXltSrcPort()
    {
	return m_xlt_src_port;
    }
    public String getXltDestAddress()
    {
	return m_xlt_dst_addr;
    }
    public String getXltDestPort()
    {
	return m_xlt_dst_port;
    }
    public String getIdleTimeout()
    {
	return m_idle_timeout;
    }

    public void setAttribute(int code, String value)
    {
	try {
	    switch (code) {
	    case 401:		// name
		setName(value);
		break;

	    case 81:		// interface
		m_interface=value;
		break;

	    case 78:		// session type
		m_sess_type=value;
		break;

	    case 16:		// direction
		m_direction=value;
		break;

	    case 392:		// orig source addr
		m_src_addr=value;
		break;

	    case 238:		// orig source port
		m_src_port = value;
		break;

	    case 393:		// orig dest addr
		m_dst_addr=value;
		break;

	    case 239:		// orig dest port
		m_dst_port = value;
		break;

	    // The translated codes interleave: 394 and 395 are the source and destination addresses,
	    // and 396 and 397 are the source and destination ports.
	    case 394:		// xlt source addr
		m_xlt_src_addr=value;
		break;

	    case 396:		// xlt source port
		m_xlt_src_port = value;
		break;

	    case 395:		// xlt dest addr
		m_xlt_dst_addr=value;
		break;

	    case 397:		// xlt dest port
		m_xlt_dst_port = value;
		break;

	    case 297:		// idle timeout
		m_idle_timeout = value;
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
