package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEDebug;

import java.io.Serializable;

/**
 *
 * Definition of a LE Modem Summary Entity
 * This is used to encapsulate the attribute pairs recieved from the
 * looking glass attribute message stream (agent to manager) corresponding to
 * modem counters (ie. number of ready, established, error, etc.). This is the definion of fields which are
 * used internally.  External attribute IDs are defined in LEMessageType.
 *
 *
 * @see LEMessageType
 */
public class LEModemSummaryMessage extends LEEntityMessage implements Serializable
{
    /**
     * Every counter starts at -1, so a count that was never received can be told apart from a real
     * zero.
     */
    int m_total = -1;
    int m_dead = -1;
    int m_error = -1;
    int m_admin = -1;
    int m_test = -1;
    int m_ready = -1;
    int m_connecting = -1;
    int m_established = -1;
    int m_bound = -1;

    /** Create an LE Modem Summary Entity
     *
     * @param id Resource id (formatted monitor location)
     * @param request Request id
     * @param name Entity name
     */
    public LEModemSummaryMessage(String id, int request, String name)
    {
	super(id, request, name);

	m_messageType = LEMonitorFactory.MONITOR;
    }

    /** Get the total number of modems on this board
     *
     * @return Total number of modems on this board
     */
    public int getTotal() { return m_total; }

    /** Get the number of dead modems on this board
     *
     * @return Number of dead modems on this board
     */
    public int getDeadCount() { return m_dead; }

    /** Get the number of modems in error state on this board
     *
     * @return Number of modems in error state on this board
     */
    public int getErrorCount() { return m_error; }

    /** Get the number of modems in admin state on this board
     *
     * @return Number of modems in admin state on this board
     */
    public int getAdminCount() { return m_admin; }

    /** Get the number of modems in test state on this board
     *
     * @return Number of modems in test state on this board
     */
    public int getTestCount() { return m_test; }

    /** Get the number of modems in ready state on this board
     *
     * @return Number of modems in ready state on this board
     */
    public int getReadyCount() { return m_ready; }

    /** Get the number of modems in connecting state on this board
     *
     * @return Number of modems in connecting state on this board
     */
    public int getConnCount() { return m_connecting; }

    /** Get the number of modems in established state on this board
     *
     * @return Number of modems in established state on this board
     */
    public int getEstabCount() { return m_established; }

    /** Get the number of modems in bound state on this board
     *
     * @return Number of modems in bound state on this board
     */
    public int getBoundCount() { return m_bound; }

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

	    case 402:
		m_dead = Integer.parseInt(value);
		break;

	    case 403:
		m_error = Integer.parseInt(value);
		break;

	    case 404:
		m_admin = Integer.parseInt(value);
		break;

	    case 405:
		m_test = Integer.parseInt(value);
		break;

	    case 406:
		m_ready = Integer.parseInt(value);
		break;

	    case 407:
		m_connecting = Integer.parseInt(value);
		break;

	    case 408:
		m_established = Integer.parseInt(value);
		break;

	    case 409:
		m_bound = Integer.parseInt(value);
		break;

	    // The same id 410 is the total memory attribute in LEMemorySummaryMessage; ids are
	    // interpreted per message type.
	    case 410:
		m_total = Integer.parseInt(value);
		break;

	    case 553:
		setAdminGroup(value);
		break;

	    // Start and end markers carry no data; only their arrival is recorded, and the value is
	    // ignored.
	    case 560:
		setStartReceived();
		break;

	    case 561:
		setEndReceived();
		break;

	    default:
		LEDebug.getLog().logln(30,
				       "Bad Modem Summary Attribute: " + attribute + ", " + value);
	    }
	}
	catch(Exception e)
	{
	    LEDebug.getLog().logln(20, e);
	}
    }
}
