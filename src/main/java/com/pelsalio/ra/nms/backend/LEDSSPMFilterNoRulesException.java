package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LELoggedException;

import java.io.Serializable;

/**
 * This exception is thrown by DSS when it queries a filter and finds no
 * rules in the PM.
 */
public class LEDSSPMFilterNoRulesException
	extends LELoggedException
	implements Serializable
{
	/**
	 * A queried filter held no rules in the PortMaster.
	 */
	public LEDSSPMFilterNoRulesException()
	{
		super();
	}
	
	/**
	 * Message form of the no-rules signal.
	 */
	public LEDSSPMFilterNoRulesException(String message)
	{
		super(message);
	}
}
