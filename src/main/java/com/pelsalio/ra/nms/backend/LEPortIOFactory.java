/*
 * Delivers LEPortIOMessage payloads of asynchronous messages to observers. GetFactory creates a
 * single instance on first use, and its constructor registers it with the base factory under
 * PORT_IO. produce then copies the async message's timestamp and id onto the port message before
 * notifying.
 */
package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.amf.LEAMFactory;
import com.pelsalio.ra.nms.amf.LEAsyncMessage;
import com.pelsalio.ra.nms.util.LEVector;

public class LEPortIOFactory extends LEAMFactory
{
	public static final String PORT_IO = "PORT_IO";

	static LEPortIOFactory s_factory = null;

	public static LEAMFactory GetFactory()
	{
		if (s_factory == null)
			s_factory = new LEPortIOFactory();

		return s_factory;
	}

	public static void Register()
	{
		GetFactory();
	}

	protected LEPortIOFactory()
	{
		LEAMFactory.GetFactory().register(PORT_IO, this);
	}

	protected void produce(LEAsyncMessage msg, LEVector observers)
	{
		if (observers == null)
			return;

		Object obj = msg.getData();

		// Payloads of any other type are ignored, and observers are not notified.
		if (obj instanceof LEPortIOMessage)
		{
			LEPortIOMessage portio = (LEPortIOMessage) obj;

			portio.setTimestamp(msg.getTimestamp());
			portio.setID(msg.getID());

			notify(observers, msg.getID(), portio);
		}
	}
}
