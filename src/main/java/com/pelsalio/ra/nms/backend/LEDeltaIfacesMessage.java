package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEDebug;

import java.io.Serializable;

/**
 * Message class for delta iface(s)
 */
public class LEDeltaIfacesMessage extends LEEntityMessage implements Serializable {

	String      m_intName;
	int         m_inPkts;
	int         m_outPkts;

    boolean     m_inPktsChanged = false;
	boolean     m_outPktsChanged = false;

	/**
	 * Constructor
	 */
	public LEDeltaIfacesMessage(String id, int request, String name) {

		super(id, request, name);

		m_messageType = LEDeltaFactory.DELTA;
	}

	/**
	 * Get iface name
	 */
	public String getInterfaceName() {

		return m_intName;
	}

	/**
	 * Get iface input packets
	 */
	public int getInPackets() {

		return m_inPkts;
	}

	/**
	 * Get iface output packets
	 */
	public int getOutPackets() {

		return m_outPkts;
	}

	/**
	 * Returns whether input packets attribute has changed
	 */
	public boolean getInPacketsChanged() {
		
		return m_inPktsChanged;
	}

    /**
	 * Returns whether output packets attribute has changed
	 */
	public boolean getOutPacketsChanged() {
		
		return m_outPktsChanged;
	}

	/**
	 * Parse failures are logged and leave that field and its flag unchanged; unknown codes are
	 * ignored.
	 */
	public void setAttribute(int attribute, String value) {
		
        try {
			switch ( attribute ) {
			case 'D':
				m_intName = value;
				break;
			case 5:
				m_inPkts = Integer.parseInt(value);
				m_inPktsChanged = true;
				break;
			case 6:
				m_outPkts = Integer.parseInt(value);
				m_outPktsChanged = true;
				break;
			case 275:	// board
				setBoard(value);
				break;
			}
		} catch ( Exception e ) {
			LEDebug.getLog().logln(20, e);
		}
	}
}
