/*
 * Serializable value for one line of debug text, with its request id, timestamp and the ID of the
 * async message it came from; it reports the DEBUG type and an empty admin group.
 */
package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEMessageType;

import java.io.Serializable;

/**
 * Message class for debug
 */
public class LEDebugMessage implements Serializable, LEMessageType {

	int         m_requestID;
	long        m_time;
	String      m_data;
	String      m_host;

	public LEDebugMessage(int request, long timestamp, String data, String host) {
		m_requestID = request;
		m_time = timestamp;
		m_data = data;
		m_host = host;
	}

	public int getRequestID() {
		return m_requestID;
	}

	public String getData() {
		return m_data;
	}

	public long getTimestamp() {
		return m_time;
	}

	public String getHost() {
		return m_host;
	}

	public String getMessageType() {
		return LEDebugFactory.DEBUG;
	}

	public String getMessageAdminGroup() {
		return "";		// no admin group for debug messages
	}
}
