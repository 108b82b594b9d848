package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LELoggedException;

import java.io.Serializable;

/**
 * This exception is thrown by DSS when a filter list in the PM was empty..
 * meaning it was an end of file with no rules.
 */
public class LEDSSPMFilterEOFException
	extends LELoggedException
	implements Serializable
{
	/**
	 * Empty filter list reached end of file with no rules.
	 */
	public LEDSSPMFilterEOFException()
	{
		super();
	}
	
	/**
	 * Message form of the empty filter list signal.
	 */
	public LEDSSPMFilterEOFException(String message)
	{
		super(message);
	}
}
