package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEDebug;

import java.io.Serializable;

/**
 * Message class for delta modem(s)
 */
public class LEDeltaModemsMessage extends LEEntityMessage implements Serializable {

	public static final String                  MODEM	= "M";

	String      m_state;
	String      m_rxRate, m_txRate;
	int         m_rxCount, m_txCount;
	int         m_renegotiate, m_retrain;

    boolean     m_stateChanged			= false;
	boolean     m_rxRateChanged			= false;
	boolean     m_txRateChanged			= false;
    boolean     m_rxCountChanged		= false;
    boolean     m_txCountChanged		= false;
    boolean     m_renegotiateChanged	= false;
    boolean     m_retrainChanged		= false;

	/**
	 * Constructor
	 */
	public LEDeltaModemsMessage(String id, int request, String name) {

        // Names are prefixed with "M" to mark them as modem entities.
        super(id, request, MODEM + name);

	    m_messageType = LEDeltaFactory.DELTA;
	}

	/**
	 * Get state
	 */
	public String getState() {
		
		return m_state;
	}

	/**
	 * Get receive rate
	 */
	public String getRXRate() {
		
		return m_rxRate;
	}

	/**
	 * Get transmit rate
	 */
	public String getTXRate() {
		
		return m_txRate;
	}

	/**
	 * Get receive count
	 */
	public int getRXCount() {
		
		return m_rxCount;
	}

	/**
	 * Get transmit count
	 */
	public int getTXCount() {
		
		return m_txCount;
	}

	/**
	 * Get renegotiate count
	 */
	public int getRenegotiate() {
		
		return m_renegotiate;
	}

	/**
	 * Get retrain count
	 */
	public int getRetrain() {
		
		return m_retrain;
	}

	/**
	 * Returns whether state attribute has changed
	 */
	public boolean getStateChanged() {
		
		return m_stateChanged;
	}

	/**
	 * Returns whether receive rate attribute has changed
	 */
	public boolean getRXRateChanged() {
		
		return m_rxRateChanged;
	}

	/**
	 * Returns whether transmit rate attribute has changed
	 */
	public boolean getTXRateChanged() {
		
		return m_txRateChanged;
	}

    /**
	 * Returns whether receive count attribute has changed
	 */
	public boolean getRXCountChanged() {
		
		return m_rxCountChanged;
	}

	/**
	 * Returns whether transmit count attribute has changed
	 */
	public boolean getTXCountChanged() {
		
		return m_txCountChanged;
	}

    /**
	 * Returns whether renegotiate attribute has changed
	 */
	public boolean getRenegotiateChanged() {
		
		return m_renegotiateChanged;
	}

	/**
	 * Returns whether retrain attribute has changed
	 */
	public boolean getRetrainChanged() {
		
		return m_retrainChanged;
	}

	/**
	 * The character case labels stand for their int codes, so the switch matches integer attribute
	 * codes. A parse failure is logged and leaves that field and its flag unchanged.
	 */
	public void setAttribute(int attribute, String value) {
		
        try {
			switch ( attribute ) {
			case ')':
				m_state = value;
				m_stateChanged = true;
				break;
			case ',':
				m_rxRate = value;
				m_rxRateChanged = true;
				break;
			case '-':
				m_txRate = value;
				m_txRateChanged = true;
				break;
			case '.':
				m_rxCount = Integer.parseInt(value);
				m_rxCountChanged = true;
				break;
			case '/':
				m_txCount = Integer.parseInt(value);
				m_txCountChanged = true;
				break;
			case '0':
				m_renegotiate = Integer.parseInt(value);
				m_renegotiateChanged = true;
				break;
			case '1':
				m_retrain = Integer.parseInt(value);
				m_retrainChanged = true;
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
