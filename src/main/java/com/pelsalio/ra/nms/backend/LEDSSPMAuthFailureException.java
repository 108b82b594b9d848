/*
 * Narrows the PortMaster operation failure so callers can catch it separately; message-only.
 */
package com.pelsalio.ra.nms.backend;

import java.io.Serializable;

public class LEDSSPMAuthFailureException extends LEDSSPMOpFailureException
	implements Serializable {
	public LEDSSPMAuthFailureException(String message) {
		super(message);
	}
}
