/*
 * Lazily created singleton, registered under DEBUG, that turns tokenized debug messages into
 * LEDebugMessage objects passed to observers.
 */
package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.amf.LEAMFactory;
import com.pelsalio.ra.nms.amf.LEAsyncMessage;
import com.pelsalio.ra.nms.util.LEDebug;
import com.pelsalio.ra.nms.util.LETokenizer;
import com.pelsalio.ra.nms.util.LEVector;

import java.io.EOFException;

/**
 * Message factory for debug
 */
public class LEDebugFactory extends LEAMFactory {

	public static final String                  DEBUG		    = "DEBUG";

	static LEDebugFactory       s_factory	= null;

	public static LEAMFactory GetFactory() {

        if ( s_factory == null )
			s_factory = new LEDebugFactory();

        return s_factory;
	}

	public static void Register() {

        // The constructor does the registration, so creating the instance is enough.
        GetFactory();
	}

    /**
     * Constructor
     */
	protected LEDebugFactory() {

		LEAMFactory.GetFactory().register(DEBUG, this);
	}

	/**
	 * Reads the first int as the request id, then reads code and quoted-string pairs until
	 * EOFException. Only pairs with code 'x' produce a message, and that message carries the async
	 * message ID as its host. Any other error is logged and ends the loop.
	 */
	protected void produce(LEAsyncMessage msg, LEVector observers) {

		if ( observers == null )
			return;

		LETokenizer tok = (LETokenizer) msg.getData();
		if ( tok == null )
			return;

		int request = -1;
		try {
			request = tok.getNextInt();
		} catch ( Exception e ) {
			LEDebug.getLog().logln(20,
				  e.getClass().getName() + ": " + e.getMessage());
			LEDebug.getLog().logln(20, e);
			return;
		}

		String id = msg.getID();
		long timestamp = msg.getTimestamp();
		while (true) {
			try {
				int code = tok.getNextInt();
				String value = tok.getNextQuotedString();

				if ( code == 'x' )
					notify(observers, id,
						   new LEDebugMessage(request, timestamp, value, id));
			} catch ( EOFException e ) {
				break;
			} catch ( Exception e ) {
				LEDebug.getLog().logln(20, e);
				break;
			}
		}
	}
}
