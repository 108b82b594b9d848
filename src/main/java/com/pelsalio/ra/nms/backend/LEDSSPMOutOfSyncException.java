package com.pelsalio.ra.nms.backend;

import java.io.Serializable;

/**
 * The portmaster became out of sync.
 */
public class LEDSSPMOutOfSyncException
	extends LEDSSPMOpFailureException
	implements Serializable
{
	/**
	 * Raised when PortMaster state diverges; message required.
	 */
	public LEDSSPMOutOfSyncException(String message)
	{
		super(message);
	}
}
