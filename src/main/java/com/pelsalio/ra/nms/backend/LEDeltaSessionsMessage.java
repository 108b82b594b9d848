package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEDebug;

import java.io.Serializable;

/**
 * Message class for delta session(s)
 */
public class LEDeltaSessionsMessage extends LEEntityMessage implements Serializable {

	String      m_status;
	int         m_input, m_output;
	int         m_pending;

    boolean     m_statusChanged = false;
    boolean     m_inputChanged = false;
	boolean     m_outputChanged = false;
    boolean     m_pendingChanged = false;

	/**
	 * Constructor
	 */
	public LEDeltaSessionsMessage(String id, int request, String name) {

        super(id, request, name);

	    m_messageType = LEDeltaFactory.DELTA;
	}

	/**
	 * Get status
	 */
	public String getStatus() {
		
		return m_status;
	}

	/**
	 * Get input bytes
	 */
	public int getInputBytes() {
		
		return m_input;
	}

	/**
	 * Get output bytes
	 */
	public int getOutputBytes() {
		
		return m_output;
	}

	/**
	 * Get pending bytes
	 */
	public int getPendingBytes() {
		
		return m_pending;
	}

	/**
	 * Returns whether status attribute has changed
	 */
	public boolean getStatusChanged() {
		
		return m_statusChanged;
	}

	/**
	 * Returns whether input bytes attribute has changed
	 */
	public boolean getInputBytesChanged() {
		
		return m_inputChanged;
	}

	/**
	 * Returns whether output bytes attribute has changed
	 */
	public boolean getOutputBytesChanged() {
		
		return m_outputChanged;
	}

    /**
	 * Returns whether pending bytes attribute has changed
	 */
	public boolean getPendingBytesChanged() {
		
		return m_pendingChanged;
	}

	/**
	 * Integer.parseInt throws on values outside int range; the error is logged and the field keeps
	 * its earlier value.
	 */
	public void setAttribute(int attribute, String value) {
		
        try	{
			switch ( attribute ) {
			case 17:	// status
				m_status = value;
				m_statusChanged = true;
				break;
			case 20:
				m_input = Integer.parseInt(value);
				m_inputChanged = true;
				break;
			case 21:
				m_output = Integer.parseInt(value);
				m_outputChanged = true;
				break;
			case 22:
				m_pending = Integer.parseInt(value);
				m_pendingChanged = true;
				break;
			case 275:	// board
				setBoard(value);
				break;
			}
		} catch ( Exception e )	{
			LEDebug.getLog().logln(20, e);
		}
	}
}
