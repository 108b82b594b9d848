/*
 * Base failure for PortMaster operations, built on LEDSSException; the upgrade sender throws it
 * when a send is unsuccessful.
 */
package com.pelsalio.ra.nms.backend;

import java.io.Serializable;

public class LEDSSPMOpFailureException extends LEDSSException implements Serializable {
	public LEDSSPMOpFailureException(String message) {
		super(message);
	}
	public LEDSSPMOpFailureException() {
		super();
	}
}
