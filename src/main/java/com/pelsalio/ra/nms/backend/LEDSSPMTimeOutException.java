/*
 * Extends LEDSSException directly, so catching LEDSSPMOpFailureException does not catch it.
 */
package com.pelsalio.ra.nms.backend;

import java.io.Serializable;

/**
 * A portmaster command operation timed out
 */
public class LEDSSPMTimeOutException
	extends LEDSSException
	implements Serializable
{
	public LEDSSPMTimeOutException()
	{
		super();
	}
	
	public LEDSSPMTimeOutException(String message)
	{
		super(message);
	}
}
