package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEDebug;
import com.pelsalio.ra.nms.util.LEVector;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * Type-specific message for information about Environment Monitoring statistics.
 * See the parent LEEntityMessage class for the generic fields,
 * like the name, board, or adminGroup.
 *
 * @see			LEEntityMessage
 */


public class LEMonEnvMessage extends LEEntityMessage implements Serializable
{

    /**
     * This is the only constructor for the class.  The parameters are
     * used by the parent object.  The m_messageType is set to
     * MONITOR by this method.
     */
    public LEMonEnvMessage(String id,
			   int request,
			   String name)
    {
	super(id, request, name);
	m_messageType = LEMonitorFactory.MONITOR;
    }

    public static final String TOP = "top";
    public static final String MIDDLE = "middle";
    public static final String BOTTOM = "bottom";
    public static final String REMOVED = "removed";
    public static final String PRESENT = "present";
    public static final String WORKING = "working";

    String m_toppower;
    String m_midpower;
    String m_bottompower;
    String m_currentpower;
    String m_maxpower;
    String m_usedpower;
    String m_reqpower;
    String m_prime_dc;
    String m_second_dc;
    String m_fan1;
    String m_fan2;
    String m_fan3;
    String m_fan4;
    int m_currentfan;
    String m_currentboard;

    Hashtable m_boardpower = new Hashtable(10);
    Hashtable m_boardtemp = new Hashtable(10);
    LEVector m_boards = new LEVector(10);


    public String getPowerSupply(String ps)
    {
	// Returns null for any name other than TOP, MIDDLE or BOTTOM; a null ps throws
	// NullPointerException here.
	if (ps.equals(TOP)) return m_toppower;
	else if (ps.equals(MIDDLE)) return m_midpower;
	else if (ps.equals(BOTTOM)) return m_bottompower;
	return null;
    }

    public String getMaxPower()
    {
	return m_maxpower;
    }


    public String getUsedPower()
    {
	return m_usedpower;
    }


    public String getReqPower()
    {
	return m_reqpower;
    }

    public String getPrimaryDC()
    {
	return m_prime_dc;
    }

    public String getSecondaryDC()
    {
	return m_second_dc;
    }

    /**
     * Fans are numbered 1 to 4; any other n falls through to fan 1 instead of returning null.
     */
    public String getFan(int n)
    {
	switch (n)
	    {
	    case 1: return m_fan1;
	    case 2: return m_fan2;
	    case 3: return m_fan3;
	    case 4: return m_fan4;
	    }
	return m_fan1;
    }

    public String getBoardPower(String s)
    {
	return (String) m_boardpower.get(s);
    }

    public String getBoardTemp(String s)
    {
	return (String) m_boardtemp.get(s);
    }

    public LEVector getBoards()
    {
	return(m_boards);
    }


    // Our implementation of setting parameters for this class
    /**
     * Uses a switch statement to decide which parameters will be
     * set.
     * Defined cases are shown in the source code.
     *
     * @param		code		Code for the parameter to set
     * @param		value		String representation of the data
     */
    public void setAttribute(int code, String value)
    {
	try {
	    switch (code) {
	    // Board name opens a group: later board power and temperature values (456, 457) are keyed
	    // by the most recent board named here.
	    case 275:		//boardname
		m_currentboard = value;
		// Duplicate board names are added again, so getBoards may list a board twice.
		m_boards.add(value);
		break;


	    // Selects which supply the next 449 value belongs to; it must arrive before 449.
	    case 448:
		m_currentpower = value;
		break;
	    case 449:
		// If no 448 came first, m_currentpower is null and the NullPointerException is logged by
		// the catch below; an unknown supply name drops the value.
		if (m_currentpower.equals(TOP))
		    m_toppower = value;
		else if (m_currentpower.equals(MIDDLE))
		    m_midpower = value;
		else if (m_currentpower.equals(BOTTOM))
		    m_bottompower = value;
		break;

	    case 450:
		m_maxpower = value;
		break;

	    case 451:
		m_usedpower = value;
		break;

	    case 452:
		m_prime_dc = value;
		break;

	    case 453:
		m_second_dc = value;
		break;

	    case 454:

		// A non-numeric fan number throws here and leaves the previous fan selection in place.
		m_currentfan = Integer.parseInt(value);
		break;

	    case 455:
		// Uses the fan selected by the last 454; a value for a fan outside 1 to 4, or with none
		// selected, is dropped.
		switch (m_currentfan) {
		case 1: m_fan1 = value; break;
		case 2: m_fan2 = value; break;
		case 3: m_fan3 = value; break;
		case 4: m_fan4 = value; break;
		}
		break;

	    case 456:
		// Before any 275, the key is null and Hashtable.put throws, so the value is only logged.
		m_boardpower.put(m_currentboard, value);
		break;

	    case 457:
		m_boardtemp.put(m_currentboard, value);
		break;

	    case 458:
		m_reqpower = value;
		break;

	    }
	}
	catch (Exception e) {
	    // Any parse or ordering failure is logged and skipped, so one bad attribute never stops
	    // the rest of the message.
	    LEDebug.getLog().logln(20, e);
	}
    }
}
