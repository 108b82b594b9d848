package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEDebug;

import java.io.Serializable;

/**
 *
 * Definition of a LE Memory Summary Entity
 * This is used to encapsulate the attribute pairs recieved from the
 * looking glass attribute message stream (agent to manager) corresponding to
 * information about a memory statistics. This is the definion of fields which are
 * used internally.  External attribute IDs are defined in LEMessageType.
 *
 *
 * @see LEMessageType
 */
public class LEMemorySummaryMessage extends LEEntityMessage implements Serializable
{
    /**
     * -1 marks a value that has not been reported yet.
     */
    long m_total = -1;
    long m_used = -1;

    /** Create an LE Memory Summary Entity
     *
     * @param id Resource id (formatted monitor location)
     * @param request Request id
     * @param name Entity name
     */
    public LEMemorySummaryMessage(String id, int request, String name)
    {
	super(id, request, name);
	m_messageType = LEMonitorFactory.MONITOR;
    }

    /** Get total memory on this shelf
     *
     * @return Total memory on this shelf
     */
    public long getTotal(){ return m_total; }

    /** Get used memory on this shelf
     *
     * @return Used memory on this shelf
     */
    public long getUsed(){ return m_used; }

    /** Set the attribute in this message
     *
     * @param attribute Attribute to be changed
     * @param value Value to place in this attribute
     */
    public void setAttribute(int attribute, String value)
    {
	try
	{
	    // Board and admin group attributes are not handled here and fall through to the
	    // bad-attribute log.
	    switch(attribute)
	    {
	    case 410:
		// parseInt caps the input at the int range even though the fields are long, so a larger
		// value throws and is only logged.
		m_total = Integer.parseInt(value);
		break;

	    case 411:
		m_used = Integer.parseInt(value);
		break;

	    default:
		LEDebug.getLog().logln(30,
				       "Bad Memory Summary Attribute: " + attribute + ", " + value);
	    }
	}
	catch(Exception e)
	{
	    LEDebug.getLog().logln(20, e);
	}
    }
}
