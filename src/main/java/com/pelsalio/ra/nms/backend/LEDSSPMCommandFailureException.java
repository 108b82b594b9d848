package com.pelsalio.ra.nms.backend;

import java.io.Serializable;

/**
 * A portmaster command failed, which allows the app (for example) to
 * report this to the user and continue.  That is, it is not a serious command.
 */
public class LEDSSPMCommandFailureException
	extends LEDSSPMOpFailureException
	implements Serializable
{
	/**
	 * Command failures are recoverable, so callers may report and carry on.
	 */
	public LEDSSPMCommandFailureException()
	{
		super();
	}
	
	/**
	 * Message-carrying form of the recoverable command failure.
	 */
	public LEDSSPMCommandFailureException(String message)
	{
		super(message);
	}
}
