/*
 * Keeps one factory, registered under CMD_FAILED, that hands each async message's data object to
 * the observers without parsing it.
 */
package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.amf.LEAMFactory;
import com.pelsalio.ra.nms.amf.LEAsyncMessage;
import com.pelsalio.ra.nms.util.LEVector;

public class LECmdFailedFactory extends LEAMFactory
{
  public static final String CMD_FAILED = "CMD_FAILED";

  static LECmdFailedFactory s_factory = null;

  public static LEAMFactory GetFactory()
  {
    if(s_factory == null)
      s_factory = new LECmdFailedFactory();

    return s_factory;
  }

  public static void Register()
  {
    // Forces the constructor to run so the registration exists.
    GetFactory();
  }

  protected LECmdFailedFactory()
  {
    // register this factory for failed command messages
    LEAMFactory.GetFactory().register(CMD_FAILED, this);
  }



  // pass the message data straight through to the observers
  protected void produce(LEAsyncMessage msg, LEVector observers)
  {
    // With no observer list there is no one to tell, so the message is dropped.
    if(observers == null)
      return;

    notify(observers, msg.getID(), msg.getData());
  }
}
