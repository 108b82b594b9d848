package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEMessageType;
import com.pelsalio.ra.nms.util.LEResourceID;
import com.pelsalio.ra.nms.util.LEVector;

import java.io.Serializable;

/**
 *
 * Used as a command argument to filter which entities should be monitored.
*/
public class LEEntityFilter implements Serializable
{
    /**
     * A filter entry holds either a string or an int value; m_is_int records which constructor
     * built it, and the unused value stays at its default (null or 0).
     */
    class Condition implements Serializable
    {
	public int m_attr;
	public String m_string;
	public boolean m_is_int;
	public int m_int;

	Condition(int attr, String value)
	{
	    m_attr = attr;
	    m_is_int = false;
	    m_string = value;
	}

	Condition(int attr, int value)
	{
	    m_attr = attr;
	    m_is_int = true;
	    m_int = value;
	}
    };

    /**
     * Conditions are kept in insertion order and are all ANDed together in match.
     */
    LEVector m_conditions = new LEVector();

    /** Get the count of filters in this condition
     *
     * @return Number of entries in this filter
     * @see #getAttrAt(int)
     * @see #getStringValueAt(int)
     * @see #getIntValueAt(int)
     */
    private int getCount()
    {
	return m_conditions.size();
    }

    /** Get the attribute of the condition at position <code>idx</code>.
     *
     * @param idx Position of the condition
     * @return Attribute of the condition
     */
    private int getAttrAt(int idx)
    {
	return ((Condition) m_conditions.elementAt(idx)).m_attr;
    }


    /** Get the string value of a the attribute at position <code>idx</code>.
     *
     * @param idx Position of the condition
     * @return String value of the condition
     * @see #getIntValueAt(int)
     */
    private String getStringValueAt(int idx)
    {
	return ((Condition) m_conditions.elementAt(idx)).m_string;
    }

    /** Get the integer value of a the attribute at position <code>idx</code>.
     *
     * @param idx Position of the condition
     * @return Integer value of the condition
     * @see #getStringValueAt(int)
     */
    private int getIntValueAt(int idx)
    {
	return ((Condition) m_conditions.elementAt(idx)).m_int;
    }

    /** Add a monitor filter to the list of monitor filters
     *
     * Possible added conditions are system specific here.
     *
     * @param attr Attribute to filter on
     * @param value Value of attribute to filter on
     * @see LEEntityFactory
     * @see LEMessageType
     */
    public void addCondition(int attr, String value)
    {
	m_conditions.add(new Condition(attr, value));
    }

    /** Add a monitor filter to the list of monitor filters
     *
     * Possible added conditions are system specific here.
     *
     * @param attr Attribute to filter on
     * @param value Value of attribute to filter on
     * @see LEEntityFactory
     * @see LEMessageType
     */
    public void addCondition(int attr, int value)
    {
	m_conditions.add(new Condition(attr, value));
    }

    /** Does this filter pass the message
     *
     * @param msg Message to check for passing this filter
     * @return Does this filter pass the message
     */
    public boolean match(LEMessageType msg)
    {
	boolean success = true;
	int idx, attr, attrCount = getCount();

	// Only session and modem monitor messages are tested; any other message type passes every
	// filter, and an empty filter passes every message.
	if(msg instanceof LEMonSessionsMessage)
	{
	    LEMonSessionsMessage sessMsg = (LEMonSessionsMessage) msg;

	    // The loop stops at the first failed condition, so later conditions are not evaluated once
	    // success is false.
	    for(idx = 0; idx < attrCount && success; idx++)
	    {
		attr = getAttrAt(idx);
		String testStr = getStringValueAt(idx);

		// An attribute with no case here leaves success unchanged, so unknown attributes are
		// ignored rather than failing the match.
		switch(attr)
		{
		case 275:
		    // The message getter's result is the receiver of equals, so a null field on the
		    // message throws here, while a null test string just fails the match.
		    success = sessMsg.getBoard().equals(testStr);
		    break;

		case 1:
		    success = sessMsg.getPortName().equals(testStr);
		    break;

		case 23:
		    success = sessMsg.getModem().equals(testStr);
		    break;

		case 3:
		    success = sessMsg.getHostname().equals(testStr);
		    break;

		case 482:
		    success = sessMsg.getL2TPTunnelId().equals(testStr);
		    break;

		case 493:
		    success = sessMsg.getCalledNo().equals(testStr);
		    break;
		}
	    }
	}
	else if(msg instanceof LEMonModemsMessage)
	{
	    LEMonModemsMessage modemMsg = (LEMonModemsMessage) msg;

	    for(idx = 0; idx < attrCount && success; idx++)
	    {
		attr = getAttrAt(idx);
		String testStr = getStringValueAt(idx);
		// Both values are read for every condition; an int condition yields a null string and a
		// string condition yields 0, so the case must match the kind of value added.
		int testInt = getIntValueAt(idx);

		switch(attr)
		{
		case 275:
		    success = modemMsg.getBoard().equals(testStr);
		    break;

		case 40:
		    success = modemMsg.getPortName().equals(testStr);
		    break;

		case 493:
		    success = modemMsg.getCalledNo().equals(testStr);
		    break;

		case 11:
		    // Host is taken from the resource id rather than from a stored field.
		    success = LEResourceID.ExtractHost(modemMsg.getResourceID()).equals(testStr);
		    break;

		case 41:
		    success = modemMsg.getState().equals(testStr);
		    break;

		case 42:
		    success = modemMsg.getProtocol().equals(testStr);
		    break;
		
		case 43:
		    success = modemMsg.getCompression().equals(testStr);
		    break;
		
		case 44:
		    success = modemMsg.getRXRate().equals(testStr);
		    break;
	    
		case 45:
		    success = modemMsg.getTXRate().equals(testStr);
		    break;
		
		case 46:
		    success = (modemMsg.getRXCount() == testInt);
		    break;

		case 47:
		    success = (modemMsg.getTXCount() == testInt);
		    break;

		case 48:
		    success =  (modemMsg.getRenegotiate() == testInt);
		    break;

		case 49:
		    success =  (modemMsg.getRetrain() == testInt);
		    break;

		case 50:
		    success =  (modemMsg.getCalls() == testInt);
		    break;
		}
	    }
	}

	return success;
    }

    /** Print this filter
     *
     * Easier for debugging
     * @return Filter
     */
    public String toString()
    {
	StringBuffer buff = new StringBuffer();
	int idx, attr, attrCount = getCount();

	for(idx = 0; idx < attrCount; idx++)
	{
	    attr = getAttrAt(idx);
	    buff.append(attr);
	    buff.append(" = ");
	    String stringValue = getStringValueAt(idx);
	    // An int condition stores no string, so a null string marks it as an int entry. Entries
	    // are appended with no separator between them.
	    if(stringValue != null)
		buff.append(stringValue);
	    else
		buff.append(getIntValueAt(idx));
	}

	return buff.toString();
    }
}
