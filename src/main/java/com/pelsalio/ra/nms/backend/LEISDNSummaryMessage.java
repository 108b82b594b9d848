package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEDebug;
import com.pelsalio.ra.nms.util.LEUpTimeCompare;

import java.io.Serializable;

/**
 *
 * Definition of a LE ISDN Summary Entity
 * This is used to encapsulate the attribute pairs recieved from the
 * looking glass attribute message stream (agent to manager) corresponding to
 * information about ISDN channels. This is the definion of fields which are
 * used internally.  External attribute IDs are defined in LEMessageType.
 *
 *
 * @see LEMessageType
 */
public class LEISDNSummaryMessage extends LEEntityMessage implements Serializable
{
    /**
     * These fields stay null until the matching attribute arrives.
     */
    String m_dno;
    String m_ports;
    String m_l1_state;
    String m_l2_state;
    /**
     * This m_time hides the long m_time in the base class, so getTime and getTimestamp return
     * different fields.
     */
    int m_time;
    String m_ftime;
    String m_isdn_init;
    String m_isdn_up;
    String m_isdn_down;

    /** Create an LE ISDN Summary Entity
     *
     * @param id Resource id (formatted monitor location)
     * @param request Request id
     * @param name Entity name
     */
    public LEISDNSummaryMessage(String id, int request, String name)
    {
	super(id, request, name);

	m_messageType = LEMonitorFactory.MONITOR;
    }

    /** Get the d-number (line the modem is associated with) for this ISDN summary
     *
     * @return D-number
     */
    public String getDNumber(){ return m_dno; }

    /** Get the ports which are active associated with this ISDN summary
     *
     * @return Ports associated with this ISDN summary
     */
    public String getPorts(){ return m_ports; }

    /** Get the level 1 state (Inservice/OOS) for this ISDN summary
     *
     * @return Level 1 state
     */
    public String getL1State(){ return m_l1_state; }

    /** Get the level 2 state (Multiframe/Signaling(TEI ASSIGNED)/Signaling (ESTABLISHED)) for this ISDN summary
     *
     * @return Level 2 state
     */
    public String getL2State(){ return m_l2_state; }

    /** Get the time elapsed since startup for this ISDN summary
     *
     * @return Time elapsed since startup
     */
    public int getTime(){ return m_time; }

    /** Get the init information
     *
     * @return Init
     */
    public String getISDNInit(){ return m_isdn_init; }

    /** Get the up information
     *
     * @return Up
     */
    public String getISDNUp(){ return m_isdn_up; }

    /** Get the down information
     *
     * @return Down
     */
    public String getISDNDown(){ return m_isdn_down; }

    /** Get the formated time elapsed since startup for this ISDN summary
     *
     * @return Formated time elapsed since startup
     */
    public String getFormatedTime()
    {
	// The formatted string is cached on first call, so a later change to m_time through
	// setAttribute is not reflected in it.
	if(m_ftime == null)
	    m_ftime = LEUpTimeCompare.FormatTime(m_time);

	return m_ftime;
    }

    /** Set the attribute in this message
     *
     * @param attribute Attribute to be changed
     * @param value Value to place in this attribute
     */
    public void setAttribute(int attribute, String value)
    {
	// A value that fails to parse is logged and dropped, and the field keeps its previous value.
	try
	{
	    switch(attribute)
	    {
	    case 275:
		setBoard(value);
		break;

	    case 416:
		m_dno = value;
		break;

	    case 132:
		m_ports = value;
		break;

	    case 96:
		m_l1_state = value;
		break;

	    case 127:
		m_l2_state = value;
		break;

	    case 67:
		m_time = Integer.parseInt(value);
		break;

	    case 126:
		m_isdn_init = value;
		break;

	    case 124:
		m_isdn_up = value;
		break;

	    case 125:
		m_isdn_down = value;
		break;

	    // Unknown attribute ids are only logged at level 30; they do not stop later attributes
	    // from being applied.
	    default:
		LEDebug.getLog().logln(30,
				       "Bad ISDN Summary Attribute: " + attribute + ", " + value);
	    }
	}
	catch(Exception e)
	{
	    LEDebug.getLog().logln(20, e);
	}
    }
}
