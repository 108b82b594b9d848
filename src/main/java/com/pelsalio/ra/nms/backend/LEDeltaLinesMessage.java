package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEDebug;

import java.io.Serializable;

/**
 * Message class for delta line(s)
 */
public class LEDeltaLinesMessage extends LEEntityMessage implements Serializable {

	public static final String                  LINE	= "line";

	String      m_recvLevel;
	long        m_blueAlarm, m_yellowAlarm;
	long        m_carrierLoss, m_syncLoss;
	long        m_bipolarError, m_crcError, m_syncError;

    boolean     m_recvLevelChanged		= false;
    boolean     m_blueAlarmChanged		= false;
	boolean     m_yellowAlarmChanged	= false;
    boolean     m_carrierLossChanged	= false;
    boolean     m_syncLossChanged		= false;
    boolean     m_bipolarErrorChanged	= false;
    boolean     m_crcErrorChanged		= false;
    boolean     m_syncErrorChanged		= false;

	/**
	 * Constructor
	 */
	public LEDeltaLinesMessage(String id, int request, String name) {

        // Entity names are prefixed with "line" so they differ from names of other entity kinds.
        super(id, request, LINE + name);

	    m_messageType = LEDeltaFactory.DELTA;
	}

	/**
	 * Get line receive level
	 */
	public String getRecvLevel() {
		
		return m_recvLevel;
	}

	/**
	 * Get blue alarm
	 */
	public long getBlueAlarm() {
		
		return m_blueAlarm;
	}

	/**
	 * Get yellow alarm
	 */
	public long getYellowAlarm() {
		
		return m_yellowAlarm;
	}

	/**
	 * Get Carrier loss alarm
	 */
	public long getCarrierLoss() {
		
		return m_carrierLoss;
	}

	/**
	 * Get sync loss alarm
	 */
	public long getSyncLoss() {
		
		return m_syncLoss;
	}

	/**
	 * Get BIPolar error
	 */
	public long getBIPolarError() {
		
		return m_bipolarError;
	}

	/**
	 * Get CRC error
	 */
	public long getCRCError() {
		
		return m_crcError;
	}

	/**
	 * Get sync error
	 */
	public long getSyncError() {
		
		return m_syncError;
	}

	/**
	 * Returns whether receive level attribute has changed
	 */
	public boolean getRecvLevelChanged() {
		
		return m_recvLevelChanged;
	}

	/**
	 * Returns whether blue alarm attribute has changed
	 */
	public boolean getBlueAlarmChanged() {
		
		return m_blueAlarmChanged;
	}

	/**
	 * Returns whether yellow alarm attribute has changed
	 */
	public boolean getYellowAlarmChanged() {
		
		return m_yellowAlarmChanged;
	}

    /**
	 * Returns whether carrier loss attribute has changed
	 */
	public boolean getCarrierLossChanged() {
		
		return m_carrierLossChanged;
	}

	/**
	 * Returns whether sync loss attribute has changed
	 */
	public boolean getSyncLossChanged() {
		
		return m_syncLossChanged;
	}

    /**
	 * Returns whether BIPolar attribute has changed
	 */
	public boolean getBIPolarErrorChanged() {
		
		return m_bipolarErrorChanged;
	}

    /**
	 * Returns whether CRC attribute has changed
	 */
	public boolean getCRCErrorChanged() {
		
		return m_crcErrorChanged;
	}

    /**
	 * Returns whether sync attribute has changed
	 */
	public boolean getSyncErrorChanged() {
		
		return m_syncErrorChanged;
	}

	/**
	 * Numeric values are parsed as long. A bad number throws before its flag is set, and the
	 * exception skips the rest of this call, so the field stays unset.
	 */
	public void setAttribute(int attribute, String value) {
		
        try {
			switch ( attribute ) {
			case 28:
				m_recvLevel = value;
				m_recvLevelChanged = true;
				break;
			case 29:
				m_blueAlarm = Long.parseLong(value);
				m_blueAlarmChanged = true;
				break;
			case 30:
				m_yellowAlarm = Long.parseLong(value);
				m_yellowAlarmChanged = true;
				break;
			case 31:
				m_carrierLoss = Long.parseLong(value);
				m_carrierLossChanged = true;
				break;
			case 32:
				m_syncLoss = Long.parseLong(value);
				m_syncLossChanged = true;
				break;
			case 33:
				m_bipolarError = Long.parseLong(value);
				m_bipolarErrorChanged = true;
				break;
			case 34:
				m_crcError = Long.parseLong(value);
				m_crcErrorChanged = true;
				break;
			case 35:
				m_syncError = Long.parseLong(value);
				m_syncErrorChanged = true;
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
