package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEDebug;

import java.io.Serializable;

/**  This message class handles the response entity type get Monitor Syslog
 *
 */

public class LEMonSyslogMessage extends LEEntityMessage implements Serializable {

	String		m_facility;
/**
 * Constructor.
 *
 * @param id message identifier
 * @param request request identifier
 * @param name entity name
*/
public LEMonSyslogMessage (String id, int request, String name) {
	super(id, request, name);
	m_messageType = LEMonitorFactory.MONITOR;
}

/** return statistics facility */
public String getFacility()			{ return m_facility;  }

/**
 * Set an attribute to a value.
 *
 * @param attribute attribute to set
 * @param value value to give attribute
*/
public void setAttribute (int attribute, String value) {

	try	{

		// Only facility (code 90) is read; start and end markers 560/561 and every other code are
		// ignored.
		switch (attribute) {
			// m_facility stays null if the response never carries code 90.
			case 90: m_facility = value;
				break;
		}
	}
	catch (Exception t)	{
		LEDebug.getLog().logln(20, t);
	}
} // setAttribute

// end LEMonSyslogMessage.java
}
