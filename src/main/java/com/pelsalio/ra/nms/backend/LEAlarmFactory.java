/*
 * Keeps one alarm factory, created on first use, which registers itself with the shared
 * LEAMFactory under the ALARM key and turns each entity record into an LEAlarmMessage.
 */
package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.amf.LEAMFactory;

public class LEAlarmFactory extends LEEntityFactory
{
  public static final String ALARM = "ALARM";

  static LEAlarmFactory         s_factory = null;

  public static LEAMFactory GetFactory()
  {
    if(s_factory == null)
      s_factory = new LEAlarmFactory();

    return s_factory;
  }

  public static void Register()
  {
    // Called only for its side effect: the constructor's registration runs the first time.
    GetFactory();
  }

  protected LEAlarmFactory()
  {
    // register this factory for alarm messages
    LEAMFactory.GetFactory().register(ALARM, this);
  }

  ////////////////////
  // implementations of LEEntityFactory
  ////////////////////
  LEEntityMessage createMessage(String id, int request, int entity, String name)
  {
    // The entity code is ignored, so every record becomes an LEAlarmMessage.
    return new LEAlarmMessage(id, request, name);
  }
}
