package com.pelsalio.ra.nms.amf;

import java.rmi.Remote;

/** The remote face of the message router. */
public interface LEAMRouter_R extends Remote {
}
