package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEDebug;
import com.pelsalio.ra.nms.util.LEUpTimeCompare;

import java.io.Serializable;
import java.util.Date;

/**
 *
 * Definition of a LE Log User Login Entity
 * This is used to encapsulate the attribute pairs recieved from the
 * looking glass attribute message stream (agent to manager) corresponding to
 * accounting (log) messages regarding user login. This is the definion of fields which are
 * used internally.  External attribute IDs are defined in LEMessageType.
 *
 * @see LEMessageType
 */

public class LELogUserLoginMessage extends LEEntityMessage implements Serializable
{
    String m_portName;
    String m_calledNo;
    String m_user;
    int m_time;
    String m_ftime;
    String m_desc;

    /** Create an LE Log User Login Entity
     *
     * @param id Resource id (formatted monitor location)
     * @param request Request id
     * @param name Entity name
     */
    public LELogUserLoginMessage(String id, int request, String name)
    {
	super(id, request, name);

	m_messageType = LELogFactory.LOG;
    }

    /**
     * The field initializer runs before the constructor body, so the date is captured at
     * construction time.
     */
    Date m_date = new Date(System.currentTimeMillis());

    /** Get the port name
     *
     * @return Port name
     */
    public String getPortName(){ return m_portName; }

    /** Get the modem number
     *
     * @return Modem number
     */
    public String getCalledNo(){ return m_calledNo; }

    /** Get the User for the modem number
     *
     * @return User
     */
    public String getUsername(){ return m_user; }

    /** Get the time in minutes while the port was connected until the port terminated
     *
     * @return Time of connection until termination (in minutes)
     */
    public int getMinutes(){ return m_time; }

    /** Get the formated time in minutes and hours while the port was connected until the port terminated
     *
     * @return Formated time of connection until termination
     */
    public String getFormatedTime()
    {
	if(m_ftime == null)
	    m_ftime = LEUpTimeCompare.FormatTime(m_time);

	return m_ftime;
    }

    /** Get the description of this log entry
     *
     * @return Description
     */
    public String getDescription(){ return m_desc; }

    /** Returns the date this message was received
     *
     * @return Time and Date message was received
     */
    public Date getDate(){ return m_date; }

    /** Set the attribute in this message
     *
     * @param attribute Attribute to be changed
     * @param value Value to place in this attribute
     */
    public void setAttribute(int attribute, String value)
    {
	try
	{
	    // Attribute ids that have no case here are ignored silently, with no log entry.
	    switch(attribute)
	    {
	    case 275:
		setBoard(value);
		break;

	    case 1:
		m_portName = value;
		break;

	    case 493:
		m_calledNo = value;
		break;

	    case 2:
		m_user = value;
		break;

	    case 555:
		extractTime(value);
		break;

	    case 554:
		m_desc = value;
		break;

	    case 553:
		setAdminGroup(value);
		break;
	    }
	}
	catch(Exception e)
	{
	    LEDebug.getLog().logln(20, e);
	}
    }


    /**
     *
     * Parses the connection time ("hh:mm", a count of days or plain minutes)
     * into minutes
     *
     */
    void extractTime(String time)
    {
	// Same parsing rules as in the port term message: "1:30" becomes 90 and "2days" becomes 2880
	// minutes.
	try
	{
	    int ptr = time.indexOf(':');
	    if(ptr > -1)
	    {
		/* The time spent displayed as hh:mm  */
		/* get hrs */
		int hours = Integer.parseInt(time.substring(0, ptr));
	    
		/* get min */
		int minutes = Integer.parseInt(time.substring(ptr + 1));
		m_time = (hours * 60) + minutes;
	    }
            else
            {
                ptr = time.indexOf("days");
                if(ptr > -1)
                {
                    int days = Integer.parseInt(time.substring(0, ptr));
                    m_time = days * 24 * 60;
                }
                else
                    m_time = Integer.parseInt(time);
            }
	}
	catch(Exception e)
	{
	    LEDebug.getLog().logln(20, e);
	}
    }
}
