package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEDebug;
import com.pelsalio.ra.nms.util.LEUpTimeCompare;

import java.io.Serializable;
import java.util.Date;

/**
 *
 * Definition of a LE Log Port Term Entity
 * This is used to encapsulate the attribute pairs recieved from the
 * looking glass attribute message stream (agent to manager) corresponding to
 * log messages regarding modem calls ending (or just a call, thus no user
 * information). This is the definion of fields which are
 * used internally.  External attribute IDs are defined in LEMessageType.
 *
 * @see LEMessageType
 */

public class LELogPortTermMessage extends LEEntityMessage implements Serializable
{
    String m_portName;
    String m_calledNo;
    String m_user;
    int m_time;
    String m_ftime;
    String m_desc;
    Date m_date;
    /**
     * Caller id starts empty, not null, unlike the other string fields.
     */
    String m_callerId = "";


    /** Create an LE Log Port Term Entity
     *
     * @param id Resource id (formatted monitor location)
     * @param request Request id
     * @param name Entity name
     */
    public LELogPortTermMessage(String id, int request, String name)
    {
	super(id, request, name);
	// The date records when the message object was built on this side, not a time taken from the
	// message data.
	m_date = new Date(System.currentTimeMillis());

	m_messageType = LELogFactory.LOG;
    }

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
    
    /** Get the modem caller id number
    *
    * @return Modem caller id
    */
   public String getCallerId(){ return m_callerId; }

    /** Get the User of this port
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

    /** Get the description of this port termination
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
		
		// Only this message type reads the caller id attribute.
		case 494:
			m_callerId = value;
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
	try
	{
	    // "hh:mm" is handled first: "2:15" becomes 2*60+15 = 135 minutes.
	    int ptr = time.indexOf(':');
	    if(ptr > -1)
	    {
		int hours = Integer.parseInt(time.substring(0, ptr));
		int minutes = Integer.parseInt(time.substring(ptr + 1));
		m_time = (hours * 60) + minutes;
	    }
            else
            {
                // A days value counts whole days only: "3days" becomes 3*24*60 = 4320 minutes, and
                // any hours or minutes after "days" are dropped. Leading or trailing spaces before
                // "days" make parseInt throw.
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
