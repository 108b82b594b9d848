/*
 * Pairs a backend request id with a reference count that starts at 1; decrement returns the new
 * count so the caller kills the request at zero.
 */
package com.pelsalio.ra.nms.backend;

/**
 * Class to hold debug setting & request id
 */
public class LEDebugSetting {

	long    m_request;
	int     m_count;

	public LEDebugSetting(long request) {
		m_request = request;
		m_count = 1;
	}

	public long getRequestID() {
		return m_request;
	}

	public void increment() {
		m_count++;
	}

	public int decrement() {
		return --m_count;
	}
}
