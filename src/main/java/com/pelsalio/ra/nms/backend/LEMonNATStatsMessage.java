package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEDebug;

import java.io.Serializable;

/**  This message class handles the response entity type MonNATStats
 *
 */

public class LEMonNATStatsMessage extends LEEntityMessage implements Serializable {

	String		m_portName;    /**< port name */
	String		m_direction;   /**< session direction */
	int				m_goodPkts;    /**< good packets */
int				m_intErrs;     /**< internal errors */
int				m_portErrs;    /**< port shortages */
int				m_dirErrs;
int				m_timeoutErrs;  /// error statistics
int				m_limitsErrs;
int				m_typesErrs;
int				m_miscErrs;
int				m_icmpErrs;
/**
 * Constructor.
 *
 * @param id message identifier
 * @param request request identifier
 * @param name entity name
*/
public LEMonNATStatsMessage (String id, int request, String name) {
	super(id, request, name);
	m_messageType = LEMonitorFactory.MONITOR;
}

/** return port name */
public String getPortName()			{ return m_portName;  }

public String getSessionDirection()	{ return m_direction;  }

public int getGoodPackets()			{ return m_goodPkts;  }
public int getInternalErrors()		{ return m_intErrs;  }
public int getPortShortages()		{ return m_portErrs; }
public int getInvalidDir()			{ return m_dirErrs;  }

public int getTimeouts()			{ return m_timeoutErrs; }
public int getLimitsExceeded()		{ return m_limitsErrs; }
public int getTypesNotAllowed()		{ return m_typesErrs; }
public int getMiscFailures()		{ return m_miscErrs; }
public int getICMPRejects()			{ return m_icmpErrs; }

/**
 * Set an attribute to a value.
 *
 * @param attribute attribute to set
 * @param value value to give attribute
 * @see #setStartReceived
 * @see #setEndReceived
*/
public void setAttribute (int attribute, String value) {

	// A value that fails to parse is logged and dropped, so the field keeps its earlier value
	// (zero if never set) and later attributes in the same message are still applied.
	try	{

		// Attribute codes not listed here are ignored without any log entry.
		switch (attribute) {
			case 275:	// board(s)
				setBoard(value);
				break;

			case 1:	// session name
				setName(value);
				break;

			case 384:
				// Counters are held as int, so a backend value above Integer.MAX_VALUE fails to
				// parse and the counter stays at its old value.
				m_goodPkts = Integer.parseInt(value);
				break;

			case 385:
				m_intErrs = Integer.parseInt(value);
				break;

			case 386:
				m_portErrs = Integer.parseInt(value);
				break;

			case 387:
				m_dirErrs = Integer.parseInt(value);
				break;

			case 388:
				m_timeoutErrs = Integer.parseInt(value);
				break;

			case 389:
				m_limitsErrs = Integer.parseInt(value);
				break;

			case 390:
				m_typesErrs = Integer.parseInt(value);
				break;

			case 391:
				m_miscErrs = Integer.parseInt(value);
				break;

			case 383:
				m_icmpErrs = Integer.parseInt(value);
				break;

			case 16:
				m_direction = value;
				break;

			// Codes 560 and 561 mark the start and end of the entity data in a response rather
			// than carrying a value.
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
} // setAttribute

// end LEMonNATStatsMessage.java
}
