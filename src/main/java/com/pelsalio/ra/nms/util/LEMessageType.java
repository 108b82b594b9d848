package com.pelsalio.ra.nms.util;

/** A message delivered to observers: its type (the factory's key) and its admin group. */
public interface LEMessageType {

    String getMessageType();

    String getMessageAdminGroup();
}
