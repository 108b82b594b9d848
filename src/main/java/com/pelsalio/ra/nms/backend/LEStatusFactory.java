/*
 * A lazily created singleton that registers itself with the base factory under the STATUS key when
 * first built. It then hands each message's id and data to the observers it receives.
 */
package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.amf.LEAMFactory;
import com.pelsalio.ra.nms.amf.LEAsyncMessage;
import com.pelsalio.ra.nms.util.LEVector;

public class LEStatusFactory extends LEAMFactory
{
public static final String STATUS = "STATUS";

static LEStatusFactory s_factory = null;
public static LEAMFactory GetFactory( )
	{
	if ( s_factory == null )
		s_factory = new LEStatusFactory();

	return( s_factory );
	}

/**
 * Calling this early makes the constructor's registration happen before any message is produced.
 */
public static void Register()
	{
	GetFactory();
	}

protected LEStatusFactory( )
	{
	// register with the base factory
	LEAMFactory.GetFactory().register( STATUS, this );
	}

protected void produce(LEAsyncMessage msg,LEVector observers )
	{
	// With no observer list there is nothing to notify.
	if ( observers == null )
		return;

	notify( observers, msg.getID(), msg.getData() );
	}

}
