package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEDebug;

import java.io.Serializable;

/**
 *
 * Definition of a LE DHCP Binding Entity
 * 
 *
 * @see LEMessageType
 */


public class LEMonDHCPBindingMessage extends LEEntityMessage implements Serializable
{
    /**
     * These fields stay null until the matching attribute arrives.
     */
    String m_macaddr;
    String m_status;
    String m_lease;
    String m_bound;

    /** Create an LE DHCP Binding Entity
     *
     * @param id Resource id (formatted monitor location)
     * @param request Request id
     * @param name Entity name
     */
    public LEMonDHCPBindingMessage(String id, int request, String name)
    {
	super(id, request, name);

	m_messageType = LEMonitorFactory.MONITOR;
    }

    /** Get the MAC Address
     *
     * @return MAC Address
     */
    public String getMACAddress(){ return m_macaddr; }

    /** Get the lease information
     *
     * @return Lease
     */
    public String getLease(){ return m_lease; }

    /** Get the Bound information
    *
     * @return Bound information
     */
    public String getBound(){ return m_bound; }
    
    /** Get the status
    *
     * @return Status
     */
    public String getStatus(){ return m_status; }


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
	    // The entity name can be replaced by an incoming attribute after construction.
	    case 9:
		setName(value);
		break;
	    
	    case 17:
		m_status = value;
		break;

	    case 195:
		m_macaddr = value;
		break;
	    
	    case 200:
		m_lease = value;
		break;
	 
	    case 205:
		m_bound = value;
		break;
	
	    // Start and end markers frame one collection round, as in the modem summary.
	    case 560:
		setStartReceived();
		break;

	    case 561:
		setEndReceived();
		// There is no default case, so unknown attribute ids are dropped without a log entry,
		// unlike the summary messages.
		break;
	    }
	}
	catch(Exception e)
	{
	    LEDebug.getLog().logln(20, e);
	}
    }
}
